package app.util

import android.graphics.Bitmap
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter

class QrCodeUtil private constructor() {

    /**
     * A width x height QR code of text, foreground colour on background colour, with a one-module
     * quiet zone. Null for empty text or text too long to encode.
     */
    fun createBitmap(text: String?, width: Int, height: Int, foreground: Int, background: Int): Bitmap? {
        if (text.isNullOrEmpty()) return null
        return try {
            val hints = mapOf(EncodeHintType.CHARACTER_SET to "UTF-8", EncodeHintType.MARGIN to 1)
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, width, height, hints)
            val pixels = IntArray(width * height)
            for (y in 0 until height) {
                for (x in 0 until width) {
                    pixels[y * width + x] = if (matrix.get(x, y)) foreground else background
                }
            }
            Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888)
        } catch (e: WriterException) {
            e.printStackTrace()
            null
        }
    }

    companion object {
        private val instance = QrCodeUtil()

        @JvmStatic
        fun getInstance(): QrCodeUtil = instance
    }
}

package app.data

/**
 * The video segment the user is in; shown on the hidden channel dialog of the Mine tab. Empty
 * until something assigns it.
 */
class SegmentConfig private constructor() {

    var videoSegmentId: String = ""

    companion object {
        private val instance = SegmentConfig()

        @JvmStatic
        fun instance(): SegmentConfig = instance
    }
}

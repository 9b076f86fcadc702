package okio

import java.util.zip.Deflater

fun Sink.deflate(deflater:Deflater=Deflater()):DeflaterSink = DeflaterSink(this,deflater)

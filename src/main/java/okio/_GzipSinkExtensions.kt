package okio

fun Sink.gzip():GzipSink = GzipSink(this)

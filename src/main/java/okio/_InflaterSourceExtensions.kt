package okio

import java.util.zip.Inflater

fun Source.inflate(inflater:Inflater=Inflater()):InflaterSource = InflaterSource(this,inflater)

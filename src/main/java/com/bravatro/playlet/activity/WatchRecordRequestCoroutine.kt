package com.bravatro.playlet.activity

import unnamed.NetworkService

internal class WatchRecordRequestCoroutine(
    activity: com.bravatro.playlet.activity.DramaDetailActivity,
    var v: String
) {
    private val activity: com.bravatro.playlet.activity.DramaDetailActivity

    init {
        this.activity = activity
    }

    suspend fun run(): Any? {
        val drama: com.bytedance.sdk.dp.DPDrama? = activity.drama

        // With no drama, the id becomes the text "null" and the title is null. The episode, point
        // in time and state are read from the activity when the request is built.
        val bean: com.bravatro.playlet.bean.SubmitDramaWatchLogBean =
            com.bravatro.playlet.bean.SubmitDramaWatchLogBean(
                drama?.id.toString(),
                drama?.title,
                activity.episode,
                activity.pointInTime,
                v,
                activity.video_state
            )
        return NetworkService.requestService.submitWatchLog(bean)
    }
}

package com.bravatro.playlet.activity

import com.bravatro.playlet.network.NetworkService

internal class WatchRecordRequestCoroutine(
    activity: com.bravatro.playlet.activity.DramaDetailActivity,
    var v: String
) {
    private val activity: com.bravatro.playlet.activity.DramaDetailActivity

    init {
        this.activity = activity
    }

    // Taken when the report is made: by the time the request is built, the next episode may play.
    private val episode = activity.episode
    private val pointInTime = activity.pointInTime
    private val videoState = activity.video_state

    suspend fun run(): Any? {
        val drama: com.bytedance.sdk.dp.DPDrama? = activity.drama

        // With no drama, the id becomes the text "null" and the title is null.
        val bean: com.bravatro.playlet.bean.SubmitDramaWatchLogBean =
            com.bravatro.playlet.bean.SubmitDramaWatchLogBean(
                drama?.id.toString(),
                drama?.title,
                episode,
                pointInTime,
                v,
                videoState
            )
        return NetworkService.requestService.submitWatchLog(bean)
    }
}

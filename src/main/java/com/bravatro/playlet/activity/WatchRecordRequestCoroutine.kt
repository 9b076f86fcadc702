package com.bravatro.playlet.activity

import com.bravatro.playlet.bean.EmptyDataBean
import com.bravatro.playlet.bean.BaseResponse
import com.bravatro.playlet.bean.SubmitDramaWatchLogBean
import com.bytedance.sdk.dp.DPDrama
import com.bravatro.playlet.network.NetworkService

internal class WatchRecordRequestCoroutine(
    private val activity: DramaDetailActivity,
    var currentPlayTime: String
) {
    // Taken when the report is made: by the time the request is built, the next episode may play.
    private val episode = activity.episode
    private val pointInTime = activity.pointInTime
    private val videoState = activity.video_state

    suspend fun run(): BaseResponse<EmptyDataBean>? {
        val drama: DPDrama? = activity.drama

        // With no drama, the id becomes the text "null" and the title is null.
        val bean: SubmitDramaWatchLogBean =
            SubmitDramaWatchLogBean(
                drama?.id.toString(),
                drama?.title,
                episode,
                pointInTime,
                currentPlayTime,
                videoState
            )
        return NetworkService.requestService.submitWatchLog(bean)
    }
}

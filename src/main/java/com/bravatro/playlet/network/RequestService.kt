/*
 * Declares the app's HTTP API for Retrofit, which turns each suspend method into a POST to its
 * path under the base URL from NetworkService. A @Body bean is serialized to JSON by the Gson
 * converter, and methods without one send an empty body. The call suspends until the reply is
 * parsed into a generic wrapper: BaseResponse for most endpoints and ResponseData for a few. A
 * non-2xx status is thrown as an HttpException instead of being returned.
 */
package com.bravatro.playlet.network

import com.bravatro.playlet.bean.ADDoubleResponseBean
import com.bravatro.playlet.bean.AuditBean
import com.bravatro.playlet.bean.CommonRequestBean
import com.bravatro.playlet.bean.CycleRewardResponseBean
import com.bravatro.playlet.bean.DanmakuBean
import com.bravatro.playlet.bean.DramaHistoryBean
import com.bravatro.playlet.bean.DramaHistoryListBean
import com.bravatro.playlet.bean.DramaProgressInfo
import com.bravatro.playlet.bean.EmptyDataBean
import com.bravatro.playlet.bean.HarvestVideoBean
import com.bravatro.playlet.bean.InviteInfoResponseBean
import com.bravatro.playlet.bean.InviteInfoToCashInfoResponseBean
import com.bravatro.playlet.bean.ResponseData
import com.bravatro.playlet.bean.BaseResponse
import com.bravatro.playlet.bean.ShortVideoCycleADReward
import com.bravatro.playlet.bean.ShortVideoCycleReward
import com.bravatro.playlet.bean.SubmitARPUResponseBean
import com.bravatro.playlet.bean.SubmitDramaWatchLogBean
import com.bravatro.playlet.bean.TaskHomeResponseBean
import com.bravatro.playlet.bean.TimeBean
import com.bravatro.playlet.bean.ToCashListResponseBean
import com.bravatro.playlet.bean.ToCashMainInfoResponseBean
import com.bravatro.playlet.bean.ToCashResponseBean
import com.bravatro.playlet.bean.ToTaskCash
import com.bravatro.playlet.bean.ToTaskCashMainInfo
import com.bravatro.playlet.bean.TodayCheckInResponseBean
import com.bravatro.playlet.bean.TodayTaskRewardResponseBean
import com.bravatro.playlet.bean.TodayTaskVideoResponseBean
import com.bravatro.playlet.bean.TreasureBoxRewardBean
import com.bravatro.playlet.bean.UnLockDramaResponseBean
import com.bravatro.playlet.bean.UserChangeTabResponseBean
import com.bravatro.playlet.bean.UserInfoLoginBean
import com.bravatro.playlet.bean.ValidDurationResponseBean
import com.bravatro.playlet.bean.WeChatLoginBean
import retrofit2.http.Body
import retrofit2.http.POST

interface RequestService {
    /**
     * Sends the WeChatLoginBean as the request body and reads the user as UserInfoLoginBean, the
     * same type that userInfo returns.
     */
    @POST("/v1/user/wechatLogin")
    suspend fun wechatLogin(@Body wechat: WeChatLoginBean): BaseResponse<UserInfoLoginBean>

    /**
     * harvestVideo and harvestSuperVideo take the same ADPrice body and return HarvestVideoBean;
     * they differ only in the path.
     */
    @POST("/v1/game/harvestVideo")
    suspend fun harvestVideo(@Body id: CommonRequestBean.ADPrice): BaseResponse<HarvestVideoBean>

    @POST("/v1/game/harvestSuperVideo")
    suspend fun harvestSuperVideo(@Body id: CommonRequestBean.ADPrice): BaseResponse<HarvestVideoBean>

    /**
     * This path and /api/checkAudit sit outside the /v1 prefix, and both reply in ResponseData
     * rather than BaseResponse.
     */
    @POST("/api/getTime")
    suspend fun getTime(): ResponseData<TimeBean>

    @POST("/v1/task/home")
    suspend fun taskHome(): BaseResponse<TaskHomeResponseBean>

    @POST("/v1/user/info")
    suspend fun userInfo(@Body id: CommonRequestBean.SyncUserInfoBean): BaseResponse<UserInfoLoginBean>

    @POST("/v1/game/tab")
    suspend fun gameTab(): BaseResponse<UserChangeTabResponseBean>

    @POST("/v1/playlet/playletInfo")
    suspend fun playletInfo(@Body playletID: CommonRequestBean.playletId): BaseResponse<DramaProgressInfo>

    @POST("/v1/playlet/submitWatchLog")
    suspend fun submitWatchLog(@Body watchLogBean: SubmitDramaWatchLogBean): BaseResponse<EmptyDataBean>

    @POST("/v1/playlet/episodeInfo")
    suspend fun episodeInfo(@Body id: CommonRequestBean.EpisodeInfo): BaseResponse<ValidDurationResponseBean>

    /**
     * Unlocking sends a reportDramaADPrice body, a type distinct from the ADPrice used by the
     * harvest, task video, box and egg-ad calls.
     */
    @POST("/v1/playlet/unlock")
    suspend fun unlockDrama(@Body unlockDrama: CommonRequestBean.reportDramaADPrice): BaseResponse<UnLockDramaResponseBean>

    /**
     * cycleReward and cycleEggReward share CycleRewardResponseBean, take no body and reply in
     * ResponseData.
     */
    @POST("/v1/playlet/cycleReward")
    suspend fun cycleReward(): ResponseData<CycleRewardResponseBean>

    @POST("/v1/playlet/cycleEggReward")
    suspend fun cycleEggReward(): ResponseData<CycleRewardResponseBean>

    @POST("/api/checkAudit")
    suspend fun checkAudit(): ResponseData<AuditBean>

    /**
     * The reportADPrice body is a third price type, separate from both ADPrice and
     * reportDramaADPrice.
     */
    @POST("/v1/api/submitArpu")
    suspend fun submitArpu(@Body arpu: CommonRequestBean.reportADPrice): BaseResponse<SubmitARPUResponseBean>

    /**
     * checkVideo and active send an empty POST body and return EmptyDataBean inside the wrapper.
     */
    @POST("/v1/api/checkVideo")
    suspend fun checkVideo(): BaseResponse<EmptyDataBean>

    @POST("/v1/api/active")
    suspend fun active(): BaseResponse<EmptyDataBean>

    @POST("/v1/wallet/inviteInfo")
    suspend fun walletInviteInfo(): BaseResponse<InviteInfoToCashInfoResponseBean>

    /**
     * The four list endpoints, for invite withdrawals, withdrawals, drama history and task
     * withdrawals, all take a CommonList body.
     */
    @POST("/v1/wallet/inviteWithdrawList")
    suspend fun inviteWithdrawList(@Body id: CommonRequestBean.CommonList): BaseResponse<ToCashListResponseBean>

    @POST("/v1/wallet/withdrawList")
    suspend fun withdrawList(@Body id: CommonRequestBean.CommonList): BaseResponse<ToCashListResponseBean>

    /**
     * Unlike dramaHistoryList, this call sends no CommonList body; both return their data as a
     * List.
     */
    @POST("/v1/playlet/history")
    suspend fun dramaHistory( ): BaseResponse<List<DramaHistoryBean>>

    @POST("/v1/playlet/historyList")
    suspend fun dramaHistoryList(@Body nextPage: CommonRequestBean.CommonList): BaseResponse<List<DramaHistoryListBean>>

    /**
     * withdraw and taskWithdraw both send a CommonRequestBean.ID, but they decode into different
     * reply types: ToCashResponseBean and ToTaskCash.
     */
    @POST("/v1/wallet/withdraw")
    suspend fun withdraw(@Body id: CommonRequestBean.ID): BaseResponse<ToCashResponseBean>

    @POST("/v1/invite/info")
    suspend fun inviteInfo(): BaseResponse<InviteInfoResponseBean>

    @POST("/v1/wallet/withdrawInfo")
    suspend fun withdrawInfo(): BaseResponse<ToCashMainInfoResponseBean>

    @POST("/v1/wallet/taskWithdrawInfo")
    suspend fun taskWithdrawInfo(): BaseResponse<ToTaskCashMainInfo>

    @POST("/v1/wallet/taskWithdrawList")
    suspend fun taskWithdrawList(@Body id: CommonRequestBean.CommonList): BaseResponse<ToCashListResponseBean>

    @POST("/v1/wallet/taskWithdraw")
    suspend fun taskWithdraw(@Body id: CommonRequestBean.ID): BaseResponse<ToTaskCash>

    @POST("/v1/task/sign")
    suspend fun sign(): BaseResponse<TodayCheckInResponseBean>

    /**
     * The invite withdrawal takes its own InviteToCashID body and replies with the same type as
     * walletInviteInfo.
     */
    @POST("/v1/wallet/inviteWithdraw")
    suspend fun inviteWithdraw(@Body id: CommonRequestBean.InviteToCashID): BaseResponse<InviteInfoToCashInfoResponseBean>

    /**
     * rewardDouble carries a RewardDouble body and dailyTaskReward carries a DailyTaskType;
     * neither reuses ADPrice.
     */
    @POST("/v1/task/rewardDouble")
    suspend fun rewardDouble(@Body id: CommonRequestBean.RewardDouble): BaseResponse<ADDoubleResponseBean>

    @POST("/v1/task/dailyTaskReward")
    suspend fun dailyTaskReward(@Body id: CommonRequestBean.DailyTaskType): BaseResponse<TodayTaskRewardResponseBean>

    /**
     * finishTaskVideo and boxReward post an ADPrice body, like the harvest calls.
     */
    @POST("/v1/task/finishVideo")
    suspend fun finishTaskVideo(@Body id: CommonRequestBean.ADPrice): BaseResponse<TodayTaskVideoResponseBean>

    @POST("/v1/box/reward")
    suspend fun boxReward(@Body id: CommonRequestBean.ADPrice): BaseResponse<TreasureBoxRewardBean>

    // 获取短剧金蛋循环奖励
    @POST("/v1/shortVideo/cycleReward")
    suspend fun shortVideoCycleReward(): ResponseData<ShortVideoCycleReward>

    // 短剧金蛋领取奖励
    @POST("/v1/shortVideo/cycleAd")
    suspend fun shortVideoCycleAd(@Body adPrice: CommonRequestBean.ADPrice): BaseResponse<ShortVideoCycleADReward>

    // 后台获取弹幕文字
    @POST("/v1/shortVideo/carousel")
    suspend fun shortVideoCarousel(): BaseResponse<List<DanmakuBean>>

    // 填写邀请人
    @POST("/v1/user/fillParent")
    suspend fun fillParent(@Body data: CommonRequestBean.inviteUserNumber): BaseResponse<InviteInfoResponseBean>

    /**
     * Posts the RealName bean as JSON and, like checkVideo and active, expects EmptyDataBean as
     * its data.
     */
    @POST("/v1/user/readNameAuth")
    suspend fun realNameAuth(@Body realName: CommonRequestBean.RealName): BaseResponse<EmptyDataBean>

}

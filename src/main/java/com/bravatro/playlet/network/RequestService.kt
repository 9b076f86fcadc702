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
import com.bravatro.playlet.bean.ResponseData2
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
    @POST("/v1/user/wechatLogin")
    suspend fun wechatLogin(@Body wechat: WeChatLoginBean): ResponseData2<UserInfoLoginBean>

    @POST("/v1/game/harvestVideo")
    suspend fun harvestVideo(@Body id: CommonRequestBean.ADPrice): ResponseData2<HarvestVideoBean>

    @POST("/v1/game/harvestSuperVideo")
    suspend fun harvestSuperVideo(@Body id: CommonRequestBean.ADPrice): ResponseData2<HarvestVideoBean>

    @POST("/api/getTime")
    suspend fun getTime(): ResponseData<TimeBean>

    @POST("/v1/task/home")
    suspend fun taskHome(): ResponseData2<TaskHomeResponseBean>

    @POST("/v1/user/info")
    suspend fun userInfo(@Body id: CommonRequestBean.SyncUserInfoBean): ResponseData2<UserInfoLoginBean>

    @POST("/v1/game/tab")
    suspend fun gameTab(): ResponseData2<UserChangeTabResponseBean>

    @POST("/v1/playlet/playletInfo")
    suspend fun playletInfo(@Body playletID: CommonRequestBean.playletId): ResponseData2<DramaProgressInfo>

    @POST("/v1/playlet/submitWatchLog")
    suspend fun submitWatchLog(@Body watchLogBean: SubmitDramaWatchLogBean): ResponseData2<EmptyDataBean>

    @POST("/v1/playlet/episodeInfo")
    suspend fun episodeInfo(@Body id: CommonRequestBean.EpisodeInfo): ResponseData2<ValidDurationResponseBean>

    @POST("/v1/playlet/unlock")
    suspend fun unlockDrama(@Body unlockDrama: CommonRequestBean.reportDramaADPrice): ResponseData2<UnLockDramaResponseBean>

    @POST("/v1/playlet/cycleReward")
    suspend fun cycleReward(): ResponseData<CycleRewardResponseBean>

    @POST("/v1/playlet/cycleEggReward")
    suspend fun cycleEggReward(): ResponseData<CycleRewardResponseBean>

    @POST("/api/checkAudit")
    suspend fun checkAudit(): ResponseData<AuditBean>

    @POST("/v1/api/submitArpu")
    suspend fun submitArpu(@Body arpu: CommonRequestBean.reportADPrice): ResponseData2<SubmitARPUResponseBean>

    @POST("/v1/api/checkVideo")
    suspend fun checkVideo(): ResponseData2<EmptyDataBean>

    @POST("/v1/api/active")
    suspend fun active(): ResponseData2<EmptyDataBean>

    @POST("/v1/wallet/inviteInfo")
    suspend fun walletInviteInfo(): ResponseData2<InviteInfoToCashInfoResponseBean>

    @POST("/v1/wallet/inviteWithdrawList")
    suspend fun inviteWithdrawList(@Body id: CommonRequestBean.CommonList): ResponseData2<ToCashListResponseBean>

    @POST("/v1/wallet/withdrawList")
    suspend fun withdrawList(@Body id: CommonRequestBean.CommonList): ResponseData2<ToCashListResponseBean>

    @POST("/v1/playlet/history")
    suspend fun dramaHistory( ): ResponseData2<List<DramaHistoryBean>>

    @POST("/v1/playlet/historyList")
    suspend fun dramaHistoryList(@Body nextPage: CommonRequestBean.CommonList): ResponseData2<List<DramaHistoryListBean>>

    @POST("/v1/wallet/withdraw")
    suspend fun withdraw(@Body id: CommonRequestBean.ID): ResponseData2<ToCashResponseBean>

    @POST("/v1/invite/info")
    suspend fun inviteInfo(): ResponseData2<InviteInfoResponseBean>

    @POST("/v1/wallet/withdrawInfo")
    suspend fun withdrawInfo(): ResponseData2<ToCashMainInfoResponseBean>

    @POST("/v1/wallet/taskWithdrawInfo")
    suspend fun taskWithdrawInfo(): ResponseData2<ToTaskCashMainInfo>

    @POST("/v1/wallet/taskWithdrawList")
    suspend fun taskWithdrawList(@Body id: CommonRequestBean.CommonList): ResponseData2<ToCashListResponseBean>

    @POST("/v1/wallet/taskWithdraw")
    suspend fun taskWithdraw(@Body id: CommonRequestBean.ID): ResponseData2<ToTaskCash>

    @POST("/v1/task/sign")
    suspend fun sign(): ResponseData2<TodayCheckInResponseBean>

    @POST("/v1/wallet/inviteWithdraw")
    suspend fun inviteWithdraw(@Body id: CommonRequestBean.InviteToCashID): ResponseData2<InviteInfoToCashInfoResponseBean>

    @POST("/v1/task/rewardDouble")
    suspend fun rewardDouble(@Body id: CommonRequestBean.RewardDouble): ResponseData2<ADDoubleResponseBean>

    @POST("/v1/task/dailyTaskReward")
    suspend fun dailyTaskReward(@Body id: CommonRequestBean.DailyTaskType): ResponseData2<TodayTaskRewardResponseBean>

    @POST("/v1/task/finishVideo")
    suspend fun finishTaskVideo(@Body id: CommonRequestBean.ADPrice): ResponseData2<TodayTaskVideoResponseBean>

    @POST("/v1/box/reward")
    suspend fun boxReward(@Body id: CommonRequestBean.ADPrice): ResponseData2<TreasureBoxRewardBean>

    // 获取短剧金蛋循环奖励
    @POST("/v1/shortVideo/cycleReward")
    suspend fun shortVideoCycleReward(): ResponseData<ShortVideoCycleReward>

    // 短剧金蛋领取奖励
    @POST("/v1/shortVideo/cycleAd")
    suspend fun shortVideoCycleAd(@Body adPrice: CommonRequestBean.ADPrice): ResponseData2<ShortVideoCycleADReward>

    // 后台获取弹幕文字
    @POST("/v1/shortVideo/carousel")
    suspend fun shortVideoCarousel(): ResponseData2<List<DanmakuBean>>

    // 填写邀请人
    @POST("/v1/user/fillParent")
    suspend fun fillParent(@Body data: CommonRequestBean.inviteUserNumber): ResponseData2<InviteInfoResponseBean>

    @POST("/v1/user/readNameAuth")
    suspend fun realNameAuth(@Body realName: CommonRequestBean.RealName): ResponseData2<EmptyDataBean>

}

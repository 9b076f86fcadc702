package com.bravatro.playlet.bean;

/**
 * Answer of /v1/task/dailyTaskReward: the wallet after the task reward.
 */
public class TodayTaskRewardResponseBean {

    private UserInfoLoginBean.WalletInfoBean wallet_info;

    public UserInfoLoginBean.WalletInfoBean getWallet_info() {
        return wallet_info;
    }
}

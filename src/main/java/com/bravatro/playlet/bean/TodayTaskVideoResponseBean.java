package com.bravatro.playlet.bean;

/**
 * Answer of /v1/task/finishVideo: the wallet after the task video.
 */
public class TodayTaskVideoResponseBean {

    private UserInfoLoginBean.WalletInfoBean wallet_info;

    public UserInfoLoginBean.WalletInfoBean getWallet_info() {
        return wallet_info;
    }
}

package com.bravatro.playlet.bean;

/**
 * Answer of /v1/task/sign: the check-in strip after today's check-in and the wallet with the
 * coins it earned.
 */
public class TodayCheckInResponseBean {

    private TaskHomeResponseBean.SignInfoBean sign_info;
    private UserInfoLoginBean.WalletInfoBean wallet_info;

    public TaskHomeResponseBean.SignInfoBean getSign_info() {
        return sign_info;
    }

    public UserInfoLoginBean.WalletInfoBean getWallet_info() {
        return wallet_info;
    }
}

package com.bravatro.playlet.bean;

/**
 * Answer of /v1/shortVideo/cycleAd. wallet_info is null when this cycle paid nothing.
 */
public class ShortVideoCycleADReward {

    private UserInfoLoginBean.WalletInfoBean wallet_info;

    public UserInfoLoginBean.WalletInfoBean getWallet_info() {
        return wallet_info;
    }
}

package com.bravatro.playlet.bean;

/**
 * Answer of /v1/game/harvestVideo and /v1/game/harvestSuperVideo: the wallet after the red pack.
 */
public class HarvestVideoBean {

    private UserInfoLoginBean.WalletInfoBean wallet_info;

    public UserInfoLoginBean.WalletInfoBean getWallet_info() {
        return wallet_info;
    }
}

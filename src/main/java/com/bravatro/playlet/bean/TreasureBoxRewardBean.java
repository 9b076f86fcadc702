package com.bravatro.playlet.bean;

/**
 * Answer of /v1/box/reward: the wallet after the box and the box's next state.
 */
public class TreasureBoxRewardBean {

    private UserInfoLoginBean.WalletInfoBean wallet_info;
    private BoxInfoBean box_info;

    public UserInfoLoginBean.WalletInfoBean getWallet_info() {
        return wallet_info;
    }

    public BoxInfoBean getBox_info() {
        return box_info;
    }

    /**
     * The box_info of UserInfoLoginBean (is_ad, count_down) under the name this answer's callers
     * use. It adds no member.
     */
    public static class BoxInfoBean extends UserInfoLoginBean.BoxInfoBean {
    }
}

package com.bravatro.playlet.bean;

/**
 * Answer of /v1/shortVideo/cycleReward. wallet_info is null when the cycle paid nothing;
 * more_game_info is always sent.
 */
public class ShortVideoCycleReward {

    private WalletInfoBean wallet_info;
    private UserInfoLoginBean.MoreGameInfoBean more_game_info;

    public WalletInfoBean getWallet_info() {
        return wallet_info;
    }

    public UserInfoLoginBean.MoreGameInfoBean getMore_game_info() {
        return more_game_info;
    }

    /**
     * The wallet of UserInfoLoginBean under the name this answer's callers use. It adds no member.
     */
    public static class WalletInfoBean extends UserInfoLoginBean.WalletInfoBean {

        public WalletInfoBean(int money_coin, String money_str) {
            super(money_coin, money_str);
        }
    }
}

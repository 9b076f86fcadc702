package com.bravatro.playlet.bean;

/**
 * Answer of /v1/playlet/unlock: the last unlocked episode, how many episodes the ad unlocked and
 * the wallet with the coins it earned.
 */
public class UnLockDramaResponseBean {

    private int unlock_episode;
    private int unlock_num;
    private WalletInfoBean wallet_info;

    public int getUnlock_episode() {
        return unlock_episode;
    }

    public int getUnlock_num() {
        return unlock_num;
    }

    public WalletInfoBean getWallet_info() {
        return wallet_info;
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

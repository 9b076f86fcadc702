package com.bravatro.playlet.bean;

/**
 * Answer of /v1/task/rewardDouble: the extra coins the doubling ad earned.
 */
public class ADDoubleResponseBean {

    private int reward_money_coin;

    public int getReward_money_coin() {
        return reward_money_coin;
    }
}

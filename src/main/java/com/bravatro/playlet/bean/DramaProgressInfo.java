package com.bravatro.playlet.bean;

/**
 * Answer of /v1/playlet/playletInfo: how far the user has unlocked and watched one drama.
 */
public class DramaProgressInfo {

    private int unlock_episode;
    private int point_in_time;
    private int max_reward_money_coin;
    private int unlock_num;
    private int episode;

    public int getEpisode() {
        return episode;
    }

    public int getMax_reward_money_coin() {
        return max_reward_money_coin;
    }

    public int getPoint_in_time() {
        return point_in_time;
    }

    public int getUnlock_episode() {
        return unlock_episode;
    }

    public int getUnlock_num() {
        return unlock_num;
    }
}

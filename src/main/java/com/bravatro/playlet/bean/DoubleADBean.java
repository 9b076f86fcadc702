package com.bravatro.playlet.bean;

/**
 * A daily task reward offered for doubling: the task type, the coins so far, how many doubling
 * ads the task allows and how many were watched. adPrice is the eCPM of the last doubling ad and
 * stays 0 until one has played.
 */
public class DoubleADBean {
    public int dailyTaskType;
    public int coins;
    public int doubleTimes;
    public int watchedTime;
    public float adPrice = 0f;

    public DoubleADBean(int dailyTaskType, int coins, int doubleTimes, int watchedTime) {
        this.dailyTaskType = dailyTaskType;
        this.coins = coins;
        this.doubleTimes = doubleTimes;
        this.watchedTime = watchedTime;
    }

    public DoubleADBean(int dailyTaskType, int coins, int doubleTimes, int watchedTime, float adPrice) {
        this(dailyTaskType, coins, doubleTimes, watchedTime);
        this.adPrice = adPrice;
    }
}

/*
 * Holds one drama with two episode positions, packed as a Serializable object for passing between
 * components.
 */
package com.bravatro.playlet.bean;

import com.bytedance.sdk.dp.DPDrama;

import java.io.Serializable;

public class DramaDetailBean implements Serializable {
    public int unlockEpisodeIndex = 1; //最新解锁集数
    public int currentWatchIndex = 1; //当前选择的集数
    /**
     * Java serialization of this bean also writes drama. It fails with NotSerializableException if
     * a non-null drama's runtime class is not Serializable.
     */
    public DPDrama drama = null;

    /**
     * No check ties the two indices together, so currentWatchIndex may exceed unlockEpisodeIndex.
     */
    public DramaDetailBean(int unlockEpisodeIndex, int currentWatchIndex, DPDrama drama) {
        this.unlockEpisodeIndex = unlockEpisodeIndex;
        this.currentWatchIndex = currentWatchIndex;
        this.drama = drama;
    }

    public int getCurrentWatchIndex() {
        return currentWatchIndex;
    }

    public DPDrama getDrama() {
        return drama;
    }

    public int getUnlockEpisodeIndex() {
        return unlockEpisodeIndex;
    }

    public void setCurrentWatchIndex(int currentWatchIndex) {
        this.currentWatchIndex = currentWatchIndex;
    }

    public void setDrama(DPDrama drama) {
        this.drama = drama;
    }

    public void setUnlockEpisodeIndex(int unlockEpisodeIndex) {
        this.unlockEpisodeIndex = unlockEpisodeIndex;
    }
}

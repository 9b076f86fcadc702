/*
 * Describes one entry of an episode list: locked and playing flags, the episode index and the
 * drama it belongs to, held as a Serializable object.
 */
package com.bravatro.playlet.bean;

import com.bytedance.sdk.dp.DPDrama;

import java.io.Serializable;

public class DramaDetailListBean implements Serializable {
    public boolean locked = true; //是否锁定
    public boolean playing = false; //是否正在播放
    public int currentEpisodeIndex = 1; //当前集数

    /**
     * Every field is assigned here, so the declared defaults for locked, playing and the index
     * never apply to a constructed object.
     */
    public DramaDetailListBean(boolean locked, boolean playing, int currentEpisodeIndex, DPDrama drama) {
        this.locked = locked;
        this.playing = playing;
        this.currentEpisodeIndex = currentEpisodeIndex;
        this.drama = drama;
    }

    public int getCurrentEpisodeIndex() {
        return currentEpisodeIndex;
    }

    public DPDrama getDrama() {
        return drama;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setCurrentEpisodeIndex(int currentEpisodeIndex) {
        this.currentEpisodeIndex = currentEpisodeIndex;
    }

    public void setDrama(DPDrama drama) {
        this.drama = drama;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }

    /**
     * Although declared after the methods, this field is still set to null before the constructor
     * body assigns it, since field initializers run first wherever they appear.
     */
    public DPDrama drama = null;
}

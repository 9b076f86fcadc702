/*
 * Records a playlet id with an episode number, plus an optional drama object attached after
 * construction.
 */
package com.bravatro.playlet.bean;

import com.bytedance.sdk.dp.DPDrama;

import java.io.Serializable;

public class DramaHistoryBean implements Serializable {
    private String playlet_id = "";
    private int episode = 0;
    /**
     * The constructor does not set this, so it stays null until setHistoryDrama is called.
     * Serializing the bean requires this object to be Serializable once it is set.
     */
    public DPDrama historyDrama = null;

    public DramaHistoryBean(String playlet_id, int episode) {
        this.playlet_id = playlet_id;
        this.episode = episode;
    }

    public int getEpisode() {
        return episode;
    }

    public DPDrama getHistoryDrama() {
        return historyDrama;
    }

    public String getPlaylet_id() {
        return playlet_id;
    }

    public void setEpisode(int episode) {
        this.episode = episode;
    }

    public void setHistoryDrama(DPDrama historyDrama) {
        this.historyDrama = historyDrama;
    }

    public void setPlaylet_id(String playlet_id) {
        this.playlet_id = playlet_id;
    }
}

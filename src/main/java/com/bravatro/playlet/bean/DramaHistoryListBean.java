/*
 * Records a history list entry with an int id, a playlet id and an episode, plus a drama object
 * attached after construction.
 */
package com.bravatro.playlet.bean;

import com.bytedance.sdk.dp.DPDrama;

import java.io.Serializable;

public class DramaHistoryListBean implements Serializable {
    private int id = 0;
    private String playlet_id = "";
    private int episode = 0;
    /**
     * The constructor leaves this null until setHistoryDrama runs, so callers of getHistoryDrama
     * must handle null.
     */
    public DPDrama historyDrama = null;

    /**
     * All three values are stored as passed, including an empty or null playlet id.
     */
    public DramaHistoryListBean(int id, String playlet_id, int episode) {
        this.id = id;
        this.playlet_id = playlet_id;
        this.episode = episode;
    }

    public int getEpisode() {
        return episode;
    }

    public DPDrama getHistoryDrama() {
        return historyDrama;
    }

    public int getId() {
        return id;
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

    public void setId(int id) {
        this.id = id;
    }

    public void setPlaylet_id(String playlet_id) {
        this.playlet_id = playlet_id;
    }

}

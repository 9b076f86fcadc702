package com.bravatro.playlet.bean;

import com.bytedance.sdk.dp.DPDrama;

import java.util.ArrayList;

/**
 * One row of the drama list. currentListItemType names the row kind
 * (LIST_ITEM_TYPE_DRAMA_TITLE, _DRAMA_CONTENT, _HISTORY_TITLE, _HISTORY_LIST, _INSERT_AD);
 * normalDrama is set for a drama row and historyDramaList for the history strip, the other stays
 * null.
 */
public class MyDPDrama {
    private String currentListItemType;
    public DPDrama normalDrama = null;
    public ArrayList<DramaHistoryBean> historyDramaList = null;

    public MyDPDrama(String currentListItemType) {
        this.currentListItemType = currentListItemType;
    }

    public MyDPDrama(String currentListItemType, DPDrama normalDrama) {
        this.currentListItemType = currentListItemType;
        this.normalDrama = normalDrama;
    }

    public MyDPDrama(String currentListItemType, ArrayList<DramaHistoryBean> historyDramaList) {
        this.currentListItemType = currentListItemType;
        this.historyDramaList = historyDramaList;
    }

    public String getCurrentListItemType() {
        return currentListItemType;
    }
}

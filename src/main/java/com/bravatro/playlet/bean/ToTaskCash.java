package com.bravatro.playlet.bean;

import java.util.List;

/**
 * Answer of /v1/wallet/taskWithdraw: the task withdrawal amounts after the withdrawal.
 */
public class ToTaskCash {

    private List<ToTaskCashMainInfo.ListBean> list;

    public List<ToTaskCashMainInfo.ListBean> getList() {
        return list;
    }
}

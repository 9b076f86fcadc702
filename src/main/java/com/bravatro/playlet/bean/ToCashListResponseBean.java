package com.bravatro.playlet.bean;

import java.util.List;

/**
 * Answer of the withdrawal record lists (/v1/wallet/withdrawList, inviteWithdrawList,
 * taskWithdrawList): one page of records. An empty list ends the paging.
 */
public class ToCashListResponseBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One withdrawal record: what was withdrawn, when, and how much. Its id is the cursor
     * (last_id) for the next page.
     */
    public static class ListBean {

        private int id;
        private String title;
        private String time;
        private String money;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getMoney() {
            return money;
        }
    }
}

package com.bravatro.playlet.bean;

import java.util.List;

/**
 * Answer of /v1/wallet/inviteInfo and /v1/wallet/inviteWithdraw: the invite balance as text and
 * the amounts that can be withdrawn from it.
 */
public class InviteInfoToCashInfoResponseBean {

    private String money;
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public String getMoney() {
        return money;
    }

    /**
     * One withdrawal amount. selected is the screen's own mark and is not sent by the server.
     */
    public static class ListBean {

        private int id;
        private String money;
        private String tag;
        private boolean selected;

        public ListBean(int id, String money, String tag, boolean selected) {
            this.id = id;
            this.money = money;
            this.tag = tag;
            this.selected = selected;
        }

        public int getId() {
            return id;
        }

        public String getMoney() {
            return money;
        }

        public String getTag() {
            return tag;
        }

        public boolean isSelected() {
            return selected;
        }
    }
}

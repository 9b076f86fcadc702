package com.bravatro.playlet.bean;

import java.util.List;

/**
 * Answer of /v1/wallet/withdrawInfo: the balance as text, the amounts that can be withdrawn and
 * whether the task withdrawal entry is shown (is_task_withdraw 1).
 */
public class ToCashMainInfoResponseBean {

    private String money_str;
    private List<ListBean> list;
    private int is_task_withdraw;

    public int getIs_task_withdraw() {
        return is_task_withdraw;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getMoney_str() {
        return money_str;
    }

    /**
     * One withdrawal amount. isChecked marks the amount picked on screen; the server may leave it
     * out, which reads as false.
     */
    public static class ListBean {

        private int id;
        private String money;
        private String tag;
        private String message;
        private boolean isChecked;

        public ListBean(int id, String money, String tag, String message, boolean isChecked) {
            this.id = id;
            this.money = money;
            this.tag = tag;
            this.message = message;
            this.isChecked = isChecked;
        }

        public int getId() {
            return id;
        }

        public String getMessage() {
            return message;
        }

        public String getMoney() {
            return money;
        }

        public String getTag() {
            return tag;
        }

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
        }
    }
}

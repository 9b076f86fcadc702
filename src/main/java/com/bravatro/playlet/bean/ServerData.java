/*
 * Models a server reply as a data payload plus errcode and errmsg fields, with DataBean holding a
 * list of ListBean items and a total, and each item holding an id, a content string and a type
 * number. Every field is a reference type with a plain accessor pair, so any value that is never
 * set stays null rather than zero.
 */
package com.bravatro.playlet.bean;

import java.util.List;

public class ServerData {

    private DataBean data;
    private Integer errcode;
    private String errmsg;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public Integer getErrcode() {
        return errcode;
    }

    public void setErrcode(Integer errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    public static class DataBean {

        private List<ListBean> list;
        /**
         * total is stored on its own and is not derived from the size of the list.
         */
        private Integer total;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public Integer getTotal() {
            return total;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public static class ListBean {

            private Integer id;
            /**
             * Underscored field names carry through to the accessor names, such as
             * getResource_content.
             */
            private String resource_content;
            private Integer resource_type;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public String getResource_content() {
                return resource_content;
            }

            public void setResource_content(String resource_content) {
                this.resource_content = resource_content;
            }

            public Integer getResource_type() {
                return resource_type;
            }

            public void setResource_type(Integer resource_type) {
                this.resource_type = resource_type;
            }
        }
    }
}

/*
 * Response envelope with an error code, an error message and a data block. The data block holds a
 * total count and a list of items, each with an id, a resource type and resource content. All
 * numbers are boxed Integers, so a missing value stays null instead of 0, and callers need a null
 * check before unboxing.
 */
package com.bravatro.playlet.bean;

import java.util.List;

public class DemoData {

    private Integer errcode;
    private String errmsg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * A nested class, separate from com.bravatro.playlet.bean.DataBean. Inside DemoData, the short
     * name DataBean refers to this one.
     */
    public static class DataBean {

        private Integer total;
        private List<ListBean> list;

        public Integer getTotal() {
            return total;
        }

        public void setTotal(Integer total) {
            this.total = total;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * resource_type is stored as given; nothing here checks it against resource_content.
         */
        public static class ListBean {

            private Integer id;
            private Integer resource_type;
            private String resource_content;

            public Integer getId() {
                return id;
            }

            public void setId(Integer id) {
                this.id = id;
            }

            public Integer getResource_type() {
                return resource_type;
            }

            public void setResource_type(Integer resource_type) {
                this.resource_type = resource_type;
            }

            public String getResource_content() {
                return resource_content;
            }

            public void setResource_content(String resource_content) {
                this.resource_content = resource_content;
            }
        }
    }
}

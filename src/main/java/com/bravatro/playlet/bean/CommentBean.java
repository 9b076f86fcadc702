/*
 * Mutable holder for one comment: its author as a VideoBean.UserBean, its text, a like count and a
 * liked flag.
 */
package com.bravatro.playlet.bean;

public class CommentBean {

    private VideoBean.UserBean userBean ;
    private String content;
    private int likeCount;
    private boolean isLiked;

    public String getContent() {
        // A null content comes back as an empty string, so this never returns null even though
        // setContent accepts null.
        return content == null ?"":content;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public VideoBean.UserBean getUserBean() {
        return userBean;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setUserBean(VideoBean.UserBean userBean) {
        this.userBean = userBean;
    }
}

/*
 * Holds one feed video and its uploader as two plain records filled only through setters. Neither
 * class has a getter or constructor, so each field keeps its Java default (null, 0, 0f or false)
 * until its setter runs. A video points to its uploader through userBean, and the nested UserBean
 * carries the uploader's own counters, separate from the video's.
 */
package com.bravatro.playlet.bean;

/**
 * One demo video of the feed built by DataCreate, with its uploader.
 */
public class VideoBean {

    private String videoUrl;
    private int coverRes;
    private String content;
    private float distance;
    /**
     * Its setter is named setFocused, and isLiked's below is setLiked, because a boolean's setter
     * drops the is prefix by the bean naming rule.
     */
    private boolean isFocused;
    private boolean isLiked;
    /**
     * The video's like count; UserBean keeps its own likeCount, and nothing here keeps the two in
     * step.
     */
    private int likeCount;
    private int commentCount;
    private int shareCount;
    /**
     * setUserBean stores the reference as given, so videos handed the same UserBean share it, and
     * a later change to it shows in each of them.
     */
    private UserBean userBean;

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCoverRes(int coverRes) {
        this.coverRes = coverRes;
    }

    public void setDistance(float distance) {
        this.distance = distance;
    }

    public void setFocused(boolean focused) {
        isFocused = focused;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public void setUserBean(UserBean userBean) {
        this.userBean = userBean;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * An uploader: id, avatar resource, name, sign and counters.
     */
    public static class UserBean {

        private int uid;
        private int head;
        private String nickName;
        private String sign;
        private int subCount;
        private int focusCount;
        private int fansCount;
        private int workCount;
        private int dynamicCount;
        private int likeCount;

        public void setDynamicCount(int dynamicCount) {
            this.dynamicCount = dynamicCount;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public void setFocusCount(int focusCount) {
            this.focusCount = focusCount;
        }

        public void setHead(int head) {
            this.head = head;
        }

        public void setLikeCount(int likeCount) {
            this.likeCount = likeCount;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public void setSubCount(int subCount) {
            this.subCount = subCount;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setWorkCount(int workCount) {
            this.workCount = workCount;
        }
    }
}

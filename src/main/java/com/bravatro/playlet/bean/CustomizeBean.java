/*
 * Mutable item whose type, resource id, text and colour are set by the constructor, with an image
 * path and a payed value set afterwards. The fields are public, so the getters and setters are not
 * the only way in.
 */
package com.bravatro.playlet.bean;

public class CustomizeBean {
    public int type;
    public int resourceID;
    public String content;
    public int color ;
    public String imagePath;
    /**
     * payed has no getter or setter. It stays 0 until the public field is written.
     */
    public int payed;


    public CustomizeBean(int type, int resourceID, String content, int color) {
        this.type = type;
        this.resourceID = resourceID;
        this.content = content;
        this.color = color;
    }

    public int getColor() {
        return color;
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public String getImagePath() {
        return imagePath;
    }

    public int getResourceID() {
        return resourceID;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setResourceID(int resourceID) {
        this.resourceID = resourceID;
    }


}

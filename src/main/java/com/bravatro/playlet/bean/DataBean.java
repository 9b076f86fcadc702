/*
 * Holds the current and the previous choice, each a Mode with an index, alongside four lists:
 * customize items, themes, and pure and gradient drawables. The pair setters write mode and index
 * together, so the two cannot drift apart between two separate calls. The single setters are still
 * there for changing one half. Lists are stored and returned as the same reference, so changes
 * made through a getter's result show up here.
 */
package com.bravatro.playlet.bean;

import java.util.List;

public class DataBean {
    /**
     * Until they are set, both modes are null and both indexes are 0.
     */
    public Mode currentChoosedMode;
    public Mode oldChoosedMode;

    public int currentChoosedIndex;
    public int oldChoosedIndex ;

    public List<CustomizeBean> customizeList;
    public List<ThemeBean> themeList;
    public List<DrawableBean> pureDrawableList;
    public List<DrawableBean> gradientDrawableList ;

    public int getCurrentChoosedIndex() {
        return currentChoosedIndex;
    }

    public Mode getCurrentChoosedMode() {
        return currentChoosedMode;
    }

    public int getOldChoosedIndex() {
        return oldChoosedIndex;
    }

    public Mode getOldChoosedMode() {
        return oldChoosedMode;
    }

    public List<CustomizeBean> getCustomizeList() {
        return customizeList;
    }

    public List<DrawableBean> getGradientDrawableList() {
        return gradientDrawableList;
    }

    public List<DrawableBean> getPureDrawableList() {
        return pureDrawableList;
    }

    public List<ThemeBean> getThemeList() {
        return themeList;
    }



    public void setCurrentChoosedIndex(int currentChoosedIndex) {
        this.currentChoosedIndex = currentChoosedIndex;
    }

    public void setCurrentChoosedMode(Mode currentChoosedMode) {
        this.currentChoosedMode = currentChoosedMode;
    }

    /**
     * Replaces two separate setter calls for the current choice; setOldChoosedModeAndIndex does
     * the same for the previous choice.
     */
    public void setCurrentChoosedModeAndIndex(Mode mode, int index){
        this.currentChoosedMode = mode;
        this.currentChoosedIndex = index;
    }

    public void setOldChoosedIndex(int oldChoosedIndex) {
        this.oldChoosedIndex = oldChoosedIndex;
    }

    public void setOldChoosedMode(Mode oldChoosedMode) {
        this.oldChoosedMode = oldChoosedMode;
    }

    public void setOldChoosedModeAndIndex(Mode mode, int index){
        this.oldChoosedMode = mode;
        this.oldChoosedIndex = index;
    }


    public void setCustomizeList(List<CustomizeBean> customizeList) {
        this.customizeList = customizeList;
    }

    public void setGradientDrawableList(List<DrawableBean> gradientDrawableList) {
        this.gradientDrawableList = gradientDrawableList;
    }

    public void setPureDrawableList(List<DrawableBean> pureDrawableList) {
        this.pureDrawableList = pureDrawableList;
    }

    public void setThemeList(List<ThemeBean> themeList) {
        this.themeList = themeList;
    }

}

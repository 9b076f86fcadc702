/*
 * Mutable pair of a Mode and an int index that records one choice. The constructor sets both, and
 * each setter changes one on its own.
 */
package com.bravatro.playlet.bean;

public class ChoosedInfo {
    public Mode choosedMode;
    public int choosedIndex;

    public ChoosedInfo(Mode choosedMode, int choosedIndex) {
        this.choosedMode = choosedMode;
        this.choosedIndex = choosedIndex;
    }

    public int getChoosedIndex() {
        return choosedIndex;
    }

    public Mode getChoosedMode() {
        return choosedMode;
    }

    public void setChoosedIndex(int choosedIndex) {
        this.choosedIndex = choosedIndex;
    }

    public void setChoosedMode(Mode choosedMode) {
        this.choosedMode = choosedMode;
    }
}

package com.bravatro.playlet.bean;

/**
 * The guide (manual) screen's entries.
 */
public class ManualBean {

    /**
     * One guide entry: a title and up to three steps, each step's text followed by its int value
     * (the sample rows give 1). An empty step text means the entry has no such step.
     */
    public static class ManualDetailBean {
        public String title;
        public String step1;
        public int step1Value;
        public String step2;
        public int step2Value;
        public String step3;
        public int step3Value;

        public ManualDetailBean(String title, String step1, int step1Value, String step2, int step2Value, String step3, int step3Value) {
            this.title = title;
            this.step1 = step1;
            this.step1Value = step1Value;
            this.step2 = step2;
            this.step2Value = step2Value;
            this.step3 = step3;
            this.step3Value = step3Value;
        }
    }
}

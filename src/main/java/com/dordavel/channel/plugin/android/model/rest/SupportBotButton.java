/*
 * One support bot choice: its key, its label text and nextStepId naming the step that follows.
 */
package com.dordavel.channel.plugin.android.model.rest;

/**
 * A choice the support bot offers.
 */
public class SupportBotButton {
    private String key;
    private String text;
    private String nextStepId;

    public String getKey() {
        return key;
    }

    public String getText() {
        return text;
    }

    public String getNextStepId() {
        return nextStepId;
    }
}

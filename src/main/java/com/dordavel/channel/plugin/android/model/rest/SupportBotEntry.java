package com.dordavel.channel.plugin.android.model.rest;

import java.util.List;

/**
 * The support bot's first step: its message and the buttons offered.
 */
public class SupportBotEntry {
    private String id;
    private String stepId;
    private Message message;
    private List<SupportBotButton> buttons;

    public String getId() {
        return id;
    }

    public String getStepId() {
        return stepId;
    }

    public Message getMessage() {
        return message;
    }

    public List<SupportBotButton> getButtons() {
        return buttons;
    }
}

package com.dordavel.channel.plugin.android.enumerate;

/**
 * Dialog buttons; each carries the string key of its label.
 */
public enum ButtonType {
    CANCEL("ch.button_cancel"),
    OK("ch.button_confirm");

    private final String textKey;

    ButtonType(String textKey) {
        this.textKey = textKey;
    }

    public String getTextKey() {
        return textKey;
    }
}

/*
 * Immutable setting for the floating chat button: which side it sits on and whether it is shown.
 */
package com.dordavel.channel.plugin.android.open.option;

/**
 * Where the floating chat button sits and whether it shows.
 */
public class ChannelButtonOption {
    public enum Position {
        LEFT,
        RIGHT
    }

    private final Position position;
    private final boolean visible;

    /**
     * No default is applied, so a null position is kept as given.
     */
    public ChannelButtonOption(Position position, boolean visible) {
        this.position = position;
        this.visible = visible;
    }

    public Position getPosition() {
        return position;
    }

    public boolean isVisible() {
        return visible;
    }
}

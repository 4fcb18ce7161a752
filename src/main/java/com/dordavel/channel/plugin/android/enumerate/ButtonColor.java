package com.dordavel.channel.plugin.android.enumerate;

import com.dordavel.channel.plugin.android.R;

/**
 * Colour variants of link buttons, as the server names them ("cobalt", "green", ...).
 */
public enum ButtonColor {
    COBALT("cobalt", R.color.ch_cobalt400),
    GREEN("green", R.color.ch_green400),
    ORANGE("orange", R.color.ch_orange400),
    RED("red", R.color.ch_red400),
    BLACK("black", R.color.ch_txt_black_darkest);

    private final String value;
    private final int colorRes;

    ButtonColor(String value, int colorRes) {
        this.value = value;
        this.colorRes = colorRes;
    }

    public int getColorRes() {
        return colorRes;
    }

    /** Unknown or missing variants give COBALT. */
    public static ButtonColor fromString(String value) {
        for (ButtonColor color : values()) {
            if (color.value.equalsIgnoreCase(value)) {
                return color;
            }
        }
        return COBALT;
    }
}

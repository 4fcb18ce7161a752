/*
 * Screen transitions: none, slide in from the right, or from the bottom.
 */
package com.dordavel.channel.plugin.android.enumerate;

public enum Transition {
    NONE,
    SLIDE_FROM_RIGHT,
    SLIDE_FROM_BOTTOM
}

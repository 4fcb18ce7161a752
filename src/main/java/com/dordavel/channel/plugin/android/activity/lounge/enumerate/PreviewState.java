/*
 * States of the lounge preview, held by LoungePresenter; HIDDEN is the default.
 */
package com.dordavel.channel.plugin.android.activity.lounge.enumerate;

public enum PreviewState {
    HIDDEN,
    LOADING,
    SHOWN,
    ERROR
}

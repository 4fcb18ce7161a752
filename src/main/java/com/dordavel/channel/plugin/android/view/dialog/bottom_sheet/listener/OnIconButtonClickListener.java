/*
 * Callback for a button press that carries no arguments.
 */
package com.dordavel.channel.plugin.android.view.dialog.bottom_sheet.listener;

public interface OnIconButtonClickListener {
    void onButtonClick();
}

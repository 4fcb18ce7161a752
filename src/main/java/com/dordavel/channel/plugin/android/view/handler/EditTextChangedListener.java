/*
 * Callback that receives an input's whole text after each change.
 */
package com.dordavel.channel.plugin.android.view.handler;

public interface EditTextChangedListener {
    void onWatchedTextChanged(String text);
}

/*
 * Screen actions a presenter calls: show or hide a progress indicator, and finish with a result or
 * transition.
 */
package com.dordavel.channel.plugin.android.contract;

import com.dordavel.channel.plugin.android.enumerate.Transition;

public interface BaseView {
    void showProgress();

    void showProgress(String text);

    void hideProgress();

    void finish(Transition outTransition);

    void finish(int result);

    void finish(int result, Transition outTransition);
}

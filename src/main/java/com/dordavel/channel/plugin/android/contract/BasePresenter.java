/*
 * Lifecycle of a screen presenter: set up once, later released.
 */
package com.dordavel.channel.plugin.android.contract;

public interface BasePresenter {
    void init();

    void release();
}

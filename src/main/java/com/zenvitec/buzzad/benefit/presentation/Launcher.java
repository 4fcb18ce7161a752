package com.zenvitec.buzzad.benefit.presentation;

import android.content.Context;

import com.zenvitec.buzzad.browser.BuzzAdJavascriptInterface;

import java.util.List;

/**
 * Opens the landing page of an ad or article. Custom launchers are set through the unit configs;
 * the SDK-wide fallback is DefaultLauncher.
 */
public interface Launcher {

    void launch(Context context, LaunchInfo launchInfo);

    void launch(Context context, LaunchInfo launchInfo, LauncherEventListener listener);

    void launch(Context context, LaunchInfo launchInfo, LauncherEventListener listener,
                List<Class<? extends BuzzAdJavascriptInterface>> javascriptInterfaces);

    /**
     * Told whether the landing page could be opened.
     */
    interface LauncherEventListener {
        void onLaunched();

        void onError(Throwable throwable);
    }
}

/*
 * Base screen for the plugin's activities that fixes the order of creation and teardown. The final
 * onCreate(Bundle) closes any restored instance, then calls the subclass's onCreate(). When that
 * returns true, the status bar is tinted from the plugin unless the subclass fixed a color through
 * the three-argument init, and a SHUTDOWN action closes the screen without animation. A presenter
 * handed to bindPresenter is initialised at once and released in onDestroy, along with the plugin
 * binding and the action subscription. Every finish variant ends in finish(), which plays the
 * slide-out picked by outTransition.
 */
package com.dordavel.channel.plugin.android.activity.base;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dordavel.channel.plugin.android.R;
import com.dordavel.channel.plugin.android.contract.BasePresenter;
import com.dordavel.channel.plugin.android.contract.BaseView;
import com.dordavel.channel.plugin.android.enumerate.ActionType;
import com.dordavel.channel.plugin.android.enumerate.Transition;
import com.dordavel.channel.plugin.android.global.Action;
import com.dordavel.channel.plugin.android.model.rest.Plugin;
import com.dordavel.channel.plugin.android.selector.PluginSelector;
import com.dordavel.channel.plugin.android.selector.SocketSelector;
import com.dordavel.channel.plugin.android.socket.SocketManager;
import com.dordavel.channel.plugin.android.store.binder.Binder;
import com.dordavel.channel.plugin.android.util.ProgressHelper;
import com.dordavel.channel.plugin.android.util.ResUtils;
import com.dordavel.channel.plugin.android.util.draw.Display;
import rx.Subscription;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    private BasePresenter presenter;
    private Binder pluginBinder;
    /**
     * Exit animation used by finish() unless a finish variant or setOutTransition changes it; NONE
     * keeps the idle animation.
     */
    private Transition outTransition = Transition.SLIDE_FROM_RIGHT;
    private int backColor = Color.BLACK;
    /**
     * Set by the three-argument init; once true, the plugin's style no longer touches the status
     * bar.
     */
    private boolean backColorFixed = false;
    private Subscription actionSubscription;
    private Dialog dialog;

    private int getEnterAnimOfFinish() {
        return R.anim.ch_plugin_idle;
    }

    private int getExistAnimOfFinish() {
        // SLIDE_FROM_RIGHT and any value without its own case fall to the right slide-out.
        switch (outTransition) {
            case NONE: return R.anim.ch_plugin_idle;
            case SLIDE_FROM_RIGHT:
            default: return R.anim.ch_plugin_slide_out_right;
            case SLIDE_FROM_BOTTOM: return R.anim.ch_plugin_slide_out_bottom;
        }
    }

    private void handlePluginStyle() {
        // Runs after the subclass's onCreate(), so a three-argument init called there stops the
        // plugin binding from being made at all.
        if (!backColorFixed) {
            pluginBinder = PluginSelector.bindPlugin(plugin -> applyPluginStyle(this, plugin));
        }
    }

    public static void applyPluginStyle(BaseActivity activity, Plugin plugin) {
        if (plugin != null) {
            // Checked again because the binding can still deliver a plugin after a later init
            // fixed the color.
            if (!activity.backColorFixed) {
                // The bar goes transparent, with the light-status-bar flag set when the plugin's
                // text color is black and cleared otherwise.
                activity.setStatusBarColor(Color.TRANSPARENT, plugin.getTextColor() == Color.BLACK);
            }
        }
    }

    private void setStatusBarColor(int color, boolean isLight) {
        try {
            // Below API 23 nothing is changed, and any failure while setting the bar is swallowed.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().setStatusBarColor(color);
                int flags = getWindow().getDecorView().getSystemUiVisibility();
                // Only the light-status-bar bit is set or cleared; the other system UI flags are
                // kept.
                if (isLight)
                    getWindow().getDecorView().setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                else
                    getWindow().getDecorView().setSystemUiVisibility(flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } catch(Exception ignored) { }
    }

    public abstract boolean onCreate();

    public void bindPresenter(BasePresenter presenter) {
        this.presenter = presenter;
        this.presenter.init();
    }

    public void finish() {
        super.finish();
        this.overridePendingTransition(getEnterAnimOfFinish(), getExistAnimOfFinish());
    }

    public Integer getInteger(String key) {
        Intent intent = getIntent();
        if (intent != null) {
            // Integer.MIN_VALUE marks a missing extra, so an extra that holds exactly that value
            // also reads as null.
            int code = intent.getIntExtra(key, Integer.MIN_VALUE);
            if (code != Integer.MIN_VALUE) {
                return code;
            }
        }
        return null;
    }

    public String getString(String key) {
        Intent intent = getIntent();
        return intent != null ? intent.getStringExtra(key) : null;
    }

    @Override
    public void hideProgress() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public void init(int layoutResId) {
        setContentView(layoutResId);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // a restored instance is not reused, close it right away
        if (savedInstanceState != null) {
            // The subclass's onCreate() is skipped, so such an instance has no views, presenter or
            // SHUTDOWN subscription.
            finish();
            return;
        }

        // A false result finishes the screen without the plugin style or the SHUTDOWN listener.
        if (onCreate()) {
            handlePluginStyle();
            // Destroy the Activity when SHUTDOWN action is delivered.
            actionSubscription = Action.observable().subscribe(type -> {
                if (ActionType.SHUTDOWN == type) {
                    finish(Transition.NONE);
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Each resource is released once and then nulled, so a second call does nothing;
        // super.onDestroy runs last.
        if (pluginBinder != null) {
            pluginBinder.unbind();
            pluginBinder = null;
        }
        if (presenter != null) {
            presenter.release();
            presenter = null;
        }
        if (actionSubscription != null) {
            if (!actionSubscription.isUnsubscribed()) {
                actionSubscription.unsubscribe();
            }
            actionSubscription = null;
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // connect the socket when it is idle and the screen is not locked
        if (!Display.isLocked() && SocketSelector.doNothing()) {
            SocketManager.connect();
        }
    }

    public void setOutTransition(Transition outTransition) {
        this.outTransition = outTransition;
    }

    @Override
    public void showProgress() {
        showProgress(ResUtils.getString(this, "ch.settings.changing_message"));
    }

    public void init(int layoutResId, int backColor, boolean isLight) {
        init(layoutResId);
        this.backColor = backColor;
        backColorFixed = true;
        setStatusBarColor(backColor, isLight);
    }

    @Override
    public void showProgress(String text) {
        // Any earlier dialog is dismissed first, so only the newest progress dialog is kept.
        hideProgress();
        dialog = ProgressHelper.show(this, text, false);
    }

    @Override
    public void finish(Transition outTransition) {
        this.outTransition = outTransition;
        finish();
    }

    @Override
    public void finish(int result) {
        setResult(result);
        finish();
    }

    @Override
    public void finish(int result, Transition outTransition) {
        setResult(result);
        this.outTransition = outTransition;
        finish();
    }
}

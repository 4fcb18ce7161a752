package com.dordavel.channel.plugin.android.base;

import com.dordavel.channel.plugin.android.bind.Binder;
import com.dordavel.channel.plugin.android.contract.BasePresenter;
import com.dordavel.channel.plugin.android.enumerate.ActionType;
import com.dordavel.channel.plugin.android.global.Action;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * Base of the screens' presenters: keeps the view and the bindings made for it, and lets them all
 * go on release or when the plugin shuts down.
 */
public abstract class AbstractPresenter<V> implements BasePresenter {
    protected V view;
    private final List<Binder> binders = new ArrayList<>();
    private Subscription actionSubscription;

    public AbstractPresenter(V view) {
        this.view = view;
        this.actionSubscription = Action.observable().subscribe(this::handleAction);
    }

    protected void bind(Binder binder) {
        if (binder != null) {
            binders.add(binder);
        }
    }

    /** Plugin events reach every presenter here; a shutdown releases it. */
    public void handleAction(ActionType actionType) {
        if (actionType == ActionType.SHUTDOWN) {
            release();
        }
    }

    @Override
    public void release() {
        for (Binder binder : binders) {
            binder.unbind();
        }
        binders.clear();
        if (actionSubscription != null && !actionSubscription.isUnsubscribed()) {
            actionSubscription.unsubscribe();
        }
        actionSubscription = null;
    }
}

/*
 * Broadcast receiver tied to one activity. Every broadcast it receives publishes a CLOSE pop icon
 * state on the RxBus and then finishes that activity.
 */
package com.zenvitec.buzzad.benefit.pop;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServicePopIconState;
import com.zenvitec.buzzad.benefit.pop.eventbus.PopIconState;
import com.zenvitec.lib.rxbus.RxBus;

import lombok.RequiredArgsConstructor;

@SuppressWarnings("WeakerAccess")
@RequiredArgsConstructor
public final class PopCloseReceiver extends BroadcastReceiver {
    public final PopContentActivity activity;

    @Override
    public void onReceive(Context context, Intent intent) {
        // The intent's action and extras are never read.
        RxBus.INSTANCE.publish(new PopControlServicePopIconState(PopIconState.CLOSE));
        activity.finish();
    }
}

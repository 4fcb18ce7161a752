/*
 * RxJava consumer of PopContentActivityFinish events. Each event is logged at debug level under
 * the PopContentActivity tag and then finishes the held activity, and the event's content is not
 * read.
 */
package com.zenvitec.buzzad.benefit.pop;

import com.zenvitec.buzzad.benefit.pop.eventbus.PopContentActivityFinish;
import com.zenvitec.lib.BuzzLog;

import io.reactivex.functions.Consumer;

import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public final class PopFinishSubscriber implements Consumer<PopContentActivityFinish> {
    public final PopContentActivity activity;

    @Override
    public void accept(PopContentActivityFinish popContentActivityFinish) throws Exception {
        BuzzLog.d("PopContentActivity", "popContentActivityFinish");
        activity.finish();
    }
}

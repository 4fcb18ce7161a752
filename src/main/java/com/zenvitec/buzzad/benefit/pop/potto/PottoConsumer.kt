/*
 * Routes RxJava subscriber callbacks through one class: the constructor fixes a target and a kind,
 * and accept casts both the target and the emitted value to the types that kind expects. The kinds
 * post a Potto and its drawn number to a view model, store a feed remote config and then start the
 * initial load, hide a player controller by dispatching to a store, or collect analytics event
 * names from fetched campaigns and register them. A target or value of the wrong type for the kind
 * throws ClassCastException.
 */
package com.zenvitec.buzzad.benefit.pop.potto

import android.text.TextUtils
import com.zenvitec.buzzad.benefit.pop.potto.model.Potto
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedAdViewModel
import com.zenvitec.buzzvideo.redux.ControllerAction
import com.zenvitec.buzzvideo.redux.Store
import io.reactivex.functions.Consumer
import java.util.HashSet

class PottoConsumer : Consumer<Any> {
    /**
     * The object acted on; the type it must have depends on kind: PottoViewModel for 0,
     * FeedAdViewModel for 1, a Store for 2, and an analytics events manager for any other value.
     */
    private val target: Any
    private val kind: Int

    constructor(target: Any, kind: Int) {
        this.target = target
        this.kind = kind
    }

    // kind selects which subscriber callback this instance performs on target
    override fun accept(value: Any) {
        when (kind) {
            0 -> {
                val viewModel = target as PottoViewModel
                val potto = value as Potto
                // Potto is posted before the number. If no item has a non-null number, including
                // an empty list, no drawn number is posted.
                viewModel.potto.postValue(potto)
                // the drawn number is taken from the last item that carries one
                potto.items.lastOrNull { it.number != null }?.let { viewModel.drawnNumber?.postValue(it.number) }
            }
            1 -> {
                val viewModel = target as FeedAdViewModel
                // The config is stored before tryLoadInitialItems is called, so the load starts
                // with it in place.
                viewModel.remoteConfig.setValue(value as FeedRemoteConfig)
                viewModel.tryLoadInitialItems()
            }
            2 -> {
                (target as Store<*>).dispatch(ControllerAction.SetControllerVisibility(false))
            }
            else -> {
                val manager = target as com.google.firebase.inappmessaging.internal.AnalyticsEventsManager
                val response = value as com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse
                // A set, so an event name shared by several campaigns or conditions is registered
                // only once.
                val triggers = HashSet<String>()
                for (campaign in response.messagesList) {
                    for (trigger in campaign.triggeringConditionsList) {
                        // TextUtils.isEmpty treats null as empty, so conditions whose event name
                        // is null or empty are skipped.
                        if (!TextUtils.isEmpty(trigger.event.name)) {
                            triggers.add(trigger.event.name)
                        }
                    }
                }
                // Past 50 names only a log line is written; for example, 60 distinct names log
                // this message and all 60 are still passed on below.
                if (triggers.size > 50) {
                    com.google.firebase.inappmessaging.internal.Logging.logd("Too many contextual triggers defined - limiting to 50")
                }
                com.google.firebase.inappmessaging.internal.Logging.logd("Updating contextual triggers for the following analytics events: " + triggers)
                manager.c.registerEventNames(triggers)
            }
        }
    }
}

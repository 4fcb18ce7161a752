/*
 * Packs many unrelated callbacks into one class: the constructor captures a target, an argument
 * and an integer kind, and each interface method casts target and argument to the types its branch
 * expects before forwarding the work. Only apply and call(Any?) switch on kind, and each treats
 * every unmatched kind as its last case, whose casts fail unless the captured values happen to
 * fit. The other overrides ignore kind entirely, so which one runs depends only on the interface
 * the instance is handed to. Callers must pair kind and interface with matching target and
 * argument types.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.usecase

import android.database.sqlite.SQLiteDatabase
import android.widget.TextView
import com.zenvitec.adnadloader.adfit.MultiTargetCallback
import com.zenvitec.buzzad.benefit.BaseRewardManager
import com.zenvitec.buzzad.benefit.core.ad.AdRequestConfig
import com.zenvitec.buzzad.benefit.core.ad.AdRequestParams
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.FeedInterstitialAdLoaderSingleCallback
import com.zenvitec.buzzad.benefit.presentation.interstitial.R
import com.zenvitec.buzzad.benefit.presentation.interstitial.sheet.InterstitialAdBottomSheet
import com.zenvitec.lib.session.data.cache.SessionSharedPreferenceCache
import com.zenvitec.lib.session.domain.model.Session
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.firebase.inappmessaging.internal.ClickLogTask
import com.google.firebase.inappmessaging.internal.ClickNotifyTask
import com.google.firebase.inappmessaging.internal.ImpressionStorageClient
import com.google.firebase.inappmessaging.internal.k
import com.google.firebase.inappmessaging.internal.o
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpression
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList
import com.dordavel.channel.plugin.android.activity.chat.ChatPresenter
import com.dordavel.channel.plugin.android.activity.chat.model.ChatMessageItem
import com.dordavel.channel.plugin.android.activity.chat.viewholder.BaseMessageHolder
import com.dordavel.channel.plugin.android.activity.lounge.LoungePresenter
import com.dordavel.channel.plugin.android.activity.lounge.contract.LoungeContract
import com.dordavel.channel.plugin.android.model.etc.TranslationInfo
import com.dordavel.channel.plugin.android.model.rest.Channel
import com.dordavel.channel.plugin.android.network.ApiCaller
import com.dordavel.channel.plugin.android.network.RetrofitException
import com.dordavel.channel.plugin.android.store.binder.Binder5
import com.dordavel.channel.plugin.android.store.binder.Binder7
import rx.functions.Action1
import rx.functions.Action5
import rx.functions.Action7
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.SingleSource
import java.util.Locale

/**
 * Shared callback object; [kind] selects which behaviour runs, [target] and [argument] are the captured values.
 */
class SwitchingAction(target: Any?, argument: Any?, kind: Int) : io.reactivex.functions.Action, SingleOnSubscribe<Any?>,
	BaseRewardManager.BaseRewardListener, CompletableOnSubscribe, SQLiteEventStore.Function<Any?, Any?>, ApiCaller.ErrorFunction, Action1<Any?> {

	/**
	 * Read only by apply, which handles 0 and 4 and otherwise runs the impression-list case, and
	 * by call(Any?), which handles 8, 9 and 10 and otherwise dispatches through Binder7.
	 */
	@JvmField
	val kind: Int = kind

	@JvmField
	val target: Any? = target

	@JvmField
	val argument: Any? = argument

	/**
	 * Serves every apply-based kind through the one SQLiteEventStore.Function signature, so obj is
	 * unused for kind 0, is a database for kind 4 and is a received impression list in the default
	 * case.
	 */
	override fun apply(obj: Any?): Any? {
		when (this.kind) {
			0 -> {
				val fetchAdUseCase = this.target as FetchAdUseCase
				val adRequestParams = this.argument as AdRequestParams
				val sessionRepository: BuzzAdSessionRepository = fetchAdUseCase.buzzAdSessionRepository
				// Requests a session for the repository's current user profile; the captured
				// params are used only if that request fails.
				val sessionRequest = sessionRepository.requestSession(sessionRepository.userProfile)
				// On error the Throwable goes to MultiTargetCallback kind 1 together with the
				// params, and its result must be a SingleSource; a successful session passes
				// through unchanged.
				return (sessionRequest as Single<Any?>).onErrorResumeNext { e: Throwable -> MultiTargetCallback(adRequestParams, 1).apply(e) as SingleSource<Any?> }
			}
			4 -> {
				val eventStore = this.target as SQLiteEventStore
				val transportContext = this.argument as TransportContext
				val database = obj as SQLiteDatabase
				// A null id from eventStore.f short-circuits to false without touching the events
				// table.
				val contextId: Long? = eventStore.f(database, transportContext)
				// Otherwise the result is true when at least one events row has that context_id:
				// LIMIT 1 stops after one match and moveToNext reports whether a row came back, so
				// an id of 7 with two matching rows yields true after reading only the first.
				return if (contextId == null) false else SQLiteEventStore.tryWithCursor(
					eventStore.getDb().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", arrayOf(contextId.toString())),
					SQLiteEventStore.Function { it.moveToNext() }
				) as Boolean
			}
		}
		val client = this.target as ImpressionStorageClient
		val request = this.argument as CampaignImpression
		val response = obj as CampaignImpressionList
		val newBuilder = CampaignImpressionList.newBuilder()
		// Copies every previously seen campaign in order, then appends the new impression last, so
		// a list of two entries becomes three; a request already in the list is added again.
		response.alreadySeenCampaignsList.forEach { newBuilder.addAlreadySeenCampaigns(it) }
		newBuilder.addAlreadySeenCampaigns(request)
		val build = newBuilder.build()
		// The rebuilt response, not the received one, is written to client.a, and SwitchingFunction
		// kind 2 stores that same rebuilt value in client.b once it runs.
		return client.a.write(build).doOnComplete(SwitchingFunction(client, build, 2))
	}

	override fun onBaseRewardLoaded(i: Int) {
		val interstitialAdBottomSheet = this.target as InterstitialAdBottomSheet
		val textView = this.argument as TextView
		// Counts below 1, zero and negatives included, get the plain link text; a positive count
		// such as 50 is formatted into the reward string, and Locale.ROOT keeps that number
		// independent of the device locale.
		if (i < 1) {
			textView.setText(R.string.bz_interstitial_link_to_feed)
		} else {
			textView.setText(String.format(Locale.ROOT, interstitialAdBottomSheet.getString(R.string.bz_interstitial_link_to_feed_with_base_reward), Integer.valueOf(i)))
		}
	}

	override fun subscribe(qVar: SingleEmitter<Any?>) {
		// Bridges the callback-based AdsLoader into a Single: target becomes the loader's
		// constructor string, argument its request config, and the emitter is wrapped in
		// FeedInterstitialAdLoaderSingleCallback, which the loader receives as its callback.
		AdsLoader(this.target as String).load(FeedInterstitialAdLoaderSingleCallback(qVar as SingleEmitter<Ad>), this.argument as AdRequestConfig)
	}

	override fun run() {
		val callbacks = this.target as o
		val action = this.argument as com.google.firebase.inappmessaging.model.Action
		val client = callbacks.f
		val message = callbacks.h
		// Only when message.b.c is false is ClickLogTask attached to the getId() result; listeners
		// below are notified either way.
		if (!message.b.c) {
			client.c.getId().addOnSuccessListener(ClickLogTask(client, message, 1))
		}
		// Each listener value gets its own ClickNotifyTask, handed to k.f_3.execute rather than
		// run inline in this loop.
		for (listener in client.f_3.a.values) {
			k.f_3.execute(ClickNotifyTask(listener, message, action, 1))
		}
	}

	override fun subscribe(cVar: CompletableEmitter) {
		// Hands the whole subscription, emitter included, to
		// SessionSharedPreferenceCache.subscribeGet, so completion or error is signalled there.
		SessionSharedPreferenceCache.subscribeGet(this.target as SessionSharedPreferenceCache, this.argument as Session, cVar)
	}

	override fun call(retrofitException: RetrofitException?) {
		// Reports a failed send for this chat item; the exception may be null, as the parameter
		// type allows.
		ChatPresenter.onSendMessageError(this.target as ChatPresenter, this.argument as ChatMessageItem, retrofitException)
	}

	override fun call(obj: Any?) {
		when (this.kind) {
			8 -> {
				BaseMessageHolder.onTranslateMessage(this.target as BaseMessageHolder, this.argument as List<*>, obj as TranslationInfo?)
				return
			}
			9 -> {
				LoungePresenter.onRefreshChannel(this.target as LoungePresenter, this.argument as LoungeContract.View, obj as Channel?)
				return
			}
			10 -> {
				Binder5.dispatch(this.target as Binder5<*, *, *, *, *>, this.argument as Action5<*, *, *, *, *>, obj)
				return
			}
		}
		Binder7.dispatch(this.target as Binder7<*, *, *, *, *, *, *>, this.argument as Action7<*, *, *, *, *, *, *>, obj)
	}
}

/*
 * Bundles several unrelated callbacks behind one class, with a captured target, argument and kind
 * deciding which work runs. apply builds and fetches an ad request for kind 0, attaches a push
 * config and starts a notification Single for kind 1, and otherwise turns a campaign into a Maybe
 * that a foreground rate limit can withhold. call dispatches chat and binder callbacks by kind,
 * while run ignores kind and stores an impression list on an ImpressionStorageClient after
 * SwitchingAction's impression write completes.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.usecase

import com.zenvitec.adnadloader.SwitchingOnSubscribe
import com.zenvitec.buzzad.benefit.core.ad.AdRequestParams
import com.zenvitec.buzzad.benefit.core.ad.domain.model.AdRequest
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.AdRepository
import com.zenvitec.buzzad.benefit.core.models.PushRemoteConfigEntry
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExtAuthRepositoryLambdas
import com.zenvitec.buzzad.benefit.presentation.notification.NotificationWorker
import com.zenvitec.buzzad.benefit.presentation.notification.domain.NotificationInfo
import com.google.firebase.inappmessaging.internal.ImpressionStorageClient
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager
import com.google.firebase.inappmessaging.internal.Logging
import com.google.internal.firebase.inappmessaging.v1.CampaignProto
import com.google.internal.firebase.inappmessaging.v1.RateLimitProto
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList
import com.dordavel.channel.plugin.android.activity.chat.ChatPresenter
import com.dordavel.channel.plugin.android.activity.chat.model.ChatMessageItem
import com.dordavel.channel.plugin.android.model.repo.MessageRepo
import com.dordavel.channel.plugin.android.network.ApiCaller
import com.dordavel.channel.plugin.android.store.binder.Binder5
import com.dordavel.channel.plugin.android.store.binder.Binder7
import rx.functions.Action1
import rx.functions.Action5
import rx.functions.Action7

/**
 * Shared callback object; [kind] selects which behaviour runs, [target] and [argument] are the captured values.
 */
class SwitchingFunction(target: Any?, argument: Any?, kind: Int) : io.reactivex.functions.Function<Any, Any?>, io.reactivex.functions.Action,
	ApiCaller.SuccessFunction<Any?>, Action1<Any?> {

	/**
	 * apply checks 0 and 1 and call checks 4 and 5, with anything else falling to the last case of
	 * each; run never reads it.
	 */
	@JvmField
	val kind: Int = kind

	@JvmField
	val target: Any? = target

	@JvmField
	val argument: Any? = argument

	override fun apply(obj: Any): Any? {
		when (this.kind) {
			0 -> {
				val fetchAdUseCase = this.target as FetchAdUseCase
				val adRequestParams = this.argument as AdRequestParams
				val adRepository: AdRepository = fetchAdUseCase.adRepository
				// Every field comes from the params except the user profile, which is read from
				// the session repository when apply runs and so reflects the session current at
				// that moment.
				val request = AdRequest.Builder(
					adRequestParams.unitId,
					adRequestParams.supportedTypes,
					fetchAdUseCase.buzzAdSessionRepository.userProfile
				)
					.size(adRequestParams.size)
					.pagingKey(adRequestParams.pagingKey)
					.isAnonymous(adRequestParams.isAnonymous)
					.revenueTypes(adRequestParams.revenueTypes)
					.categories(adRequestParams.categories)
					.cpsCategories(adRequestParams.cpsCategories)
					.build()
				return adRepository.fetchAds(request)
			}
			1 -> {
				val notificationInfo = this.target as NotificationInfo
				val notificationWorker = this.argument as NotificationWorker
				// Mutates the shared NotificationInfo in place before building the Single, so the
				// SwitchingOnSubscribe kind 2 created next sees the new config through the same
				// object.
				notificationInfo.pushRemoteConfigEntry = obj as PushRemoteConfigEntry
				return io.reactivex.Single.create(SwitchingOnSubscribe(notificationInfo, notificationWorker, 2))
			}
		}
		val client = this.target as InAppMessageStreamManager
		val trigger = this.argument as String
		val response = obj as CampaignProto.ThickContent
		val result: io.reactivex.Maybe<*>
		// The extra store check runs only for a non-test campaign when the trigger is exactly
		// "ON_FOREGROUND", a case-sensitive match. Any other case emits the response unchanged as
		// a single-item Maybe.
		if (!response.isTestCampaign && trigger == "ON_FOREGROUND") {
			val store = client.h
			val model = client.i
			// Falls back in order from store.c to a RateLimit read from store.a and then to an
			// empty RateLimit, so an empty source still yields a limits map to look up.
			val source = store.c.switchIfEmpty(store.a.read(RateLimitProto.RateLimit::class.java))
				.switchIfEmpty(io.reactivex.Maybe.just(RateLimitProto.RateLimit(emptyMap())))
			// Takes the counter for the model's limiter key, using store.c() as the default when
			// the map has no entry.
			val mapped = source.map { it.getLimitsOrDefault(model.limiterKey(), store.c()) }
			// A counter still within its time to live that reached the limit blocks the message.
			val filtered = mapped.filter { System.currentTimeMillis() - it.startTimeEpoch <= model.timeToLiveMillis() && it.value >= model.limit() }
			// isEmpty is true when no counter is blocking; for instance, a limit of 3 with a
			// counter value of 3 started within the time to live leaves one item, making it false,
			// and the log prints the negation as the rate-limited flag.
			val single = filtered.isEmpty
			val flag = single.doOnSuccess { Logging.logi("App foreground rate limited ? : ${!it}") }
			val fallback = io.reactivex.Single.just(false)
			// Any error raised while checking the limit is replaced by false instead of being
			// propagated.
			val safeFlag = flag.onErrorResumeNext(fallback)
			val passed = safeFlag.filter(ExtAuthRepositoryLambdas.BOOLEAN_FILTER)
			// Whether the response is emitted depends on the flag passing BOOLEAN_FILTER.
			result = passed.map { response }
		} else {
			result = io.reactivex.Maybe.just(response)
		}
		return result
	}

	/**
	 * Action1 entry: kind 4 passes a nullable MessageRepo for the chat item, kind 5 goes through
	 * Binder5 and every other kind through Binder7.
	 */
	override fun call(obj: Any?) {
		when (this.kind) {
			4 -> {
				ChatPresenter.onBindMessageSubscriber(this.target as ChatPresenter, this.argument as ChatMessageItem, obj as MessageRepo?)
				return
			}
			5 -> {
				Binder5.dispatch(this.target as Binder5<*, *, *, *, *>, this.argument as Action5<*, *, *, *, *>, obj)
				return
			}
		}
		Binder7.dispatch(this.target as Binder7<*, *, *, *, *, *, *>, this.argument as Action7<*, *, *, *, *, *, *>, obj)
	}

	/**
	 * Runs as the doOnComplete action that SwitchingAction's impression branch schedules, so
	 * client.b changes only after the write to client.a has completed.
	 */
	override fun run() {
		val client = this.target as ImpressionStorageClient
		val response = this.argument as CampaignImpressionList
		// This replaces any value previously held in client.b with a single-item Maybe of this
		// response.
		client.b = io.reactivex.Maybe.just(response)
	}
}

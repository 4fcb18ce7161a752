package com.zenvitec.buzzad.benefit.core.ad.domain.usecase

import com.zenvitec.adnadloader.SwitchingMapper
import com.zenvitec.adnadloader.SwitchingOnSubscribe
import com.zenvitec.adnadloader.igaworks.IgaworksSwitchingCallback
import com.zenvitec.adnadloader.igaworks.IgaworksSwitchingFunction
import com.zenvitec.buzzad.benefit.core.ad.AdRequestParams
import com.zenvitec.buzzad.benefit.core.ad.domain.model.AdRequest
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.AdRepository
import com.zenvitec.buzzad.benefit.core.models.PushRemoteConfigEntry
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExtAuthRepositoryLambdas
import com.zenvitec.buzzad.benefit.pop.popicon.PopIconLambdas
import com.zenvitec.buzzad.benefit.presentation.notification.NotificationWorker
import com.zenvitec.buzzad.benefit.presentation.notification.domain.NotificationInfo
import com.google.firebase.inappmessaging.internal.n0
import com.google.firebase.inappmessaging.internal.t
import com.google.firebase.inappmessaging.internal.y
import com.google.internal.firebase.inappmessaging.v1.c
import com.dordavel.channel.plugin.android.activity.chat.ChatPresenter
import com.dordavel.channel.plugin.android.activity.chat.model.ChatMessageItem
import com.dordavel.channel.plugin.android.model.repo.MessageRepo
import com.dordavel.channel.plugin.android.network.ApiCaller
import com.dordavel.channel.plugin.android.store.binder.Binder5
import com.dordavel.channel.plugin.android.store.binder.Binder7
import rx.functions.Action1
import rx.functions.Action5
import rx.functions.Action7
import io.reactivex.i
import io.reactivex.internal.operators.maybe.f
import io.reactivex.internal.operators.maybe.g
import io.reactivex.internal.operators.maybe.m
import io.reactivex.internal.operators.maybe.o
import io.reactivex.internal.operators.single.e
import io.reactivex.p

/**
 * Shared callback object; [kind] selects which behaviour runs, [target] and [argument] are the captured values.
 */
class SwitchingFunction(target: Any?, argument: Any?, kind: Int) : io.reactivex.functions.Function<Any?, Any?>, io.reactivex.functions.Action,
	ApiCaller.SuccessFunction<Any?>, Action1<Any?> {

	@JvmField
	val kind: Int = kind

	@JvmField
	val target: Any? = target

	@JvmField
	val argument: Any? = argument

	override fun apply(obj: Any?): Any? {
		// Only kinds 0 and 1 have a branch; any other kind is handled as the in-app messaging
		// fetch below.
		when (this.kind) {
			0 -> {
				val fetchAdUseCase = this.target as FetchAdUseCase
				val adRequestParams = this.argument as AdRequestParams
				val adRepository: AdRepository = fetchAdUseCase.adRepository
				// The user profile is read when apply runs, not when this object is created.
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
				// The config is set on notificationInfo before the single is built, so
				// SwitchingOnSubscribe kind 2 already sees it when subscribed.
				notificationInfo.pushRemoteConfigEntry = obj as PushRemoteConfigEntry
				return io.reactivex.Single.create(SwitchingOnSubscribe(notificationInfo, notificationWorker, 2))
			}
		}
		val client = this.target as y
		val trigger = this.argument as String
		val response = obj as c
		val result: io.reactivex.Maybe<*>
		// The extra store check runs only when s() is false and the trigger is exactly
		// "ON_FOREGROUND", a case-sensitive match. Any other case emits the response unchanged as
		// a single-item Maybe.
		if (!response.s() && trigger == "ON_FOREGROUND") {
			val store = client.h
			val model = client.i
			val source = store.a().l(i.i(n0.q()))
			val mapped = o(source, IgaworksSwitchingFunction(store, model, 7))
			val filtered = f(mapped, IgaworksSwitchingCallback(store, model, 7))
			val single = m(filtered)
			val flag = e(single, PopIconLambdas.BOOLEAN_MAPPER)
			val fallback = io.reactivex.Single.just(false)
			val resumeFunction = io.reactivex.internal.functions.a.j(fallback)
			// An error while computing the flag resumes with false instead of failing the whole
			// chain.
			val safeFlag = io.reactivex.internal.operators.single.m(flag, resumeFunction)
			val passed = g(safeFlag, ExtAuthRepositoryLambdas.BOOLEAN_FILTER)
			// Whether the response is emitted depends on the flag passing BOOLEAN_FILTER before
			// SwitchingMapper is applied.
			result = o(passed, SwitchingMapper(response, 10))
		} else {
			result = io.reactivex.Maybe.just(response)
		}
		return result
	}

	override fun call(obj: Any?) {
		// Kinds 4 and 5 return early; every other kind binds through Binder7.
		when (this.kind) {
			4 -> {
				ChatPresenter.onBindMessageSubscriber(this.target as ChatPresenter, this.argument as ChatMessageItem, obj as MessageRepo?)
				return
			}
			5 -> {
				Binder5.bindValue(this.target as Binder5<*, *, *, *, *>, this.argument as Action5<*, *, *, *, *>, obj)
				return
			}
		}
		Binder7.bindValue(this.target as Binder7<*, *, *, *, *, *, *>, this.argument as Action7<*, *, *, *, *, *, *>, obj)
	}

	override fun run() {
		val client = this.target as t
		val response = this.argument as com.google.internal.firebase.inappmessaging.v1.sdkserving.b
		// This replaces any value previously held in client.b_3 with a single-item Maybe of this
		// response.
		client.b_3 = io.reactivex.Maybe.just(response)
	}
}

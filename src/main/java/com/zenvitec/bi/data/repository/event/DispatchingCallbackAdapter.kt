/*
 * Routes a dozen callback interfaces from RxJava, RxJava 1, Annimon Stream, ExoPlayer and the
 * datatransport runtime through one class. Each interface method either serves every kind or
 * switches on kind to pick a branch, and that branch casts target and the argument to the types it
 * expects. target and kind are fixed at construction and nothing else is stored, so one instance
 * stands for exactly one callback. The kind must match the interface the instance is handed to. A
 * kind that has no branch in a method falls into that method's else branch, whose casts then fail
 * with ClassCastException.
 */
package com.zenvitec.bi.data.repository.event

import android.database.Cursor

import com.zenvitec.auth.model.V1Identifier
import com.zenvitec.buzzad.benefit.core.usercontext.data.database.UserContextSharedPreferenceDatabase
import com.zenvitec.buzzad.benefit.presentation.feed.data.repository.FeedRemoteConfigRepositoryImpl
import com.zenvitec.buzzad.benefit.presentation.feed.data.valueobject.FeedRemoteConfigRecord
import com.zenvitec.buzzvideo.player.exo.ExoVideoPlayer
import com.zenvitec.lib.auth.repo.AuthRemoteDataSource
import com.zenvitec.lib.point.data.source.PointRemoteDataSource
import com.zenvitec.lottery.data.LotteryRemoteDataSource
import com.zenvitec.lottery.model.V1LotteryTicket
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.p
import com.google.firebase.inappmessaging.internal.RateLimiterClient
import com.google.internal.firebase.inappmessaging.v1.RateLimitProto
import com.dordavel.channel.plugin.android.ChannelActionHandler
import com.dordavel.channel.plugin.android.activity.chat.ChatPresenter
import com.dordavel.channel.plugin.android.activity.chat.view.viewholder.AbsMessageTextView
import com.dordavel.channel.plugin.android.activity.chat.viewholder.UploadStateHolder
import com.dordavel.channel.plugin.android.activity.chats.ChatsPresenter
import com.dordavel.channel.plugin.android.activity.common.error.OnErrorRefreshClickListener
import com.dordavel.channel.plugin.android.activity.lounge.LoungeActivity
import com.dordavel.channel.plugin.android.activity.lounge.LoungePresenter
import com.dordavel.channel.plugin.android.activity.profile.view.EditProfileDateView
import com.dordavel.channel.plugin.android.activity.settings.SettingsActivity
import com.dordavel.channel.plugin.android.deserializer.MessageDeserializer
import com.dordavel.channel.plugin.android.model.etc.PushEvent
import com.dordavel.channel.plugin.android.model.repo.UserChatBundleRepo
import com.dordavel.channel.plugin.android.model.rest.Button
import com.dordavel.channel.plugin.android.model.rest.SupportBotButton
import com.dordavel.channel.plugin.android.model.rest.User
import com.dordavel.channel.plugin.android.network.ApiCaller
import com.dordavel.channel.plugin.android.util.message.MessageParser
import com.dordavel.channel.plugin.android.view.layout.message.TextMessageView
import com.annimon.stream.function.Consumer
import com.annimon.stream.function.Function
import rx.functions.Action1
import rx.functions.Action3

import io.reactivex.SingleEmitter

/**
 * One class standing in for many small callbacks: [kind] selects the callback that runs,
 * [target] is the object the callback was created for.
 */
class DispatchingCallbackAdapter(
    val target: Any?,
    val kind: Int,
) : io.reactivex.functions.Function<Any, Any?>,
    io.reactivex.CompletableOnSubscribe,
    io.reactivex.functions.Predicate<Any>,
    io.reactivex.SingleOnSubscribe<Any?>,
    SQLiteEventStore.Function<Any, Any?>,
    com.google.android.exoplayer2.util.ListenerSet.Event<Player.EventListener>,
    Action1<Any?>,
    ApiCaller.SuccessFunction<Any?>,
    Consumer<Any?>,
    Action3<Any?, Any?, Any?>,
    OnErrorRefreshClickListener,
    Function<Any, Any?> {

    /**
     * One override serves the apply methods of RxJava Function, Annimon Function and
     * SQLiteEventStore.Function, which all share this shape. Kinds 0, 2, 6, 7, 9 and 19 have their
     * own branches, and any other kind resolves a message variable.
     */
    override fun apply(arg: Any): Any? {
        return when (kind) {
            0 -> {
                val repository = target as EventsDataRepository
                val sentEventList = arg as Collection<Nothing>
                val completable = repository.localDataSource.deleteEvents(sentEventList)
                // Waits until the sent events are deleted.
                completable.blockingAwait()
                // Unit is returned only after deletion has finished, and blockingAwait rethrows a
                // deletion error out of apply. This blocks the calling thread, so the caller must
                // not be on the main thread.
                Unit
            }
            2 -> {
                val repository = target as FeedRemoteConfigRepositoryImpl
                val record = arg as FeedRemoteConfigRecord
                // A failed save is logged first, then turned into completion when ERROR_FILTER
                // accepts it, so the caller still gets the record. Errors that the filter rejects
                // reach the subscriber.
                val saved = repository.localDataSource.save(repository.configKey, record)
                    .doOnError(com.zenvitec.buzzad.benefit.pop.popicon.ErrorLoggingConsumer.feedSaveLogger)
                    .onErrorComplete(com.zenvitec.buzzad.benefit.extauth.data.repository.ErrorPredicateCallbacks.ERROR_FILTER)
                val completable = saved
                // The completable ends in the same record that was saved.
                completable.toSingleDefault(record)
            }
            6 -> {
                val dataSource = target as LotteryRemoteDataSource
                val ticket = arg as V1LotteryTicket
                dataSource.mapper.transform(ticket)
            }
            7 -> {
                val eventStore = target as SQLiteEventStore
                val cursor = arg as Cursor
                // A fresh cursor starts before its first row, so moveToNext visits each row once.
                // For example, three rows give three drop records, and an empty cursor records
                // nothing. Column 0 is the event id and column 1 is the string passed along with
                // it.
                while (cursor.moveToNext()) {
                    val id = cursor.getInt(0)
                    val value = cursor.getString(1)
                    eventStore.recordLogEventDropped(
                        id.toLong(),
                        com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason.MAX_RETRIES_REACHED,
                        value
                    )
                }
                null
            }
            9 -> {
                val client = target as RateLimiterClient
                val request = arg as RateLimitProto.RateLimit
                // The returned Completable runs a PairCallbackAdapter built with kind 6 only after
                // the write through client.a completes.
                client.a.write(request).doOnComplete(com.zenvitec.adnadloader.PairCallbackAdapter(client, request, 6))
            }
            19 -> MessageDeserializer.hasButtonText(target as MessageDeserializer?, arg as SupportBotButton?)
            else -> MessageParser.resolveVariable(target as String?, arg as User?)
        }
    }

    /**
     * Every kind clears all entries in the preferences. apply() commits asynchronously, so reads
     * from memory already see the clear, but onComplete may fire before the change reaches disk.
     */
    override fun subscribe(emitter: io.reactivex.CompletableEmitter) {
        val database = target as UserContextSharedPreferenceDatabase
        database.preferences.edit().clear().apply()
        emitter.onComplete()
    }

    /**
     * Kind 3 passes only once the player has moved past position 0. A null exoPlayer becomes -1
     * and fails; for example, 0 ms gives false and 1500 ms gives true.
     */
    override fun test(arg: Any): Boolean {
        return when (kind) {
            3 -> {
                val player = target as ExoVideoPlayer
                val exoPlayer: SimpleExoPlayer? = player.exoPlayer
                (exoPlayer?.currentPosition ?: -1L) > 0L
            }
            else -> AuthRemoteDataSource.matchesIdentifier(target as V1Identifier?, arg as AuthRemoteDataSource.Response?)
        }
    }

    /**
     * Every kind forwards onPositionDiscontinuity with the value read from target.
     */
    override fun invoke(listener: Player.EventListener) {
        listener.onPositionDiscontinuity((target as p.b).e)
    }

    /**
     * Kind 12 adds a link button for the Button; any other kind shows the string as plain text.
     */
    override fun accept(arg: Any?) {
        when (kind) {
            12 -> AbsMessageTextView.addLinkButton(target as AbsMessageTextView?, arg as Button?)
            else -> TextMessageView.showPlainText(target as TextMessageView?, arg as String?)
        }
    }

    override fun call(arg: Any?) {
        when (kind) {
            10 -> ChannelActionHandler.onPushEvent(target as ChannelActionHandler?, arg as PushEvent?)
            11 -> ChatPresenter.onUserChatLoaded(target as ChatPresenter?, arg as UserChatBundleRepo?)
            13 -> UploadStateHolder.onUploadState(target as UploadStateHolder?, arg as Int?)
            16 -> LoungePresenter.onUserChatChanged(target as LoungePresenter?, arg as String?)
            // Kind 17 casts target to a non-null type, so unlike the static helpers it needs a
            // non-null target.
            17 -> (target as EditProfileDateView).setValue(arg as Long?)
            else -> (target as Action1<Any?>).call(arg as Boolean?)
        }
    }

    /**
     * Every kind passes the chat list and the two Int values to the presenter, in the order they
     * arrive.
     */
    override fun call(first: Any?, second: Any?, third: Any?) {
        ChatsPresenter.onChatsPageLoaded(target as ChatsPresenter?, first as List<Nothing>?, second as Int?, third as Int?)
    }

    /**
     * Kind 15 retries loading chats; any other kind reloads the profile bot schema.
     */
    override fun onRefreshClick() {
        when (kind) {
            15 -> LoungeActivity.retryLoadChats(target as LoungeActivity?)
            else -> SettingsActivity.reloadProfileBotSchema(target as SettingsActivity?)
        }
    }

    /**
     * The Single signals only when PointRemoteDataSource calls the emitter it is given here.
     */
    override fun subscribe(emitter: SingleEmitter<Any?>) {
        PointRemoteDataSource.subscribePoints(target as PointRemoteDataSource?, emitter)
    }
}

/*
 * Checks once for a session key. If the current user profile has a non-empty key, it sets the
 * shared flag to true and emits true, and it completes whether or not a key was found.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.lib.BuzzLog

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe

import kotlin.jvm.internal.Ref

class SessionKeyWaiter(val result: Ref.BooleanRef, val worker: NotificationWorker, val requestId: Long) : ObservableOnSubscribe<Boolean> {
    @Throws(Exception::class)
    override fun subscribe(emitter: ObservableEmitter<Boolean>) {
        val userProfile: UserProfile? = BuzzAdBenefitBase.getInstance().core.userProfile
        // A null profile, a null key and an empty key all count as absent. In that case nothing is
        // emitted and the flag is left untouched, so subscribers see only completion.
        if (userProfile?.sessionKey?.isEmpty() == false) {
            result.element = true
            BuzzLog.d(worker.logTag, "BuzzAdPush waitSessionKeyProcess $requestId session key found")
            if (!emitter.isDisposed()) {
                emitter.onNext(result.element)
            }
        }
        if (!emitter.isDisposed()) {
            emitter.onComplete()
        }
    }

}

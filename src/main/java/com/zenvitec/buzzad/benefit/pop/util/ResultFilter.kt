package com.zenvitec.buzzad.benefit.pop.util

import android.text.TextUtils
import com.google.firebase.inappmessaging.internal.InstallationIdResult
import io.reactivex.functions.Predicate

// Passes an installation id result only when both its id and its token are present.
class ResultFilter private constructor() : Predicate<Any> {
    override fun test(result: Any): Boolean {
        val idResult = result as InstallationIdResult
        return !TextUtils.isEmpty(idResult.installationId()) &&
            !TextUtils.isEmpty(idResult.installationTokenResult().token)
    }

    companion object {
        @JvmField
        val INSTANCE = ResultFilter()
    }
}

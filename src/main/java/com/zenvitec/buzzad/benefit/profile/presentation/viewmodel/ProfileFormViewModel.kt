/*
 * Backs a profile form in which the user picks a birth year and a gender, checking both locally
 * before sending them through the submit use case. The view fills its picker from birthYears,
 * writes birthYear and gender directly, and observes the two invalid flags and close. init()
 * clears all three flags and is meant to run each time the form is shown. skip(), a completed
 * submission and a failed submission set close to true; server-reported field errors leave it
 * false. onDismiss() only records the close through the second use case, and each user action and
 * failure is also reported to the event tracker.
 */
package com.zenvitec.buzzad.benefit.profile.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.zenvitec.buzzad.benefit.profile.bi.ProfileEventTracker
import com.zenvitec.buzzad.benefit.profile.bi.ProfileEventTracker.EventAttributesKey
import com.zenvitec.buzzad.benefit.profile.bi.ProfileEventTracker.EventAttributesReasonValue
import com.zenvitec.buzzad.benefit.profile.bi.ProfileEventTracker.EventName
import com.zenvitec.buzzad.benefit.profile.bi.ProfileEventTracker.EventType
import com.zenvitec.buzzad.benefit.profile.domain.model.ProfileInformation
import com.zenvitec.buzzad.benefit.profile.domain.usecase.SetProfileViewClosedUsecase
import com.zenvitec.buzzad.benefit.profile.domain.usecase.SubmitProfileInformationUsecase
import com.zenvitec.buzzad.benefit.profile.domain.usecase.SubmitProfileInformationUsecase.Error
import com.zenvitec.lib.BuzzLog
import io.reactivex.MaybeObserver
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

internal class ProfileFormViewModel(
        private val submitProfileInformationUsecase: SubmitProfileInformationUsecase,
        private val setProfileViewClosedUsecase: SetProfileViewClosedUsecase,
        minBirthYear: Int,
        maxBirthYear: Int,
        private val eventTracker: ProfileEventTracker) : ViewModel() {

    /**
     * Labels for the birth year picker, built once in init and never rebuilt afterwards.
     */
    val birthYears: List<String>

    private val birthYearInvalid = MutableLiveData<Boolean>(false)
    val isBirthYearInvalid: LiveData<Boolean>
        get() = birthYearInvalid

    private val genderInvalid = MutableLiveData<Boolean>(false)
    val isGenderInvalid: LiveData<Boolean>
        get() = genderInvalid

    private val _close = MutableLiveData<Boolean>(false)
    val close: LiveData<Boolean>
        get() = _close

    /**
     * Raw text chosen in the view; submit accepts it only if it parses as an Int, so any entry
     * taken from birthYears passes.
     */
    var birthYear: String? = null

    var gender: Gender? = null

    /**
     * With minBirthYear 1990 and maxBirthYear 1993 the array has 3 entries, giving "1991", "1992"
     * and "1993". Equal bounds yield an empty list, and a max below the min makes IntArray throw.
     */
    init {
        // Years from minBirthYear + 1 up to maxBirthYear
        birthYears = IntArray(maxBirthYear - minBirthYear) { minBirthYear + it + 1 }.map { it.toString() }
    }

    enum class Gender {
        MALE, FEMALE
    }

    /**
     * Called both by local validation and by a server-reported error in submit, so both paths log
     * SUBMIT_FAILED with the BIRTH_YEAR reason and raise the same flag.
     */
    fun onInvalidBirthYear() {
        eventTracker.trackEvent(EventType.PROFILE,
                EventName.SUBMIT_FAILED,
                mapOf(Pair(EventAttributesKey.REASON.toString(), EventAttributesReasonValue.BIRTH_YEAR.toString()))
        )

        birthYearInvalid.value = true
    }

    fun onInvalidGender() {
        eventTracker.trackEvent(EventType.PROFILE,
                EventName.SUBMIT_FAILED,
                mapOf(Pair(EventAttributesKey.REASON.toString(), EventAttributesReasonValue.GENDER.toString()))
        )

        genderInvalid.value = true
    }

    /**
     * Clears values left from an earlier showing, since this ViewModel can outlive the view.
     * LiveData hands its current value to a new observer, so a stale true in close would otherwise
     * reach the new view.
     */
    fun init() {
        eventTracker.trackEvent(EventType.PROFILE, EventName.SHOW)
        birthYearInvalid.value = false
        genderInvalid.value = false
        _close.value = false
    }

    fun onDismiss() {
        eventTracker.trackEvent(EventType.PROFILE, EventName.CLOSE)
        // Persists the close on an IO thread; both callbacks are empty, so neither success nor
        // failure is reported anywhere.
        setProfileViewClosedUsecase().subscribeOn(Schedulers.io()).subscribe({
        }, {
        })
    }

    fun skip() {
        eventTracker.trackEvent(EventType.PROFILE, EventName.SKIP)
        _close.value = true
    }

    fun submit() {
        eventTracker.trackEvent(EventType.PROFILE, EventName.TRY_SUBMIT)
        // The local copy lets the compiler smart-cast the mutable property after the null check.
        val birthYear = birthYear
        val hasBirthYearError = birthYear == null || birthYear.toIntOrNull() == null
        if (hasBirthYearError) {
            onInvalidBirthYear()
        } else {
            birthYearInvalid.value = false
        }

        // Both checks run before anything is decided, so a form missing both fields shows both
        // errors at once.
        val hasGenderError = gender == null
        if (hasGenderError) {
            onInvalidGender()
        } else {
            genderInvalid.value = false
        }

        val profileInformation = if (!hasBirthYearError && !hasGenderError) {
            // These !! operators cannot fail, because this branch runs only when both checks
            // passed.
            ProfileInformation(birthYear!!.toInt(),
                    when (gender!!) {
                        Gender.MALE -> "MALE"
                        Gender.FEMALE -> "FEMALE"
                    }
            )
        } else {
            null
        }

        if (profileInformation != null) {
            // The Maybe emits an Error when the server rejects a field and completes empty when
            // the profile is accepted.
            submitProfileInformationUsecase.execute(profileInformation).subscribe(object : MaybeObserver<Error> {
                override fun onSuccess(submitError: Error) {
                    // Any other Error value leaves the form open, with no flag raised and no event
                    // tracked.
                    when (submitError) {
                        Error.InvalidBirthYear -> onInvalidBirthYear()
                        Error.InvalidGender -> onInvalidGender()
                        else -> Unit
                    }
                }

                override fun onSubscribe(d: Disposable) {
                }

                // An unexpected failure is tracked with the UNKNOWN reason and closes the form
                // instead of letting the user retry.
                override fun onError(e: Throwable) {
                    eventTracker.trackEvent(EventType.PROFILE,
                            EventName.SUBMIT_FAILED,
                            mapOf(Pair(EventAttributesKey.REASON.toString(), EventAttributesReasonValue.UNKNOWN.toString()))
                    )
                    BuzzLog.e("ProfileFormViewModel", e)
                    _close.value = true
                }

                override fun onComplete() {
                    eventTracker.trackEvent(EventType.PROFILE, EventName.SUBMIT_SUCCESS)
                    birthYearInvalid.value = false
                    genderInvalid.value = false
                    _close.value = true
                }
            })
        }
    }
}

// Stand-in for the BuzzRoulette SDK (a separate roulette-game SDK that the benefit feed offers when the app
// carries it; it is not in this tree and no registry serves it). It keeps what the host gives it (initialisation,
// the user's profile) but has no game: start() opens nothing and there are never tickets.
package com.zenvitec.buzzroulette;

import android.app.Activity;
import android.app.Application;

import io.reactivex.Single;

public final class BuzzRoulette {
    private static Application application;
    private static String adId;
    private static String userId;
    private static Integer birthYear;
    private static String gender;

    private BuzzRoulette() {
    }

    public static synchronized void initialize(Application app) {
        application = app;
    }

    public static synchronized boolean isInitialized() {
        return application != null;
    }

    public static synchronized void setProfile(String adId, String userId, Integer birthYear, String gender) {
        BuzzRoulette.adId = adId;
        BuzzRoulette.userId = userId;
        BuzzRoulette.birthYear = birthYear;
        BuzzRoulette.gender = gender;
    }

    public static synchronized boolean isProfileSet() {
        return adId != null && userId != null && gender != null;
    }

    /** No game here: nothing opens. */
    public static void start(Activity activity) {
    }

    /** No game here: no tickets. */
    public static Single<Integer> getAvailableTicketCount() {
        return Single.just(0);
    }
}

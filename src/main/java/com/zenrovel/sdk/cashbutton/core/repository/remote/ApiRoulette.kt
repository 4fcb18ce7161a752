/*
 * Builds and enqueues the roulette requests: fetching one game, the game list and the ranking, and
 * joining a game. Each method constructs a fresh Envelope marked BEARER with feature version
 * 1.0.0, then hands enqueue the response class and the caller's callback, so results reach the
 * caller only through that callback. The object keeps no state. appID and userID are read from
 * their holders each time a method runs, so whatever values are in place at that moment are the
 * ones sent.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResParticipateRoulette
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResRanking
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResRouletteGame
import com.zenrovel.sdk.cashbutton.core.entity.network.response.roulette.ResRouletteGames
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal object ApiRoulette {
    fun getGame(rouletteID: String, callback: IEnvelopeCallback<ResRouletteGame>) {
        Envelope(
            method = Envelope.MethodType.GET,
            feature = "/roulette/game",
            featureVersion = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            null,
            hashMapOf(
                "appID" to CashButtonConfig.appID,
                "rouletteID" to rouletteID
            )
        ).enqueue(ResRouletteGame::class.java, callback)
    }

    fun getGames(response: IEnvelopeCallback<ResRouletteGames>) {
        Envelope(
            method = Envelope.MethodType.GET,
            feature = "/roulette/games",
            featureVersion = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            null,
            hashMapOf(
                "appID" to CashButtonConfig.appID
            )
        ).enqueue(ResRouletteGames::class.java, response)
    }

    /**
     * Passes only the fifth positional null and no argument map, which leaves the remaining
     * Envelope parameter at its default. Unlike the other roulette calls, it sends no appID.
     */
    fun getRanking(callback: IEnvelopeCallback<ResRanking>) {
        Envelope(
            method = Envelope.MethodType.GET,
            feature = "/roulette/ranking",
            featureVersion = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            null,
        ).enqueue(ResRanking::class.java, callback)
    }

    /**
     * This is the only roulette call that uses POST and the only one that adds userID, read from
     * AppConstants.Account at call time, next to appID and rouletteID.
     */
    fun postParticipate(rouletteID: String, callback: IEnvelopeCallback<ResParticipateRoulette>) {
        Envelope(
            method = Envelope.MethodType.POST,
            feature = "/roulette/participate",
            featureVersion = "1.0.0",
            authorizationType = Envelope.AuthorizationType.BEARER,
            null,
            hashMapOf(
                "appID" to CashButtonConfig.appID,
                "userID" to AppConstants.Account.userID,
                "rouletteID" to rouletteID
            )
        ).enqueue(ResParticipateRoulette::class.java, callback)
    }
}

package com.zenvitec.lottery.api;

import com.zenvitec.lottery.model.V1DrawLotteryTicketRequest;
import com.zenvitec.lottery.model.V1LotteryTicket;

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Retrofit API of the lottery service (base URL from the {@code @LotteryHttpClient} Retrofit).
 */
public interface LotteryServiceApi {
    /**
     * Draws the next number of the active lottery ticket.
     */
    @POST("v1/lottery-tickets/draw")
    Observable<V1LotteryTicket> drawLotteryTicket(@Body V1DrawLotteryTicketRequest body);

    /**
     * The user's ticket of the active lottery.
     */
    @GET("v1/lottery-tickets/active")
    Observable<V1LotteryTicket> getActiveLotteryTicket();
}

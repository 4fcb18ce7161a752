package com.zenvitec.lottery.model;

/**
 * DrawLotteryTicketRequest: the body of a draw request (the server draws for the caller's active ticket).
 */
public class V1DrawLotteryTicketRequest {

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        return o != null && getClass() == o.getClass();
    }

    @Override
    public int hashCode() {
        return V1DrawLotteryTicketRequest.class.hashCode();
    }

    @Override
    public String toString() {
        return "class V1DrawLotteryTicketRequest {\n}";
    }
}

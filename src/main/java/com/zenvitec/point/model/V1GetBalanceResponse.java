/*
 * Holds the balance as the text the server sent, null until set. equals and hashCode use only
 * amount, with null-tolerant Objects calls.
 */
package com.zenvitec.point.model;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * GetBalanceResponse: the user's point balance (a decimal string).
 */
public class V1GetBalanceResponse {
    @SerializedName("amount")
    private String amount = null;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        // Two responses match when both amounts are null or both are the same text.
        return Objects.equals(amount, ((V1GetBalanceResponse) o).amount);
    }

    @Override
    public int hashCode() {
        return Objects.hash(amount);
    }
}

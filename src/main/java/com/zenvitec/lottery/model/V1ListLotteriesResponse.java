/*
 * Holds the list of lotteries that Gson reads from the "lotteries" JSON key. The list starts null
 * and is created only by addLotteriesItem; lotteries() and setLotteries() replace it by reference.
 * equals and hashCode depend on that list alone. toString indents the list's text one level deeper
 * so nested lines line up.
 */
package com.zenvitec.lottery.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * V1ListLotteriesResponse
 */


public class V1ListLotteriesResponse {
    /**
     * Stays null until a list is assigned or an item is added, so callers of getLotteries must
     * handle null.
     */
    @SerializedName("lotteries")
    private List<V1Lottery> lotteries = null;

    /**
     * Creates an ArrayList on the first add; after that it appends to whatever list is held,
     * including one the caller passed in earlier.
     */
    public V1ListLotteriesResponse addLotteriesItem(V1Lottery lotteriesItem) {
        if (this.lotteries == null) {
            this.lotteries = new ArrayList<>();
        }
        this.lotteries.add(lotteriesItem);
        return this;
    }

    @Override
    public boolean equals(java.lang.Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        V1ListLotteriesResponse v1ListLotteriesResponse = (V1ListLotteriesResponse) o;
        // Objects.equals treats two null lists as equal, so two empty-built responses compare
        // equal.
        return Objects.equals(this.lotteries, v1ListLotteriesResponse.lotteries);
    }

    @Override
    public java.lang.String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1ListLotteriesResponse {\n");

        // Nested lines are indented by 4 spaces (except the first line).
        sb.append("    lotteries: ").append(lotteries == null ? "null" : lotteries.toString().replace("\n", "\n    ")).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
    * Get lotteries
    * @return lotteries
    **/
    public List<V1Lottery> getLotteries() {
        // Returns the held list itself, so changes made through it show up in this response.
        return lotteries;
    }

    @Override
    public int hashCode() {
        return Objects.hash(lotteries);
    }

    /**
     * Fluent twin of setLotteries that returns this for chaining; it stores the caller's list, not
     * a copy.
     */
    public V1ListLotteriesResponse lotteries(List<V1Lottery> lotteries) {
        this.lotteries = lotteries;
        return this;
    }

    public void setLotteries(List<V1Lottery> lotteries) {
        this.lotteries = lotteries;
    }

}

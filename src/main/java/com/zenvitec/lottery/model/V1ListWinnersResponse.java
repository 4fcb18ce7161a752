/*
 * Holds the list of winners that Gson reads from the "winners" JSON key. The list stays null until
 * addWinnersItem creates it or winners() or setWinners() assign one by reference. equals and
 * hashCode compare only this list. toString re-indents the nested list text by four spaces per
 * line.
 */
package com.zenvitec.lottery.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * V1ListWinnersResponse
 */


public class V1ListWinnersResponse {
    /**
     * Null until set or added to; getWinners passes that null through.
     */
    @SerializedName("winners")
    private List<V1Winner> winners = null;

    /**
     * Lazily creates an ArrayList so the first add works on a fresh object, then appends in call
     * order.
     */
    public V1ListWinnersResponse addWinnersItem(V1Winner winnersItem) {
        if (this.winners == null) {
            this.winners = new ArrayList<>();
        }
        this.winners.add(winnersItem);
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
        V1ListWinnersResponse v1ListWinnersResponse = (V1ListWinnersResponse) o;
        return Objects.equals(this.winners, v1ListWinnersResponse.winners);
    }

    /**
    * Get winners
    * @return winners
    **/
    public List<V1Winner> getWinners() {
        return winners;
    }

    @Override
    public int hashCode() {
        // Objects.hash over the list keeps hashCode consistent with equals, including both being
        // null.
        return Objects.hash(winners);
    }

    public void setWinners(List<V1Winner> winners) {
        this.winners = winners;
    }

    @Override
    public java.lang.String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1ListWinnersResponse {\n");

        // Nested lines are indented by 4 spaces (except the first line).
        sb.append("    winners: ").append(winners == null ? "null" : winners.toString().replace("\n", "\n    ")).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Chaining form of setWinners; the list is stored by reference.
     */
    public V1ListWinnersResponse winners(List<V1Winner> winners) {
        this.winners = winners;
        return this;
    }

}

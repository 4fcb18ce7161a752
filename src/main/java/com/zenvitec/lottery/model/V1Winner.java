/*
 * Models one winner record read by Gson: the account and lottery ids as strings and the winning
 * numbers list. addWinningNumbersItem creates that list on first use; the setters and chaining
 * methods assign fields by reference. equals and hashCode use all three fields. toString lists
 * them one per line, indented through toIndentedString.
 */
package com.zenvitec.lottery.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Winner
 */


public class V1Winner {
    @SerializedName("account_id")
    private String accountId = null;

    /**
     * Holds only the lottery's id as a string; it is not linked to a V1Lottery object here.
     */
    @SerializedName("lottery_id")
    private String lotteryId = null;

    @SerializedName("winning_numbers")
    private List<String> winningNumbers = null;

    /**
     * Lazily creates the list so items can be added to a fresh winner, preserving call order.
     */
    public V1Winner addWinningNumbersItem(String winningNumbersItem) {
        if (this.winningNumbers == null) {
            this.winningNumbers = new ArrayList<>();
        }
        this.winningNumbers.add(winningNumbersItem);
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
        V1Winner v1Winner = (V1Winner) o;
        // All three fields must match; a null field equals only another null field.
        return Objects.equals(this.accountId, v1Winner.accountId) &&
        Objects.equals(this.lotteryId, v1Winner.lotteryId) &&
        Objects.equals(this.winningNumbers, v1Winner.winningNumbers);
    }

    /**
    * Get accountId
    * @return accountId
    **/
    public String getAccountId() {
        return accountId;
    }

    /**
    * Get lotteryId
    * @return lotteryId
    **/
    public String getLotteryId() {
        return lotteryId;
    }

    /**
    * Get winningNumbers
    * @return winningNumbers
    **/
    public List<String> getWinningNumbers() {
        return winningNumbers;
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal winners hash alike.
        return Objects.hash(accountId, lotteryId, winningNumbers);
    }

    public V1Winner accountId(String accountId) {
        this.accountId = accountId;
        return this;
    }

    public V1Winner lotteryId(String lotteryId) {
        this.lotteryId = lotteryId;
        return this;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public void setLotteryId(String lotteryId) {
        this.lotteryId = lotteryId;
    }

    public void setWinningNumbers(List<String> winningNumbers) {
        this.winningNumbers = winningNumbers;
    }

    @Override
    public java.lang.String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1Winner {\n");

        sb.append("    accountId: ").append(toIndentedString(accountId)).append("\n");
        sb.append("    lotteryId: ").append(toIndentedString(lotteryId)).append("\n");
        sb.append("    winningNumbers: ").append(toIndentedString(winningNumbers)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Stores the given list itself, so later changes by the caller show up in this winner.
     */
    public V1Winner winningNumbers(List<String> winningNumbers) {
        this.winningNumbers = winningNumbers;
        return this;
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    public final String toIndentedString(java.lang.Object o) {
        // Null prints as null, so toString never throws on unset fields.
        if (o == null) {
            return "null";
        }
        // A nested list or object that prints several lines gets four extra spaces on each line
        // after the first.
        return o.toString().replace("\n", "\n    ");
    }

}

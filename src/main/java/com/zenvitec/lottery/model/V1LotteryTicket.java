/*
 * Models a lottery ticket that Gson reads from JSON: an id, the lottery it belongs to as a nested
 * V1Lottery, and the chosen numbers as strings. addNumbersItem builds the numbers list lazily; the
 * other mutators replace fields by reference. equals and hashCode include the nested lottery, so
 * they rely on V1Lottery's own equality. toString nests the lottery's multi-line text through
 * toIndentedString.
 */
package com.zenvitec.lottery.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * LotteryTicket
 */


public class V1LotteryTicket {
    @SerializedName("id")
    private String id = null;

    /**
     * Nested object from the "lottery" key; it stays null when none is set.
     */
    @SerializedName("lottery")
    private V1Lottery lottery = null;

    @SerializedName("numbers")
    private List<String> numbers = null;

    /**
     * Starts a new ArrayList when numbers is null, then appends.
     */
    public V1LotteryTicket addNumbersItem(String numbersItem) {
        if (this.numbers == null) {
            this.numbers = new ArrayList<>();
        }
        this.numbers.add(numbersItem);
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
        V1LotteryTicket v1LotteryTicket = (V1LotteryTicket) o;
        // Ticket equality is deep: two tickets match only if their lotteries match on all of
        // V1Lottery's fields.
        return Objects.equals(this.id, v1LotteryTicket.id) &&
        Objects.equals(this.lottery, v1LotteryTicket.lottery) &&
        Objects.equals(this.numbers, v1LotteryTicket.numbers);
    }

    /**
    * Get id
    * @return id
    **/
    public String getId() {
        return id;
    }

    /**
    * Get lottery
    * @return lottery
    **/
    public V1Lottery getLottery() {
        return lottery;
    }

    /**
    * Get numbers
    * @return numbers
    **/
    public List<String> getNumbers() {
        return numbers;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, lottery, numbers);
    }

    public V1LotteryTicket id(String id) {
        this.id = id;
        return this;
    }

    public V1LotteryTicket lottery(V1Lottery lottery) {
        this.lottery = lottery;
        return this;
    }

    public V1LotteryTicket numbers(List<String> numbers) {
        this.numbers = numbers;
        return this;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLottery(V1Lottery lottery) {
        this.lottery = lottery;
    }

    public void setNumbers(List<String> numbers) {
        this.numbers = numbers;
    }

    @Override
    public java.lang.String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1LotteryTicket {\n");

        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        // The lottery's own toString spans several lines; toIndentedString shifts them so its
        // fields print at eight spaces under this ticket.
        sb.append("    lottery: ").append(toIndentedString(lottery)).append("\n");
        sb.append("    numbers: ").append(toIndentedString(numbers)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    public final String toIndentedString(java.lang.Object o) {
        if (o == null) {
            return "null";
        }
        // Replaces each newline with newline plus four spaces; the first line is left as is.
        return o.toString().replace("\n", "\n    ");
    }

}

/*
 * Models one lottery as read by Gson: its id, day, the winning numbers as strings, and a nullable
 * drawable flag. Values are set through the setters, the chaining methods that return this, or
 * addWinningNumbersItem, which lazily creates the list. equals and hashCode cover all four fields.
 * toString writes one field per line and passes each through toIndentedString so multi-line values
 * stay nested.
 */
package com.zenvitec.lottery.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Lottery entity.
 */


public class V1Lottery {
    /**
     * Kept as text and not parsed, so any id format the JSON carries is accepted.
     */
    @SerializedName("id")
    private String id = null;

    @SerializedName("winning_numbers")
    private List<String> winningNumbers = null;

    /**
     * A plain string; no date parsing or checks are done here.
     */
    @SerializedName("day")
    private String day = null;

    /**
     * Whether or not this lottery can be played.
     */
    @SerializedName("drawable")
    private Boolean drawable = null;

    /**
     * Builds the list on the first call and then appends, so order follows the calls.
     */
    public V1Lottery addWinningNumbersItem(String winningNumbersItem) {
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
        V1Lottery v1Lottery = (V1Lottery) o;
        // Field-by-field comparison with Objects.equals, so nulls match nulls and list order
        // matters for winningNumbers.
        return Objects.equals(this.id, v1Lottery.id) &&
        Objects.equals(this.winningNumbers, v1Lottery.winningNumbers) &&
        Objects.equals(this.day, v1Lottery.day) &&
        Objects.equals(this.drawable, v1Lottery.drawable);
    }

    /**
    * Get day
    * @return day
    **/
    public String getDay() {
        return day;
    }

    /**
    * Get id
    * @return id
    **/
    public String getId() {
        return id;
    }

    /**
    * The winning numbers of this lottery.
    * @return winningNumbers
    **/
    public List<String> getWinningNumbers() {
        return winningNumbers;
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, winningNumbers, day, drawable);
    }

    /**
    * Whether or not this lottery can be played.
    * @return drawable
    **/
    public Boolean isDrawable() {
        // Returns the boxed value, which may be null; unboxing it into a boolean throws
        // NullPointerException.
        return drawable;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDrawable(Boolean drawable) {
        this.drawable = drawable;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setWinningNumbers(List<String> winningNumbers) {
        this.winningNumbers = winningNumbers;
    }

    @Override
    public java.lang.String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("class V1Lottery {\n");

        // Each value goes through toIndentedString, so a null field prints as the word null.
        sb.append("    id: ").append(toIndentedString(id)).append("\n");
        sb.append("    winningNumbers: ").append(toIndentedString(winningNumbers)).append("\n");
        sb.append("    day: ").append(toIndentedString(day)).append("\n");
        sb.append("    drawable: ").append(toIndentedString(drawable)).append("\n");
        sb.append("}");
        return sb.toString();
    }

    public V1Lottery day(String day) {
        this.day = day;
        return this;
    }

    public V1Lottery drawable(Boolean drawable) {
        this.drawable = drawable;
        return this;
    }

    public V1Lottery id(String id) {
        this.id = id;
        return this;
    }

    public V1Lottery winningNumbers(List<String> winningNumbers) {
        this.winningNumbers = winningNumbers;
        return this;
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    public final String toIndentedString(java.lang.Object o) {
        // A null value yields the four-character text null instead of throwing.
        if (o == null) {
            return "null";
        }
        // Indents every line after the first: "a\nb" becomes "a\n    b", which keeps nested
        // objects one level in.
        return o.toString().replace("\n", "\n    ");
    }

}

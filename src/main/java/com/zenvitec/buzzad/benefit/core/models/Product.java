/*
 * Product data of a shopping ad read from JSON, with prices kept as the plain numbers the server
 * sends.
 */
package com.zenvitec.buzzad.benefit.core.models;

import com.google.gson.annotations.SerializedName;

/**
 * The product of a shopping (CPS) ad.
 */
public class Product {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("category")
    private String category;
    @SerializedName("price")
    private int price;
    /**
     * Boxed so an absent discount stays null, unlike price, which is a primitive and reads as 0
     * when missing.
     */
    @SerializedName("discounted_price")
    private Integer discountedPrice;
    @SerializedName("price_check_url")
    private String priceCheckUrl;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCategory() {
        return category;
    }

    public int getPrice() {
        return price;
    }

    public Integer getDiscountedPrice() {
        return discountedPrice;
    }

    public String getPriceCheckUrl() {
        return priceCheckUrl;
    }
}

/*
 * Describes one redeemable product read by Gson: id, title, image name, description, price,
 * minimum level, quantity and two flags. Several getters are named differently from their JSON
 * keys; for example getId returns PRODUCTID and getImageUrl returns IMAGENAME.
 */
package com.velvonix.tictokgame.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ProductModel implements Serializable{
    @SerializedName("PRODUCTID")
    String productId;

    @SerializedName("PRODUCTTITLE")
    String productTitle;

    @SerializedName("IMAGENAME")
    String imageName;

    @SerializedName("DESCRIPTION")
    String description;

    /**
     * Primitive float, so a missing PRICE reads 0.0.
     */
    @SerializedName("PRICE")
    float price;

    /**
     * MINLEVEL and QTY are primitive ints and read 0 when absent.
     */
    @SerializedName("MINLEVEL")
    int minLevel;

    @SerializedName("QTY")
    int quantity;

    @SerializedName("USE_WALLET")
    boolean useWallet;

    @SerializedName("CAN_REDEEM")
    boolean canRedeem;

    public String getId() {
        return productId;
    }

    public void setId(String id) {
        this.productId = id;
    }

    public String getTitle() {
        return productTitle;
    }

    public void setTitle(String title) {
        this.productTitle = title;
    }

    /**
     * Returns IMAGENAME exactly as sent; no URL is built here.
     */
    public String getImageUrl() {
        return imageName;
    }

    public void setImageUrl(String imageUrl) {
        this.imageName = imageUrl;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getMinLevel() {
        return minLevel;
    }

    public void setMinLevel(int minLevel) {
        this.minLevel = minLevel;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Reports CAN_REDEEM as given by the server. Nothing here checks it against price, level or
     * quantity.
     */
    public boolean canRedeem() {
        return canRedeem;
    }

    public void setCanRedeem(boolean canRedeem) {
        this.canRedeem = canRedeem;
    }

    /**
     * Reports USE_WALLET, which is false when the key is absent.
     */
    public boolean useWallet() {
        return useWallet;
    }

    public void setUseWallet(boolean useWallet) {
        this.useWallet = useWallet;
    }
}

/*
 * Holds one deal as Gson reads it from JSON, each field bound to an upper-case key through
 * @SerializedName, and lets the same object cross Android component boundaries as a Parcelable.
 * writeToParcel flattens the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR.createFromParcel, reads them back in exactly that order, so the two lists must stay
 * aligned. Booleans travel as single bytes and the other fields as strings, longs, ints or floats.
 * The class is also Serializable, so the whole object can go through Java serialization as well.
 */
package com.velvonix.tictokgame.data.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DealModel implements Parcelable, Serializable {

    @SerializedName(value = "DEALSID")
    String id;
    @SerializedName(value = "DEALSTITLE")
    String title;
    @SerializedName(value = "PROD_IMAGE")
    String productGraphicImage;
    @SerializedName(value = "DEALIMAGE")
    String imageUrl;
    /**
     * The false initializer only takes effect when the no-argument constructor runs, for example
     * when Gson builds the object and the LIKED key is absent; it matches the Java default anyway.
     */
    @SerializedName(value = "LIKED")
    boolean liked = false;
    @SerializedName(value = "PLAYED")
    boolean played;
    @SerializedName(value = "PRODUCT_TYPE_IMAGE")
    String productLogoUrl;
    /**
     * startDate and dealDate are raw longs taken as sent; nothing in this class converts or checks
     * their unit.
     */
    @SerializedName(value = "STARTING_DATE")
    long startDate;
    @SerializedName(value = "DEAL_DATE")
    long dealDate;
    @SerializedName(value = "TOTAL_LIKES")
    int likeCount;
    @SerializedName(value = "DEAL_DURATION")
    int duration;
    @SerializedName(value = "COLOR_CODE")
    String backgroundColor;
    @SerializedName(value = "NO_OF_QUESTION")
    int questionCount;
    @SerializedName(value = "FEATURE")
    String htmlText;
    @SerializedName(value = "TOTAL_WINNERS")
    int dealWinnerCounts;
    @SerializedName(value = "CAN_CHAT")
    boolean canChat;
    @SerializedName(value = "CHATID")
    String chatId;
    @SerializedName(value = "PRIZE_POOL")
    String prizePool;
    /**
     * Amounts are held as float, so decimal values such as 0.1 are stored approximately and sums
     * of them can drift slightly.
     */
    @SerializedName(value = "PLAY_AMOUNT")
    float playAmount;
    @SerializedName(value = "ALREADY_PAID")
    boolean paid;

    public float getPlayAmount() {
        return playAmount;
    }

    public void setPlayAmount(float playAmount) {
        this.playAmount = playAmount;
    }

    public boolean isPaid() {
        return paid;
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /**
     * Although declared below the accessors, these three fields are still part of the parcel: they
     * are the last three values written and read.
     */
    @SerializedName(value = "COUPON")
    String couponCode;
    @SerializedName(value = "WALLET_USED_AMOUNT")
    float walletUsedAmount;
    @SerializedName(value = "PAY_AMOUNT")
    float payableAmount;

    /**
     * Gson and callers use this empty constructor; every field keeps its Java default, with liked
     * set explicitly to false.
     */
    public DealModel() {
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public boolean isLiked() {
        return liked;
    }

    public boolean isPlayed() {
        return played;
    }

    public String getProductLogoUrl() {
        return productLogoUrl;
    }

    public long getStartDate() {
        return startDate;
    }

    public long getDealDate() {
        return dealDate;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getDuration() {
        return duration;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public String getProductGraphicImage() {
        return productGraphicImage;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public String getHtmlText() {
        return htmlText;
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them. A Parcel carries no field
     * names, so reading one value out of order shifts every later field. Example: liked written as
     * byte 1 reads back as 1 != 0, that is true.
     */
    protected DealModel(Parcel in) {
        id = in.readString();
        title = in.readString();
        productGraphicImage = in.readString();
        imageUrl = in.readString();
        liked = in.readByte() != 0;
        played = in.readByte() != 0;
        productLogoUrl = in.readString();
        startDate = in.readLong();
        dealDate = in.readLong();
        likeCount = in.readInt();
        duration = in.readInt();
        backgroundColor = in.readString();
        questionCount = in.readInt();
        htmlText = in.readString();
        dealWinnerCounts = in.readInt();
        canChat = in.readByte()!=0;
        chatId = in.readString();
        prizePool = in.readString();
        playAmount = in.readFloat();
        paid = in.readByte()!=0;
        couponCode = in.readString();
        walletUsedAmount = in.readFloat();
        payableAmount = in.readFloat();
    }

    /**
     * Android uses CREATOR to rebuild instances, for example when a DealModel is placed in an
     * Intent or Bundle as a Parcelable.
     */
    public static final Creator<DealModel> CREATOR = new Creator<DealModel>() {
        @Override
        public DealModel createFromParcel(Parcel in) {
            return new DealModel(in);
        }

        @Override
        public DealModel[] newArray(int size) {
            // newArray only allocates the array; its slots stay null until filled.
            return new DealModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Returning 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // To add a field, append a write here and the matching read at the same position in the
        // Parcel constructor; position, not name, carries the meaning. A null String is written by
        // writeString and comes back as null from readString.
        parcel.writeString(id);
        parcel.writeString(title);
        parcel.writeString(productGraphicImage);
        parcel.writeString(imageUrl);
        // Booleans become byte 1 or 0; the constructor treats any non-zero byte as true.
        parcel.writeByte((byte) (liked ? 1 : 0));
        parcel.writeByte((byte) (played ? 1 : 0));
        parcel.writeString(productLogoUrl);
        parcel.writeLong(startDate);
        parcel.writeLong(dealDate);
        parcel.writeInt(likeCount);
        parcel.writeInt(duration);
        parcel.writeString(backgroundColor);
        parcel.writeInt(questionCount);
        parcel.writeString(htmlText);
        parcel.writeInt(dealWinnerCounts);
        parcel.writeByte((byte) (canChat ? 1 : 0));
        parcel.writeString(chatId);
        parcel.writeString(prizePool);
        parcel.writeFloat(playAmount);
        parcel.writeByte((byte) (paid ? 1 : 0));
        parcel.writeString(couponCode);
        parcel.writeFloat(walletUsedAmount);
        parcel.writeFloat(payableAmount);

    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }

    public int getDealWinnerCounts() {
        return dealWinnerCounts;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setDealWinnerCounts(int dealWinnerCounts) {
        this.dealWinnerCounts = dealWinnerCounts;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }


    public String getPrizePool() {
        return prizePool;
    }

    public void setQuestionCount(int questionCount) {
        this.questionCount = questionCount;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public boolean isCanChat() {
        return canChat;
    }

    public String getChat_id() {
        return chatId;
    }

    public void setProductGraphicImage(String productGraphicImage) {
        this.productGraphicImage = productGraphicImage;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setPrizePool(String prizePool) {
        this.prizePool = prizePool;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public void setProductLogoUrl(String productLogoUrl) {
        this.productLogoUrl = productLogoUrl;
    }


    public void setDealDate(long dealDate) {
        this.dealDate = dealDate;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setHtmlText(String htmlText) {
        this.htmlText = htmlText;
    }

    public void setCanChat(boolean canChat) {
        this.canChat = canChat;
    }

    public void setChat_id(String chat_id) {
        this.chatId = chat_id;
    }

    public float getWalletUsedAmount() {
        return walletUsedAmount;
    }

    public void setWalletUsedAmount(float walletUsedAmount) {
        this.walletUsedAmount = walletUsedAmount;
    }

    public float getPayableAmount() {
        return payableAmount;
    }

    public void setPayableAmount(float payableAmount) {
        this.payableAmount = payableAmount;
    }

    /**
     * Returns the same static CREATOR instance on every call; no new Creator is built.
     */
    public static Creator<DealModel> getCREATOR() {
        return CREATOR;
    }
}

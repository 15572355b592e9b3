/*
 * Subscription record whose fields each carry Expose and a SerializedName key equal to the field
 * name; errorCode has neither, and no accessors are declared.
 */
package com.rennonix.color.by.number.api.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriptionResult {

    /**
     * Expose only takes effect on a Gson built with excludeFieldsWithoutExposeAnnotation, and the
     * builder in ServiceGenerator does not call it.
     */
    @Expose
    @SerializedName("kind")
    private String kind;

    /**
     * Time and price values are declared as String, not as numbers, so callers must parse them.
     */
    @Expose
    @SerializedName("startTimeMillis")
    private String startTimeMillis;

    @Expose
    @SerializedName("expiryTimeMillis")
    private String expiryTimeMillis;

    @Expose
    @SerializedName("autoRenewing")
    private Boolean autoRenewing;

    @Expose
    @SerializedName("priceCurrencyCode")
    private String priceCurrencyCode;

    @Expose
    @SerializedName("priceAmountMicros")
    private String priceAmountMicros;

    @Expose
    @SerializedName("countryCode")
    private String countryCode;

    @Expose
    @SerializedName("developerPayload")
    private String developerPayload;

    @Expose
    @SerializedName("paymentState")
    private Integer paymentState;

    @Expose
    @SerializedName("purchaseType")
    private Integer purchaseType;

    @Expose
    @SerializedName("acknowledgementState")
    private Integer acknowledgementState;

    @Expose
    @SerializedName("orderId")
    private String orderId;

    private int errorCode;

}

package com.rennonix.color.by.number.api.body;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Each field except errorCode carries Expose and SerializedName with a key equal to the field name. No accessors
 * are declared.
 */
public class ProductResult {

    @Expose
    @SerializedName("kind")
    private String kind;

    @Expose
    @SerializedName("purchaseTimeMillis")
    private String purchaseTimeMillis;

    @Expose
    @SerializedName("purchaseState")
    private Integer purchaseState;

    @Expose
    @SerializedName("consumptionState")
    private Integer consumptionState;

    @Expose
    @SerializedName("developerPayload")
    private String developerPayload;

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

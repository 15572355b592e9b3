package com.rennonix.color.by.number.api.body;

import ua.a_2;
import ua.c_2;

/**
 * Times and price are Strings here, not numbers. errorCode has no annotations, unlike the other
 * fields.
 */
public class SubscriptionResult {

    @a_2
    @c_2("kind")
    private String kind;

    @a_2
    @c_2("startTimeMillis")
    private String startTimeMillis;

    @a_2
    @c_2("expiryTimeMillis")
    private String expiryTimeMillis;

    @a_2
    @c_2("autoRenewing")
    private Boolean autoRenewing;

    @a_2
    @c_2("priceCurrencyCode")
    private String priceCurrencyCode;

    @a_2
    @c_2("priceAmountMicros")
    private String priceAmountMicros;

    @a_2
    @c_2("countryCode")
    private String countryCode;

    @a_2
    @c_2("developerPayload")
    private String developerPayload;

    @a_2
    @c_2("paymentState")
    private Integer paymentState;

    @a_2
    @c_2("purchaseType")
    private Integer purchaseType;

    @a_2
    @c_2("acknowledgementState")
    private Integer acknowledgementState;

    @a_2
    @c_2("orderId")
    private String orderId;

    private int errorCode;

}

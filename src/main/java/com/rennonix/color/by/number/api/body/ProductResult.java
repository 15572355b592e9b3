package com.rennonix.color.by.number.api.body;

import ua.a_2;
import ua.c_2;

/**
 * Each field except errorCode carries a_2 and c_2 with a key equal to the field name. No accessors
 * are declared.
 */
public class ProductResult {

    @a_2
    @c_2("kind")
    private String kind;

    @a_2
    @c_2("purchaseTimeMillis")
    private String purchaseTimeMillis;

    @a_2
    @c_2("purchaseState")
    private Integer purchaseState;

    @a_2
    @c_2("consumptionState")
    private Integer consumptionState;

    @a_2
    @c_2("developerPayload")
    private String developerPayload;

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

/*
 * Three string fields with no constructor or accessors.
 */
package com.rennonix.color.by.number.api.body;

public class PurchaseBody {

    private String productId;
    private String token;
    private String packageName;

}

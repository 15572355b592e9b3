/*
 * Package-private unlock rule: a price, and a type string read from unlockType.
 */
package com.rennonix.color.by.number.api;

class Locked {

    private int unlockPrice;
    private String unlockType;

    public int getUnlockPrice() {
        return unlockPrice;
    }

    public String getType() {
        return unlockType;
    }
}

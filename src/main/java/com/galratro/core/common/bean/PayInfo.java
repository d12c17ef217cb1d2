/*
 * Holds one order, fixed at construction: every field is final and is only read through its
 * getter. Being Serializable, the whole order can be written out and read back as one value.
 */
package com.galratro.core.common.bean;

import java.io.Serializable;

/**
 * An order: the game's order id, the product and the amount in cents.
 */
public class PayInfo implements Serializable {
    private final String orderId;
    private final String productId;
    private final String productName;
    /**
     * The amount is in cents, so a price of 6.00 is 600. An int caps an order at 2147483647 cents.
     */
    private final int amount;

    public PayInfo(String orderId, String productId, String productName, int amount) {
        this.orderId = orderId;
        this.productId = productId;
        this.productName = productName;
        this.amount = amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public int getAmount() {
        return amount;
    }
}

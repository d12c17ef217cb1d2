/*
 * Immutable record of a finished purchase, passed to a media reporter's payComplete. Every field
 * is set once, by the constructor.
 */
package com.welrilio.media.bean;

/**
 * A finished purchase. The total charge is in cents.
 */
public class MediaPayInfo {
    private final String product_name;
    private final String product_id;
    private final int product_amount;
    private final int pay_type;
    private final int total_charge;

    /**
     * The last three parameters are all ints, so swapping product_amount, pay_type and
     * total_charge still compiles. Pass the charge in cents, for example 6.00 as 600.
     */
    public MediaPayInfo(String product_name, String product_id, int product_amount, int pay_type, int total_charge) {
        this.product_name = product_name;
        this.product_id = product_id;
        this.product_amount = product_amount;
        this.pay_type = pay_type;
        this.total_charge = total_charge;
    }

    public String getProduct_name() {
        return product_name;
    }

    public String getProduct_id() {
        return product_id;
    }

    public int getProduct_amount() {
        return product_amount;
    }

    public int getPay_type() {
        return pay_type;
    }

    public int getTotal_charge() {
        return total_charge;
    }
}

/*
 * Carries one flag telling whether a payment succeeded. The field is public, so it can be read
 * directly or through isSuccessPay.
 */
package com.tallaria.watercamera.models;

public class EventBusPay {

    public boolean isSuccessPay;

    public EventBusPay(boolean isSuccessPay) {
        this.isSuccessPay = isSuccessPay;
    }

    public boolean isSuccessPay() {
        return isSuccessPay;
    }

    public void setSuccessPay(boolean successPay) {
        isSuccessPay = successPay;
    }
}

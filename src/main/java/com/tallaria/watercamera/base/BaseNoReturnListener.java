/*
 * Start, success and failure-message callback for tasks returning no data.
 */
package com.tallaria.watercamera.base;

public interface BaseNoReturnListener {

    void onStart();

    void onSuccess();

    void onFailure(String msg);

}

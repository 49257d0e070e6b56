/*
 * Callback with two notifications, one when clearing ends and one on recovery.
 */
package com.syletra.beelibrary.http.clearscreenhelper;

public interface IClearEvent {

    void onClearEnd();

    void onRecovery();
}

/*
 * Single-method callback that receives two adapter positions whenever a change is reported.
 */
package com.syletra.beelibrary.http.clearscreenhelper;

public interface IPositionCallBack {

    void onPositionChange(int adapterPosition,int currentAdapterPosition);
}

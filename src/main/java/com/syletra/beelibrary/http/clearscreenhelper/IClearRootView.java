/*
 * Contract for a root view: choose the clear side, register position and clear callbacks, and add
 * child views at an index.
 */
package com.syletra.beelibrary.http.clearscreenhelper;

import android.view.View;

public interface IClearRootView {
    void setClearSide(Constants.Orientation orientation);


    void setIPositionCallBack(IPositionCallBack iPositionCallBack);


    void setIClearEvent(IClearEvent iClearEvent);

    void addView(View view, int position);

}

/*
 * Orientation lists four edges, and ClearMode lists two screen orientations.
 */
package com.syletra.beelibrary.http.clearscreenhelper;

public class Constants {
    public enum Orientation{
        LEFT,
        RIGHT,
        TOP,
        BOTTOM
    }
    public enum ClearMode{
        LANDSCAPE,//屏幕横着
        PORTRAIT//屏幕竖着
    }
}

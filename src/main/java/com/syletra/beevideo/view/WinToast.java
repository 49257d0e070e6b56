package com.syletra.beevideo.view;

/**
 * The app's toasts; the static toast methods are beelibrary's WinToast.
 */
public class WinToast extends com.syletra.beelibrary.http.widget.WinToast {
}

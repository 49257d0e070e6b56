package com.syletra.beevideo.utils;

import android.text.TextUtils;
import android.widget.Toast;

import com.syletra.beevideo.UserApplication;

/**
 * 统一弹窗（toast）控制类
 */
public class UIShowUtils {
	/**
	 * One shared toast on the application context, so repeated calls replace its text rather than
	 * stacking toasts.
	 */
	public static Toast toast = null;

	/**
	 * 显示Toast
	 *
	 * @param resId
	 * 			要显示的Toast的资源id
	 * @param iDuration
	 * 			显示时长
	 */
	private static void showToast(int resId, int iDuration) {
		// Only the call that creates the toast sets its duration; later calls change the text
		// only, so their iDuration has no effect.
		if (toast == null) {
			toast = Toast.makeText(UserApplication.getContext()
					.getApplicationContext(), resId, iDuration);
		}
			toast.setText(resId);
			toast.show(); // 显示Toast信息
	}
	/**
	 *
	 * @param showString
	 * 			要显示的String
	 * @param iDuration
	 * 			显示时长
	 */
	private static void showToast(String showString, int iDuration) {
		if (toast == null) {
			toast = Toast.makeText(UserApplication.getContext()
					.getApplicationContext(), showString, iDuration);
		}
		// A null or empty text shows nothing, though the first such call still creates the toast.
		if (!TextUtils.isEmpty(showString)) {
			toast.setText(showString);
			toast.show(); // 显示Toast信息
		}
	}

	/**
	 *   短时间String
	 * @param showString
	 */
	public static void showToastS(String showString) {
		showToast(showString, Toast.LENGTH_SHORT);
	}

	/***
	 *   长时间String
	 * @param showString
	 */
	public static void showToastL(String showString) {
		showToast(showString, Toast.LENGTH_LONG);
	}

	/**
	 *   短时间resId
	 * @param resId
	 */
	public static void showToastS(int resId) {
		showToast(resId, Toast.LENGTH_SHORT);
	}

	/**
	 *   长时间resId
	 * @param resId
	 */
	public static void showToastL(int resId) {
		showToast(resId, Toast.LENGTH_LONG);
	}
}

/*
 * Stores small values in SharedPreferences in two ways. The ID methods use the fixed "userInfo"
 * file, with multi-process mode on API levels above 8, and write synchronously with commit. The
 * typed helpers take any file name, use the UserApplication instance with private mode, and write
 * asynchronously with apply.
 */
package com.syletra.beevideo.upgrade;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.syletra.beevideo.UserApplication;

/**
 * SharedPreferences 数据存取工具
 */
public class SPManagerUtil {

    private static final String userInfo = "userInfo";

    public static void saveID(Context context, String play_group_id){
        SharedPreferences sp = context.getSharedPreferences(userInfo, (Build.VERSION.SDK_INT > 8 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE));
        SharedPreferences.Editor editor = sp.edit();
        editor.putString("play_group_id", play_group_id);
        editor.commit();
    }

    public static String getID(Context context){
        SharedPreferences sp = context.getSharedPreferences(userInfo, (Build.VERSION.SDK_INT > 8 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE));
        // Returns an empty string when no ID has been saved.
        return sp.getString("play_group_id","");
    }

    /**
     * 清理用户信息
     */
    public static void cleanUser(Context context) {
        SharedPreferences sp = context.getSharedPreferences(userInfo, (Build.VERSION.SDK_INT > 8 ? Context.MODE_MULTI_PROCESS : Context.MODE_PRIVATE));
        // Clears every key in "userInfo", not only play_group_id, and waits for the write to
        // finish.
        sp.edit().clear().commit();
    }



    /**
     * int型数据保存
     */
    public static void setIntData(String fileName, String intName, int i){
        // apply returns at once and writes to disk in the background, so a read right after still
        // sees the new value in memory.
        UserApplication.sInstance.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putInt(intName, i).apply();
    }

    /**
     * int型数据读取
     * @param def 读取失败的默认值
     * */
    public static int getIntData(String fileName, String intName, int def){
        return UserApplication.sInstance.getSharedPreferences(fileName, Context.MODE_PRIVATE).getInt(intName, def);
    }

    /**
     * 字符串型数据保存
     */
    public static void setStringData(String fileName, String textName, String text){
        UserApplication.sInstance.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit().putString(textName, text).apply();
    }

    /**
     * 字符串型数据读取
     * @param def 读取失败的默认值
     * */
    public static String getStringData(String fileName, String textName, String def){
        return UserApplication.sInstance.getSharedPreferences(fileName, Context.MODE_PRIVATE).getString(textName, def);
    }
}

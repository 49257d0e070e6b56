/*
 * Keeps one process-wide instance holding the application Context, its default SharedPreferences
 * and a map of Group values keyed by string. init builds that instance from a Context and is meant
 * to run before getInstance; if it has not run, getInstance creates an instance whose context and
 * preferences stay null.
 */
package com.syletra.beelibrary.http.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.security.acl.Group;
import java.util.HashMap;

/**
 * @Description: App上下文环境，主要进行全局变量管理
 */
public class AppContext{
    private static AppContext mAppContext;
    private SharedPreferences mPreferences;
    public Context mContext;
    /**
     * Null until setGroupMap is called; the map is stored as passed.
     */
    private HashMap<String, Group> groupMap;

    public static void init(Context context) {
        mAppContext = new AppContext(context);
    }

    public static AppContext getInstance() {
        if (mAppContext == null) {
            mAppContext = new AppContext();
        }
        return mAppContext;
    }

    private AppContext() {

    }

    private AppContext(Context $Context) {
        mContext = $Context;
        mAppContext = this;
        mPreferences = PreferenceManager.getDefaultSharedPreferences($Context);
    }

    public SharedPreferences getSharedPreferences() {
        return mPreferences;
    }

    public void setGroupMap(HashMap<String, Group> groupMap) {
        this.groupMap = groupMap;
    }

    public HashMap<String, Group> getGroupMap() {
        return groupMap;
    }

}

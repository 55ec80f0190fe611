/*
 * A single DataManager holds one GlobalData field and offers load, initialize, read, flush, save
 * and clear methods that each take a Context. Every method forwards the instance and its arguments
 * to a JniLib1583810379 call. getGlobalData, getInitData, getUserData, flushData, clearUserData
 * and clearAll are synchronized on the instance, so those six never overlap one another.
 * initialize, clearData, getOpenId, isLoggedIn, isInitialized and save are not synchronized.
 */
package cn.mibetia.supersdk.c;

import android.content.Context;

import cn.mibetia.supersdk.bean.GlobalData;
import cn.mibetia.supersdk.bean.InitData;
import cn.mibetia.supersdk.bean.UserData;
import cn.mibetia.supersdk.util.Logger;

import com.bangcle.andJni.JniLib1583810379;

public class DataManager {

    /**
     * A static lock separate from the instance monitor the synchronized methods use, so holding
     * one does not exclude the other.
     */
    private static final byte[] LOCK = new byte[0];
    private static final String TAG = Logger.makeLogTag("DataManager");
    /**
     * Static holder for the single instance; only this class can call the private constructor.
     */
    private static DataManager instance;
    private GlobalData globalData;

    /**
     * Empty, so globalData stays null until a forwarded call assigns it.
     */
    private DataManager() {
    }

    public static DataManager getInstance() {
        return (DataManager) JniLib1583810379.cL(new Object[]{568});
    }

    private GlobalData loadGlobalData(Context ctx) {
        return (GlobalData) JniLib1583810379.cL(new Object[]{this, ctx, 569});
    }

    /**
     * doFlush is boxed with Boolean.valueOf so it fits in the Object array.
     */
    public void initialize(Context ctx, boolean doFlush) {
        JniLib1583810379.cV(new Object[]{this, ctx, Boolean.valueOf(doFlush), 556});
    }

    public void clearData(Context ctx) {
        JniLib1583810379.cV(new Object[]{this, ctx, 557});
    }

    /**
     * Synchronized on this, so it waits while flushData or a clear method holds the monitor.
     */
    public synchronized GlobalData getGlobalData(Context ctx) {
        return (GlobalData) JniLib1583810379.cL(new Object[]{this, ctx, 558});
    }

    public String getOpenId(Context ctx) {
        return (String) JniLib1583810379.cL(new Object[]{this, ctx, 559});
    }

    public synchronized InitData getInitData(Context ctx) {
        return (InitData) JniLib1583810379.cL(new Object[]{this, ctx, 560});
    }

    public synchronized UserData getUserData(Context ctx) {
        return (UserData) JniLib1583810379.cL(new Object[]{this, ctx, 561});
    }

    public synchronized void flushData(Context ctx) {
        JniLib1583810379.cV(new Object[]{this, ctx, 562});
    }

    public boolean isLoggedIn(Context ctx) {
        return JniLib1583810379.cZ(new Object[]{this, ctx, 563});
    }

    public boolean isInitialized(Context ctx) {
        return JniLib1583810379.cZ(new Object[]{this, ctx, 564});
    }

    public void save(Context ctx) {
        JniLib1583810379.cV(new Object[]{this, ctx, 565});
    }

    public synchronized void clearUserData(Context ctx) {
        JniLib1583810379.cV(new Object[]{this, ctx, 566});
    }

    public synchronized void clearAll(Context ctx) {
        JniLib1583810379.cV(new Object[]{this, ctx, 567});
    }
}

package com.weldeno.init;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.bun.miitmdid.core.IIdentifierListener;
import com.bun.miitmdid.core.JLibrary;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.supplier.IdSupplier;
import com.weldeno.data.local.BindRecordStore;
import com.weldeno.util.Logger;

/**
 * Obtains the device OAID through MdidSdkHelper and keeps it both in a static field and in
 * BindRecordStore. On API 28 and above, init reuses a stored id or else starts the library and
 * asks for one. The new id arrives through a listener callback, so getOaid returns null until
 * either path has set it.
 */
public class MiitHelper {
    private static final String TAG = "MiitHelper";
    static String oaid;

    public static String getOaid() {
        return oaid;
    }

    public static void init(final Context context) {
        // Below API 28 nothing runs and oaid stays null.
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                String id = BindRecordStore.getOaid(context);
                if (TextUtils.isEmpty(id)) {
                    // The library entry point is initialized before requestDeviceIds calls
                    // InitSdk.
                    JLibrary.InitEntry(context);
                    requestDeviceIds(context);
                    return;
                }
                oaid = id;
            } catch (Exception e) {
                Logger.exception(e, TAG);
            } catch (Error e) {
                Logger.info(e, TAG);
            }
        }
    }

    public static void requestDeviceIds(final Context context) {
        Logger.debug(TAG, "getDeviceIds");
        logErrorCode(MdidSdkHelper.InitSdk(context, true, new IIdentifierListener() {
            @Override
            public void OnSupport(boolean isSupport, IdSupplier supplier) {
                Logger.debug(MiitHelper.TAG, "OnSupport", isSupport, supplier);
                if (supplier != null) {
                    try {
                        String id = supplier.getOAID();
                        // Only a non-empty id replaces the cached value and is stored; the
                        // supplier is shut down after reading either way, unless getOAID throws.
                        if (!TextUtils.isEmpty(id)) {
                            MiitHelper.oaid = id;
                            BindRecordStore.setOaid(context, id);
                        }
                        Logger.debug(MiitHelper.TAG, "getOAID", id);
                        supplier.shutDown();
                    } catch (Exception e) {
                        Logger.info(MiitHelper.TAG, e);
                    }
                }
            }
        }));
    }

    private static void logErrorCode(int code) {
        // Each known InitSdk code logs a fixed message and any other code logs a generic one; the
        // raw code is logged afterwards in every case.
        if (code == 1008612) {
            Logger.debug(TAG, "不支持的设备");
        } else if (code == 1008613) {
            Logger.debug(TAG, "加载配置文件出错");
        } else if (code == 1008611) {
            Logger.debug(TAG, "不支持的设备厂商");
        } else if (code == 1008614) {
            Logger.debug(TAG, "回调可能在工作线程");
        } else if (code == 1008615) {
            Logger.debug(TAG, "反射调用出错");
        } else {
            Logger.debug(TAG, "未知");
        }
        Logger.debug(TAG, "InitSdk", code);
    }
}

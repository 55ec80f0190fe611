package cn.mibetia.supersdk.core;

import android.content.Context;

import cn.mibetia.supersdk.bean.AuthData;
import cn.mibetia.supersdk.open.SimpleCallback;

import com.bangcle.andJni.JniLib1583810379;

// Method bodies run in the native library, selected by the trailing index.
public class SdkHelper {

    /**
     * Queries auth data natively, index 979.
     */
    static void queryInfo(Context context, SimpleCallback<AuthData> callback) {
        JniLib1583810379.cV(new Object[]{context, callback, 979});
    }

    /**
     * Index 980; only a context is passed.
     */
    static void release(final Context context) {
        JniLib1583810379.cV(new Object[]{context, 980});
    }
}

/*
 * Callback with no result value that passes itself to native handler 796 and holds the SuperLogin
 * it was created for.
 */
package cn.mibetia.supersdk.core;

import cn.mibetia.supersdk.open.SimpleCallback;
import cn.mibetia.supersdk.open.SuperLogin;

import com.bangcle.andJni.JniLib1583810379;

/**
 * The SuperLogin is fixed at construction, so one instance serves one login only.
 */
class AuthDataCallback implements SimpleCallback<Void> {

    final SuperSdk outer;
    final SuperLogin login;

    AuthDataCallback(SuperSdk outer, SuperLogin login) {

        this.outer = outer;
        this.login = login;
    }

    @Override
    public void callback(Void ignored) {

        JniLib1583810379.cV(new Object[]{this, ignored, Integer.valueOf(796)});
    }
}

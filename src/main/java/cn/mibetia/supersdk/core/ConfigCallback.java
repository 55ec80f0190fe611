/*
 * Wraps another ResultCallback for an InitConfig request. Both onSuccess, by way of handleConfig,
 * and onError pass this listener first to the native library, giving it the wrapped callback
 * field.
 */
package cn.mibetia.supersdk.core;

import cn.mibetia.supersdk.bean.InitConfig;
import cn.mibetia.supersdk.callback.ResultCallback;

import com.bangcle.andJni.JniLib1583810379;

final class ConfigCallback implements ResultCallback<InitConfig> {
    final ResultCallback callback;

    ConfigCallback(ResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(final InitConfig initConfig) {
        handleConfig(initConfig);
    }

    /**
     * Public, so a config can be handled directly as well as through onSuccess.
     */
    public void handleConfig(final InitConfig initConfig) {
        JniLib1583810379.cV(new Object[]{this, initConfig, 943});
    }

    @Override
    public void onError(final int errorCode, final String errorMessage) {
        JniLib1583810379.cV(new Object[]{this, errorCode, errorMessage, 944});
    }
}

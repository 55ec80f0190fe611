/*
 * X509TrustManager whose three methods forward their arguments, or just the instance, to
 * JniLib1583810379 calls; the Java bodies make no trust decision themselves.
 */
package cn.mibetia.supersdk.b;

import com.bangcle.andJni.JniLib1583810379;

import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

final class HttpRequest$1 implements X509TrustManager {

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        JniLib1583810379.cV(new Object[]{this, chain, authType, 275});
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        JniLib1583810379.cV(new Object[]{this, chain, authType, 276});
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // The result is cast to an X509Certificate array.
        return (X509Certificate[]) JniLib1583810379.cL(new Object[]{this, 277});
    }
}

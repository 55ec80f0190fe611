/*
 * Opens a URL from a stored Activity. run builds an ACTION_VIEW intent and, if IntentUtils reports
 * a handler, starts it for a result under the stored request code, so the outcome comes back to
 * that Activity's onActivityResult. Otherwise it shows an SDKDialog with a failure text and a
 * close button, both loaded by ResUtils.
 */
package cn.mibetia.supersdk.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import cn.mibetia.supersdk.ui.view.SDKDialog;
import cn.mibetia.supersdk.util.IntentUtils;
import cn.mibetia.supersdk.util.ResUtils;

import com.bangcle.andJni.JniLib1583810379;

final class OpenWechatRunnable implements Runnable {
    final String url;
    final Activity activity;
    final int requestCode;

    OpenWechatRunnable(String url, Activity activity, int requestCode) {
        this.url = url;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void run() {
        // Uri.parse is lenient and does not reject malformed input, so a bad url only shows up as
        // no matching handler.
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Checking first avoids the ActivityNotFoundException startActivityForResult throws when
        // nothing matches.
        if (IntentUtils.canHandle(activity, intent)) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            // No app can open the link: show a failure dialog instead
            SDKDialog.show(activity, ResUtils
                            .getString(activity, "super_wechat_pay_fail"),
                    ResUtils.getString(activity, "super_close"),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The anonymous listener passes itself, the dialog and the button to
                            // the native library, and as an inner class it also holds the
                            // enclosing runnable and so the activity.
                            JniLib1583810379.cV(new Object[]{this, dialog, which, 957});
                        }
                    });

        }

    }
}

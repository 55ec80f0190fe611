/*
 * Routes a fetched push to the matching display path, dropping results that arrive after the
 * helper was released. A startup fetch shows a picture push when the data has an image URL and
 * otherwise falls back to showWhenReady. Any other fetch tries a text push, and only a non-poll
 * fetch shows the VIP prompt when there is no text to show.
 */
package com.weldeno.push.ui;

import android.text.TextUtils;

import com.weldeno.core.ValueCallback2;
import com.weldeno.feature.push.data.PushData;
import com.weldeno.vip.VipHelper;
import com.weldeno.util.Logger;

class PushFetchCallback implements ValueCallback2<PushData> {

    static final int TYPE_POLL = 0;
    static final int TYPE_STARTUP = 1;

    final PushHelper helper;

    int type;

    boolean isPoll;

    public PushFetchCallback(PushHelper helper, int type, boolean isPoll) {
        this.helper = helper;
        this.type = type;
        this.isPoll = isPoll;
    }

    @Override
    public void onValue(PushData value) {
        if (PushHelper.instance == null) {
            Logger.warn("PushHelper", "getData done, instance null!!!");
            return;
        }
        if (type == TYPE_STARTUP) {
            if (value == null || TextUtils.isEmpty(value.imageUrl)) {
                helper.showWhenReady();
            } else {
                helper.showPush(PushUi.TYPE_PIC, value);
            }
        } else {
            if (!helper.tryShowPush(value)) {
                if (!isPoll) {
                    VipHelper.getInstance().showVip();
                }
            }
        }
    }
}

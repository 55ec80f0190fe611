/*
 * Maps a push type constant to a new view instance, returning null for any other value.
 */
package com.weldeno.push.ui;

public class PushUiFactory {

    public static PushUi create(int type) {
        if (type == PushUi.TYPE_MSG) {
            return new MsgPushUi();
        }
        if (type == PushUi.TYPE_PIC) {
            return new PicPushUi();
        }
        return null;
    }

}

/*
 * Builds statistics events for init, login, payment, floating menu, activity and auth actions and
 * posts them to the stat/buryData path. Flows with a start call and a success call keep a
 * BuryTimeline in a static field between the two. The success call posts that timeline with the
 * success event, and with the shared commonTimeline when one exists, then clears them. Every post
 * goes through postData. It saves the JSON through OfflineStore when there is no network or the
 * request fails. checkOfflineData and checkCurrentTimelineData later try to send that stored data
 * again.
 */
package com.weldeno.stat;

import android.os.Build;
import android.text.TextUtils;

import com.weldeno.app.AppContext;
import com.weldeno.http.HttpCallback;
import com.weldeno.http.HttpClient;
import com.weldeno.http.HttpRequest;
import com.weldeno.util.Logger;
import com.weldeno.util.NetworkUtil;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class BuryManager {

    private static final String TAG = "BuryManager";
    /**
     * Key of the current-timeline data being resent, so that postData's success callback can
     * delete that data. It is set in checkCurrentTimelineData and cleared after that delete.
     */
    static String timelineKey;
    private static BuryEvent initEvent;
    private static BuryTimeline initTimeline;
    private static BuryTimeline fastRegisterTimeline;
    private static BuryTimeline autoLoginTimeline;
    private static BuryTimeline commonTimeline;
    private static BuryTimeline clickLoginTimeline;
    private static BuryTimeline fastLoginTimeline;
    private static BuryTimeline phoneLoginTimeline;
    private static BuryTimeline payTimeline;

    /**
     * Creates the timeline id used for offline storage, then starts the init event and timeline
     * that onInitEnd posts.
     */
    public static void init() {
        Logger.debug(TAG, "callInit");
        TimelineStore.createTimeline();
        Logger.debug(TAG, "callInit timelint:" + TimelineStore.getTimeline());
        initEvent = new BuryEvent(BuryCode.INIT);
        initTimeline = new BuryTimeline(BuryCode.INIT_TIMELINE);
    }

    public static void onInitEnd() {
        Logger.debug(TAG, "initEnd");
        // If init was not called, or onInitEnd already ran, the null parts are skipped; with both
        // null nothing is posted.
        if (initEvent != null && initTimeline != null) {
            postEvents(initEvent, initTimeline.toEvent());
        } else if (initEvent != null) {
            postEvent(initEvent);
        } else if (initTimeline != null) {
            postEvent(initTimeline.toEvent());
        }
        initEvent = null;
        initTimeline = null;
        // A timeline with no code yet. The first register or login path to run gives it a code and
        // posts it, and later paths find it null and post only their own event.
        fastRegisterTimeline = new BuryTimeline();
        // After init, data stored by earlier offline posts is sent again.
        checkOfflineData();
    }

    public static void onFastRegisterFromInit() {
        Logger.debug(TAG, "callFastRegisterFromInit");
        BuryEvent fastRegisterEvent = new BuryEvent(BuryCode.FAST_REGISTER_FROM_INIT);
        if (fastRegisterTimeline != null) {
            fastRegisterTimeline.setCode(BuryCode.FAST_REGISTER_TIMELINE);
            postEvents(fastRegisterTimeline.toEvent(), fastRegisterEvent);
            fastRegisterTimeline = null;
        } else {
            postEvent(fastRegisterEvent);
        }
        // commonTimeline is restarted here and posted by the next postSuccessTimeline call.
        commonTimeline = new BuryTimeline(BuryCode.COMMON_TIMELINE);
    }

    public static void onFastRegisterFromPhone() {
        Logger.debug(TAG, "callFastRegisterFromPhone");
        postEvent(new BuryEvent(BuryCode.FAST_REGISTER_FROM_PHONE));
    }

    public static void onFastRegisterFromLogin() {
        Logger.debug(TAG, "callFastRegisterFromLogin");
        postEvent(new BuryEvent(BuryCode.FAST_REGISTER_FROM_LOGIN));
    }

    public static void onAutoLogin() {
        Logger.debug(TAG, "callAutoLogin");
        BuryEvent autoLoginEvent = new BuryEvent(BuryCode.AUTO_LOGIN);
        if (fastRegisterTimeline != null) {
            fastRegisterTimeline.setCode(BuryCode.AUTO_LOGIN_TIMELINE);
            postEvents(fastRegisterTimeline.toEvent(), autoLoginEvent);
            fastRegisterTimeline = null;
        } else {
            postEvent(autoLoginEvent);
        }
        // Auto login starts both its success timeline and a new commonTimeline.
        autoLoginTimeline = new BuryTimeline(BuryCode.AUTO_LOGIN_SUCCESS_TIMELINE);
        commonTimeline = new BuryTimeline(BuryCode.COMMON_TIMELINE);
    }

    public static void onLoginFromInit() {
        Logger.debug(TAG, "callLoginFromInit");
        BuryEvent loginFromInitEvent = new BuryEvent(BuryCode.LOGIN_FROM_INIT);
        if (fastRegisterTimeline != null) {
            fastRegisterTimeline.setCode(BuryCode.LOGIN_TIMELINE);
            postEvents(fastRegisterTimeline.toEvent(), loginFromInitEvent);
            fastRegisterTimeline = null;
        } else {
            postEvent(loginFromInitEvent);
        }
        commonTimeline = new BuryTimeline(BuryCode.COMMON_TIMELINE);
    }

    public static void onLoginFromFast() {
        Logger.debug(TAG, "callLoginFromFast");
        postEvent(new BuryEvent(BuryCode.LOGIN_FROM_FAST));
    }

    public static void onLoginFromPhone() {
        Logger.debug(TAG, "callLoginFromPhone");
        postEvent(new BuryEvent(BuryCode.LOGIN_FROM_PHONE));
    }

    public static void onLoginFromAuto() {
        Logger.debug(TAG, "callLoginFromAuto");
        postEvent(new BuryEvent(BuryCode.LOGIN_FROM_AUTO));
    }

    public static void onPhoneFromFast() {
        Logger.debug(TAG, "callPhoneFromFast");
        postEvent(new BuryEvent(BuryCode.PHONE_FROM_FAST));
    }

    public static void onAutoLoginSuccess() {
        Logger.debug(TAG, "callAutoLoginSuccess");
        postSuccessTimeline(autoLoginTimeline, BuryCode.AUTO_LOGIN_SUCCESS);
        autoLoginTimeline = null;
    }

    public static void onClickLogin() {
        Logger.debug(TAG, "callClickLogin");
        postEvent(new BuryEvent(BuryCode.CLICK_LOGIN));
        // A second click before success replaces the timeline, so only the latest click's timeline
        // is posted.
        clickLoginTimeline = new BuryTimeline(BuryCode.CLICK_LOGIN_TIMELINE);
    }

    public static void onLoginSuccess() {
        Logger.debug(TAG, "callLoginSuccess");
        postSuccessTimeline(clickLoginTimeline, BuryCode.LOGIN_SUCCESS);
        clickLoginTimeline = null;
    }

    public static void onFastLogin() {
        Logger.debug(TAG, "callFastLogin");
        postEvent(new BuryEvent(BuryCode.FAST_LOGIN));
        fastLoginTimeline = new BuryTimeline(BuryCode.FAST_LOGIN_TIMELINE);
    }

    public static void onFastLoginSuccess() {
        Logger.debug(TAG, "callFastLoginSuccess");
        postSuccessTimeline(fastLoginTimeline, BuryCode.FAST_LOGIN_SUCCESS);
        fastLoginTimeline = null;
    }

    public static void onPhoneLogin() {
        Logger.debug(TAG, "callPhoneLogin");
        postEvent(new BuryEvent(BuryCode.PHONE_LOGIN));
        phoneLoginTimeline = new BuryTimeline(BuryCode.PHONE_LOGIN_TIMELINE);
    }

    public static void onPhoneLoginSuccess() {
        Logger.debug(TAG, "callPhoneLoginSuccess");
        postSuccessTimeline(phoneLoginTimeline, BuryCode.PHONE_LOGIN_SUCCESS);
        phoneLoginTimeline = null;
    }

    /**
     * Posts in the order timeline, success event, commonTimeline, skipping any null one. For
     * example, onClickLogin followed by onLoginSuccess with a common timeline posts one batch of
     * three events. commonTimeline is then cleared and stored offline data is sent again.
     */
    private static void postSuccessTimeline(BuryTimeline timeline, int successCode) {
        BuryEvent event = new BuryEvent(successCode);
        if (timeline != null) {
            if (commonTimeline != null) {
                postEvents(timeline.toEvent(), event, commonTimeline.toEvent());
            } else {
                postEvents(timeline.toEvent(), event);
            }
        } else {
            if (commonTimeline != null) {
                postEvents(event, commonTimeline.toEvent());
            } else {
                postEvent(event);
            }
        }
        commonTimeline = null;
        checkOfflineData();
    }

    public static void onPhoneSendMsg() {
        Logger.debug(TAG, "callPhoneSendMsg");
        postEvent(new BuryEvent(BuryCode.PHONE_SEND_MSG));
    }

    public static void onPhoneSendMsgSuccess() {
        Logger.debug(TAG, "callPhoneSendMsgSuccess");
        postEvent(new BuryEvent(BuryCode.PHONE_SEND_MSG_SUCCESS));
    }

    public static void onQQ() {
        Logger.debug(TAG, "callQQ");
        postEvent(new BuryEvent(BuryCode.QQ_LOGIN));
    }

    public static void onQQLoginSuccess() {
        Logger.debug(TAG, "callQQLoginSuccess");
        postEvent(new BuryEvent(BuryCode.QQ_LOGIN_SUCCESS));
    }

    public static void onWeibo() {
        Logger.debug(TAG, "callWEIBO");
        postEvent(new BuryEvent(BuryCode.WEIBO_LOGIN));
    }

    public static void onWeiboLoginSuccess() {
        Logger.debug(TAG, "callWeiboLoginSuccess");
        postEvent(new BuryEvent(BuryCode.WEIBO_LOGIN_SUCCESS));
    }

    public static void onKf() {
        Logger.debug(TAG, "callKF");
        postEvent(new BuryEvent(BuryCode.KF));
    }

    public static void onPushImgClick() {
        Logger.debug(TAG, "callPushImgClick");
        postEvent(new BuryEvent(BuryCode.PUSH_IMG_CLICK));
    }

    public static void onPay() {
        Logger.debug(TAG, "callPay");
        postEvent(new BuryEvent(BuryCode.PAY2));
    }

    public static void onPayClick() {
        Logger.debug(TAG, "callPayClick");
        postEvent(new BuryEvent(BuryCode.PAY));
        // Unlike the login flows, onPaySuccess does not use postSuccessTimeline, so commonTimeline
        // is kept and no offline resend is started.
        payTimeline = new BuryTimeline(BuryCode.PAY_TIMELINE);
    }

    public static void onPaySuccess() {
        Logger.debug(TAG, "callPaySuccess");
        BuryEvent event = new BuryEvent(BuryCode.PAY_SUCCESS);
        if (payTimeline != null) {
            postEvents(payTimeline.toEvent(), event);
            payTimeline = null;
        } else {
            postEvent(event);
        }
    }

    public static void onFloatAct() {
        Logger.debug(TAG, "callFloatAct");
        postEvent(new BuryEvent(BuryCode.FLOAT_ACT));
    }

    public static void onFloatHome() {
        Logger.debug(TAG, "callFloatHome");
        postEvent(new BuryEvent(BuryCode.FLOAT_HOME));
    }

    public static void onFloatGift() {
        Logger.debug(TAG, "callFloatGift");
        postEvent(new BuryEvent(BuryCode.FLOAT_GIFT));
    }

    public static void onFloatStrategy() {
        Logger.debug(TAG, "callFloatStrategy");
        postEvent(new BuryEvent(BuryCode.FLOAT_STRATEGY));
    }

    public static void onFloatHide() {
        Logger.debug(TAG, "callFloatHide");
        postEvent(new BuryEvent(BuryCode.FLOAT_HIDE));
    }

    public static void onFloatShake() {
        Logger.debug(TAG, "callFloatShake");
        postEvent(new BuryEvent(BuryCode.FLOAT_SHAKE));
    }

    public static void onFloatActAlt() {
        Logger.debug(TAG, "callFloatAct");
        postEvent(new BuryEvent(BuryCode.FLOAT_ACT_ALT));
    }

    public static void onActItemClick(int index) {
        Logger.debug(TAG, "callActItemClick index:" + index);
        // An index outside 0 to 2 posts an event with code 0.
        int code = 0;
        if (index == 0) {
            code = BuryCode.ACT_ITEM_0;
        } else if (index == 1) {
            code = BuryCode.ACT_ITEM_1;
        } else if (index == 2) {
            code = BuryCode.ACT_ITEM_2;
        }

        postEvent(new BuryEvent(code));
    }

    public static void onActRewardGet() {
        Logger.debug(TAG, "callActRewardGet");
        postEvent(new BuryEvent(BuryCode.ACT_REWARD_GET));
    }

    public static void onActPayClick() {
        Logger.debug(TAG, "callActPayClick");
        postEvent(new BuryEvent(BuryCode.ACT_PAY_CLICK));
    }

    public static void onActPaySuccess() {
        Logger.debug(TAG, "callActPaySuccess");
        postEvent(new BuryEvent(BuryCode.ACT_PAY_SUCCESS));
    }


    public static void showAuthDialog(boolean isForce, int authFrom) {
        Logger.debug(TAG, "showAuthDialog, isForce:" + isForce);
        if (isForce) {
            postEvent(new BuryEvent(BuryCode.AUTH_DIALOG_FORCE, String.valueOf(authFrom)));
        } else {
            postEvent(new BuryEvent(BuryCode.AUTH_DIALOG_SHOW, String.valueOf(authFrom)));
        }
    }

    public static void cancelAuthDialog(int authFrom) {
        Logger.debug(TAG, "cancelAuthDialog");
        postEvent(new BuryEvent(BuryCode.AUTH_DIALOG_CANCEL, String.valueOf(authFrom)));
    }

    public static void onAuthSuccess(boolean isForce, int authFrom) {
        Logger.debug(TAG, "authSuccess, isForce:" + isForce);
        if (isForce) {
            postEvent(new BuryEvent(BuryCode.AUTH_SUCCESS_FORCE, String.valueOf(authFrom)));
        } else {
            postEvent(new BuryEvent(BuryCode.AUTH_SUCCESS, String.valueOf(authFrom)));
        }
    }

    public static void onSwitchAccount() {
        Logger.debug(TAG, "switchAccount");
        postEvent(new BuryEvent(BuryCode.SWITCH_ACCOUNT));
    }

    /**
     * Tries to send the data stored for the current timeline before exit.
     */
    public static void onExit() {
        Logger.debug(TAG, "callExit");
        checkCurrentTimelineData();
    }

    //尝试上传已经存在的离线数据
    private static void checkOfflineData() {
        Logger.debug(TAG, "checkOfflineData");
        // Stored content is posted in TIMELINE mode, so a failure does not store it again and a
        // success clears it.
        OfflineStore.loadOffline(TimelineStore.getTimelineKey(), new BuryCallback() {
            @Override
            public void onContent(final String content) {
                postData(content, BuryCode.OFFLINE_MODE_TIMELINE);
            }
        });
    }

    //主动尝试上传当前时间线的数据
    private static void checkCurrentTimelineData() {
        Logger.debug(TAG, "checkCurrentTimeLineData");
        // The key is read before the asynchronous load and kept, so the later delete targets the
        // same data.
        final String savedData = OfflineStore.getCurrentKey(AppContext.get(), TimelineStore.getTimelineKey());
        OfflineStore.loadCurrent(savedData, new BuryCallback() {
            @Override
            public void onContent(String content) {
                // The callback can run after the app context is gone, and then nothing is posted.
                if (AppContext.get() == null) {
                    Logger.debug(TAG, "checkCurrentTimeLineData" + " null context,already exit, content:" + content);
                    return;
                }
                if (TextUtils.isEmpty(content)) {
                    Logger.debug(TAG, "checkCurrentTimeLineData" + " no content");
                    return;
                }
                // The key is kept in a static field because postData's callback deletes the data
                // through timelineKey, not through this local value.
                timelineKey = savedData;
                postData(content, BuryCode.OFFLINE_MODE_CURRENT);
            }
        });
    }

    private static void postEvent(BuryEvent event) {
        if (event != null) {
            postJson(event.toString());
        }
    }

    /**
     * Several events are joined into one JSON body by BuryEvent.toJson and sent as a single
     * request.
     */
    private static void postEvents(BuryEvent... events) {
        if (events == null || events.length == 0)
            return;
        postEventList(Arrays.asList(events));
    }

    private static void postEventList(List<BuryEvent> eventList) {
        if (eventList == null || eventList.size() == 0) {
            return;
        }
        postJson(BuryEvent.toJson(eventList));
    }

    private static void postJson(final String json) {
        postData(json, BuryCode.OFFLINE_MODE_NONE);
    }

    /**
     * Empty JSON is dropped. In mode NONE, data is saved under the current timeline when there is
     * no network or the request fails. The resend modes never save again, so data already stored
     * is not written twice.
     */
    private static void postData(final String json, final int offline_mode) {
        Logger.debug(TAG, "post：" + json + ", offline_mode:" + offline_mode);
        if (TextUtils.isEmpty(json)) {
            return;
        }
        // Network availability is checked first; without it no request is made at all.
        if (!NetworkUtil.isAvailable(AppContext.get())) {
            Logger.debug(TAG, "post no network, offline_mode:" + offline_mode);
            if (offline_mode == BuryCode.OFFLINE_MODE_NONE) {
                OfflineStore.save(json, TimelineStore.getTimeline());
            }
        } else {
            HttpRequest req = new HttpRequest();
            req.setPath("stat/buryData");
            // Timeout of 10000 milliseconds, that is 10 seconds.
            req.setTimeout(10000);
            req.addCommonParams();
            // The JSON is sent in the form produced by BuryEvent.encode, together with the device
            // model and network type.
            req.addParam("", BuryEvent.encode(json));
            req.addParam("", Build.MODEL);//手机型号
            req.addParam("", NetworkUtil.getNetworkType(AppContext.get()));//网络类型
            HttpClient.postAsync(req, new HttpCallback<Map<String, String>>() {
                @Override
                public void onSuccess(Map<String, String> result) {
                    Logger.debug(TAG, "post success：" + json + ", offline_mode:" + offline_mode);
                    if (offline_mode == BuryCode.OFFLINE_MODE_TIMELINE) {
                        // The offline key is read again when the callback runs, not when the
                        // request was made.
                        OfflineStore.clearOffline(TimelineStore.getTimelineKey());
                    } else if (offline_mode == BuryCode.OFFLINE_MODE_CURRENT) {
                        OfflineStore.deleteCurrent(timelineKey);
                        timelineKey = null;
                    }
                }

                @Override
                public void onFailure(int code, String error) {
                    Logger.error(TAG, "post failed:" + json + ", offline_mode:" + offline_mode + ", error:" + error);
                    if (offline_mode == BuryCode.OFFLINE_MODE_NONE) {
                        OfflineStore.save(json, TimelineStore.getTimeline());
                    }
                }
            });
        }
    }
}

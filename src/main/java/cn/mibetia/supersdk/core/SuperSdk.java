/*
 * Entry object returned by getInstance that implements both SdkPlatform, the game-facing API, and
 * Android's Application.ActivityLifecycleCallbacks. Its native-backed methods build an Object
 * array of this, then the arguments in declaration order with primitives boxed, then a fixed
 * index, and cast any returned object to the declared type. The six commonApi methods instead log
 * their arguments and forward them to the ChannelDelegate from getDelegate(). The package-private
 * initListener, loginListener and three volatile busy flags are the state the Runnable helpers in
 * this package read or clear, and the static startInitFor and beginLoginFor let retry tasks reach
 * private init and login steps.
 */
package cn.mibetia.supersdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import cn.mibetia.supersdk.api.ChannelDelegate;
import cn.mibetia.supersdk.api.SdkPlatform;
import cn.mibetia.supersdk.bean.FCMInfo;
import cn.mibetia.supersdk.channel.open.PayResult;
import cn.mibetia.supersdk.channel.open.SuperUnionLoginListener;
import cn.mibetia.supersdk.channel.open.VerifyResult;
import cn.mibetia.supersdk.open.Callback;
import cn.mibetia.supersdk.open.CollectInfo;
import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SimpleCallback;
import cn.mibetia.supersdk.open.SuperCheckBindValidListener;
import cn.mibetia.supersdk.open.SuperInitListener;
import cn.mibetia.supersdk.open.SuperLogin;
import cn.mibetia.supersdk.open.SuperLoginListener;
import cn.mibetia.supersdk.open.SuperLogoutListener;
import cn.mibetia.supersdk.open.SuperNearbyUserListener;
import cn.mibetia.supersdk.open.SuperPayListener;
import cn.mibetia.supersdk.open.SuperQueryRoleBindDataListener;
import cn.mibetia.supersdk.open.SuperRewardListener;
import cn.mibetia.supersdk.open.SuperRewardVideoListener;
import cn.mibetia.supersdk.open.SuperRoleBindInfo;
import cn.mibetia.supersdk.open.SuperRoleBindListener;
import cn.mibetia.supersdk.open.SuperShareListener;
import cn.mibetia.supersdk.util.Logger;
import cn.mibetia.supersdk.util.permission.IMultiplePermissionsRequestCallback;
import cn.mibetia.supersdk.util.permission.IPermissionRequestCallback;
import cn.mibetia.supersdk.util.permission.PermissionOps;

import com.bangcle.andJni.JniLib1583810379;

import java.util.Arrays;
import java.util.List;

// Most method bodies run in native code; the trailing number selects the implementation.
public class SuperSdk implements Application.ActivityLifecycleCallbacks, SdkPlatform {

    /**
     * Built once by Logger.makeLogTag; the commonApi methods log under this tag.
     */
    private static final String TAG = Logger.makeLogTag("Core");

    /**
     * Prefix for commonApi log lines: commonApi1 called with ("a", 3) logs "SuperSDK commonApi1:
     * objects = [[a, 3]]", the inner brackets coming from Arrays.toString.
     */
    private static final String SDK_NAME = "SuperSDK";

    /**
     * Static, so the reference is shared per class loader rather than per object.
     */
    private static SuperSdk instance;
    /**
     * Zero-length static final byte array; because it is final the reference never changes, which
     * is what a lock object for synchronized blocks needs.
     */
    private static final byte[] instanceLock = new byte[0];

    /**
     * volatile so a change made on one thread is seen by reads on another without locking.
     */
    private volatile boolean initDone;
    private volatile boolean reportedStart;
    /**
     * A strong reference, so the Activity stays reachable for as long as this object is.
     */
    private Activity mainActivity;
    private String pendingRoleId = "";
    private FCMInfo fcmInfo;

    /**
     * The commonApi methods go through getDelegate(), not this field, to get their
     * ChannelDelegate.
     */
    private ChannelDelegate delegate;
    /**
     * Package-private so InitSuccessTask and InitFailTask can call onSuccess and onFail on it;
     * both dereference it without a null check, so it must be set before either runs.
     */
    SuperInitListener initListener;
    /**
     * Read by LoginCancelTask, LoginSuccessTask, SwitchNoticeTask and SwitchSuccessTask, none of
     * which check for null; LoginFailTask instead takes its listener through its constructor.
     */
    SuperLoginListener loginListener;
    private SuperPayListener payListener;

    /**
     * Static like payLock, so one lock object is shared across instances.
     */
    private static final byte[] loginLock = new byte[0];
    private static final byte[] payLock = new byte[0];
    /**
     * ClearPayBusyTask sets this back to false; volatile so that write is visible to other threads
     * reading it.
     */
    volatile boolean payBusy = false;
    /**
     * ClearLoginBusyTask sets this back to false, writing only when it finds the flag true.
     */
    volatile boolean loginBusy = false;
    /**
     * ClearUnionLoginBusyTask sets this back to false; UnionLoginConcurrentTask reports
     * super_error_login_concurrent to a union login listener.
     */
    volatile boolean unionLoginBusy = false;

    /**
     * Private and empty: no code outside this class can call new SuperSdk(), and the fields start
     * at their declared values, false and null, with pendingRoleId at its initializer.
     */
    private SuperSdk() { }

    // Lets the helper tasks in this package run the private steps below.
    static void startInitFor(SuperSdk sdk, Activity activity, InitInfo initInfo, SuperInitListener listener) {

        // RetryInitTask passes its stored activity, InitInfo and listener through here.
        sdk.startInit(activity, initInfo, listener);
    }

    /**
     * LoginRetryTask calls this to run the private beginLogin again with the activity and listener
     * it saved.
     */
    static void beginLoginFor(SuperSdk sdk, Activity activity, SuperLoginListener listener) {

        sdk.beginLogin(activity, listener);
    }

    /**
     * The object returned for index 912 is cast to SuperSdk; a value of another type would throw
     * ClassCastException here.
     */
    public static SuperSdk getInstance() {

        return (SuperSdk)JniLib1583810379.cL(new Object[]{Integer.valueOf(912)});
    }

    private boolean isReady() {

        return JniLib1583810379.cZ(new Object[]{this, Integer.valueOf(913)});
    }

    /**
     * channelId is boxed with Integer.valueOf since the argument array holds only objects; the
     * returned value is cast to String.
     */
    private String buildAppKey(Context context, int channelId, String pkgName) {

        return (String)JniLib1583810379.cL(new Object[]{this, context, Integer.valueOf(channelId), pkgName, Integer.valueOf(890)});
    }

    private void uploadCollectInfo(Activity activity, CollectInfo collectInfo) {

        JniLib1583810379.cV(new Object[]{this, activity, collectInfo, Integer.valueOf(891)});
    }

    private void startInit(Activity activity, InitInfo initInfo, SuperInitListener listener) {

        JniLib1583810379.cV(new Object[]{this, activity, initInfo, listener, Integer.valueOf(892)});
    }

    private void payWithOrder(String json, SuperPayListener listener) {

        JniLib1583810379.cV(new Object[]{this, json, listener, Integer.valueOf(904)});
    }

    private void startPay(Activity activity, PayInfo payInfo, SuperPayListener listener) {

        JniLib1583810379.cV(new Object[]{this, activity, payInfo, listener, Integer.valueOf(893)});
    }

    private void doLogin(Activity activity, SuperLogin login) {

        JniLib1583810379.cV(new Object[]{this, activity, login, Integer.valueOf(894)});
    }

    private void loginFromCache(String roleId, SuperLoginListener listener) {

        JniLib1583810379.cV(new Object[]{this, roleId, listener, Integer.valueOf(903)});
    }

    /**
     * skipCheck is boxed with Boolean.valueOf before the call.
     */
    private void loginWithCheck(final Activity activity, final SuperLogin login, final boolean skipCheck) {

        JniLib1583810379.cV(new Object[]{this, activity, login, Boolean.valueOf(skipCheck), Integer.valueOf(895)});
    }

    private void beginLogin(Activity activity, SuperLoginListener listener) {

        JniLib1583810379.cV(new Object[]{this, activity, listener, Integer.valueOf(896)});
    }

    private void handleStatus(Activity activity, String json) {

        JniLib1583810379.cV(new Object[]{this, activity, json, Integer.valueOf(897)});
    }

    /**
     * flag is boxed with Boolean.valueOf; FlowFinishCallback stores a boolean and an Activity of
     * the same types.
     */
    private void continueFlow(Activity activity, boolean flag) {

        JniLib1583810379.cV(new Object[]{this, activity, Boolean.valueOf(flag), Integer.valueOf(898)});
    }

    private void initSdkWith(Context context, final InitInfo info) {

        JniLib1583810379.cV(new Object[]{this, context, info, Integer.valueOf(899)});
    }

    private void updateUserId(String userId) {

        JniLib1583810379.cV(new Object[]{this, userId, Integer.valueOf(905)});
    }

    private String buildSign(Context context, String roleId) {

        return (String)JniLib1583810379.cL(new Object[]{this, context, roleId, Integer.valueOf(906)});
    }

    private void reportCollect(Activity activity, final CollectInfo collectInfo) {

        JniLib1583810379.cV(new Object[]{this, activity, collectInfo, Integer.valueOf(907)});
    }

    private void retryInit(Activity activity, InitInfo info, SuperInitListener listener) {

        JniLib1583810379.cV(new Object[]{this, activity, info, listener, Integer.valueOf(908)});
    }

    /**
     * Separate entries for a normal login result and an account switch; LoginSuccessTask and
     * SwitchSuccessTask call onLoginSuccess and onSwitchAccountSuccess on loginListener for these
     * two cases.
     */
    private void onLoginResult(SuperLogin login) {

        JniLib1583810379.cV(new Object[]{this, login, Integer.valueOf(900)});
    }

    private void onSwitchLoginResult(SuperLogin login) {

        JniLib1583810379.cV(new Object[]{this, login, Integer.valueOf(909)});
    }

    /**
     * startLogout and finishLogout both take the SuperLogoutListener, the type LogoutExitListener,
     * LogoutExitTask and LogoutPopTask hold.
     */
    private void startLogout(final SuperLogoutListener listener) {

        JniLib1583810379.cV(new Object[]{this, listener, Integer.valueOf(901)});
    }

    private void finishLogout(SuperLogoutListener listener) {

        JniLib1583810379.cV(new Object[]{this, listener, Integer.valueOf(910)});
    }

    /**
     * finishPay and notifyPayCancel take only the listener; PayCompleteTask and PayCancelTask call
     * onComplete and onCancel on that listener type.
     */
    private void finishPay(SuperPayListener listener) {

        JniLib1583810379.cV(new Object[]{this, listener, Integer.valueOf(911)});
    }

    private void notifyPayCancel(SuperPayListener listener) {

        JniLib1583810379.cV(new Object[]{this, listener, Integer.valueOf(902)});
    }

    private void clearLoginCache() {

        JniLib1583810379.cV(new Object[]{this, Integer.valueOf(914)});
    }

    private void clearPayCache() {

        JniLib1583810379.cV(new Object[]{this, Integer.valueOf(915)});
    }

    private void clearRoleCache() {

        JniLib1583810379.cV(new Object[]{this, Integer.valueOf(916)});
    }

    private void onActivityEnter(Activity activity) {

        JniLib1583810379.cV(new Object[]{this, activity, Integer.valueOf(917)});
    }

    private void forceExit(Context context) {

        JniLib1583810379.cV(new Object[]{this, context, Integer.valueOf(918)});
    }

    private void checkPermissions(Activity activity) {

        JniLib1583810379.cV(new Object[]{this, activity, Integer.valueOf(919)});
    }

    private void showExitDialog(Activity activity) {

        JniLib1583810379.cV(new Object[]{this, activity, Integer.valueOf(920)});
    }

    private void onActivityResumeFlow(Activity activity) {

        JniLib1583810379.cV(new Object[]{this, activity, Integer.valueOf(921)});
    }

    private void reportStartup(Context context) {

        JniLib1583810379.cV(new Object[]{this, context, Integer.valueOf(922)});
    }

    /**
     * Public, unlike the private steps above; requestCode is boxed before the call.
     */
    public void handleRequestResult(Activity activity, final int requestCode) {

        JniLib1583810379.cV(new Object[]{this, activity, Integer.valueOf(requestCode), Integer.valueOf(815)});
    }

    /**
     * synchronized on this instance, so concurrent setFcmInfo calls on the same SuperSdk run one
     * at a time; it is the only synchronized method here, so no other method waits on that
     * monitor.
     */
    public synchronized void setFcmInfo(FCMInfo fcmInfo) {

        JniLib1583810379.cV(new Object[]{this, fcmInfo, Integer.valueOf(816)});
    }

    /**
     * The commonApi methods call this on every use and dereference the result directly, so a null
     * delegate makes them throw NullPointerException after logging.
     */
    public ChannelDelegate getDelegate() {

        return (ChannelDelegate)JniLib1583810379.cL(new Object[]{this, Integer.valueOf(824)});
    }

    public boolean isInitDone() {

        return JniLib1583810379.cZ(new Object[]{this, Integer.valueOf(825)});
    }

    public String getSessionToken() {

        return (String)JniLib1583810379.cL(new Object[]{this, Integer.valueOf(826)});
    }

    public String getChannelUid() {

        return (String)JniLib1583810379.cL(new Object[]{this, Integer.valueOf(827)});
    }

    /**
     * Package-private, so code in this package can call it but callers outside cannot.
     */
    void refreshChannelState() {

        JniLib1583810379.cV(new Object[]{this, Integer.valueOf(828)});
    }

    void resetSdkState() {

        JniLib1583810379.cV(new Object[]{this, Integer.valueOf(829)});
    }

    void saveChannelName(String name) {

        JniLib1583810379.cV(new Object[]{this, name, Integer.valueOf(817)});
    }

    public void doChannelIDVerify(Context context, SimpleCallback<VerifyResult> callback) {

        JniLib1583810379.cV(new Object[]{this, context, callback, Integer.valueOf(830)});
    }

    public boolean isSdkAvailable(Context context) {

        return JniLib1583810379.cZ(new Object[]{this, context, Integer.valueOf(877)});
    }

    public boolean isFcmEnabled(Context context) {

        return JniLib1583810379.cZ(new Object[]{this, context, Integer.valueOf(881)});
    }

    public void onFlowStart(Activity activity) {

        JniLib1583810379.cV(new Object[]{this, activity, Integer.valueOf(843)});
    }

    public void onResumeFlow(Activity activity) {

        JniLib1583810379.cV(new Object[]{this, activity, Integer.valueOf(851)});
    }

    public void onPauseFlow(Activity activity) {

        JniLib1583810379.cV(new Object[]{this, activity, Integer.valueOf(852)});
    }

    public void onStopFlow(Activity activity) {

        JniLib1583810379.cV(new Object[]{this, activity, Integer.valueOf(856)});
    }

    /**
     * Role-binding calls take a SuperRoleBindInfo; BindCancelTask and BindValidCancelTask hold the
     * listener types that bindRole and checkBindValid accept.
     */
    @Override
    public void bindRole(Activity activity, SuperRoleBindInfo info, SuperRoleBindListener listener) {

        JniLib1583810379.cV(new Object[]{this, activity, info, listener, Integer.valueOf(818)});
    }

    /**
     * rewardId and roleId are passed in that order, before the listener.
     */
    @Override
    public void checkAuthReward(Activity activity, String rewardId, String roleId, SuperRewardListener listener) {

        JniLib1583810379.cV(new Object[]{this, activity, rewardId, roleId, listener, Integer.valueOf(819)});
    }

    @Override
    public void checkBindReward(Activity activity, String rewardId, String roleId, SuperRewardListener listener) {

        JniLib1583810379.cV(new Object[]{this, activity, rewardId, roleId, listener, Integer.valueOf(820)});
    }

    @Override
    public void checkBindValid(Activity activity, SuperRoleBindInfo info, SuperCheckBindValidListener listener) {

        JniLib1583810379.cV(new Object[]{this, activity, info, listener, Integer.valueOf(821)});
    }

    /**
     * timeout is boxed as Integer and orderTime as Long, so each keeps its own type in the array.
     */
    public void checkPayResult(Context context, String orderId, String payInfo, int timeout, final long orderTime, final Callback<PayResult> callback) {

        JniLib1583810379.cV(new Object[]{this, context, orderId, payInfo, Integer.valueOf(timeout), Long.valueOf(orderTime), callback, Integer.valueOf(822)});
    }

    @Override
    public void collectData(Activity activity, CollectInfo collectInfo) {

        JniLib1583810379.cV(new Object[]{this, activity, collectInfo, Integer.valueOf(823)});
    }

    @Override
    public void enterPlatform(Activity activity) {

        JniLib1583810379.cV(new Object[]{this, activity, Integer.valueOf(832)});
    }

    @Override
    public void enterShareBoardView(Context context, int imgType, String imgData, SuperShareListener listener) {

        JniLib1583810379.cV(new Object[]{this, context, Integer.valueOf(imgType), imgData, listener, Integer.valueOf(833)});
    }

    @Override
    public void entryThirdNearbyUser(Context context, SuperNearbyUserListener listener) {

        JniLib1583810379.cV(new Object[]{this, context, listener, Integer.valueOf(834)});
    }

    @Override
    public boolean enableReward(Context context) {

        return JniLib1583810379.cZ(new Object[]{this, context, Integer.valueOf(831)});
    }

    /**
     * Logs the arguments, then forwards them unchanged; a null array logs "null" because
     * Arrays.toString(null) returns that string, and is still forwarded.
     */
    @Override
    public void commonApi1(Object... objects) {

        Logger.d(TAG, SDK_NAME + " commonApi1: objects = [" + Arrays.toString(objects) + "]");
        getDelegate().commonApi1(objects);
    }

    @Override
    public void commonApi2(Object... objects) {

        Logger.d(TAG, SDK_NAME + " commonApi2: objects = [" + Arrays.toString(objects) + "]");
        getDelegate().commonApi2(objects);
    }

    /**
     * Returns whatever the delegate returns, without checking or wrapping it; commonApi5 works the
     * same way.
     */
    @Override
    public Object commonApi3(Context context, Object... objects) {

        Logger.d(TAG, SDK_NAME + " commonApi3: ctx = [" + context + "], objects = [" + Arrays.toString(objects) + "]");
        return getDelegate().commonApi3(context, objects);
    }

    /**
     * The raw SimpleCallback is forwarded without any type check on what it will receive.
     */
    @Override
    public void commonApi4(Context context, SimpleCallback callback, Object... objects) {

        Logger.d(TAG, SDK_NAME + " commonApi4: ctx = [" + context + "], callback = [" + callback + "], objects = [" + Arrays.toString(objects) + "]");
        getDelegate().commonApi4(context, callback, objects);
    }

    @Override
    public Object commonApi5(Context context, Object... objects) {

        Logger.d(TAG, SDK_NAME + " commonApi5: ctx = [" + context + "], objects = [" + Arrays.toString(objects) + "]");
        return getDelegate().commonApi5(context, objects);
    }

    /**
     * Like commonApi4, but with a Callback rather than a SimpleCallback.
     */
    @Override
    public void commonApi6(Context context, Callback callback, Object... objects) {

        Logger.d(TAG, SDK_NAME + " commonApi6: ctx = [" + context + "], callback = [" + callback + "], objects = [" + Arrays.toString(objects) + "]");
        getDelegate().commonApi6(context, callback, objects);
    }

    @Override
    public void exit(Activity activity) {

        JniLib1583810379.cV(new Object[]{this, activity, Integer.valueOf(835)});
    }

    @Override
    public String getAppId(Context context) {

        return (String)JniLib1583810379.cL(new Object[]{this, context, Integer.valueOf(836)});
    }

    public int getChannelId(Context context) {

        return JniLib1583810379.cI(new Object[]{this, context, Integer.valueOf(837)});
    }

    public Context getContext() {

        return (Context)JniLib1583810379.cL(new Object[]{this, Integer.valueOf(838)});
    }

    public Activity getMainActivity() {

        return (Activity)JniLib1583810379.cL(new Object[]{this, Integer.valueOf(839)});
    }

    @Override
    public String getOAID(Context context) {

        return (String)JniLib1583810379.cL(new Object[]{this, context, Integer.valueOf(840)});
    }

    @Override
    public int getSDKVersion() {

        return JniLib1583810379.cI(new Object[]{this, Integer.valueOf(841)});
    }

    @Override
    public int getTpUid() {

        return JniLib1583810379.cI(new Object[]{this, Integer.valueOf(842)});
    }

    /**
     * init passes activity, InitInfo and listener on as given; RetryInitTask and
     * PermissionInitCallback carry the same three values.
     */
    @Override
    public void init(Activity activity, InitInfo initInfo, SuperInitListener listener) {

        JniLib1583810379.cV(new Object[]{this, activity, initInfo, listener, Integer.valueOf(844)});
    }

    @Override
    public boolean isHasPlatform() {

        return JniLib1583810379.cZ(new Object[]{this, Integer.valueOf(845)});
    }

    @Override
    public boolean isHasShareBoard() {

        return JniLib1583810379.cZ(new Object[]{this, Integer.valueOf(846)});
    }

    @Override
    public boolean isHasSwitchAccount() {

        return JniLib1583810379.cZ(new Object[]{this, Integer.valueOf(847)});
    }

    @Override
    public boolean isHasThirdNearbyUser() {

        return JniLib1583810379.cZ(new Object[]{this, Integer.valueOf(848)});
    }

    @Override
    public boolean isPermissionGranted(Context context, String permission) {

        return JniLib1583810379.cZ(new Object[]{this, context, permission, Integer.valueOf(849)});
    }

    @Override
    public boolean isRewardVideoLoaded(Context context, String adId) {

        return JniLib1583810379.cZ(new Object[]{this, context, adId, Integer.valueOf(850)});
    }

    @Override
    public void loadRewardVideo(Activity activity, String adId, boolean autoShow, SuperRewardVideoListener listener) {

        JniLib1583810379.cV(new Object[]{this, activity, adId, Boolean.valueOf(autoShow), listener, Integer.valueOf(853)});
    }

    /**
     * loginBusy, ClearLoginBusyTask and the retry path through beginLoginFor live in this package,
     * but this body only hands activity and listener to index 854.
     */
    @Override
    public void login(Activity activity, SuperLoginListener listener) {

        JniLib1583810379.cV(new Object[]{this, activity, listener, Integer.valueOf(854)});
    }

    @Override
    public void logout(Activity activity, SuperLogoutListener listener) {

        JniLib1583810379.cV(new Object[]{this, activity, listener, Integer.valueOf(855)});
    }

    /**
     * Once this object is registered with Application.registerActivityLifecycleCallbacks, Android
     * calls it for each activity created in the app; savedInstanceState is null when the activity
     * is not being recreated.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

        JniLib1583810379.cV(new Object[]{this, activity, savedInstanceState, Integer.valueOf(857)});
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

        JniLib1583810379.cV(new Object[]{this, activity, Integer.valueOf(858)});
    }

    @Override
    public void onActivityPaused(Activity activity) {

        JniLib1583810379.cV(new Object[]{this, activity, Integer.valueOf(859)});
    }

    /**
     * Takes the values an Activity gets in onActivityResult, with requestCode and resultCode
     * boxed; no Activity is passed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        JniLib1583810379.cV(new Object[]{this, Integer.valueOf(requestCode), Integer.valueOf(resultCode), data, Integer.valueOf(860)});
    }

    @Override
    public void onActivityResumed(Activity activity) {

        JniLib1583810379.cV(new Object[]{this, activity, Integer.valueOf(861)});
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        JniLib1583810379.cV(new Object[]{this, activity, outState, Integer.valueOf(862)});
    }

    @Override
    public void onActivityStarted(Activity activity) {

        JniLib1583810379.cV(new Object[]{this, activity, Integer.valueOf(863)});
    }

    @Override
    public void onActivityStopped(Activity activity) {

        JniLib1583810379.cV(new Object[]{this, activity, Integer.valueOf(864)});
    }

    /**
     * onCreate through onStop that take a Context are SdkPlatform methods, separate from the
     * onActivity* lifecycle callbacks above, and use indices 865 to 873.
     */
    @Override
    public void onCreate(Context context) {

        JniLib1583810379.cV(new Object[]{this, context, Integer.valueOf(865)});
    }

    @Override
    public void onDestroy(Context context) {

        JniLib1583810379.cV(new Object[]{this, context, Integer.valueOf(866)});
    }

    @Override
    public void onNewIntent(Context context, Intent intent) {

        JniLib1583810379.cV(new Object[]{this, context, intent, Integer.valueOf(867)});
    }

    @Override
    public void onPause(Context context) {

        JniLib1583810379.cV(new Object[]{this, context, Integer.valueOf(868)});
    }

    /**
     * permissions and grantResults are passed as the same array references, with code boxed.
     */
    @Override
    public void onRequestPermissionsResult(Activity activity, int code, String[] permissions, int[] grantResults) {

        JniLib1583810379.cV(new Object[]{this, activity, Integer.valueOf(code), permissions, grantResults, Integer.valueOf(869)});
    }

    @Override
    public void onRestart(Context context) {

        JniLib1583810379.cV(new Object[]{this, context, Integer.valueOf(870)});
    }

    @Override
    public void onResume(Context context) {

        JniLib1583810379.cV(new Object[]{this, context, Integer.valueOf(871)});
    }

    @Override
    public void onStart(Context context) {

        JniLib1583810379.cV(new Object[]{this, context, Integer.valueOf(872)});
    }

    @Override
    public void onStop(Context context) {

        JniLib1583810379.cV(new Object[]{this, context, Integer.valueOf(873)});
    }

    /**
     * hasFocus is boxed with Boolean.valueOf.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        JniLib1583810379.cV(new Object[]{this, Boolean.valueOf(hasFocus), Integer.valueOf(874)});
    }

    /**
     * payBusy, ClearPayBusyTask and PayConcurrentFailTask, which reports
     * super_error_pay_concurrent, sit in this package, but this body only hands activity, payInfo
     * and listener to index 875.
     */
    @Override
    public void pay(Activity activity, PayInfo payInfo, SuperPayListener listener) {

        JniLib1583810379.cV(new Object[]{this, activity, payInfo, listener, Integer.valueOf(875)});
    }

    /**
     * Takes a Context rather than an Activity; QueryBindFailTask calls queryFailed(null) on this
     * listener type.
     */
    @Override
    public void queryRoleIsBind(Context context, SuperRoleBindInfo bindInfo, SuperQueryRoleBindDataListener listener) {

        JniLib1583810379.cV(new Object[]{this, context, bindInfo, listener, Integer.valueOf(876)});
    }

    @Override
    public void registerShareShake(Context context, int imgType, String imgData, SuperShareListener listener) {

        JniLib1583810379.cV(new Object[]{this, context, Integer.valueOf(imgType), imgData, listener, Integer.valueOf(878)});
    }

    /**
     * The single-permission form takes one PermissionOps; requestPermissions below takes a List of
     * them and a different callback type.
     */
    @Override
    public void requestPermission(Activity activity, PermissionOps permissionOps, IPermissionRequestCallback callback) {

        JniLib1583810379.cV(new Object[]{this, activity, permissionOps, callback, Integer.valueOf(879)});
    }

    @Override
    public void requestPermissions(Activity activity, List<PermissionOps> permissions, IMultiplePermissionsRequestCallback callback) {

        JniLib1583810379.cV(new Object[]{this, activity, permissions, callback, Integer.valueOf(880)});
    }

    @Override
    public void setQQSharePic(String picUrl) {

        JniLib1583810379.cV(new Object[]{this, picUrl, Integer.valueOf(882)});
    }

    @Override
    public void setShareContent(String content) {

        JniLib1583810379.cV(new Object[]{this, content, Integer.valueOf(883)});
    }

    /**
     * The Bitmap is passed by reference.
     */
    @Override
    public void setSharePic(Bitmap bitmap) {

        JniLib1583810379.cV(new Object[]{this, bitmap, Integer.valueOf(884)});
    }

    @Override
    public void showRewardVideo(Activity activity, String adId, SuperRewardVideoListener listener) {

        JniLib1583810379.cV(new Object[]{this, activity, adId, listener, Integer.valueOf(885)});
    }

    @Override
    public void switchAccount(Activity activity) {

        JniLib1583810379.cV(new Object[]{this, activity, Integer.valueOf(886)});
    }

    /**
     * SuperUnionLoginListener is the type UnionLoginCallback holds and that UnionLoginSuccessTask,
     * UnionLoginErrorTask and UnionLoginFailTask call onSuccess and onFail on.
     */
    public void unionLogin(Activity activity, SuperLogin login, SuperUnionLoginListener listener) {

        JniLib1583810379.cV(new Object[]{this, activity, login, listener, Integer.valueOf(887)});
    }

    @Override
    public void unregisterShareShake(Context context) {

        JniLib1583810379.cV(new Object[]{this, context, Integer.valueOf(888)});
    }

    /**
     * Takes the same Activity and CollectInfo pair as collectData and the private
     * uploadCollectInfo and reportCollect, each with its own index.
     */
    @Override
    public void updateRoleData(Activity activity, CollectInfo collectInfo) {

        JniLib1583810379.cV(new Object[]{this, activity, collectInfo, Integer.valueOf(889)});
    }
}

/*
 * Declares every call a game makes on the platform. The calls cover lifecycle forwarding, init,
 * login, logout, account switching and pay with their listeners. They also cover role binding and
 * reward checks, sharing, reward videos, permission requests and feature queries. The six
 * commonApi methods share their signatures with ChannelDelegate, so an implementation can hand
 * each one straight to a channel.
 */
package cn.mibetia.supersdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;

import cn.mibetia.supersdk.open.Callback;
import cn.mibetia.supersdk.open.CollectInfo;
import cn.mibetia.supersdk.open.InitInfo;
import cn.mibetia.supersdk.open.PayInfo;
import cn.mibetia.supersdk.open.SimpleCallback;
import cn.mibetia.supersdk.open.SuperCheckBindValidListener;
import cn.mibetia.supersdk.open.SuperInitListener;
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
import cn.mibetia.supersdk.util.permission.IMultiplePermissionsRequestCallback;
import cn.mibetia.supersdk.util.permission.IPermissionRequestCallback;
import cn.mibetia.supersdk.util.permission.PermissionOps;

import java.util.List;

/**
 * The platform API a game calls, implemented by SuperSdk.
 */
public interface SdkPlatform {

    /**
     * The result comes through SuperRoleBindListener, whose only declared method is bindCancel.
     */
    void bindRole(Activity activity, SuperRoleBindInfo info, SuperRoleBindListener listener);

    void checkAuthReward(Activity activity, String rewardId, String roleId, SuperRewardListener listener);

    void checkBindReward(Activity activity, String rewardId, String roleId, SuperRewardListener listener);

    /**
     * The listener's only declared method is cancle.
     */
    void checkBindValid(Activity activity, SuperRoleBindInfo info, SuperCheckBindValidListener listener);

    void collectData(Activity activity, CollectInfo collectInfo);

    void enterPlatform(Activity activity);

    void enterShareBoardView(Context context, int imgType, String imgData, SuperShareListener listener);

    void entryThirdNearbyUser(Context context, SuperNearbyUserListener listener);

    boolean enableReward(Context context);

    /**
     * commonApi1 to commonApi6 match ChannelDelegate one for one in name, parameters and return
     * type.
     */
    void commonApi1(Object... objects);

    void commonApi2(Object... objects);

    Object commonApi3(Context context, Object... objects);

    /**
     * commonApi4 and commonApi6 take the raw SimpleCallback and Callback types, so the signature
     * does not fix the result type.
     */
    void commonApi4(Context context, SimpleCallback callback, Object... objects);

    Object commonApi5(Context context, Object... objects);

    void commonApi6(Context context, Callback callback, Object... objects);

    void exit(Activity activity);

    String getAppId(Context context);

    String getOAID(Context context);

    int getSDKVersion();

    int getTpUid();

    /**
     * init reports through SuperInitListener, either onSuccess or onFail with a message.
     */
    void init(Activity activity, InitInfo initInfo, SuperInitListener listener);

    boolean isHasPlatform();

    boolean isHasShareBoard();

    boolean isHasSwitchAccount();

    boolean isHasThirdNearbyUser();

    boolean isPermissionGranted(Context context, String permission);

    boolean isRewardVideoLoaded(Context context, String adId);

    void loadRewardVideo(Activity activity, String adId, boolean autoShow, SuperRewardVideoListener listener);

    /**
     * SuperLoginListener also carries onNoticeGameToSwitchAccount and onSwitchAccountSuccess, so
     * one listener covers both login and switching.
     */
    void login(Activity activity, SuperLoginListener listener);

    /**
     * SuperLogoutListener gives the game two outcomes, onGameExit and onGamePopExitDialog.
     */
    void logout(Activity activity, SuperLogoutListener listener);

    /**
     * onActivityResult and onWindowFocusChanged take no Context, unlike the other lifecycle
     * forwards.
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onCreate(Context context);

    void onDestroy(Context context);

    void onNewIntent(Context context, Intent intent);

    void onPause(Context context);

    /**
     * Takes an Activity, unlike the lifecycle calls that take only a Context.
     */
    void onRequestPermissionsResult(Activity activity, int code, String[] permissions, int[] grantResults);

    void onRestart(Context context);

    void onResume(Context context);

    void onStart(Context context);

    void onStop(Context context);

    void onWindowFocusChanged(boolean hasFocus);

    /**
     * Pay ends in one of SuperPayListener's onComplete, onFail or onCancel.
     */
    void pay(Activity activity, PayInfo payInfo, SuperPayListener listener);

    void queryRoleIsBind(Context context, SuperRoleBindInfo bindInfo, SuperQueryRoleBindDataListener listener);

    void registerShareShake(Context context, int imgType, String imgData, SuperShareListener listener);

    void requestPermission(Activity activity, PermissionOps permissionOps, IPermissionRequestCallback callback);

    /**
     * The answer comes once, as a list of PermissionResult passed to
     * IMultiplePermissionsRequestCallback.onFinished.
     */
    void requestPermissions(Activity activity, List<PermissionOps> permissions, IMultiplePermissionsRequestCallback callback);

    void setQQSharePic(String picUrl);

    void setShareContent(String content);

    void setSharePic(Bitmap bitmap);

    void showRewardVideo(Activity activity, String adId, SuperRewardVideoListener listener);

    void switchAccount(Activity activity);

    void unregisterShareShake(Context context);

    void updateRoleData(Activity activity, CollectInfo collectInfo);
}

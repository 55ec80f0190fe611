/*
 * Shows a VIP message popup on the top activity, built from a per-user JSON record kept in
 * BindRecordStore. saveVip stores the record, showVip reads and parses it, and clearVip blanks it
 * when it can't be used. The singleton registers with ActivityTracker when it is created, and
 * release dismisses the popup and drops the instance, so the next getInstance starts fresh.
 */
package com.weldeno.vip;

import android.app.Activity;
import android.text.TextUtils;

import com.weldeno.app.AppContext;
import com.weldeno.core.AccountManager;
import com.weldeno.core.ActivityTracker;
import com.weldeno.core.Releasable;
import com.weldeno.data.local.BindRecordStore;
import com.weldeno.push.ui.MsgPushUi;
import com.weldeno.feature.push.data.PushData;
import com.weldeno.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * <li>vip展示协助类
 * 
 */
public class VipHelper implements Releasable {

	private static final String TAG = "VipHelper";
	/**
	 * Created lazily by getInstance and reset to null by release.
	 */
	private static VipHelper instance;
	/**
	 * vip展示框
	 */
	private MsgPushUi msgPushUi;

	private VipHelper() {
		// Registering lets ActivityTracker call release, which is what clears msgPushUi and the
		// singleton.
		ActivityTracker.getInstance().register(this);
	}

	/**
	 * 单例
	 */
	public static VipHelper getInstance() {
		if (instance == null) {
			synchronized (VipHelper.class) {
				if (instance == null) {
					instance = new VipHelper();
				}
			}
		}
		return instance;
	}

	/**
	 * 显示vip会员文案框
	 */
	public void showVip() {
		Activity activity = ActivityTracker.getInstance().getTopActivity();
		if (activity == null) {
			Logger.warn(TAG, "activity null!!!");
			return;
		}
		// msgPushUi stays set until release, so one instance shows the popup at most once.
		if (msgPushUi != null) {
			Logger.warn(TAG, "msgPushUI not null");
			return;
		}
		String vipStr = BindRecordStore.getVip(activity, AccountManager.getInstance().getUserId());
		
		if (TextUtils.isEmpty(vipStr)) {
			return;
		}
		String vipUrl = null;
		String text = null;
		try {
			JSONObject jsonObject = new JSONObject(vipStr);
			text = jsonObject.optString("text");
			vipUrl = jsonObject.optString("link");
		} catch (JSONException e) {
			Logger.exception(e, TAG);
		}
		// optString gives an empty string for a missing key, and a parse failure leaves both
		// values null. For example, a record with text but no link is cleared here, so later calls
		// skip it.
		if(TextUtils.isEmpty(text)||TextUtils.isEmpty(vipUrl)){
			clearVip();
			return;
		}
		PushData pushData = new PushData();
		pushData.linkUrl = vipUrl;
		pushData.content = text;
		pushData.displayMode = 1;
		pushData.type = "vip";
		pushData.msgId = "0";
		msgPushUi = new MsgPushUi();
		msgPushUi.setData(pushData);
		msgPushUi.show(activity);
	}
	/**清空vip文案**/
	public static void clearVip(){
		Logger.debug(TAG, "clearVip");
		BindRecordStore.setVip(AppContext.get(), AccountManager.getInstance().getUserId(), "");
	}
	/**
	 * 保存vip文案信息
	 * @param data vip文案信息
	 */
	public static void saveVip(String data){
		// An empty value or an empty JSON array keeps the existing record instead of overwriting
		// it.
		if (TextUtils.isEmpty(data) || "[]".equals(data)) {
			Logger.warn(TAG, "saveVip", data);
			return;
		}
		Logger.debug(TAG, "saveVip", data);
		BindRecordStore.setVip(AppContext.get(), AccountManager.getInstance().getUserId(), data);
	}
	@Override
	public void release() {
		try {
			if (msgPushUi != null) {
				msgPushUi.dismiss();
			}
		} catch (Exception e) {
			Logger.exception(e, TAG);
		}
		msgPushUi = null;
		instance = null;

	}

}

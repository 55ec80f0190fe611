/*
 * Decides when to remind a user with no bound phone to bind one, using the is_bound_phone flag in
 * AccountManager. One path counts popups in the user's stored record. incrementPopupCount raises
 * popupCount up to MAX_POPUP_COUNT, and tryShowBindDialog shows PhoneBindDialog only when the
 * count equals that cap. The other path, checkBindReminder, shows PhoneBindPrompt on a day
 * schedule that loadIntervals reads from BindRecordStore. It compares calendar-day distances from
 * the first login to now and to the last popup. The schedule is cached in a static field for the
 * life of the process.
 */
package com.weldeno.phonebind;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.weldeno.core.AccountManager;
import com.weldeno.core.ActivityTracker;
import com.weldeno.data.local.AccountInfo;
import com.weldeno.data.local.BindRecordStore;
import com.weldeno.module.prompt.PhoneBindPrompt;
import com.weldeno.util.Logger;
import com.weldeno.init.UserDb;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class PhoneBoundManager {
    private static final String TAG = "PhoneBoundMgr";
    /**
     * Cap for popupCount: incrementPopupCount stops at 3, and tryShowBindDialog fires only at
     * exactly 3 and then stores 4.
     */
    private static final int MAX_POPUP_COUNT =3;
    /**
     * Day thresholds filled once by loadIntervals; a first value of -1 turns the dated reminder
     * off.
     */
    private static List<Integer> intervalDays;
    public static void incrementPopupCount(Activity activity) {
        boolean isBind=AccountManager.getInstance().getBoolean("is_bound_phone");
        if (!isBind) {
            AccountInfo accountInfo = UserDb.loadUser(activity, AccountManager.getInstance().getUserId());
            if (accountInfo != null) {
                int count = accountInfo.popupCount;
                // At the cap nothing is written, so repeated calls leave the count at 3.
                if (count < MAX_POPUP_COUNT) {
                    accountInfo.popupCount = count + 1;
                    UserDb.updateUser(activity, accountInfo);
                }
            }
        }
    }
    
    public static  boolean isPhoneBound() {
    	return AccountManager.getInstance().getBoolean("is_bound_phone");
    }

    /**
     * Returns false when no activity is tracked or the phone is already bound; otherwise it shows
     * the prompt on the top activity.
     */
    public static boolean tryPromptBind() {
        Activity topActivity = ActivityTracker.getInstance().getTopActivity();
        if (topActivity != null) {
            if (isPhoneBound() == false) {
                PhoneBindPrompt pbp = new PhoneBindPrompt(topActivity);
                pbp.setVisible(true);
                return true;
            }
        }
        return false;
    }

    public static boolean tryShowBindDialog(Activity activity) {
        boolean isBind=AccountManager.getInstance().getBoolean("is_bound_phone");
        if (!isBind) {
            AccountInfo accountInfo = UserDb.loadUser(activity, AccountManager.getInstance().getUserId());
            if (accountInfo != null) {
                int popupCount=accountInfo.popupCount;
                if(popupCount==MAX_POPUP_COUNT){
                    // Storing 4 makes the dialog one-shot: later calls no longer match the cap,
                    // and incrementPopupCount stops changing the count because 4 is above it.
                    accountInfo.popupCount=popupCount+1;
                    UserDb.updateUser(activity, accountInfo);
                    PhoneBindDialog pbDialog = new PhoneBindDialog(activity);
                    pbDialog.show();
                    return true;
                }
            }
        }
        return false;
    }

	/**
	 * 读取配置的间隔天数
	 * @param context
	 */
	public static void loadIntervals(Context context) {
		// Loads only on the first call; later calls keep the cached list even if the stored config
		// changes.
		if(intervalDays==null){
			intervalDays=new ArrayList<>();	
			String intervalsJson=BindRecordStore.getBoundDayList(context);
			if(!TextUtils.isEmpty(intervalsJson)&&!"[]".equals(intervalsJson)){
				try {
					JSONArray intervalsArray = new JSONArray(intervalsJson);
					for(int i=0;i<intervalsArray.length();i++){
						// Elements must be JSON integers for this cast. If a JSONException occurs
						// partway, the values already added stay in the list.
						intervalDays.add((Integer) intervalsArray.get(i));
					}
				} catch (JSONException e) {
                    Logger.error(e);
				}
			}
			// Falls back to 3, 5, 8, 13, 21 when the config is empty, is "[]", or yields no
			// elements.
			if(intervalDays.size()==0){
				// 默认间隔天数(斐波那契数列)
				intervalDays.add(3);
				intervalDays.add(5);
				intervalDays.add(8);
				intervalDays.add(13);
				intervalDays.add(21);
			}
		}
	}

	private static void showPhonePrompt(Activity activity) {
		new PhoneBindPrompt(activity).setVisible(true);
	}
	/**
	 * 按配置的间隔天数检查是否需要弹出绑定提醒
	 * @param activity
	 */
	public static void checkBindReminder(Activity activity) {
		//对已绑定的用户返回
		if (isPhoneBound()) {
		  return;
		}
		// After loading, a first interval of -1 disables the reminder before any stored times are
		// read.
		loadIntervals(activity);
		//禁止弹出窗口
		if(intervalDays.get(0)==-1){
			return;
		}
		long currentTime=System.currentTimeMillis();
		long firstTime=BindRecordStore.getFirstLoginTime(activity,AccountManager.getInstance().getUserId());
		long lastPopupTime=BindRecordStore.getLastPopupTime(activity,AccountManager.getInstance().getUserId());
		//如何系统时间错乱,当前时间小于目前最小时间,需要进行重置
		if(firstTime>=currentTime){
            Logger.debug(TAG,"当前时间小于第一次登陆时间");
			// When first login is not before now, for example after the clock is set back, the
			// first-login time is reset, the last popup is cleared, and nothing is shown on this
			// call.
			BindRecordStore.resetFirstLoginTime(activity,AccountManager.getInstance().getUserId());
			//同步弹出间隔时间
			BindRecordStore.setLastPopupTime(activity,AccountManager.getInstance().getUserId(),0);
			return;
		}
		//上次弹出时间小于第一次登陆时间
		if(lastPopupTime!=0){
			// A last popup at or before first login is treated as stale and cleared, so the next
			// call takes the never-shown branch.
			if(firstTime>=lastPopupTime){
                Logger.debug(TAG,"上次弹出时间小于第一次登陆时间");
				//同步弹出间隔时间
				BindRecordStore.setLastPopupTime(activity,AccountManager.getInstance().getUserId(),0);
				return;
			}	
		}
		
		// The distance counts calendar dates crossed, not elapsed 24-hour periods.
		int dis=calendarDaysBetween(firstTime, currentTime);
		Logger.info(TAG,"距离第一次登陆间隔天数",dis);
		if(lastPopupTime==0){
			//第一次弹出最小时间间隔,取intervalDays
			Logger.info(TAG,"未弹出过绑定,第一次弹出间隔天数",intervalDays.get(0)-1);
			// The first threshold is interval minus one: with the default 3, the prompt appears
			// once dis reaches 2.
			if(dis>=intervalDays.get(0)-1){
				BindRecordStore.recordPopup(activity,AccountManager.getInstance().getUserId());
				showPhonePrompt(activity);
			}
		}else{
			int pDis=calendarDaysBetween(firstTime,lastPopupTime);
			Logger.info(TAG,"上次弹出时间距离第一次登陆天数",pDis);
			//取第一个超过上次弹出天数的间隔,没有时为0
			int needDays=0;
			// Takes the first threshold (interval minus one) that is greater than pDis. With the
			// defaults the thresholds are 2, 4, 7, 12 and 20, so a last popup on day 4 gives
			// needDays 7. Once pDis reaches 20, no threshold is greater, needDays stays 0, and the
			// prompt is shown on every call.
			for(int i=0;i<intervalDays.size();i++){
				int sumNeedDay=intervalDays.get(i)-1;
				if (sumNeedDay>pDis){
					needDays=sumNeedDay;
					break;
				}
			}
			Logger.info(TAG,"当前弹出需超过天数",needDays);
			if(dis>=needDays){
				BindRecordStore.recordPopup(activity,AccountManager.getInstance().getUserId());
				showPhonePrompt(activity);
			}
		}
	}

	/**
	 * 计算两个时间点之间有多少天
	 */
	private static int daysBetween(long start, long end) {
		if(end <= start)
			return 0;
		// Floor division by 86400000 ms per day: 47 hours gives 1.
		long days = (end - start) / 86400000L;
		return (int) days;
	}

	/**
	 * 按日历日计算两个时间点的天数差
	 */
	private static int calendarDaysBetween(long start, long end) {
		if(end <= start)
			return 0;
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(start);
		// Both times are moved to 01:01:01.001 on their own local date, so only the dates matter.
		// For example, 23:00 on one day to 00:30 on the next counts as 1.
		calendar.set(Calendar.HOUR_OF_DAY, 1);
		calendar.set(Calendar.MINUTE, 1);
		calendar.set(Calendar.SECOND, 1);
		calendar.set(Calendar.MILLISECOND, 1);
		long caculateTime1=calendar.getTime().getTime();

		Calendar calendar2 = Calendar.getInstance();
		calendar2.setTimeInMillis(end);
		calendar2.set(Calendar.HOUR_OF_DAY, 1);
		calendar2.set(Calendar.MINUTE, 1);
		calendar2.set(Calendar.SECOND, 1);
		calendar2.set(Calendar.MILLISECOND, 1);
		long caculateTime2=calendar2.getTime().getTime();
        Logger.info(TAG,"caculateDay2",start ,caculateTime1, end, caculateTime2);
		int days =daysBetween(caculateTime1, caculateTime2);
		return days;
	}
}

/*
 * Integer codes that BuryManager puts into BuryEvent and BuryTimeline objects. Codes 700 to 709
 * name timelines and the groups from 101 upward name single events. The last three constants
 * choose how BuryManager.postData handles offline storage.
 */
package com.weldeno.stat;

public class BuryCode {
	//流程
	public final static int INIT_TIMELINE = 700;
	/**
	 * One timeline is started at the end of init without a code. Whichever of the fast-register,
	 * auto-login or login paths runs first gives it one of these three codes.
	 */
	public final static int FAST_REGISTER_TIMELINE = 701;
	public final static int AUTO_LOGIN_TIMELINE = 702;
	public final static int LOGIN_TIMELINE = 703;
	/**
	 * Given to the timeline that onAutoLogin starts and onAutoLoginSuccess posts.
	 */
	public final static int AUTO_LOGIN_SUCCESS_TIMELINE = 704;
	public final static int CLICK_LOGIN_TIMELINE = 705;
	public final static int FAST_LOGIN_TIMELINE = 706;
	public final static int PHONE_LOGIN_TIMELINE = 707;
	public final static int PAY_TIMELINE = 708;
	/**
	 * Given to the timeline that is restarted on each register or login path and posted with the
	 * next success.
	 */
	public final static int COMMON_TIMELINE = 709;

	public final static int INIT = 101;

	/**
	 * Posted on their own. Only FAST_REGISTER_FROM_INIT and LOGIN_FROM_INIT can carry the init
	 * timeline along with them.
	 */
	public final static int FAST_REGISTER_FROM_INIT = 102;
	public final static int FAST_REGISTER_FROM_PHONE = 103;
	public final static int FAST_REGISTER_FROM_LOGIN = 104;

	public final static int LOGIN_FROM_INIT = 105;
	public final static int LOGIN_FROM_FAST = 106;
	public final static int LOGIN_FROM_PHONE = 107;
	public final static int LOGIN_FROM_AUTO = 108;
	public final static int PHONE_FROM_FAST = 109;

	public final static int AUTO_LOGIN = 110;
	public final static int QQ_LOGIN = 120;
	public final static int QQ_LOGIN_SUCCESS = 121;
	public final static int WEIBO_LOGIN = 130;
	public final static int WEIBO_LOGIN_SUCCESS = 131;
	public final static int KF = 140;
	public final static int PUSH_IMG_CLICK = 150;

	public final static int PHONE_SEND_MSG = 200;
	public final static int PHONE_SEND_MSG_SUCCESS = 201;
	public final static int PHONE_LOGIN = 202;
	public final static int PHONE_LOGIN_SUCCESS = 203;

	public final static int FAST_LOGIN = 300;
	public final static int FAST_LOGIN_SUCCESS = 301;

	public final static int CLICK_LOGIN = 400;
	public final static int LOGIN_SUCCESS = 401;
	public final static int AUTO_LOGIN_SUCCESS = 402;

	/**
	 * onPayClick sends PAY and starts the pay timeline; onPay sends PAY2.
	 */
	public final static int PAY = 501;
	public final static int PAY_SUCCESS = 502;

	public final static int PAY2 = 500;
	public final static int FLOAT_HOME = 600;
	public final static int FLOAT_GIFT = 601;
	public final static int FLOAT_STRATEGY = 602;
	public final static int FLOAT_HIDE = 603;
	public final static int FLOAT_SHAKE = 604;
	public final static int FLOAT_ACT = 605;
	public final static int FLOAT_ACT_ALT = 606;

	public final static int SWITCH_ACCOUNT = 801;

	public final static int ACT_ITEM_0 = 900;
	public final static int ACT_ITEM_1 = 901;
	public final static int ACT_ITEM_2 = 902;
	public final static int ACT_REWARD_GET = 903;
	public final static int ACT_PAY_CLICK = 904;
	public final static int ACT_PAY_SUCCESS = 905;


	/**
	 * Each of the five auth codes is sent with the authFrom value as its second argument.
	 */
	public final static int AUTH_DIALOG_FORCE = 1000;
	public final static int AUTH_DIALOG_SHOW = 1001;
	public final static int AUTH_DIALOG_CANCEL = 1002;
	public final static int AUTH_SUCCESS_FORCE = 1003;
	public final static int AUTH_SUCCESS = 1004;

	/**
	 * With mode NONE, postData saves data that could not be sent. With TIMELINE, a successful send
	 * clears stored offline data, and with CURRENT it deletes the current-timeline file; neither
	 * of these two modes saves again on failure.
	 */
	public final static int OFFLINE_MODE_NONE = 0;
	public final static int OFFLINE_MODE_TIMELINE = 1;
	public final static int OFFLINE_MODE_CURRENT = 2;

}

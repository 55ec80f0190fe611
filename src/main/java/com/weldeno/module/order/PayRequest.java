package com.weldeno.module.order;

/**
 * One order to pay: from the game (WeldeNo.onlinePay) or from a web page (JsBridge.actPay).
 */
public class PayRequest {
    /**
     * Sent as is to order/create. Null text fields go out as "".
     */
    public int type;
    public float money;
    public String moneyDesc;
    public String msgId;
    public String rwi;
    public String orderNo;
    public int coins;
    public String coinName;
    public String coinDesc;
    public String notifyUrl;
}

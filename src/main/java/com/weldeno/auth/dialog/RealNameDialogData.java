package com.weldeno.auth.dialog;

/**
 * 实名认证框的内容; 按钮类型: 左 0 失败/1 关闭, 右 0 去认证/1 关闭/2 关闭并回调
 */
public class RealNameDialogData {
    public String title;
    public String message;
    public String content;
    public String leftButtonText;
    /**
     * Unset fields keep Java defaults: null texts and type 0.
     */
    public int leftButtonType;
    public String rightButtonText;
    public int rightButtonType;
    public int countdownSeconds;
}

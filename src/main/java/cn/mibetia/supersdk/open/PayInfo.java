package cn.mibetia.supersdk.open;

/**
 * Data holder; the code here only passes it along, so it declares no members.
 */
public class PayInfo {
}

package cn.mibetia.supersdk.bean;

/**
 * Data holder; the code here only passes it along, so it declares no members.
 */
public class InitData {
}

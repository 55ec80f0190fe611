package cn.mibetia.supersdk.channel.open;

/**
 * Result holder; the code here only passes it along, so it declares no members.
 */
public class VerifyResult {
}

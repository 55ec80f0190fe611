package cn.mibetia.supersdk.util.permission;

/**
 * Permission data passed along; the code here reads none of its members.
 */
public class PermissionResult {
}

package cn.mibetia.supersdk.util.permission;

/**
 * Callback for a single permission request; the code here calls none of its methods.
 */
public interface IPermissionRequestCallback {
}

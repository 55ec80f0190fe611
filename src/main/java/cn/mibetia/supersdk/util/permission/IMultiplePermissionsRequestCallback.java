package cn.mibetia.supersdk.util.permission;

import java.util.List;

/**
 * Callback for a request of several permissions, told each permission's result at once.
 */
public interface IMultiplePermissionsRequestCallback {

    /**
     * One call with every result, not one call per permission.
     */
    void onFinished(List<PermissionResult> results);
}

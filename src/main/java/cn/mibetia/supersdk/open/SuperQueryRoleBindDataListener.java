package cn.mibetia.supersdk.open;

/**
 * Listener for the role-bind query.
 */
public interface SuperQueryRoleBindDataListener {

    /**
     * Only failure is declared.
     */
    void queryFailed(String message);
}

package cn.mibetia.supersdk.open;

/**
 * Listener for role binding.
 */
public interface SuperRoleBindListener {

    /**
     * Only cancel is declared.
     */
    void bindCancel();
}

package cn.mibetia.supersdk.open;

/**
 * Listener for the role-bind validity check.
 */
public interface SuperCheckBindValidListener {

    /**
     * The only method; its name stands as spelled, since implementers override it by that name.
     */
    void cancle();
}

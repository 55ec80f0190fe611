package cn.mibetia.supersdk.open;

/**
 * Listener handed through to the channel; the code here calls none of its methods.
 */
public interface SuperShareListener {
}

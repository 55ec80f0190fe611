package cn.mibetia.supersdk.b;

/**
 * Request settings passed along with a post; the code here reads none of its members.
 */
public class RequestParams {
}

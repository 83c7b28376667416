package tosdk.core;

/**
 * Reports SDK errors as a code and a message.
 */
public interface ErrorListener {

    /**
     * SDK error 回调
     * @param code
     * @param msg
     */
    void onError(int code, String msg);
}

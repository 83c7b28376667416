package tosdk.core;

/**
 * Outcome of a request: the raw result string, or a code and message.
 */
public interface ResultListener {

    /**
     * 成功返回数据
     */
    void onSuccess(String result);

    /**
     * error 回调
     * @param code
     * @param msg
     */
    void onError(int code, String msg);
}

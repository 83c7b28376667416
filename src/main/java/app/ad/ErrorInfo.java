/*
 * Error value with a numeric code, an error-code string and a message. No member here assigns the
 * platform code or message fields, so they stay null.
 */
package app.ad;

public class ErrorInfo {


    /**
     * 错误code
     */
    private int code;
    /**
     * 错误码
     */
    private String errorCode;
    /**
     * 错误信息
     */
    private String errorMsg;
    /**
     * 平台的code
     */
    private String platformCode;
    /**
     * 平台的msg
     */
    private String platformMsg;


    public ErrorInfo(int code, String errorCode, String errorMsg) {
        this.code = code;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }


    public String getPlatformCode() {
        return platformCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public int getCode() {
        return code;
    }

    @Override
    public String toString() {
        // Nothing separates errorMsg from platformCode. For example, "E1" and "timeout" give
        // "errorCode: E1 errorMsg: timeoutplatformCode: nullplatformMsg: null".
        return "errorCode: " + errorCode + " errorMsg: " + errorMsg + "platformCode: " + platformCode + "platformMsg: " + platformMsg;
    }
}

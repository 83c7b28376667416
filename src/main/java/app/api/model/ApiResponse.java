package app.api.model;

import java.net.HttpURLConnection;

public class ApiResponse {
    public int code;
    public String httpMessage;
    public int status;
    public String msg;
    public String data;

    public ApiResponse(int code, String httpMessage, int status, String msg, String data) {
        this.code = code;
        this.httpMessage = httpMessage;
        this.status = status;
        this.msg = msg;
        this.data = data;
    }

    public boolean isSuccess() {
        return HttpURLConnection.HTTP_OK == this.code;
    }
}

package app.api.model;

/**
 * Answer of a server request, delivered on the main thread: the reply's status and its decrypted
 * data on success, or the status and message of the failure.
 */
public interface ResponseCallback<T> {
    /**
     * Called on the main thread, so views may be touched directly.
     */
    void onSuccess(int code, T data);

    void onFailure(int code, String msg);
}

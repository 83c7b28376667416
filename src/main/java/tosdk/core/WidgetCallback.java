/*
 * Abstract callback for start, progress with rate and status, finish with a URL, and cancel.
 */
package tosdk.core;

public abstract class WidgetCallback {

    public abstract void onStart();
    public abstract void onProgress(float rate, int status);
    public abstract void onFinish(String url);
    public abstract void onCancel();

}

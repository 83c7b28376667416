package app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * A main-thread handler that passes its messages to a callback it holds weakly, so a pending
 * message does not keep a finished screen alive.
 */
public class MessageHandler extends Handler {
    private final WeakReference<Callback> callback;

    public interface Callback {
        void handleMessage(Message msg);
    }

    public MessageHandler(Callback callback) {
        // Always the main looper, so handleMessage runs on the main thread whichever thread built
        // the handler.
        super(Looper.getMainLooper());
        this.callback = new WeakReference<>(callback);
    }

    @Override
    public void handleMessage(Message msg) {
        // Once the callback has been collected, messages are dropped. Callers must keep their own
        // strong reference to it.
        Callback c = callback.get();
        if (c != null) {
            c.handleMessage(msg);
        }
    }
}

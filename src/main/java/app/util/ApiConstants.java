package app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import app.api.model.ApiClient;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Calls the screens and views make on the SDK's side.
 */
public class ApiConstants {
    // One worker, so loads into the same view finish in the order they were asked for.
    private static final ExecutorService loader = Executors.newSingleThreadExecutor(r -> {
        // A daemon thread, so a queued or running load never keeps the process alive.
        Thread thread = new Thread(r, "to-image-loader");
        thread.setDaemon(true);
        return thread;
    });

    /**
     * Decodes a local file or an http(s) URL off the main thread and sets the bitmap on the main
     * thread. An empty path or a failed decode leaves the view as it is.
     */
    public void loadImage(final ImageView imageView, final String pathOrUrl) {
        if (imageView == null || TextUtils.isEmpty(pathOrUrl)) {
            return;
        }
        loader.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                boolean url = pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://");
                // Any exception, such as a missing file or a network error, is logged and leaves
                // bitmap null. Data that will not decode also leaves it null.
                try (InputStream in = url ? new URL(pathOrUrl).openStream() : new FileInputStream(pathOrUrl)) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    Logger.warn("ToSdk", "loadImage", pathOrUrl, e);
                }
                final Bitmap result = bitmap;
                if (result != null) {
                    // Views may only be touched on the main thread. The view stays strongly held
                    // until this post runs.
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            imageView.setImageBitmap(result);
                        }
                    });
                }
            }
        });
    }

    /**
     * Reports the daily task of a draw activity (draw/addChange: one more draw chance). The two
     * counts are not sent.
     */
    public void reportDraw(int activityId, int current, int target) {
        ApiClient.addDrawChange(activityId, null);
    }
}

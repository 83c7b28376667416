/*
 * Runs CosUploader.uploadImage against a local folder named by the system property
 * "tosdk.cos.dir". A real file must be copied under that folder, and onSuccess must answer a file
 * URI pointing at the copy. A path that does not exist must answer error code -2. The first call
 * is awaited on a latch because its callback may arrive on another thread. The second call's
 * answer is read right after it returns, so that error must be reported before uploadImage
 * returns.
 */
package withdraw.widget;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.tracker.ActivityTracker;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** A feedback image upload lands in the COS folder and answers its URL; a bad path answers its code. */
@RunWith(RobolectricTestRunner.class)
public class CosUploaderTest {
    /**
     * TemporaryFolder creates fresh files for each test and deletes them afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void tearDown() {
        // Clears the property so later tests in the same JVM do not read a folder that has already
        // been deleted.
        System.clearProperty("tosdk.cos.dir");
    }

    @Test
    public void uploadLandsInFolderAndAnswersItsUrl() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityTracker.getInstance().setApplication(app);
        File root = tmp.newFolder("cos");
        // Set before the upload so the uploader reads this folder.
        System.setProperty("tosdk.cos.dir", root.getPath());
        File src = tmp.newFile("shot.png");
        // The bytes need not form a valid PNG, because only a byte-for-byte copy is checked.
        byte[] bytes = "not really a png".getBytes();
        Files.write(src.toPath(), bytes);

        // Slot 0 holds the success URL and slot 1 the error text. An array is used so the
        // anonymous callbacks can write to it.
        String[] answer = new String[2];
        CountDownLatch done = new CountDownLatch(1);
        CosUploader.uploadImage(app, src.getPath(), new CosUploader.UploadCallback() {
            @Override
            public void onSuccess(String accessUrl) {
                answer[0] = accessUrl;
                done.countDown();
            }

            @Override
            public void onError(int errCode, String errMsg) {
                answer[1] = errCode + " " + errMsg;
                done.countDown();
            }
        });
        // Fails if neither callback fires within 10 s.
        assertTrue(done.await(10, TimeUnit.SECONDS));
        assertEquals(null, answer[1]);
        // new File(URI) accepts only an absolute "file" URI. Any other form of the answer throws
        // IllegalArgumentException and fails the test.
        File stored = new File(URI.create(answer[0]));
        // Adding the separator stops a sibling folder from passing. For example, ".../cos2/x.png"
        // starts with ".../cos" but not with ".../cos/". The path is also the failure message.
        assertTrue(stored.getPath(), stored.getPath().startsWith(root.getCanonicalPath() + File.separator));
        assertArrayEquals(bytes, Files.readAllBytes(stored.toPath()));

        // This file is never created, so the upload must fail.
        CosUploader.uploadImage(app, new File(root, "missing.png").getPath(), new CosUploader.UploadCallback() {
            @Override
            public void onSuccess(String accessUrl) {
                answer[0] = accessUrl;
            }

            @Override
            public void onError(int errCode, String errMsg) {
                answer[1] = String.valueOf(errCode);
            }
        });
        // There is no latch here, so onError must already have run when uploadImage returned.
        assertEquals("-2", answer[1]);
    }
}

package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageDownloadTaskTest {

    // The image the URL serves lands in cache/image.jpg and comes back as a FileProvider Uri.
    @Test
    public void downloadedImageComesBackAsFileProviderUri() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/img", ex -> {
            ex.sendResponseHeaders(200, png.size());
            ex.getResponseBody().write(png.toByteArray());
            ex.close();
        });
        server.start();
        try {
            Context ctx = RuntimeEnvironment.getApplication();
            AtomicReference<Uri> got = new AtomicReference<>();
            new ImageDownloadTask(ctx, "http://127.0.0.1:" + server.getAddress().getPort() + "/img", uri -> {
                got.set(uri);
                return Unit.INSTANCE;
            }).execute();
            for (int i = 0; i < 600 && got.get() == null; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("com.mellaria.xthgptcts.fileprovider", got.get().getAuthority());
            assertTrue(new File(ctx.getCacheDir(), "image.jpg").length() > 0);
        } finally {
            server.stop(0);
        }
    }
}

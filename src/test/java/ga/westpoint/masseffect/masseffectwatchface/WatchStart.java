package ga.westpoint.masseffect.masseffectwatchface;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

/** Shows the watch face on a 320 x 320 surface as the watch does and writes the last frame to target/watch.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WatchStart {
    @Test
    public void start() throws Exception {
        WatchHost watch = new WatchHost(320, 320, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        try (FileOutputStream out = new FileOutputStream("target/watch.png")) {
            watch.frame.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

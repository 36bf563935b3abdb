/*
 * Starts MainActivity on a 360 by 640 dp screen at xhdpi, draws its decor view into a bitmap and
 * saves it as a PNG. No assertion is made; the test fails only if setup, drawing or writing fails.
 */
package ga.westpoint.masseffect.masseffectwatchface;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/** Launches the phone app as Android does and writes its screen to target/phone.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class PhoneStart {
    @Test
    public void start() throws Exception {
        View window = Robolectric.setupActivity(MainActivity.class).getWindow().getDecorView();
        // xhdpi scales dp by 2, so the screen is 720 by 1280 pixels.
        Bitmap screen = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(screen));
        // The path is relative to the working directory, and the target folder must already exist,
        // or opening the file throws.
        try (FileOutputStream out = new FileOutputStream("target/phone.png")) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

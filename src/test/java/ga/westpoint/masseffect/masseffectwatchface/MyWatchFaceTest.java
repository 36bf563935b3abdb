/*
 * Builds the watch face through WatchHost, then checks frames it draws and private engine fields
 * read by reflection. Time is moved by advancing Robolectric's clock to absolute uptimes, and each
 * frame is taken with a time tick. Settings reach the engine through the shared "MyPrefs" file: a
 * test either seeds the watch keys before building the host, or clicks the phone activity first.
 * Colours are compared as exact ARGB values.
 */
package ga.westpoint.masseffect.masseffectwatchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.Time;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/** The watch face, created and shown as the watch's wallpaper host does. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "ga.westpoint.masseffect.masseffectwatchface")
public class MyWatchFaceTest {
    // The placeholders' colours.
    private static final int BACKGROUND = 0xFF1A3355;
    private static final int AMBIENT = 0xFF303030;
    private static final int HOUR = 0xFFFFA000;
    private static final int MINUTE = 0xFFE0F0FF;
    private static final int SECOND = 0xFFE02020;

    /**
     * Shared with the engine and the phone activity; Robolectric empties it between tests.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

    /**
     * Counts exact matches over every pixel, for example 102,400 comparisons on a 320 by 320
     * frame. A blended or filtered shade never counts.
     */
    private static int count(Bitmap frame, int color) {
        int found = 0;
        for (int x = 0; x < frame.getWidth(); x++) {
            for (int y = 0; y < frame.getHeight(); y++) {
                found += frame.getPixel(x, y) == color ? 1 : 0;
            }
        }
        return found;
    }

    /** A frame drawn at the given time; Robolectric keeps the wall clock with its uptime clock. */
    private static Bitmap frameAt(WatchHost watch, long millis) {
        // Advances by the gap to the requested uptime. For example, from 100 to 15,000 the clock
        // moves 14,900 ms. Times within one test must keep rising, because all hosts in a test
        // share this clock.
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis - SystemClock.uptimeMillis()));
        return watch.tick();
    }

    private static <T> T field(WatchHost watch, String name) {
        // The field type is only checked where the caller casts the result, so a wrong type fails
        // there.
        return ReflectionHelpers.getField(watch.engine, name);
    }

    @Test
    public void startRestoresTheSavedSettings() throws Exception {
        // Committed before the host exists, because the engine reads these keys when it is
        // created.
        prefs.edit().putInt("SELECTED_MODE", 1).putInt("TIME_FORMAT", 12).putFloat("SECONDS", 1f)
                .putString("sdf", "h").commit();

        WatchHost watch = new WatchHost(320, 320, false);

        assertEquals(1, (int) field(watch, "selectedMode"));
        assertEquals(12, (int) field(watch, "timeFormat"));
        assertEquals(1f, (float) field(watch, "secondsMode"), 0f);
        assertEquals("h", ((SimpleDateFormat) field(watch, "sdf")).toPattern());
    }

    @Test
    public void startAppliesEverySettingThePhonePutBefore() throws Exception {
        // The phone's clicks happen before any watch exists. The asserts show the watch still
        // picks them up when it starts.
        MainActivity phone = Robolectric.setupActivity(MainActivity.class);
        phone.findViewById(R.id.digital).performClick();
        phone.findViewById(R.id.twelve).performClick();
        phone.findViewById(R.id.tick).performClick();

        WatchHost watch = new WatchHost(320, 320, false);

        assertEquals(1, prefs.getInt("SELECTED_MODE", 0));
        assertEquals(12, prefs.getInt("TIME_FORMAT", 0));
        assertEquals(1f, prefs.getFloat("SECONDS", 0f), 0f);
        assertEquals("h", ((SimpleDateFormat) field(watch, "sdf")).toPattern());
    }

    @Test
    public void analogFaceSweepsOrTicksAndDropsTheSecondHandInAmbient() throws Exception {
        WatchHost sweeping = new WatchHost(320, 320, false);
        // Hiding the face stops its repeating timer, so frames change only through frameAt.
        sweeping.engine.onVisibilityChanged(false);
        Bitmap frame = frameAt(sweeping, 15_000);
        for (int color : new int[] {BACKGROUND, HOUR, MINUTE, SECOND}) {
            assertTrue(count(frame, color) > 0);
        }
        // In sweep mode the second hand moves within half a second.
        assertFalse(frame.sameAs(frameAt(sweeping, 15_500)));

        prefs.edit().putFloat("SECONDS", 1f).commit();
        WatchHost ticking = new WatchHost(320, 320, false);
        ticking.engine.onVisibilityChanged(false);
        // In tick mode, 16,000 and 16,500 ms fall in the same second, so the frames match.
        assertTrue(frameAt(ticking, 16_000).sameAs(frameAt(ticking, 16_500)));

        ticking.engine.onAmbientModeChanged(true);
        // Entering ambient mode redraws at once, before any tick.
        assertTrue(count(ticking.frame, AMBIENT) > 0);
        frame = ticking.tick();
        assertTrue(count(frame, AMBIENT) > 0);
        assertTrue(count(frame, HOUR) > 0);
        assertEquals(0, count(frame, SECOND));
        // The ambient face draws no second hand and none of the interactive background.
        assertEquals(0, count(frame, BACKGROUND));
    }

    @Test
    public void digitalFaceBlinksItsColonOutsideAmbient() throws Exception {
        prefs.edit().putInt("SELECTED_MODE", 1).commit();
        WatchHost watch = new WatchHost(320, 320, false);
        watch.engine.onVisibilityChanged(false);

        // At 200 ms into the second the colon is shown, and 500 ms later the frame differs.
        Bitmap withColon = frameAt(watch, 20_200);
        // The digital face draws no hour hand.
        assertEquals(0, count(withColon, HOUR));
        assertFalse(withColon.sameAs(frameAt(watch, 20_700)));

        watch.engine.onAmbientModeChanged(true);
        Bitmap ambient = frameAt(watch, 21_200);
        assertTrue(count(ambient, AMBIENT) > 0);
        // In ambient mode the colon no longer changes within the second.
        assertTrue(ambient.sameAs(frameAt(watch, 21_700)));
    }

    @Test
    public void faceFitsASurfaceThatIsNotSquare() throws Exception {
        // The surface is 320 wide and 290 tall, so 290 is the short side.
        WatchHost watch = new WatchHost(320, 290, false);
        Bitmap frame = watch.tick();

        // The bottom-right corner is still background, so the background covers the whole surface.
        assertEquals(BACKGROUND, frame.getPixel(319, 289));
        // The hour hand is scaled to half the short side: 290 / 2 = 145.
        assertEquals(145, ((Bitmap) field(watch, "mHourScaleHand")).getHeight());
        assertEquals(290, ((Bitmap) field(watch, "mBackgroundScaledAmbient")).getHeight());
        // At half past, the minute hand points down from the face's centre (160, 145).
        assertEquals(MINUTE, frameAt(watch, 30 * 60_000).getPixel(160, 200));
    }

    @Test
    public void ambientTurnsFilteringOffOnlyOnLowBitScreens() throws Exception {
        WatchHost lowBit = new WatchHost(320, 320, true);
        // The engine's own Paint object is kept, so later checks see the engine changing it in
        // place.
        Paint filter = field(lowBit, "antialiasingFilter");
        lowBit.engine.onAmbientModeChanged(true);
        assertFalse(filter.isFilterBitmap());
        assertEquals(Color.BLACK, ((Paint) field(lowBit, "mBackgroundAmbientSolid")).getColor());
        Bitmap ambient = lowBit.tick();

        lowBit.engine.onAmbientModeChanged(false);
        assertTrue(filter.isFilterBitmap());
        // Leaving ambient mode also redraws at once, so the frame no longer matches the ambient
        // one.
        assertFalse(ambient.sameAs(lowBit.frame));

        WatchHost full = new WatchHost(320, 320, false);
        full.engine.onAmbientModeChanged(true);
        // Without the low-bit property, ambient mode leaves filtering on.
        assertTrue(((Paint) field(full, "antialiasingFilter")).isFilterBitmap());
    }

    @Test
    public void timerRunsEvery33MsOnlyWhileVisibleAndInteractive() throws Exception {
        WatchHost watch = new WatchHost(320, 320, false);
        // Running 100 ms lets the timer fire; its next run must lie at most 33 ms ahead and
        // strictly in the future.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Duration next = shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime();
        assertTrue(next.toMillis() - SystemClock.uptimeMillis() <= 33);
        assertTrue(next.toMillis() > SystemClock.uptimeMillis());

        watch.engine.onAmbientModeChanged(true);
        // Duration.ZERO means nothing is queued, so ambient mode alone stops the timer.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
        watch.engine.onAmbientModeChanged(false);
        // Back out of ambient mode but hidden, the timer still must not be scheduled.
        watch.engine.onVisibilityChanged(false);
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void timeZoneReceiverFollowsVisibilityAndMovesTheFace() throws Exception {
        WatchHost watch = new WatchHost(320, 320, false);
        Intent change = new Intent(Intent.ACTION_TIMEZONE_CHANGED).putExtra("time-zone", "Asia/Tokyo");
        // While the face is visible, exactly one receiver is registered for the time-zone
        // broadcast.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(change).size());

        RuntimeEnvironment.getApplication().sendBroadcast(change);
        // Idling the main looper delivers the broadcast to the receiver.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Asia/Tokyo", ((Time) field(watch, "mTime")).timezone);
        assertDigitalHourFollowsTheFaceTime(watch);

        watch.engine.onVisibilityChanged(false);
        // Hiding the face unregisters the receiver.
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(change).size());
        watch.engine.onVisibilityChanged(true);
        assertDigitalHourFollowsTheFaceTime(watch);
    }

    /**
     * Formats mTime's instant with the engine's pattern and compares the result with its hour
     * field. This matches for every hour only with a 24-hour pattern such as HH: with h, 13 would
     * format as 1.
     */
    private static void assertDigitalHourFollowsTheFaceTime(WatchHost watch) {
        Time time = field(watch, "mTime");
        SimpleDateFormat hour = field(watch, "sdf");
        assertEquals(time.hour, Integer.parseInt(hour.format(new Date(time.toMillis(false)))));
    }
}

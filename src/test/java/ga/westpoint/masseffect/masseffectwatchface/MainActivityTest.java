/*
 * Drives the phone's settings activity under Robolectric and checks its radio groups, visibility
 * and saved choices against the shared "MyPrefs" preferences. Lowercase keys are the ones the
 * activity itself restores and writes. Uppercase keys, and "sdf", only appear once a watch built
 * through WatchHost has received the choice, so the tests that expect them build the watch before
 * the activity. The two store-link tests go through opened(), which can register only a browser so
 * that the market intent fails and the web address is started instead.
 */
package ga.westpoint.masseffect.masseffectwatchface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RadioGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The phone's settings screen, launched as Android launches it, with the watch face beside it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(instrumentedPackages = "ga.westpoint.masseffect.masseffectwatchface")
public class MainActivityTest {

    /**
     * Opened on the test's application, so it is the same file the activity restores from and the
     * watch writes to. Robolectric gives each test a fresh application, so each test starts with
     * empty preferences unless it commits some first.
     */
    private final SharedPreferences prefs = RuntimeEnvironment.getApplication()
            .getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);

    /**
     * Returns the id of the checked button, or -1 if none is checked, as RadioGroup does.
     */
    private static int checked(MainActivity phone, int group) {
        return ((RadioGroup) phone.findViewById(group)).getCheckedRadioButtonId();
    }

    private static int visibility(MainActivity phone, int view) {
        return phone.findViewById(view).getVisibility();
    }

    @Test
    public void firstLaunchRestoresDefaultsAndConnectsUntilDestroyed() {
        // setup() takes the activity through create, start and resume. The controller is kept so
        // the test can destroy it later.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity phone = controller.get();

        assertNull(phone.getActionBar());
        // With empty preferences the activity falls back to analog, 24-hour and sweep, and shows
        // only the seconds group.
        assertEquals(R.id.analog, checked(phone, R.id.watch_type));
        assertEquals(R.id.twentyfour, checked(phone, R.id.radioGroupTime));
        assertEquals(R.id.sweep, checked(phone, R.id.radioGroupSecond));
        assertEquals(View.INVISIBLE, visibility(phone, R.id.radioGroupTime));
        assertEquals(View.VISIBLE, visibility(phone, R.id.radioGroupSecond));
        // The client connects as soon as the activity starts, because the client used here
        // connects at once.
        assertTrue(phone.mGoogleApiClient.isConnected());

        // Destroying the activity must disconnect the client.
        controller.destroy();
        assertFalse(phone.mGoogleApiClient.isConnected());
    }

    @Test
    public void savedDigitalChoicesComeBack() {
        // commit() writes synchronously, so the values are stored before onCreate reads them. A
        // "hidden" value of 2 is the one a digital click writes, as the next test shows.
        prefs.edit().putInt("hidden", 2).putInt("id_selection", R.id.digital)
                .putInt("time_selection", R.id.twelve).putInt("seconds_type", R.id.tick).commit();

        MainActivity phone = Robolectric.setupActivity(MainActivity.class);

        assertEquals(R.id.digital, checked(phone, R.id.watch_type));
        assertEquals(R.id.twelve, checked(phone, R.id.radioGroupTime));
        assertEquals(R.id.tick, checked(phone, R.id.radioGroupSecond));
        // The digital face shows the hour-format group and hides the seconds group, the reverse of
        // the analog layout.
        assertEquals(View.VISIBLE, visibility(phone, R.id.radioGroupTime));
        assertEquals(View.INVISIBLE, visibility(phone, R.id.radioGroupSecond));
    }

    @Test
    public void choosingTheModeSwapsSectionsAndSwitchesTheWatchFace() throws Exception {
        // The watch is built first so that it is already listening when the phone sends.
        WatchHost watch = new WatchHost(320, 320, false);
        watch.engine.onAmbientModeChanged(true);
        // Baseline frame of the default analog face, taken while in ambient mode.
        Bitmap analog = watch.tick();
        MainActivity phone = Robolectric.setupActivity(MainActivity.class);

        phone.findViewById(R.id.digital).performClick();
        assertEquals(2, prefs.getInt("hidden", 0));
        assertFalse(prefs.getBoolean("watch_shape", true));
        assertEquals(R.id.digital, prefs.getInt("id_selection", 0));
        assertEquals(View.VISIBLE, visibility(phone, R.id.radioGroupTime));
        assertEquals(View.INVISIBLE, visibility(phone, R.id.radioGroupSecond));
        // The watch saves the mode and, being in ambient mode, redraws at once.
        assertEquals(1, prefs.getInt("SELECTED_MODE", 0));
        // The redraw in digital mode must change the pixels.
        assertFalse(analog.sameAs(watch.frame));

        phone.findViewById(R.id.analog).performClick();
        assertEquals(1, prefs.getInt("hidden", 0));
        assertTrue(prefs.getBoolean("watch_shape", false));
        assertEquals(R.id.analog, prefs.getInt("id_selection", 0));
        assertEquals(View.INVISIBLE, visibility(phone, R.id.radioGroupTime));
        assertEquals(View.VISIBLE, visibility(phone, R.id.radioGroupSecond));
        assertEquals(0, prefs.getInt("SELECTED_MODE", 1));
        // Robolectric's clock has not moved, so redrawing the analog face reproduces the baseline
        // frame pixel for pixel.
        assertTrue(analog.sameAs(watch.frame));
    }

    @Test
    public void choosingTheHourFormatReachesTheWatch() throws Exception {
        // The host is never used again, but building it gives the watch a listener that writes
        // TIME_FORMAT and sdf.
        new WatchHost(320, 320, false);
        MainActivity phone = Robolectric.setupActivity(MainActivity.class);

        phone.findViewById(R.id.twelve).performClick();
        assertEquals(12, prefs.getInt("time_format", 0));
        assertEquals(R.id.twelve, prefs.getInt("time_selection", 0));
        assertEquals(12, prefs.getInt("TIME_FORMAT", 0));
        // Twelve-hour format maps to pattern "h", 24-hour format to "HH".
        assertEquals("h", prefs.getString("sdf", null));

        phone.findViewById(R.id.twentyfour).performClick();
        assertEquals(24, prefs.getInt("time_format", 0));
        assertEquals(R.id.twentyfour, prefs.getInt("time_selection", 0));
        assertEquals(24, prefs.getInt("TIME_FORMAT", 0));
        assertEquals("HH", prefs.getString("sdf", null));
    }

    @Test
    public void choosingTheSecondsStyleReachesTheWatch() throws Exception {
        new WatchHost(320, 320, false);
        MainActivity phone = Robolectric.setupActivity(MainActivity.class);

        phone.findViewById(R.id.tick).performClick();
        assertEquals(R.id.tick, prefs.getInt("seconds_type", 0));
        // Tick is sent as 1f and sweep as 0f; a delta of 0f demands exact values.
        assertEquals(1f, prefs.getFloat("SECONDS", 0f), 0f);

        phone.findViewById(R.id.sweep).performClick();
        assertEquals(R.id.sweep, prefs.getInt("seconds_type", 0));
        assertEquals(0f, prefs.getFloat("SECONDS", 1f), 0f);
    }

    /** Clicks the button and returns the address of the page it opened. */
    private static String opened(int button, boolean marketHandled) {
        // A new activity is set up on each call, so the two calls in one test do not share a
        // started-activity queue.
        MainActivity phone = Robolectric.setupActivity(MainActivity.class);
        if (!marketHandled) {
            // Only a browser is installed: starting a market: intent fails.
            shadowOf(phone.getApplication()).checkActivities(true);
            ComponentName browser = new ComponentName("org.example.browser", "Browser");
            shadowOf(phone.getPackageManager()).addActivityIfNotPresent(browser);
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme("http");
            // The browser's filter matches VIEW intents with the http scheme only, so only the web
            // address can be started.
            shadowOf(phone.getPackageManager()).addIntentFilterForActivity(browser, filter);
        }
        phone.findViewById(button).performClick();
        // The data string of the started VIEW intent is what the caller compares.
        Intent started = shadowOf(phone).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        return started.getDataString();
    }

    @Test
    public void rateOpensTheStorePageOrItsWebAddress() {
        // Both addresses carry the app's package name as the id parameter.
        assertEquals("market://details?id=ga.westpoint.masseffect.masseffectwatchface", opened(R.id.rate, true));
        assertEquals("http://play.google.com/store/apps/details?id=ga.westpoint.masseffect.masseffectwatchface",
                opened(R.id.rate, false));
    }

    @Test
    public void otherAppsOpensThePublisherSearchOrItsWebAddress() {
        assertEquals("market://search?q=pub:Sample+Studio", opened(R.id.other, true));
        assertEquals("http://play.google.com/store/search?q=pub:Sample+Studio", opened(R.id.other, false));
    }
}

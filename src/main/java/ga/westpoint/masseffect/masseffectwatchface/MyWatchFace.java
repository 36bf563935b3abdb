/*
 * Draws a watch face on a canvas in one of two layouts, analog hands or digital text, chosen by a
 * stored mode. The engine loads bitmaps, fonts and saved settings in onCreate, scales every bitmap
 * to the surface in onSurfaceChanged, and redraws through onDraw. In interactive mode a handler
 * re-invalidates roughly every 33 ms. In ambient mode only the system time tick redraws. Settings
 * arrive as Wearable Data API items, are applied to the engine's fields and are written to
 * SharedPreferences, so the next onCreate starts from the last received values.
 */
package ga.westpoint.masseffect.masseffectwatchface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.wearable.watchface.CanvasWatchFaceService;
import android.support.wearable.watchface.WatchFaceStyle;
import android.text.format.Time;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.WindowInsets;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.wearable.DataApi;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.DataItem;
import com.google.android.gms.wearable.DataItemBuffer;
import com.google.android.gms.wearable.DataMap;
import com.google.android.gms.wearable.DataMapItem;
import com.google.android.gms.wearable.Wearable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class MyWatchFace extends CanvasWatchFaceService {
    /*
     * Update rate in milliseconds for interactive mode, fast enough to sweep the second hand
     * smoothly.
     */
    private static final long INTERACTIVE_UPDATE_RATE_MS = 33;

    @Override
    public Engine onCreateEngine() {
        // Each call makes a fresh engine, and that engine owns all drawing state, receivers and
        // the Google API connection.
        return new Engine();
    }

    private class Engine extends CanvasWatchFaceService.Engine implements GoogleApiClient.ConnectionCallbacks,
            GoogleApiClient.OnConnectionFailedListener {

        public static final String COLON_STRING = ":";

        public static final String PATH = "/n7_watch_face_config";

        public static final String MyPREFERENCES = "MyPrefs" ;

        /**
         * These keys are used both in incoming DataMaps and in SharedPreferences, so the two
         * stores share one naming scheme.
         */
        private static final String SELECTED_MODE = "SELECTED_MODE";
        private static final String TIME_FORMAT = "TIME_FORMAT";
        private static final String SECONDS = "SECONDS";

        Bitmap mBackgroundBitmap;
        Bitmap mBackgroundScaledBitmap;
        Bitmap mBackgroundAmbient;
        Bitmap mBackgroundScaledAmbient;
        Bitmap mHourHand;
        Bitmap mHourScaleHand;
        Bitmap mMinuteHand;
        Bitmap mMinuteScaleHand;
        Bitmap mSecondHand;
        Bitmap mSecondScaleHand;
        float mColonXOffset;
        Paint mBackgroundAmbientSolid;
        float mTimeYOffset;
        Paint mTimePaint;
        Paint mTimePaintSec;
        Paint mDatePaint;
        float mDateYOffset;
        boolean mAmbient;
        Time mTime;
        float minWidth;
        /**
         * Milliseconds into the current second, refreshed in every onDraw and used only by the
         * sweeping second hand.
         */
        int milliseconds;
        /**
         * Formats the hour field as text. onCreate replaces it with the stored pattern, and
         * processConfigurationFor replaces it again when the format changes.
         */
        SimpleDateFormat sdf = new SimpleDateFormat();
        Paint antialiasingFilter;
        float scalePercentage;
        /**
         * Shifts the whole digital time leftward in 12-hour mode for single-digit hours, and is
         * zero otherwise.
         */
        float timeFormatOffset = 0f;
        float timePosition=100f;
        boolean mLowBitAmbient;
        /**
         * 12 or 24, taken from settings. It is compared against 12 only when choosing
         * timeFormatOffset.
         */
        int timeFormat;
        /**
         * 0 draws the analog layout and 1 draws the digital one. Any other value leaves the canvas
         * undrawn.
         */
        int selectedMode = 0;
        /**
         * Kept as a float and compared to 0 (sweeping second hand) and 1 (ticking second hand).
         * Other values hide the second hand.
         */
        float secondsMode = 0f;

        SharedPreferences settings;

        static final int MSG_UPDATE_TIME = 0;
        boolean isRound;

        final Handler mUpdateTimeHandler = new Handler() {
            @Override
            public void handleMessage(Message message) {
                // Each MSG_UPDATE_TIME redraws and then schedules the next message, which makes a
                // self-sustaining loop. The loop stops once shouldTimerBeRunning turns false, and
                // updateTimer restarts it.
                switch (message.what) {
                    case MSG_UPDATE_TIME:
                        invalidate();
                        if (shouldTimerBeRunning()) {
                            long timeMs = System.currentTimeMillis();
                            // The delay aligns frames to multiples of 33 ms of wall time. For
                            // example, if timeMs % 33 is 10, the next frame comes after 23 ms, not
                            // 33.
                            long delayMs = INTERACTIVE_UPDATE_RATE_MS
                                    - (timeMs % INTERACTIVE_UPDATE_RATE_MS);
                            mUpdateTimeHandler.sendEmptyMessageDelayed(MSG_UPDATE_TIME, delayMs);
                        }
                        break;
                }
            }
        };
        /**
         * Built when the engine is constructed with this engine as both callback and failure
         * listener. It is connected in onCreate and disconnected in onDestroy.
         */
        GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(MyWatchFace.this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(Wearable.API)
                .build();


        /**
         * Handles time zone changes.
         */
        final BroadcastReceiver mTimeZoneReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Switch mTime and the hour format to the broadcast zone and refresh mTime, so the
                // next frame uses local time there.
                mTime.clear(intent.getStringExtra("time-zone"));
                mTime.setToNow();
                sdf.setTimeZone(TimeZone.getTimeZone(intent.getStringExtra("time-zone")));
            }
        };

        /**
         * Unregistering an unregistered receiver throws an exception. Keep track of the
         * registration state to prevent that.
         */
        boolean mRegisteredTimeZoneReceiver = false;

        private Engine() {
        }

        @Override
        public void onCreate(SurfaceHolder holder) {
            super.onCreate(holder);
            setWatchFaceStyle(new WatchFaceStyle.Builder(MyWatchFace.this)
                    .setCardPeekMode(WatchFaceStyle.PEEK_MODE_SHORT)
                    .setBackgroundVisibility(WatchFaceStyle.BACKGROUND_VISIBILITY_INTERRUPTIVE)
                    .setShowSystemUiTime(false)
                    .build());
            // Settings are read from this private store right below, before the paints are set up,
            // so a restart shows the last received configuration.
            settings = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

            Resources resources = MyWatchFace.this.getResources();
            Drawable Img = resources.getDrawable(R.drawable.background_square);
            mBackgroundBitmap = ((BitmapDrawable) Img).getBitmap();

            Img = resources.getDrawable(R.drawable.hourhand);
            mHourHand = ((BitmapDrawable) Img).getBitmap();
            Img = resources.getDrawable(R.drawable.secondhand);
            mSecondHand = ((BitmapDrawable) Img).getBitmap();
            Img = resources.getDrawable(R.drawable.minutehand);
            mMinuteHand = ((BitmapDrawable) Img).getBitmap();

            Img = resources.getDrawable(R.drawable.ambient_background);
            mBackgroundAmbient = ((BitmapDrawable) Img).getBitmap();

            // The stored pattern is "h" or "HH", as written by processConfigurationFor, and
            // defaults to 24-hour "HH" before any configuration arrives.
            sdf = new SimpleDateFormat(settings.getString("sdf", "HH"));

            Typeface TypefaceTime = Typeface.createFromAsset(getAssets(), "fonts/me123.ttf");
            Typeface TypefaceDate = Typeface.createFromAsset(getAssets(),"fonts/me123.ttf");

            antialiasingFilter = new Paint();
            // Bitmap filtering smooths the scaled and rotated hands. onAmbientModeChanged turns it
            // off in low-bit ambient mode.
            antialiasingFilter.setFilterBitmap(true);

            selectedMode = settings.getInt(SELECTED_MODE, 0);
            timeFormat = settings.getInt(TIME_FORMAT, 24);
            secondsMode = settings.getFloat(SECONDS, 0f);


            mTimePaint = new Paint();
            mTimePaint.setColor(getResources().getColor(R.color.white));
            mTimePaint.setTypeface(TypefaceTime);
            // Time digits are sized through convertFromDp, so their pixel size follows screen
            // density.
            mTimePaint.setTextSize(convertFromDp(70));
            mTimePaint.setAntiAlias(true);
            mTimePaint.setShadowLayer(7.0f, 0, 0, Color.BLACK);

            mTimePaintSec = new Paint();
            mTimePaintSec.setColor(getResources().getColor(R.color.white));
            mTimePaintSec.setTypeface(TypefaceTime);
            mTimePaintSec.setTextSize(convertFromDp(25));
            mTimePaintSec.setAntiAlias(true);
            mTimePaintSec.setShadowLayer(7.0f, 0, 0, Color.BLACK);


            mDatePaint = new Paint();
            mDatePaint.setColor(getResources().getColor(R.color.white));
            mDatePaint.setTypeface(TypefaceDate);
            mDatePaint.setAntiAlias(true);
            mDatePaint.setShadowLayer(7.0f, 0, 0, Color.BLACK);
            mTime = new Time();


            // Connection completes asynchronously, and onConnected then pulls existing
            // configuration items.
            mGoogleApiClient.connect();

        }
        @Override
        public void onApplyWindowInsets(WindowInsets insets) {
            super.onApplyWindowInsets(insets);
            isRound = insets.isRound();
            // Half the colon's width is the gap the digital layout leaves on each side of the
            // screen centre, for hours on the left and minutes on the right.
            mColonXOffset = mTimePaint.measureText(COLON_STRING)/2;
            mTimeYOffset += mTimePaint.descent()+mTimePaint.ascent();
        }

        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            super.onSurfaceChanged(holder, format, width, height);
            // The full background is stretched to exactly the surface size and rebuilt only when
            // that size differs from the cached bitmap.
            if (mBackgroundScaledBitmap == null
                    || mBackgroundScaledBitmap.getWidth() != width
                    || mBackgroundScaledBitmap.getHeight() != height) {
                mBackgroundScaledBitmap = Bitmap.createScaledBitmap(mBackgroundBitmap,
                        width, height, true /* filter */);
            }
            // The ratio of surface height to source background height sets the size of every other
            // bitmap. For example, a 400 px background on a 320 px surface gives 0.8, so a 20×200
            // hand becomes 16×160.
            scalePercentage = (float)mBackgroundScaledBitmap.getHeight() / mBackgroundBitmap.getHeight();

            // Rescale only when a scaled bitmap's height no longer matches its height for this
            // surface, which avoids new bitmaps on every surface change.
            if (mHourScaleHand == null
                    || mHourScaleHand.getHeight() != (int)(mHourHand.getHeight() * scalePercentage)){
                mHourScaleHand = Bitmap.createScaledBitmap(mHourHand,
                        (int)(mHourHand.getWidth() * scalePercentage), (int)(mHourHand.getHeight() * scalePercentage), true /* filter */);
            }

            if (mSecondScaleHand == null
                    || mSecondScaleHand.getHeight() != (int)(mSecondHand.getHeight() * scalePercentage)){
                mSecondScaleHand = Bitmap.createScaledBitmap(mSecondHand,
                        (int)(mSecondHand.getWidth() * scalePercentage), (int)(mSecondHand.getHeight() * scalePercentage), true /* filter */);
            }

            if (mMinuteScaleHand == null
                    || mMinuteScaleHand.getHeight() != (int)(mMinuteHand.getHeight() * scalePercentage)){
                mMinuteScaleHand = Bitmap.createScaledBitmap(mMinuteHand,
                        (int)(mMinuteHand.getWidth() * scalePercentage), (int)(mMinuteHand.getHeight() * scalePercentage), true /* filter */);
            }

            // The ambient background uses the same ratio on both axes rather than the surface
            // size, so it keeps its own aspect ratio.
            if (mBackgroundScaledAmbient == null
                    || mBackgroundScaledAmbient.getHeight() != (int)(mBackgroundAmbient.getHeight() * scalePercentage)){
                mBackgroundScaledAmbient = Bitmap.createScaledBitmap(mBackgroundAmbient,
                        (int)(mBackgroundAmbient.getWidth() * scalePercentage), (int)(mBackgroundAmbient.getHeight() * scalePercentage), true /* filter */);
            }
            // Created here, so onAmbientModeChanged and the ambient drawing paths depend on
            // onSurfaceChanged having run first.
            mBackgroundAmbientSolid = new Paint();
        }

        @Override
        public void onDestroy() {
            // Pending frame messages are dropped first so the handler does not invalidate a
            // destroyed engine. The data listener is removed before the client disconnects.
            mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);
            Wearable.DataApi.removeListener(mGoogleApiClient, onDataChangedListener);
            mGoogleApiClient.disconnect();
            super.onDestroy();
        }

        @Override
        public void onPropertiesChanged(Bundle properties) {
            super.onPropertiesChanged(properties);
            // Low-bit ambient screens are read here so ambient mode knows whether to turn off
            // bitmap filtering.
            mLowBitAmbient = properties.getBoolean(
                    PROPERTY_LOW_BIT_AMBIENT, false);
        }

        @Override
        public void onTimeTick() {
            super.onTimeTick();
            // In ambient mode the frame timer is stopped, so this system tick is what advances the
            // display.
            invalidate();
        }

        @Override
        public void onAmbientModeChanged(boolean inAmbientMode) {
            super.onAmbientModeChanged(inAmbientMode);
            // Entering ambient mode paints the fill solid black and, on low-bit screens, draws
            // bitmaps without filtering. Leaving it restores filtering. Both branches redraw at
            // once.
            if (inAmbientMode) {
                mAmbient = inAmbientMode;
                mBackgroundAmbientSolid.setColor(getResources().getColor(R.color.black));
                if(mLowBitAmbient) {
                    antialiasingFilter.setFilterBitmap(false);
                }
                invalidate();
            }else{
                if(mLowBitAmbient) {
                    antialiasingFilter.setFilterBitmap(true);
                }
                mAmbient = inAmbientMode;
                invalidate();
            }

            // The timer is stopped on entering ambient mode and restarted on leaving it, through
            // shouldTimerBeRunning.
            updateTimer();
        }


        @Override
        public void onDraw(Canvas canvas, Rect bounds) {
            long now = System.currentTimeMillis();
            // mTime and milliseconds come from one timestamp, so the hands and the second sweep
            // agree within a frame.
            mTime.set(now);
            milliseconds = (int)(now % 1000);
            if(selectedMode == 0){
                drawAnalog(canvas, bounds);
            }else if(selectedMode == 1){
                drawDigital(canvas,bounds);
            }
        }
        @Override
        public void onVisibilityChanged(boolean visible) {
            super.onVisibilityChanged(visible);

            if (visible) {
                // Time zone changes are only listened for while the face is visible.
                // onVisibilityChanged resynchronizes on return instead.
                registerReceiver();

                // Update time zone in case it changed while we weren't visible.
                mTime.clear(TimeZone.getDefault().getID());
                mTime.setToNow();
                sdf.setTimeZone(TimeZone.getDefault());
            } else {
                unregisterReceiver();
            }

            // Whether the timer should be running depends on whether we're visible and whether we're
            // in ambient mode, so we may need to start or stop the timer.
            updateTimer();
        }


        private void registerReceiver() {
            // The flag makes repeated calls harmless. The matching guard in unregisterReceiver
            // keeps the pair balanced across visibility toggles.
            if (mRegisteredTimeZoneReceiver) {
                return;
            }
            mRegisteredTimeZoneReceiver = true;
            IntentFilter filter = new IntentFilter(Intent.ACTION_TIMEZONE_CHANGED);
            MyWatchFace.this.registerReceiver(mTimeZoneReceiver, filter);
        }

        private void unregisterReceiver() {
            if (!mRegisteredTimeZoneReceiver) {
                return;
            }
            mRegisteredTimeZoneReceiver = false;
            MyWatchFace.this.unregisterReceiver(mTimeZoneReceiver);
        }

        private void updateTimer() {
            // Any queued frame is cancelled before a new one is sent, so at most one update loop
            // runs at a time.
            mUpdateTimeHandler.removeMessages(MSG_UPDATE_TIME);
            if (shouldTimerBeRunning()) {
                mUpdateTimeHandler.sendEmptyMessage(MSG_UPDATE_TIME);
            }
        }

        /**
         * Returns whether the {@link #mUpdateTimeHandler} timer should be running. The timer should
         * only run when we're visible and in interactive mode.
         */
        private boolean shouldTimerBeRunning() {
            return isVisible() && !isInAmbientMode();
        }

        public float convertFromDp(int input){
            float scale = MyWatchFace.this.getResources().getDisplayMetrics().density;
            // Subtracts 0.6 and then multiplies by density. For example, 70 at density 2.0 gives
            // 138.8 px.
            return (input-0.6f)*scale;
        }

        private void drawDigital(Canvas canvas, Rect bounds) {
            // In ambient mode a solid fill goes under the ambient bitmap, because that bitmap is
            // scaled by height ratio and may not cover the whole surface.
            if(!mAmbient) {
                canvas.drawBitmap(mBackgroundScaledBitmap, 0, 0, antialiasingFilter);
            }else{
                canvas.drawRect(bounds, mBackgroundAmbientSolid);
                canvas.drawBitmap(mBackgroundScaledAmbient, 0, 0, antialiasingFilter);
            }

            int width = bounds.width();
            int height = bounds.height();
            float hourY;
            float x;

            float hourWidth;
            boolean shouldDrawColons;

            // The colon shows during the first half of each second and hides in the second half,
            // making a 1 Hz blink. Ambient mode always shows it, as checked below.
            if ((System.currentTimeMillis() % 1000) < 500) {
                shouldDrawColons = true;
            } else {
                shouldDrawColons = false;
            }

            String hourString = sdf.format(new Date());
            // Minutes come from mTime, while the hour comes from sdf formatting a new Date in its
            // own time zone.
            String minString = String.format("%02d", (mTime.minute));
            // Hours 10 to 12 are two digits even in the "h" format, so the 12-hour shift is
            // cleared for them and set again for single-digit hours. parseInt requires the stored
            // pattern to yield digits only.
            boolean hourTenToTwelve = (Integer.parseInt(hourString) > 9) & (Integer.parseInt(hourString) < 13);
            if(hourTenToTwelve){
                timeFormatOffset = 0f;
            }else if(timeFormat == 12){
                // This uses the minute text width measured in the previous frame, because minWidth
                // is updated only below. On the first frame it is still zero.
                timeFormatOffset = minWidth/3;
            }

            hourWidth = mTimePaint.measureText(hourString);
            minWidth = mTimePaint.measureText(minString);
            width = width/2;
            // The hour's right edge sits half a colon width left of centre. For example, on a 320
            // px screen with a 20 px colon, the hour ends at x = 150 before the format shift.
            x = width - hourWidth - mColonXOffset;
            // The time baseline sits at 30.9% of the height, which is about 98.9 px on a 320 px
            // screen.
            hourY = (float)(height*.309);

            Calendar calendar = Calendar.getInstance();
            // The month name is always in US English and upper case, followed by mTime's day of
            // month, for example "MARCH 7". The month comes from Calendar in the default zone, not
            // from mTime.
            String date = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US).toUpperCase()+" "+String.valueOf(mTime.monthDay);

            canvas.drawText(hourString, x - timeFormatOffset, hourY, mTimePaint);
            x = width- mColonXOffset;
            if (mAmbient || shouldDrawColons) {
                canvas.drawText(COLON_STRING, x - timeFormatOffset, hourY, mTimePaint);
            }

            x = width+ mColonXOffset;
            canvas.drawText(minString, x - timeFormatOffset, hourY, mTimePaint);

            // The date is centred horizontally and placed lower, at 36.4% of the height.
            x = width - mDatePaint.measureText(date)/2;
            float dateY = (float)(height*.364);
            canvas.drawText(date, x, dateY, mDatePaint);
        }

        private void drawAnalog(Canvas canvas, Rect bounds) {
            // Both branches draw the date, hour hand and minute hand the same way. Only the
            // interactive branch draws a second hand, and the backgrounds differ.
            if(!mAmbient) {
                canvas.drawBitmap(mBackgroundScaledBitmap, 0, 0, antialiasingFilter);
                int height = bounds.height();
                int width;
                float x;

                width = bounds.width();
                width = width / 2;

                Calendar calendar = Calendar.getInstance();
                String date = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US).toUpperCase() + " " + String.valueOf(mTime.monthDay);
                x = width - mDatePaint.measureText(date) / 2;
                float dateY = (float) (height * .364);
                canvas.drawText(date, x, dateY, mDatePaint);

                canvas.save();
                // Each hand bitmap is drawn upright at the top centre and then rotated about the
                // surface centre. The hour angle is 30° per hour plus the minute fraction, so
                // 15:30 gives (15 + 0.5) × 30 = 465°, which is the same as 105°.
                canvas.rotate(((mTime.hour + (mTime.minute / 60f)) * 30f), mBackgroundScaledBitmap.getWidth() / 2, mBackgroundScaledBitmap.getHeight() / 2);
                canvas.drawBitmap(mHourScaleHand, (mBackgroundScaledBitmap.getWidth() / 2) - mHourScaleHand.getWidth() / 2, 0, antialiasingFilter);
                canvas.restore();

                canvas.save();
                // The minute hand moves 6° per minute plus the second fraction. For example, 20
                // min 30 s gives 123°.
                canvas.rotate(((mTime.minute + (mTime.second / 60f)) * 6f), mBackgroundScaledBitmap.getWidth() / 2, mBackgroundScaledBitmap.getHeight() / 2);
                canvas.drawBitmap(mMinuteScaleHand, (mBackgroundScaledBitmap.getWidth() / 2) - mMinuteScaleHand.getWidth() / 2, 0, antialiasingFilter);
                canvas.restore();

                if(secondsMode == 0){
                    canvas.save();
                    // Sweep mode adds the milliseconds for smooth motion. At 12.5 s this gives
                    // 75°.
                    canvas.rotate(((mTime.second + (milliseconds / 1000f)) * 6f), mBackgroundScaledBitmap.getWidth() / 2, mBackgroundScaledBitmap.getHeight() / 2);
                    canvas.drawBitmap(mSecondScaleHand, (mBackgroundScaledBitmap.getWidth() / 2) - mSecondScaleHand.getWidth() / 2, 0, antialiasingFilter);
                    canvas.restore();
                }
                else if(secondsMode == 1){
                    canvas.save();
                    // Tick mode uses whole seconds only, so the hand jumps 6° each second. At 12.5
                    // s this gives 72°.
                    canvas.rotate((mTime.second * 6f), mBackgroundScaledBitmap.getWidth() / 2, mBackgroundScaledBitmap.getHeight() / 2);
                    canvas.drawBitmap(mSecondScaleHand, (mBackgroundScaledBitmap.getWidth() / 2) - mSecondScaleHand.getWidth() / 2, 0, antialiasingFilter);
                    canvas.restore();
                }
            }else{
                // In ambient mode the second hand is left out, since frames come only from the
                // time tick.
                canvas.drawRect(bounds, mBackgroundAmbientSolid);
                canvas.drawBitmap(mBackgroundScaledAmbient, 0, 0, antialiasingFilter);
                int height = bounds.height();
                int width;
                float x;

                width = bounds.width();
                width = width / 2;

                Calendar calendar = Calendar.getInstance();
                String date = calendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.US).toUpperCase() + " " + String.valueOf(mTime.monthDay);
                x = width - mDatePaint.measureText(date) / 2;
                float dateY = (float) (height * .364);
                canvas.drawText(date, x, dateY, mDatePaint);

                canvas.save();
                canvas.rotate(((mTime.hour + (mTime.minute / 60f)) * 30f), mBackgroundScaledBitmap.getWidth() / 2, mBackgroundScaledBitmap.getHeight() / 2);
                canvas.drawBitmap(mHourScaleHand,(mBackgroundScaledBitmap.getWidth()/2)-mHourScaleHand.getWidth()/2,0,antialiasingFilter);
                canvas.restore();

                canvas.save();
                canvas.rotate(((mTime.minute + (mTime.second / 60f)) * 6f), mBackgroundScaledBitmap.getWidth() / 2, mBackgroundScaledBitmap.getHeight() / 2);
                canvas.drawBitmap(mMinuteScaleHand,(mBackgroundScaledBitmap.getWidth()/2)-mMinuteScaleHand.getWidth()/2,0,antialiasingFilter);
                canvas.restore();
            }
        }

        @Override
        public void onConnected(Bundle bundle) {
            // The listener catches later changes, and getDataItems applies configuration already
            // present when the connection is made. Neither filters by PATH, so any item holding
            // one of the keys changes the settings.
            Wearable.DataApi.addListener(mGoogleApiClient, onDataChangedListener);
            Wearable.DataApi.getDataItems(mGoogleApiClient).setResultCallback(onConnectedResultCallback);
        }
        @Override
        public void onConnectionSuspended(int cause){}

        @Override
        public void onConnectionFailed(ConnectionResult connectionResult){}

        private final ResultCallback<DataItemBuffer> onConnectedResultCallback = new ResultCallback<DataItemBuffer>() {
            @Override
            public void onResult(DataItemBuffer dataItems) {
                for (DataItem dataItem : dataItems) {
                    processConfigurationFor(dataItem);
                }

                // Buffers must be released after iteration. The loop applies every item before the
                // release.
                dataItems.release();

                invalidateIfNecessary();
            }
        };
        private void invalidateIfNecessary() {
            // In interactive mode the frame timer redraws anyway within about 33 ms, so only
            // ambient mode needs an explicit redraw after new settings.
            if (isInAmbientMode()) {
                invalidate();
            }
        }
        private final DataApi.DataListener onDataChangedListener = new DataApi.DataListener() {
            @Override
            public void onDataChanged(DataEventBuffer dataEvents) {
                for (DataEvent event : dataEvents) {
                    // Only changed items are applied. Deleted items leave the current settings and
                    // the stored preferences as they are.
                    if (event.getType()==DataEvent.TYPE_CHANGED) {
                        DataItem item = event.getDataItem();
                        processConfigurationFor(item);
                    }
                }

                dataEvents.release();

                invalidateIfNecessary();
            }
        };

        private void processConfigurationFor(DataItem item) {
            // Each key is applied only if present, so a partial DataMap updates just those
            // settings and leaves the rest untouched.
            DataMap dataMap = DataMapItem.fromDataItem(item).getDataMap();

            SharedPreferences.Editor editor = settings.edit();
            Log.i("Is Connected","CONNECTED");
            if (dataMap.containsKey(SELECTED_MODE)) {
                selectedMode = dataMap.getInt(SELECTED_MODE);
                editor.putInt(SELECTED_MODE, selectedMode);
            }

            if (dataMap.containsKey(SECONDS)) {
                secondsMode = dataMap.getFloat(SECONDS);
                editor.putFloat(SECONDS, secondsMode);
            }

            if (dataMap.containsKey(TIME_FORMAT)) {
                timeFormat = dataMap.getInt(TIME_FORMAT);
                // Values 12 and 24 rebuild sdf and store its pattern for the next onCreate. Any
                // other value is still stored in TIME_FORMAT but leaves sdf and the offset
                // unchanged.
                if(timeFormat == 12){
                    sdf = new SimpleDateFormat("h");
                    editor.putString("sdf", "h");
                    timeFormatOffset = minWidth/3;
                }
                else if(timeFormat == 24){
                    sdf = new SimpleDateFormat("HH");
                    editor.putString("sdf", "HH");
                    timeFormatOffset = 0f;
                }

                editor.putInt(TIME_FORMAT, timeFormat);
            }


            // commit writes synchronously on the calling thread, which ensures the stored values
            // match the fields just changed.
            editor.commit();
        }

    }
}

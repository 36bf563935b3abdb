/*
 * Lets a phone user choose watch-face settings, saves each choice in private shared preferences
 * and pushes it to connected wearables as a Wearable data item. onCreate first restores the saved
 * radio selections and which options panel is hidden. It then wires listeners so that each later
 * change is committed to preferences and sent through sendModeToWatch, sendSecondsToWatch or
 * sendFormatToWatch. All three send methods write into one shared PutDataMapRequest under PATH, so
 * each push carries every key set so far in this activity. The Google API client is built and
 * connected in onCreate and disconnected in onDestroy.
 */
package ga.westpoint.masseffect.masseffectwatchface;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.wearable.PutDataMapRequest;
import com.google.android.gms.wearable.PutDataRequest;
import com.google.android.gms.wearable.Wearable;

public class MainActivity extends Activity {

    /**
     * DataMap key for the 12/24 hour format sent by sendFormatToWatch.
     */
    private static final String TIME_FORMAT = "TIME_FORMAT";
    /**
     * Data item path that every push from this activity is written to, so each push replaces the
     * same item rather than adding a new one.
     */
    public static final String PATH = "/n7_watch_face_config";

    /**
     * DataMap key for the watch mode: 0 is analog, 1 is digital.
     */
    private static final String SELECTED_MODE = "SELECTED_MODE";
    /**
     * DataMap key for the seconds-hand style, stored as a float: 1 is tick, 0 is sweep.
     */
    private static final String SECONDS = "SECONDS";

    GoogleApiClient mGoogleApiClient;

    private RadioGroup radioGroupSeconds, radioGroupWatchType, radioGroupTimeFormat;
    private RelativeLayout timeFormatLayout, secondsHandLayout;
    private Button rate , other;

    /**
     * Which options panel is hidden: 1 hides the time-format panel (analog), 2 hides the seconds
     * panel (digital). It is persisted under "hidden" so the next onCreate hides the same panel.
     */
    int hiddenId = 1;
    int timeFormat;
    public static final String MyPREFERENCES = "MyPrefs" ;

    SharedPreferences settings;

    /**
     * Created once per activity instance, so its DataMap keeps earlier keys. For example, after
     * choosing digital and then 12-hour, the format push also carries SELECTED_MODE 1.
     */
    PutDataMapRequest putDataMapReq = PutDataMapRequest.create(PATH);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_main);


        setTitle("Mass Effect N7");
        mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                .addApi(Wearable.API)
                .build();
        mGoogleApiClient.connect();
        settings = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // One editor is shared by every listener, and each commit writes to disk synchronously
        // before the listener continues.
        final SharedPreferences.Editor editor = settings.edit();


        timeFormatLayout = findViewById(R.id.timeFomat);

        secondsHandLayout = findViewById(R.id.secondsHand);

        rate = findViewById(R.id.rate);
        other = findViewById(R.id.other);

        // 1: analog mode, time format options hidden; 2: digital mode, seconds options hidden
        hiddenId = settings.getInt("hidden", 1);

        // Any stored value other than 1 or 2 leaves both panels visible.
        if (hiddenId == 1) {

            for ( int i = 0; i < timeFormatLayout.getChildCount();  i++ ){
                View view = timeFormatLayout.getChildAt(i);
                view.setVisibility(View.INVISIBLE);
            }
        }else if (hiddenId == 2) {

            for ( int i = 0; i < secondsHandLayout.getChildCount();  i++ ){
                View view = secondsHandLayout.getChildAt(i);
                view.setVisibility(View.INVISIBLE);
            }
        }



        radioGroupTimeFormat = findViewById(R.id.radioGroupTime);
        // Restores the saved radio ID, defaulting to 24-hour, before the listener is attached, so
        // the restore neither fires a send nor rewrites preferences.
        radioGroupTimeFormat.check(settings.getInt("time_selection", R.id.twentyfour));
        radioGroupTimeFormat.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.twelve)
                {
                    editor.putInt("time_format", 12);
                    editor.putInt("time_selection", R.id.twelve);
                    editor.commit();
                    timeFormat = 12;
                    sendFormatToWatch(12);
                }
                else if(checkedId == R.id.twentyfour)
                {
                    editor.putInt("time_format", 24);
                    editor.putInt("time_selection", R.id.twentyfour);
                    editor.commit();
                    timeFormat = 24;
                    sendFormatToWatch(24);
                }
            }
        });



        radioGroupWatchType = findViewById(R.id.watch_type);
        // Defaults to analog. As with the other groups, check runs before the listener exists, so
        // startup sends nothing to the watch.
        radioGroupWatchType.check(settings.getInt("id_selection", R.id.analog));
        radioGroupWatchType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Analog hides the time-format options, shows the seconds options and sends mode
                // 0. The "watch_shape" preference is true here and false for digital.
                if(checkedId == R.id.analog) {

                    for ( int i = 0; i < timeFormatLayout.getChildCount();  i++ ){
                        View view = timeFormatLayout.getChildAt(i);
                        view.setVisibility(View.INVISIBLE);
                    }

                    for ( int i = 0; i < secondsHandLayout.getChildCount();  i++ ){
                        View view = secondsHandLayout.getChildAt(i);
                        view.setVisibility(View.VISIBLE);
                    }

                    sendModeToWatch(0);
                    hiddenId = 1;

                    editor.putInt("hidden", hiddenId);
                    editor.putBoolean("watch_shape", true);
                    editor.putInt("id_selection", R.id.analog);
                    editor.commit();
                }
                else if(checkedId == R.id.digital)
                {
                    // Digital is the mirror case: time-format options shown, seconds options
                    // hidden, mode 1 sent and hiddenId set to 2.
                    for ( int i = 0; i < timeFormatLayout.getChildCount();  i++ ){
                        View view = timeFormatLayout.getChildAt(i);
                        view.setVisibility(View.VISIBLE);
                    }

                    for ( int i = 0; i < secondsHandLayout.getChildCount();  i++ ){
                        View view = secondsHandLayout.getChildAt(i);
                        view.setVisibility(View.INVISIBLE);
                    }
                    sendModeToWatch( 1 );
                    hiddenId = 2;
                    editor.putBoolean("watch_shape", false);
                    editor.putInt("id_selection", R.id.digital);
                    editor.putInt("hidden", hiddenId);

                    editor.commit();


                }
            }
        });


        radioGroupSeconds = findViewById(R.id.radioGroupSecond);

        // Defaults to the sweep option when nothing has been saved yet.
        radioGroupSeconds.check( settings.getInt( "seconds_type" , R.id.sweep )  );

        radioGroupSeconds.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == R.id.tick)
                {
                    editor.putInt( "seconds_type" , R.id.tick  );
                    editor.commit();
                    // Tick sends 1f and sweep sends 0f. The float value matches the signature of
                    // sendSecondsToWatch.
                    sendSecondsToWatch( 1 );
                }
                else if(checkedId == R.id.sweep)
                {
                    editor.putInt( "seconds_type" , R.id.sweep  );
                    editor.commit();
                    sendSecondsToWatch( 0 );
                }
            }
        } );

        rate.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries the store app's market scheme first. If no installed app handles that
                // scheme, ActivityNotFoundException is thrown and the same page is opened as a web
                // URL instead.
                Uri uri = Uri.parse("market://details?id=ga.westpoint.masseffect.masseffectwatchface");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=ga.westpoint.masseffect.masseffectwatchface")));
                }
            }
        } );

        other.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same market-then-web fallback as the rate button, but for a publisher search.
                Uri uri = Uri.parse("market://search?q=pub:Sample+Studio");
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/search?q=pub:Sample+Studio")));
                }
            }
        } );

    }

    /**
     * Adds the mode to the shared map and snapshots the whole map, including any seconds or format
     * keys set earlier, into one request. putDataItem returns without waiting for delivery.
     */
    public void sendModeToWatch(int mode) {
        putDataMapReq.getDataMap().putInt(SELECTED_MODE, mode);
        PutDataRequest putDataReq = putDataMapReq.asPutDataRequest();
        Wearable.DataApi
                .putDataItem(mGoogleApiClient, putDataReq);
        Log.i( "Is Send" , "Send" );
    }

    /**
     * Same flow as sendModeToWatch, but the value is stored with putFloat, so a reader must fetch
     * it as a float.
     */
    public void sendSecondsToWatch(float seconds) {
        putDataMapReq.getDataMap().putFloat(SECONDS, seconds);
        PutDataRequest putDataReq = putDataMapReq.asPutDataRequest();
        Wearable.DataApi
                .putDataItem(mGoogleApiClient, putDataReq);
    }

    /**
     * Expects 12 or 24 from the time-format listener. The value shares the request with any mode
     * and seconds keys already set.
     */
    public void sendFormatToWatch(int timeFormat) {
        putDataMapReq.getDataMap().putInt(TIME_FORMAT, timeFormat);
        PutDataRequest putDataReq = putDataMapReq.asPutDataRequest();
        Wearable.DataApi
                .putDataItem(mGoogleApiClient, putDataReq);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the client connection opened in onCreate. Sends after this point would use a
        // disconnected client.
        mGoogleApiClient.disconnect();
    }



}

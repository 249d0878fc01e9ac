/*
 * Shows a splash screen with a percent counter while it downloads content files, then opens
 * registration. onCreate checks connectivity first. With no connected network it only starts
 * CheckInternet. Otherwise it starts the ad SDK and launches two background threads: one saves the
 * JSON files as local files such as test.json and quests.json, and the other steps the progress
 * bar from 1 to 100. onResume separately schedules startPlaces three seconds later, which opens
 * RegistrationActivity and finishes this screen, whether or not the downloads are done.
 */
package ps.bitcoinmininglite2.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubView;

public class SplashScreen extends AppCompatActivity {
    private static int progress;
    private static int REQUEST_CODE = 1;
    TextView splashTW;
    ProgressBar splashProgress;
    /**
     * The counter thread writes this value and the posted UI updates read it when they run, so a
     * label can show a value later than the one current when it was posted.
     */
    int count;
    Parcer parcer = new Parcer ();
    CheckInfo info;
    private int progressStatus = 0;
    /**
     * Created without a looper argument while the activity is built on the main thread, so
     * startPlaces runs on the UI thread.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.logo_screen);


        // On this path nothing else in onCreate runs, so the splash views are never looked up and
        // no download or counter thread starts.
        if (!isNetworkAvailable()) {
            startActivity(new Intent(this, CheckInternet.class));
        }
        else {

        // Starts the ad SDK with the ad id from Config, debug logging on and legitimate interest
        // off; setup finishes asynchronously and reports to initSdkListener.
        MoPub.initializeSdk(this, new SdkConfiguration.Builder (Config.getInstance(getApplicationContext()).getMopubId()).withLogLevel(MoPubLog.LogLevel.DEBUG).withLegitimateInterestAllowed(false).build(), initSdkListener());
        MoPubView moPubView = new MoPubView (getApplicationContext ());
        moPubView.loadAd ();


        final Handler mainHandler = new Handler(Looper.getMainLooper());
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The downloads run one after another on their own thread so the UI thread is not blocked.
        // Each localized file is first tried under the device language. Only when downloadFile
        // returns false is the default file tried, and it is saved under the same local name.
        new Thread(new Runnable() {
                @Override
                public void run() {
                    // Language code of the system locale, for example "de", which selects the
                    // localized file names below.
                    String lang = Resources.getSystem ().getConfiguration ().locale.getLanguage ();
                    // test.json has no default fallback, and its result is ignored.
                    parcer.downloadFile ("https://app-server.example/info/2.3/test.json", getApplicationContext (), "test.json");
                    if (!parcer.downloadFile ("https://app-server.example/info/2.0/quest/" + lang + ".json", getApplicationContext (), "quests.json")) {
                        parcer.downloadFile ("https://app-server.example/info/2.0/quest/default.json", getApplicationContext (), "quests.json");
                    }
                    if (!parcer.downloadFile ("https://app-server.example/info/2.0/banners/" + lang + ".json", getApplicationContext (), "banners.json")) {
                        parcer.downloadFile ("https://app-server.example/info/2.0/banners/default.json", getApplicationContext (), "banners.json");
                    }
                    if (!parcer.downloadFile("https://app-server.example/info/2.0/banners/reward/" + lang + ".json", getApplicationContext (), "reward.json")) {
                        parcer.downloadFile ("https://app-server.example/info/2.0/banners/reward/default.json", getApplicationContext (), "reward.json");
                    }
                    if (!parcer.downloadFile("https://app-server.example/info/2.0/banners/full/" + lang + ".json", getApplicationContext (), "bannersBig.json")) {
                        parcer.downloadFile("https://app-server.example/info/2.0/banners/full/default.json", getApplicationContext (), "bannersBig.json");
                    }
                    if (!parcer.downloadFile ("https://app-server.example/info/1.4/" + Resources.getSystem ().getConfiguration ().locale.getLanguage () + ".json", getApplicationContext (), "info.json")) {
                        parcer.downloadFile ("https://app-server.example/info/1.4/default.json", getApplicationContext (), "info.json");
                    }
                }
            }).start();


        splashTW = findViewById (R.id.txtSplashScreen);
        splashProgress = findViewById (R.id.progressSplashScreen);

        // 100 steps of about 30 ms each bring the bar to 100 after roughly three seconds, close to
        // the delay set in onResume.
        new Thread (new Runnable () {
            @Override
            public void run() {
                while (count < 100) {
                    count++;
                    try {
                        Thread.sleep (30);
                    } catch (InterruptedException e) {
                        e.printStackTrace ();
                    }

                    // Views may only be changed on the UI thread, so each step posts its update
                    // through the progress bar.
                    splashProgress.post (new Runnable () {
                        @Override
                        public void run() {
                            splashProgress.setProgress (count);
                            splashTW.setText (count + "%");
                        }
                    });
                }
            }
        }).start ();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Posted again on every resume; a hand-off still waiting from an earlier resume is dropped
        // first, so only one is queued.
        handler.removeCallbacksAndMessages(null);
        // The three seconds match the counter's run time, and the hand-off is scheduled even when
        // onCreate took the no-network path.
        handler.postDelayed(new Runnable() {
            public void run() {
                startPlaces();
            }
        }, 3000);
    }


    private void startPlaces() {

        Intent myIntent = new Intent(this, RegistrationActivity.class);
        startActivity(myIntent);
        // Finishing removes the splash from the back stack, so Back from registration does not
        // return here.
        finish();

    }
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        // No active network gives null and so false; an active but unconnected network also gives
        // false.
        return networkInfo != null && networkInfo.isConnected();
    }

    private SdkInitializationListener initSdkListener() {
        return new SdkInitializationListener () {
            @Override
            public void onInitializationFinished() {

            }
        };
    }
}

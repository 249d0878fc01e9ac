/*
 * Runs the main screen of a mining-counter app: it shows a twelve-digit counter that Simulation2
 * animates while ForegroundServiceA runs, and the start, on and off buttons switch both between
 * their running and stopped states. The count lives in the "count" SharedPreferences. In onResume,
 * getUser_2 reconciles it with the server through Retrofit and passes the server's timestamps to
 * checkDate, which in turn drives checkBoost and the countdown timers. Two boosters, one for six
 * hours and one for twenty-four, are unlocked by watching a rewarded ad from whichever network
 * RewardListFull names; add6 or add24 then grants the booster. loadBanner fills the bottom banner
 * slot, and onStop shows an interstitial after a configurable number of stops.
 */
package ps.bitcoinmininglite2.app;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.PersistableBundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.appodeal.ads.BannerView;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.SdkInitializationListener;
import com.mopub.common.logging.MoPubLog;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;
import com.squareup.picasso.Picasso;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorCode;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.UnityBannerSize;
import com.yandex.mobile.ads.AdEventListener;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.AdSize;
import com.yandex.mobile.ads.AdView;
import com.yandex.mobile.ads.InterstitialEventListener;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;

import java.util.Calendar;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Most view and ad fields are bound only in onCreate's network-available branch, so code that
 * touches them assumes that branch ran; onResume relies on the resulting NullPointerException to
 * reach SplashScreen when it did not.
 */
public class MainAcrivity extends AppCompatActivity {
    private LinearLayout linearLayout;
    private BannerView bannerView;
    private com.unity3d.services.banners.BannerView unity;
    private AdRequest adRequest;
    private AdView yandex;
    /**
     * Singleton whose checkBanner result picks the banner network in loadBanner; getBanner
     * supplies the image link used when no network matches.
     */
    private BannersList banners;
    private ImageView imageViewBanner;
    private MoPubView moPubView;
    private Button referalBtn;
    private Button btnBox;
    private Button btnOn;
    private Button btnOff;
    private Button btnBonuses;
    private Button btnSecondStart;
    private TextView counter;
    private TextView progressTV;
    private TextView plus;
    private Button button;
    private ProgressBar progressBar;
    /**
     * Drives the on-screen counter: postUITV starts updating the counter, progress text and
     * progress bar, and stopWorkUI stops it. checkSP reads its static inc field.
     */
    Simulation2 simulation;
    private Button booster24;
    private Button booster6;
    private TextView tw24;
    private TextView tw6;
    private TextView timer6Tw;
    private TextView timer24Tw;

    private ImageView boost;

    /**
     * progressBarAd and backgroundAd together form a loading overlay that is shown while a
     * rewarded ad is requested; almost every ad callback and dialog-decline path hides both again.
     */
    ProgressBar progressBarAd;
    ImageView backgroundAd;

    /**
     * The three constants each name a SharedPreferences file and also serve as the key inside it;
     * every stored value is the booster's remaining time in milliseconds, and 0 means inactive.
     */
    public final static String BOOSTER = "BOOSTER";
    public final static String BOOST24 = "booster 24";
    public final static String BOOST6 = "booster 6";
    /**
     * The timers are static, so checkBoost in a new instance of this activity can cancel timers
     * that an earlier instance started before starting fresh ones.
     */
    private static CountDownTimer countDown24;
    private static CountDownTimer countDown6;
    private BannersListFull bannersFull;
    /**
     * Holds the interstitial network name that BannersListFull reported when onCreate ran.
     */
    private String bannerFull;
    /**
     * Created and loaded in onCreate; onStop shows it only when the interstitial network is
     * "mopub" and isReady reports true.
     */
    private MoPubInterstitial mInterstitial;
    private com.yandex.mobile.ads.InterstitialAd mInterstitialAdyandex;
    InterstitialAd mInterstitialAd;
    /**
     * Created and loaded once in onCreate, then shared by both booster dialogs, which show it only
     * when isLoaded is true.
     */
    com.google.android.gms.ads.rewarded.RewardedAd rewardedAdMob;
    RewardedAd mRewardedAd;
    /**
     * Both flags start true, so a tap that comes before any load callback still reaches the
     * isLoaded or isReady check. The AdMob load callback flips the first flag, and
     * UnityAdsListener flips the second.
     */
    boolean isCanBeLoadAdMob = true;
    boolean isCanBeLoadUnity = true;
    /**
     * Captured in onCreate from Google Sign-In. add6 and add24 send the first eight characters of
     * its id to the server, so it must be non-null by the time a reward arrives.
     */
    GoogleSignInAccount account;
    SharedPreferences sharedPreferences;
    /**
     * Counts rewarded ads started in this activity instance and is added to the interstitial
     * threshold in onStop. For example, with a threshold of 3 and one rewarded ad watched, the
     * next interstitial needs 4 counted stops. It resets with each new instance, while the stop
     * counter is persisted.
     */
    int delayPerStatic = 0;
    /**
     * Set to "24" or "6" just before a Unity rewarded ad is shown. Unity reports completion
     * through the single UnityAdsListener rather than per show, so onUnityAdsFinish reads this
     * field to decide which booster to grant.
     */
    String currentReward = "";

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(savedInstanceState, outPersistentState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Runs before onResume. updateValue sends a signed-out user to SplashScreen, and the stored
     * count is then copied into User so the rest of the screen starts from the persisted value.
     */
    @Override
    protected void onStart() {
        super.onStart();
        updateValue();
        // The count is a long stored in the file "count" under the key "count", and it defaults to
        // 0 when absent.
        sharedPreferences = getSharedPreferences("count", MODE_PRIVATE);
        User.setCurrentNumber(sharedPreferences.getLong("count", 0));

    }

    /**
     * Reloads the persisted count after the system restores state, the same way onStart does, so
     * User never keeps a stale in-memory value.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        sharedPreferences = getSharedPreferences("count", MODE_PRIVATE);
        User.setCurrentNumber(sharedPreferences.getLong("count", 0));

    }

    /**
     * Sets up ads and account data first. Without connectivity it only opens CheckInternet and
     * leaves every view field unbound; otherwise it binds the views, wires the booster, navigation
     * and mining buttons, and restores the running state if the service is already active.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);
        bannersFull=BannersListFull.getInstance(getApplicationContext());
        bannerFull=bannersFull.checkBanner();

       // loadBanner calls initializwMo again, so on the connected path the MoPub SDK
       // initialisation is requested twice.
       initializwMo();
        account = GoogleSignIn.getLastSignedInAccount(getApplicationContext());
        // The activity is not finished here, so it stays underneath CheckInternet with null view
        // fields; its onResume then takes the NullPointerException route to SplashScreen.
        if (!isNetworkAvailable()) {
            Intent intentInterner = new Intent(MainAcrivity.this, CheckInternet.class);
            startActivity(intentInterner);
        } else {
            timer6Tw=findViewById(R.id.boost6Timer);
            timer24Tw=findViewById(R.id.boost24Timer);
            tw6=findViewById(R.id.boost6Tw);
            tw24=findViewById(R.id.boost24Tw);
            booster24=findViewById(R.id.booster24);
            booster6=findViewById(R.id.booster6);
            boost=findViewById(R.id.boost);

             progressBarAd=findViewById(R.id.progressBar3) ;
            backgroundAd=findViewById(R.id.imageView4);

            // Tapping the boost image opens Bonus with the "fade" extra set to true.
            boost.setOnClickListener(view->{
                startActivity(new Intent(MainAcrivity.this, Bonus.class).putExtra("fade",true));
            });
            // The rewarded unit id comes from Config; the same object serves both the six-hour and
            // the twenty-four-hour booster.
            rewardedAdMob = new com.google.android.gms.ads.rewarded.RewardedAd (this,
                    Config.getInstance(getApplicationContext()).getAdmobReward());
            // Load success re-enables the AdMob path and load failure disables it; the booster
            // handlers consult isCanBeLoadAdMob before trying to show.
            RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback() {
                @Override
                public void onRewardedAdLoaded() {
                    super.onRewardedAdLoaded();
                    isCanBeLoadAdMob=true;
                }

                @Override
                public void onRewardedAdFailedToLoad(int i) {
                    isCanBeLoadAdMob=false;
                    super.onRewardedAdFailedToLoad(i);
                }
            };
            rewardedAdMob.loadAd(new com.google.android.gms.ads.AdRequest.Builder().build(), adLoadCallback);
            // The twenty-four-hour booster first asks for confirmation in a STATUS24 dialog. Only
            // onCompleted24 starts the ad flow, and onCompleted0 clears the overlay when the user
            // declines.
            booster24.setOnClickListener(view->{
                FadeOutAnimation.setUpFadeAnimation(view, 300);
                CustomDialogNoAds di = new CustomDialogNoAds();
                di.showDialog(MainAcrivity.this,getResources().getString(R.string.ads_text), getResources().getString(R.string.head_ads), CustomDialogNoAds.STATUS24);
                    di.setDialogListener(new CustomDialogNoAds.DialogListener() {
                        @Override
                        public void onCompleted6() {

                        }

                        @Override
                        public void onCompleted24() {
                            // RewardListFull names the rewarded network; the string is matched
                            // against "yandex", "admob", "unity" and "appodeal" in that order.
                            String network = RewardListFull.getInstance(getApplicationContext()).checkBanner();
                            // The overlay is raised before the network is chosen, and each branch
                            // below is responsible for hiding it on success or failure.
                            progressBarAd.setVisibility(View.VISIBLE);
                            backgroundAd.setVisibility(View.VISIBLE);
                            if (network.equals("yandex")) {
                                // A new Yandex RewardedAd is built on every tap and stored in
                                // mRewardedAd so that onAdLoaded can call show on that same
                                // instance.
                                mRewardedAd = new RewardedAd(getApplicationContext());
                                mRewardedAd.setBlockId(Config.getInstance(getApplicationContext()).getYandexReward());

                                AdRequest adRequest = new AdRequest.Builder().build();
                                mRewardedAd.setRewardedAdEventListener(new RewardedAdEventListener() {
                                    @Override
                                    public void onAdLoaded() {
                                        progressBarAd.setVisibility(View.GONE);
                                        backgroundAd.setVisibility(View.GONE);

                                        // Counting the rewarded ad here pushes the next
                                        // interstitial in onStop one stop further away.
                                        delayPerStatic = delayPerStatic + 1;
                                        mRewardedAd.show();
                                    }

                                    @Override
                                    public void onAdFailedToLoad(AdRequestError adRequestError) {
                                        progressBarAd.setVisibility(View.GONE);
                                        backgroundAd.setVisibility(View.GONE);
                                        CustomDialogNoAds dialog=new CustomDialogNoAds();
                                        dialog.showDialog(MainAcrivity.this,getResources().getString(R.string.fail_to_load_ads),"",CustomDialogNoAds.STATUS0);
                                        dialog.setDialogListener(new CustomDialogNoAds.DialogListener() {
                                            @Override
                                            public void onCompleted6() {
                                            }

                                            @Override
                                            public void onCompleted24() {
                                            }

                                            @Override
                                            public void onCompleted0() {
                                            }
                                        });
                                    }

                                    @Override
                                    public void onAdOpened() {
                                        progressBarAd.setVisibility(View.GONE);
                                        backgroundAd.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAdShown() {
                                        progressBarAd.setVisibility(View.GONE);
                                        backgroundAd.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAdDismissed() {
                                        progressBarAd.setVisibility(View.GONE);
                                        backgroundAd.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onRewarded(Reward reward) {
                                        // Yandex reports a completed view through onRewarded,
                                        // which is the only callback in this listener that grants
                                        // the twenty-four-hour booster.
                                        add24();
                                    }

                                    @Override
                                    public void onAdLeftApplication() {
                                        progressBarAd.setVisibility(View.GONE);
                                        backgroundAd.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onAdClosed() {
                                        progressBarAd.setVisibility(View.GONE);
                                        backgroundAd.setVisibility(View.GONE);
                                    }
                                });
                                // The listener is attached before loadAd, so the load result is
                                // delivered to it.
                                mRewardedAd.loadAd(adRequest);
                            } else if (network.equals("admob")) {
                                // A failed preload from onCreate blocks this path and leads to the
                                // failure dialog; otherwise the preloaded ad must also report
                                // isLoaded before it is shown.
                                if (isCanBeLoadAdMob) {
                                    progressBarAd.setVisibility(View.GONE);
                                    backgroundAd.setVisibility(View.GONE);
                                    if (rewardedAdMob.isLoaded()) {
                                        delayPerStatic = delayPerStatic + 1;
                                        com.google.android.gms.ads.rewarded.RewardedAdCallback adCallback = new com.google.android.gms.ads.rewarded.RewardedAdCallback() {
                                            @Override
                                            public void onRewardedAdOpened() {}

                                            @Override
                                            public void onRewardedAdClosed()
                                                    {}
                                            @Override
                                            public void onUserEarnedReward(RewardItem reward) {
                                                // AdMob grants the reward only through
                                                // onUserEarnedReward; closing the ad early does
                                                // nothing.
                                                add24();
                                            }

                                            @Override
                                            public void onRewardedAdFailedToShow(int errorCode) {
                                                // A show failure produces the same generic failure
                                                // dialog as a load failure; its STATUS0 listener
                                                // takes no action on any button.
                                                CustomDialogNoAds dialog=new CustomDialogNoAds();
                                                dialog.showDialog(MainAcrivity.this,getResources().getString(R.string.fail_to_load_ads),"",CustomDialogNoAds.STATUS0);
                                                dialog.setDialogListener(new CustomDialogNoAds.DialogListener() {
                                                    @Override
                                                    public void onCompleted6() {
                                                    }

                                                    @Override
                                                    public void onCompleted24() {
                                                    }

                                                    @Override
                                                    public void onCompleted0() {
                                                    }
                                                });
                                            }
                                        };
                                        rewardedAdMob.show(MainAcrivity.this, adCallback);
                                    } else {
                                        Log.d("TAG", "The rewarded ad wasn't loaded yet.");
                                    }
                                }
                                else{
                                    progressBarAd.setVisibility(View.GONE);
                                    backgroundAd.setVisibility(View.GONE);
                                    CustomDialogNoAds dialog=new CustomDialogNoAds();
                                    dialog.showDialog(MainAcrivity.this,getResources().getString(R.string.fail_to_load_ads),"",CustomDialogNoAds.STATUS0);
                                    dialog.setDialogListener(new CustomDialogNoAds.DialogListener() {
                                        @Override
                                        public void onCompleted6() {
                                        }

                                        @Override
                                        public void onCompleted24() {
                                        }

                                        @Override
                                        public void onCompleted0() {
                                        }
                                    });
                                }
                            } else if (network.equals("unity")) {
                                // currentReward must be set before UnityAds.show, because the
                                // grant happens later in UnityAdsListener.onUnityAdsFinish, which
                                // reads it.
                                if (isCanBeLoadUnity) {
                                    currentReward = "24";
                                    // The rewarded placement id from Config must be ready, which
                                    // onUnityAdsReady reports; only then is the ad shown.
                                    if (UnityAds.isReady(Config.getInstance(getApplicationContext()).getUnityreward())) {
                                        delayPerStatic = delayPerStatic + 1;
                                        progressBarAd.setVisibility(View.GONE);
                                        backgroundAd.setVisibility(View.GONE);
                                        UnityAds.show(MainAcrivity.this, Config.getInstance(getApplicationContext()).getUnityreward());
                                    }
                                }
                                else{
                                    progressBarAd.setVisibility(View.GONE);
                                    backgroundAd.setVisibility(View.GONE);
                                    CustomDialogNoAds dialog=new CustomDialogNoAds();
                                    dialog.showDialog(MainAcrivity.this,getResources().getString(R.string.fail_to_load_ads),"",CustomDialogNoAds.STATUS0);
                                    dialog.setDialogListener(new CustomDialogNoAds.DialogListener() {
                                        @Override
                                        public void onCompleted6() {
                                        }

                                        @Override
                                        public void onCompleted24() {
                                        }

                                        @Override
                                        public void onCompleted0() {
                                        }
                                    });
                                }
                            }else if(network.equals("appodeal")){

                                // Appodeal caches the rewarded video itself, so this branch only
                                // checks isLoaded rather than starting a load.
                                if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
                                    delayPerStatic = delayPerStatic + 1;
                                    Appodeal.show(MainAcrivity.this, Appodeal.REWARDED_VIDEO);
                                    // Every callback except onRewardedVideoFinished just hides the
                                    // overlay; finishing the video is what grants the
                                    // twenty-four-hour booster.
                                    Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
                                        @Override
                                        public void onRewardedVideoLoaded(boolean b) {
                                            progressBarAd.setVisibility(View.GONE);
                                            backgroundAd.setVisibility(View.GONE);
                                        }
                                        @Override
                                        public void onRewardedVideoFailedToLoad() {
                                            progressBarAd.setVisibility(View.GONE);
                                            backgroundAd.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onRewardedVideoShown() {
                                            progressBarAd.setVisibility(View.GONE);
                                            backgroundAd.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onRewardedVideoShowFailed() {
                                            progressBarAd.setVisibility(View.GONE);
                                            backgroundAd.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onRewardedVideoFinished(double v, String s) {
                                            add24();
                                        }

                                        @Override
                                        public void onRewardedVideoClosed(boolean b) {
                                            progressBarAd.setVisibility(View.GONE);
                                            backgroundAd.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onRewardedVideoExpired() {
                                            progressBarAd.setVisibility(View.GONE);
                                            backgroundAd.setVisibility(View.GONE);
                                        }

                                        @Override
                                        public void onRewardedVideoClicked() {
                                            progressBarAd.setVisibility(View.GONE);
                                            backgroundAd.setVisibility(View.GONE);
                                        }
                                    });

                                } else {
                                    progressBarAd.setVisibility(View.GONE);
                                    backgroundAd.setVisibility(View.GONE);
                                    // The static CustomDialog.dismiss call closes any open
                                    // CustomDialog, and the failure dialog is posted 500 ms later
                                    // rather than shown at once.
                                    CustomDialog.dismiss();
                                    new Handler().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            CustomDialogNoAds dialog=new CustomDialogNoAds();
                                            dialog.showDialog(MainAcrivity.this,getResources().getString(R.string.fail_to_load_ads),"",CustomDialogNoAds.STATUS0);
                                            dialog.setDialogListener(new CustomDialogNoAds.DialogListener() {
                                                @Override
                                                public void onCompleted6() {
                                                }

                                                @Override
                                                public void onCompleted24() {
                                                }

                                                @Override
                                                public void onCompleted0() {

                                                }
                                            });
                                        }
                                    },500);
                                }
                            }
                        }

                        // The user declined the offer, so the overlay raised for the ad is
                        // cleared.
                        @Override
                        public void onCompleted0() {
                            progressBarAd.setVisibility(View.GONE);
                            backgroundAd.setVisibility(View.GONE);
                        }
                    });
            });


            // Unlike the twenty-four-hour button, this one raises the overlay on tap, before the
            // confirmation dialog appears, and relies on onCompleted0 to clear it when the user
            // declines.
            booster6.setOnClickListener(view->{
                progressBarAd.setVisibility(View.VISIBLE);
                backgroundAd.setVisibility(View.VISIBLE);
                FadeOutAnimation.setUpFadeAnimation(view, 300);
                CustomDialogNoAds di = new CustomDialogNoAds();
                di.showDialog(MainAcrivity.this,getResources().getString(R.string.ads_text), getResources().getString(R.string.head_ads), CustomDialogNoAds.STATUS6);
                di.setDialogListener(new CustomDialogNoAds.DialogListener() {
                    @Override
                    public void onCompleted6() {
                        // Same four-way network choice as the twenty-four-hour flow, but each
                        // branch grants the six-hour booster through add6.
                        String network = RewardListFull.getInstance(getApplicationContext()).checkBanner();
                        if (network.equals("yandex")) {
                            // A fresh Yandex RewardedAd is stored in mRewardedAd, which replaces
                            // whatever the other booster flow left there.
                            mRewardedAd = new RewardedAd(getApplicationContext());
                            mRewardedAd.setBlockId(Config.getInstance(getApplicationContext()).getYandexReward());
                            AdRequest adRequest = new AdRequest.Builder().build();
                            mRewardedAd.setRewardedAdEventListener(new RewardedAdEventListener() {
                                @Override
                                public void onAdLoaded() {
                                    progressBarAd.setVisibility(View.GONE);
                                    backgroundAd.setVisibility(View.GONE);
                                    delayPerStatic = delayPerStatic + 1;
                                    mRewardedAd.show();
                                }

                                @Override
                                public void onAdFailedToLoad(AdRequestError adRequestError) {
                                    progressBarAd.setVisibility(View.GONE);
                                    backgroundAd.setVisibility(View.GONE);
                                    CustomDialogNoAds dialog=new CustomDialogNoAds();
                                    dialog.showDialog(MainAcrivity.this,getResources().getString(R.string.fail_to_load_ads),"",CustomDialogNoAds.STATUS0);
                                    dialog.setDialogListener(new CustomDialogNoAds.DialogListener() {
                                        @Override
                                        public void onCompleted6() {
                                        }

                                        @Override
                                        public void onCompleted24() {
                                        }

                                        @Override
                                        public void onCompleted0() {
                                        }
                                    });
                                }

                                @Override
                                public void onAdOpened() {
                                    progressBarAd.setVisibility(View.GONE);
                                    backgroundAd.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAdShown() {
                                    progressBarAd.setVisibility(View.GONE);
                                    backgroundAd.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAdDismissed() {
                                    progressBarAd.setVisibility(View.GONE);
                                    backgroundAd.setVisibility(View.GONE);
                                }

                                @Override
                                public void onRewarded(Reward reward) {
                                    // Completion grants the six-hour booster.
                                    add6();
                                }

                                @Override
                                public void onAdLeftApplication() {
                                    progressBarAd.setVisibility(View.GONE);
                                    backgroundAd.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAdClosed() {
                                    progressBarAd.setVisibility(View.GONE);
                                    backgroundAd.setVisibility(View.GONE);
                                }
                            });
                            mRewardedAd.loadAd(adRequest);
                        } else if (network.equals("admob")) {
                            // The AdMob branch shares the single rewardedAdMob instance with the
                            // twenty-four-hour flow.
                            if (isCanBeLoadAdMob) {
                                progressBarAd.setVisibility(View.GONE);
                                backgroundAd.setVisibility(View.GONE);
                                if (rewardedAdMob.isLoaded()) {
                                    com.google.android.gms.ads.rewarded.RewardedAdCallback adCallback = new com.google.android.gms.ads.rewarded.RewardedAdCallback() {
                                        @Override
                                        public void onRewardedAdOpened() {

                                        }

                                        @Override
                                        public void onRewardedAdClosed() {


                                        }
                                        @Override
                                        public void onUserEarnedReward(RewardItem reward) {
                                            add6();

                                        }

                                        @Override
                                        public void onRewardedAdFailedToShow(int errorCode) {

                                            CustomDialogNoAds dialog=new CustomDialogNoAds();
                                            dialog.showDialog(MainAcrivity.this,getResources().getString(R.string.fail_to_load_ads),"",CustomDialogNoAds.STATUS0);
                                            dialog.setDialogListener(new CustomDialogNoAds.DialogListener() {
                                                @Override
                                                public void onCompleted6() {
                                                }

                                                @Override
                                                public void onCompleted24() {
                                                }

                                                @Override
                                                public void onCompleted0() {
                                                }
                                            });
                                        }
                                    };
                                    rewardedAdMob.show(MainAcrivity.this, adCallback);
                                } else {
                                    Log.d("TAG", "The rewarded ad wasn't loaded yet.");
                                }
                            }
                            else{
                                progressBarAd.setVisibility(View.GONE);
                                backgroundAd.setVisibility(View.GONE);
                                CustomDialogNoAds dialog=new CustomDialogNoAds();
                                dialog.showDialog(MainAcrivity.this,getResources().getString(R.string.fail_to_load_ads),"",CustomDialogNoAds.STATUS0);
                                dialog.setDialogListener(new CustomDialogNoAds.DialogListener() {
                                    @Override
                                    public void onCompleted6() {
                                    }

                                    @Override
                                    public void onCompleted24() {
                                    }

                                    @Override
                                    public void onCompleted0() {
                                    }
                                });
                            }
                        } else if (network.equals("unity")) {
                            if (isCanBeLoadUnity) {
                                // Marks the pending Unity reward as the six-hour booster for
                                // onUnityAdsFinish.
                                currentReward = "6";
                                if (UnityAds.isReady(Config.getInstance(getApplicationContext()).getUnityreward())) {
                                    progressBarAd.setVisibility(View.GONE);
                                    backgroundAd.setVisibility(View.GONE);
                                    progressBarAd.setVisibility(View.GONE);
                                    backgroundAd.setVisibility(View.GONE);
                                    delayPerStatic = delayPerStatic + 1;
                                    UnityAds.show(MainAcrivity.this, Config.getInstance(getApplicationContext()).getUnityreward());
                                }
                            }else{
                                progressBarAd.setVisibility(View.GONE);
                                backgroundAd.setVisibility(View.GONE);
                                progressBarAd.setVisibility(View.GONE);
                                backgroundAd.setVisibility(View.GONE);
                                CustomDialogNoAds dialog=new CustomDialogNoAds();
                                dialog.showDialog(MainAcrivity.this,getResources().getString(R.string.fail_to_load_ads),"",CustomDialogNoAds.STATUS0);
                                dialog.setDialogListener(new CustomDialogNoAds.DialogListener() {
                                    @Override
                                    public void onCompleted6() {
                                    }

                                    @Override
                                    public void onCompleted24() {
                                    }

                                    @Override
                                    public void onCompleted0() {
                                    }
                                });
                            }
                        }else if(network.equals("appodeal")){
                            // Showing first and registering the callbacks right after means
                            // onRewardedVideoFinished drives add6 for this view.
                            if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
                                delayPerStatic = delayPerStatic + 1;
                                Appodeal.show(MainAcrivity.this, Appodeal.REWARDED_VIDEO);
                                Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
                                    @Override
                                    public void onRewardedVideoLoaded(boolean b) {
                                        progressBarAd.setVisibility(View.GONE);
                                        backgroundAd.setVisibility(View.GONE);
                                    }
                                    @Override
                                    public void onRewardedVideoFailedToLoad() {
                                        progressBarAd.setVisibility(View.GONE);
                                        backgroundAd.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onRewardedVideoShown() {
                                        progressBarAd.setVisibility(View.GONE);
                                        backgroundAd.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onRewardedVideoShowFailed() {
                                        progressBarAd.setVisibility(View.GONE);
                                        backgroundAd.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onRewardedVideoFinished(double v, String s) {
                                        add6();
                                    }

                                    @Override
                                    public void onRewardedVideoClosed(boolean b) {
                                        progressBarAd.setVisibility(View.GONE);
                                        backgroundAd.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onRewardedVideoExpired() {
                                        progressBarAd.setVisibility(View.GONE);
                                        backgroundAd.setVisibility(View.GONE);
                                    }

                                    @Override
                                    public void onRewardedVideoClicked() {
                                        progressBarAd.setVisibility(View.GONE);
                                        backgroundAd.setVisibility(View.GONE);
                                    }
                                });

                            } else {
                                progressBarAd.setVisibility(View.GONE);
                                backgroundAd.setVisibility(View.GONE);
                                // Closes any open CustomDialog, then shows the failure dialog
                                // after a 500 ms delay, as the twenty-four-hour path does.
                                CustomDialog.dismiss();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        CustomDialogNoAds dialog=new CustomDialogNoAds();
                                        dialog.showDialog(MainAcrivity.this,getResources().getString(R.string.fail_to_load_ads),"",CustomDialogNoAds.STATUS0);
                                        dialog.setDialogListener(new CustomDialogNoAds.DialogListener() {
                                            @Override
                                            public void onCompleted6() {
                                            }

                                            @Override
                                            public void onCompleted24() {
                                            }

                                            @Override
                                            public void onCompleted0() {

                                            }
                                        });
                                    }
                                },500);
                            }
                        }
                    }

                    @Override
                    public void onCompleted0() {
                        progressBarAd.setVisibility(View.GONE);
                        backgroundAd.setVisibility(View.GONE);
                    }

                    @Override
                    public void onCompleted24() {

                    }
                });
            });

            // Sets up the Unity, MoPub and AdMob SDKs and fills the banner slot; it has to run
            // after setContentView because it looks up the banner views.
            loadBanner();

            // Prepares the Yandex interstitial and preloads the MoPub one so that onStop can show
            // them later.
            mInterstitialAdyandex = new com.yandex.mobile.ads.InterstitialAd(this);
            mInterstitialAdyandex.setBlockId(Config.getInstance(getApplicationContext()).getAdMobFullScreenBlockYandex());
            adRequest = AdRequest.builder().build();
            mInterstitial = new MoPubInterstitial(this, Config.getInstance(getApplicationContext()).getMopubInterstellar());
            mInterstitial.load();
            plus = findViewById(R.id.plus);
            referalBtn = findViewById(R.id.referalsBonuses);
            referalBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainAcrivity.this, Referals.class);
                    startActivity(intent);
                }
            });
            btnBonuses = findViewById(R.id.buttonReferals);
            btnBonuses.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainAcrivity.this, Bonus.class);
                    startActivity(intent);
                }
            });
            // Loads the persisted count into User again here, in addition to onStart and
            // onRestoreInstanceState.
            sharedPreferences = getSharedPreferences("count", MODE_PRIVATE);
            User.setCurrentNumber(sharedPreferences.getLong("count", 0));
            btnBox = findViewById(R.id.main_scree_btn);
            btnOn=findViewById(R.id.buttonOn);
            btnOff=findViewById(R.id.buttonOff);
            btnSecondStart=findViewById(R.id.buttonSecondStart);
            button = findViewById(R.id.buttonStart);
            counter = findViewById(R.id.counter);
            progressBar = findViewById(R.id.progressBar2);
            progressTV = findViewById(R.id.progressTV);
            simulation = new Simulation2();
            // Zero-pads the count to twelve digits; for example, a count of 345 becomes
            // "000000000345" and is shown as "0,000000000345".
            String amountNumber = String.format("%012d", checkSP());
            checkInfo();
            btnBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(MainAcrivity.this, Box.class);
                    startActivity(intent);
                }
            });
            // The static ForegroundServiceA.isTrue flag tells whether mining is already running;
            // if so, the screen is restored to its running look and Simulation2 is reattached to
            // the counter views without restarting the service.
            if (ForegroundServiceA.isTrue) {
                plus.setVisibility(View.VISIBLE);
                setUpFadeAnimation(plus);
                counter.setText("0," + amountNumber);
                simulation.postUITV(counter, progressTV, progressBar, getApplicationContext());
                button.setBackground(getResources().getDrawable(R.drawable.pause));
                btnOn.setBackground(getResources().getDrawable(R.drawable.on_second_state));
                btnOff.setBackground(getResources().getDrawable(R.drawable.off_second_state));

            }
            // The big button and btnSecondStart always toggle. btnOn acts only while stopped and
            // btnOff only while running, so pressing an already-active switch does nothing.
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainClick();
                }
            });
            btnOn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!ForegroundServiceA.isTrue) {
                        mainClick();
                    }
                }
            });
            btnOff.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(ForegroundServiceA.isTrue) {
                        mainClick();
                    }
                }
            });
            btnSecondStart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mainClick();
                }
            });
        }
    }

    /**
     * Grants the six-hour booster: it switches the booster widgets to their active look, starts a
     * countdown of 6 × 60 × 60 × 1000 = 21,600,000 ms, persists that duration and reports the
     * activation to the server.
     */
    final void add6(){
        progressBarAd.setVisibility(View.GONE);
        backgroundAd.setVisibility(View.GONE);
        tw6.setTextColor(Color.parseColor("#3FC685"));
        timer6Tw.setTextColor(Color.parseColor("#3FC685"));
        booster6.setBackground(getResources().getDrawable(R.drawable.booster_on));
        booster6.setAlpha(1f);
        // loadTimer2 replaces the static countDown6 reference, which checkBoost later cancels.
        loadTimer2(6L * 60 * 60 * 1000, timer6Tw);
        SharedPreferences preferences3 = getSharedPreferences(BOOST6, MODE_PRIVATE);
        SharedPreferences.Editor editor3 = preferences3.edit();
        // The full duration is stored at grant time; checkDate later overwrites it with the time
        // remaining according to the server's timestamps.
        editor3.putLong(BOOST6, 6L * 60 * 60 * 1000);
        // commit writes synchronously, so the value is on disk before the network call is queued.
        editor3.commit();
        JSONApi jsonApi = NetworkService.getInstance(getApplicationContext())
                .getJSONApi();
        // The server identifies the user by the first eight characters of the account id; a null
        // account or an id shorter than eight characters makes this line throw.
        Call<Post> call = jsonApi.updateBooster6(account.getId().substring(0, 8));
        // The response and failure are both ignored, so the local booster stays active whatever
        // the server answers.
        call.enqueue(new Callback<Post>() {
            @Override
            public void onResponse(Call<Post> call, Response<Post> response) {
            }

            @Override
            public void onFailure(Call<Post> call, Throwable t) {

            }
        });
    }
    /**
     * Grants the twenty-four-hour booster in the same way as add6, with a 24 × 60 × 60 × 1000 =
     * 86,400,000 ms countdown persisted under BOOST24.
     */
    final void add24(){
        progressBarAd.setVisibility(View.GONE);
        backgroundAd.setVisibility(View.GONE);

        tw24.setTextColor(Color.parseColor("#3FC685"));
        timer24Tw.setTextColor(Color.parseColor("#3FC685"));
        booster24.setBackground(getResources().getDrawable(R.drawable.booster_on));
        booster24.setAlpha(1f);
        loadTimer(24L * 60 * 60 * 1000, timer24Tw);
        SharedPreferences preferences2 = getSharedPreferences(BOOST24, MODE_PRIVATE);
        SharedPreferences.Editor editor2 = preferences2.edit();
        editor2.putLong(BOOST24, 24L * 60 * 60 * 1000);
        editor2.commit();
        JSONApi jsonApi = NetworkService.getInstance(getApplicationContext())
                .getJSONApi();
        // Sends the same eight-character id prefix as add6, but to the twenty-four-hour endpoint.
        Call<Post> call = jsonApi.updateBooster24(account.getId().substring(0, 8));
        call.enqueue(new Callback<Post>() {
            @Override
            public void onResponse(Call<Post> call, Response<Post> response) {
            }

            @Override
            public void onFailure(Call<Post> call, Throwable t) {

            }
        });
    }
    /**
     * Rebuilds the booster UI from the persisted remaining times. Existing timers are cancelled
     * first, because checkDate calls this method on every onResume, and stacked timers would
     * otherwise keep writing to the same TextViews.
     */
    private void checkBoost(){
        if (countDown24!=null)
            countDown24.cancel();
        if (countDown6!=null)
            countDown6.cancel();

        // A positive remaining time restarts the countdown from that value and disables the button
        // until loadTimer's onFinish re-enables it.
        if (getSharedPreferences(BOOST24, MODE_PRIVATE).getLong(BOOST24, 0) > 0) {
            loadTimer(getSharedPreferences(BOOST24, MODE_PRIVATE).getLong(BOOST24, 0), timer24Tw);
            booster24.setClickable(false);
            booster24.setEnabled(false);
            tw24.setTextColor(Color.parseColor("#3FC685"));
            timer24Tw.setTextColor(Color.parseColor("#3FC685"));
            booster24.setAlpha(1f);
            booster24.setBackground(getResources().getDrawable(R.drawable.booster_on));
        }

        if (getSharedPreferences(BOOST6, MODE_PRIVATE).getLong(BOOST6, 0) > 0) {
            loadTimer2(getSharedPreferences(BOOST6, MODE_PRIVATE).getLong(BOOST6, 0), timer6Tw);
            booster6.setClickable(false);
            booster6.setEnabled(false);
            tw6.setTextColor(Color.parseColor("#3FC685"));
            timer6Tw.setTextColor(Color.parseColor("#3FC685"));
            booster6.setAlpha(1f);
            booster6.setBackground(getResources().getDrawable(R.drawable.booster_on));
        }
        // The generic booster only swaps the boost image to its active drawable; no countdown is
        // shown for it here.
        if(getSharedPreferences(BOOSTER, MODE_PRIVATE).getLong(BOOSTER, 0)>0){
            boost.setImageResource(R.drawable.boost_active);
        }
    }

    /**
     * Turns server timestamps into remaining milliseconds as duration − (server now − start time).
     * For example, a twenty-four-hour booster started ten hours before the server's current date
     * leaves 86,400,000 − 36,000,000 = 50,400,000 ms. Only files whose stored value is already
     * positive are rewritten, so a booster that is inactive locally is never started from the
     * server dates.
     */
    private void checkDate( Post post){
        // The Calendar instances only convert each Date to epoch milliseconds; getTimeInMillis
        // returns the same value as the Date's own time.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(post.getTIMER6());
        Calendar boosterCal = Calendar.getInstance();
        boosterCal.setTime(post.getBOOST());
        Calendar boosterCal24 = Calendar.getInstance();
        boosterCal24.setTime(post.getTIMER24());
        Calendar currentServerDate = Calendar.getInstance();
        currentServerDate.setTime(post.getCURRENT_SERVER_DATE());
        long milliseconds = calendar.getTimeInMillis();
        long milliseconds2 = boosterCal24.getTimeInMillis();
        long milliseconds3 = boosterCal.getTimeInMillis();
        long milliseconds4 = currentServerDate.getTimeInMillis();
        SharedPreferences preferences3 = getSharedPreferences(BOOST24, MODE_PRIVATE);
        final SharedPreferences.Editor editor2 = preferences3.edit();
        SharedPreferences preferences2 = getSharedPreferences(BOOST6, MODE_PRIVATE);
        SharedPreferences.Editor editor1 = preferences2.edit();
        SharedPreferences preferences4 = getSharedPreferences(BOOSTER, MODE_PRIVATE);
        SharedPreferences.Editor editor4 = preferences4.edit();
        if(getSharedPreferences(BOOSTER, MODE_PRIVATE).getLong(BOOSTER, 0)>0) {
            // The generic booster's length is Config's getOne value in hours; for example, 2 gives
            // 7,200,000 ms, minus the time elapsed since the BOOST date.
            editor4.putLong(BOOSTER, ((Config.getInstance(getApplicationContext()).getOne()*60)*60) * 1000 - ((milliseconds4 - milliseconds3)));
            editor4.apply();
        }
        if (getSharedPreferences(BOOST24, MODE_PRIVATE).getLong(BOOST24, 0) > 0) {
            long remain = 24L * 60 * 60 * 1000 - (milliseconds4 - milliseconds2);
            // A negative remainder means the twenty-four hours have passed, so the value is
            // clamped to 0 and checkBoost will leave the button enabled.
            if (remain < 0) {
                editor2.putLong(BOOST24, 0);
                editor2.apply();
            } else {
                editor2.putLong(BOOST24, 24L * 60 * 60 * 1000 - (milliseconds4 - milliseconds2));
                editor2.apply();
            }
        }

        if (getSharedPreferences(BOOST6, MODE_PRIVATE).getLong(BOOST6, 0) > 0) {
            // This value is stored without clamping. A negative result fails checkBoost's
            // greater-than-zero test, so no six-hour timer starts.
            editor1.putLong(BOOST6, 6L * 60 * 60 * 1000 - (milliseconds4 - milliseconds));
            editor1.apply();
        }
        // Runs after all the apply calls. apply updates the in-memory preferences at once, so
        // checkBoost already reads the new values.
        checkBoost();
    }
     /**
      * Counts down one second at a time into the given TextView and keeps the static countDown24
      * reference that checkBoost uses to cancel it.
      */
     private void loadTimer( long bootserTimer, final TextView timerView) {
        countDown24= new CountDownTimer(bootserTimer, 1000) {
            @Override
            public void onTick(long millis) {

                // Splits the remaining time into hours, minutes and seconds without zero padding;
                // for example, 3,723,000 ms leaves 123,000 ms after the hour, then 3,000 ms after
                // the minutes, and displays "1:2:3".
                long hours = TimeUnit.MILLISECONDS.toHours(millis) % 24;
                long remLong = millis - TimeUnit.HOURS.toMillis(hours);
                long minutes = TimeUnit.MILLISECONDS.toMinutes(remLong) % 60;
                remLong = remLong - TimeUnit.MINUTES.toMillis(minutes);
                long seconds = TimeUnit.MILLISECONDS.toSeconds(remLong) % 60;
                timerView.setText(hours + ":" + minutes + ":" + seconds);

            }

            // On expiry, the booster returns to its inactive colours and drawable, becomes
            // tappable again and has its stored remaining time reset to 0.
            @Override
            public void onFinish() {
                tw24.setTextColor(Color.parseColor("#7A7A7A"));
                timer24Tw.setTextColor(Color.parseColor("#7A7A7A"));
                booster24.setAlpha(1f);
                booster24.setBackground(getResources().getDrawable(R.drawable.booster_off));
                booster24.setClickable(true);
                booster24.setEnabled(true);
                SharedPreferences preferences = getSharedPreferences(BOOST24, MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putLong(BOOST24, 0);
                editor.commit();
            }
        };
         countDown24.start();
    }

    /**
     * The six-hour twin of loadTimer: the same formatting, but it updates the six-hour widgets and
     * the BOOST6 file and keeps the countDown6 reference.
     */
    private void loadTimer2( long bootserTimer, final TextView timerView) {
         countDown6=  new CountDownTimer(bootserTimer, 1000) {
            @Override
            public void onTick(long millis) {

                long hours = TimeUnit.MILLISECONDS.toHours(millis) % 24;
                long remLong = millis - TimeUnit.HOURS.toMillis(hours);
                long minutes = TimeUnit.MILLISECONDS.toMinutes(remLong) % 60;
                remLong = remLong - TimeUnit.MINUTES.toMillis(minutes);
                long seconds = TimeUnit.MILLISECONDS.toSeconds(remLong) % 60;
                timerView.setText(hours + ":" + minutes + ":" + seconds);
            }

            @Override
            public void onFinish() {
                tw6.setTextColor(Color.parseColor("#7A7A7A"));
                timer6Tw.setTextColor(Color.parseColor("#7A7A7A"));
                booster6.setAlpha(1f);
                booster6.setBackground(getResources().getDrawable(R.drawable.booster_off));
                booster6.setClickable(true);
                booster6.setEnabled(true);
                SharedPreferences preferences = getSharedPreferences(BOOST6, MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.putLong(BOOST6, 0);
                editor.commit();
            }
        };
        countDown6.start();
    }

    /**
     * Toggles mining based on ForegroundServiceA.isTrue at the moment of the click. This method
     * never sets the flag itself; it only sends the start or stop intent and swaps the button
     * drawables.
     */
    private void mainClick(){
        if (ForegroundServiceA.isTrue == false) {
            plus.setText("+");
            setUpFadeAnimation(plus);
            simulation.postUITV(counter, progressTV, progressBar, getApplicationContext());
            startService();
            button.setBackground(getResources().getDrawable(R.drawable.pause));
            btnOn.setBackground(getResources().getDrawable(R.drawable.on_second_state));
            btnOff.setBackground(getResources().getDrawable(R.drawable.off_second_state));
        } else {
            plus.setText(" ");
            // The counter animation stops before the stop intent is sent, so the display freezes
            // at its current value.
            simulation.stopWorkUI();
            stopService();
            button.setBackground(getResources().getDrawable(R.drawable.start));
            btnOn.setBackground(getResources().getDrawable(R.drawable.on));
            btnOff.setBackground(getResources().getDrawable(R.drawable.off));
        }
    }
    /**
     * Acts as the sign-in gate: a present account is handed to User, while a missing one sends the
     * user to SplashScreen and finishes this activity.
     */
    private void updateValue(){
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        if (account!=null) {
                User.setAccount(account);
            }
        else{
            Intent intent=new Intent(this, SplashScreen.class);
            startActivity(intent);
            finish();
        }
    }


    /**
     * Pushes the locally stored count to the server under the numeric user id; getUser_2 calls it
     * when the local count is not below the server's.
     */
    private void updateValue(SharedPreferences sharedPreferences, int id) {
        JSONApi jsonApi = NetworkService.getInstance(getApplicationContext())
                .getJSONApi();
        Call<Post> call = jsonApi.updateValue(id, sharedPreferences.getLong("count", 0));
        call.enqueue(new Callback<Post>() {
            @Override
            public void onResponse(Call<Post> call, Response<Post> response) {
                if (response.isSuccessful()) {
                    // response.body() is assumed non-null whenever the call is successful.
                    Log.i("TAG", "post submitted to API." + response.body().toString());
                }
            }

            @Override
            public void onFailure(Call<Post> call, Throwable t) {
                Log.i("TAG", "post submitted to API." + t.getMessage());
            }
        });

    }

    /**
     * Starting and stopping are both delivered through startService with different action strings,
     * so ForegroundServiceA must recognise "ACTION_STOP_FOREGROUND_SERVICE" and stop itself.
     */
    public void startService() {
        Intent startIntent = new Intent(this, ForegroundServiceA.class);
        startIntent.setAction("ACTION_START_FOREGROUND_SERVICE");
        startService(startIntent);
    }

    public void stopService() {
        Intent stopIntent = new Intent(this, ForegroundServiceA.class);
        stopIntent.setAction("ACTION_STOP_FOREGROUND_SERVICE");
        startService(stopIntent);

    }

    /**
     * After a 500 ms delay, counts each stop in the persisted "count ad" preference and tries to
     * show an interstitial once the count reaches Config's getTimePerFullScreenBlock plus
     * delayPerStatic. The counter is reset to 0 only when an ad is actually shown or loaded, so
     * while no network has an ad ready, every later stop retries.
     */
    @Override
    protected void onStop() {
        super.onStop();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sharedPreferences = getSharedPreferences("count ad", MODE_PRIVATE);
           // The value is read before being incremented, so the comparison below uses amountAd + 1
           // to match what was just saved.
           int amountAd=sharedPreferences.getInt("count ad",0);
           SharedPreferences.Editor editor = sharedPreferences.edit();
          editor.putInt("count ad",amountAd+1);
           editor.commit();
                // The interstitial network is read from BannersListFull again at this moment
                // rather than taken from the bannerFull field.
                String network = BannersListFull.getInstance(getApplicationContext()).checkBanner();
                // For example, a threshold of 5 with two rewarded ads watched means the sixth
                // stored value is not enough; an ad is tried only once the counter reaches 7.
                if((amountAd+1) >= ( Config.getInstance(getApplicationContext()).getTimePerFullScreenBlock()+delayPerStatic)) {

                    Handler handler = new Handler();
                    if (network.equals("yandex")) {
                        // This local Yandex interstitial shadows the field of the same name; the
                        // reset and the show both wait for its load callback.
                        final com.yandex.mobile.ads.InterstitialAd mInterstitialAdyandex = new com.yandex.mobile.ads.InterstitialAd(getApplicationContext());
                        mInterstitialAdyandex.setBlockId(Config.getInstance(getApplicationContext()).getAdMobFullScreenBlockYandex());
                        AdRequest adRequest = AdRequest.builder().build();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {

                                mInterstitialAdyandex.setInterstitialEventListener(new InterstitialEventListener.SimpleInterstitialEventListener() {
                                    @Override
                                    public void onInterstitialLoaded() {// Метод, который будет вызван при загрузке рекламы.
                                        // The editor comes from the enclosing runnable, so this
                                        // reset writes to the same "count ad" file that was just
                                        // incremented.
                                        editor.putInt("count ad", 0);
                                        editor.commit();
                                        mInterstitialAdyandex.show();
                                    }
                                });
                            }
                        });

                        mInterstitialAdyandex.loadAd(adRequest);

                    } else if (network.equals("mopub")) {
                        // Only the interstitial preloaded in onCreate is used; if it is not ready,
                        // the counter keeps growing until a later stop finds it ready.
                        if (mInterstitial != null && mInterstitial.isReady()) {
                            handler.post(() -> {
                                editor.putInt("count ad", 0);
                                editor.commit();
                                mInterstitial.show();
                            });
                        }
                    } else if (network.equals("unity")) {
                        Handler handler1 = new Handler();
                        // Unity interstitials use a separate placement id from the rewarded one,
                        // so onUnityAdsFinish ignores their completion as far as boosters go.
                        if (UnityAds.isReady(Config.getInstance(getApplicationContext()).getUnityInterstellar())) {
                            handler1.post(() -> {
                                UnityAds.show(MainAcrivity.this, Config.getInstance(getApplicationContext()).getUnityInterstellar());
                                editor.putInt("count ad", 0);
                                editor.commit();
                            });
                        }
                    }else if(network.equals("appodeal")){
                        Handler handler1 = new Handler();
                        // Appodeal caches its own interstitial; this code only shows it when
                        // isLoaded reports true.
                        if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                            handler1.post(() -> {
                                Appodeal.show(MainAcrivity.this, Appodeal.INTERSTITIAL);
                                editor.putInt("count ad", 0);
                                editor.commit();
                            });
                        }
                    }

                }
            }
        },500);
    }

    /**
     * Each time the screen returns, getUser_2 starts the asynchronous server sync, and the counter
     * then shows the best local value right away.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getUser_2();
String amountNumber = "";
        try {
            amountNumber = String.format(Locale.getDefault(), "%012d", checkSP());
            counter.setText("0," + amountNumber);

        } catch (NullPointerException e) {
            Intent intent5 = new Intent(this, SplashScreen.class);
            startActivity(intent5);
            finish();

        }


    }

    /**
     * A nonzero Simulation2.inc, the live value while the counter is running, takes precedence;
     * zero is treated as having no live value, so the persisted count is returned instead.
     */
    private long checkSP() {
        if (Simulation2.inc != 0)
            return Simulation2.inc;
        else {
            sharedPreferences = getSharedPreferences("count", MODE_PRIVATE);
            return sharedPreferences.getLong("count", 0);
        }
    }

    /**
     * Makes the view pulse without end: each animation starts the other when it ends, and each
     * waits 750 ms and then runs for 750 ms, so one fade-in plus fade-out cycle takes 3,000 ms.
     */
    private void setUpFadeAnimation(View targetView) {
        Animation outAnimation = new AlphaAnimation(1f, 0f);
        outAnimation.setDuration(750);    //for how long the out animation will run
        outAnimation.setStartOffset(750); //after how long from the call of this method will run
        Animation inAnimation = new AlphaAnimation(0f, 1f);
        inAnimation.setDuration(750);     //for how long the in animation will run
        inAnimation.setStartOffset(750);  //after how long from the call of this method will run
        outAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                targetView.startAnimation(inAnimation);
            }
        });

        inAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                targetView.startAnimation(outAnimation);
            }
        });
        // The loop starts with the fade-in, so the view is first invisible and then appears.
        targetView.startAnimation(inAnimation);
    }

    /**
     * Returns false when the system reports no active network, and also when one exists but is not
     * connected.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Resets the "check" flag in its own preferences file to false each time the screen is
     * created; other code reads it.
     */
    private void checkInfo() {
        SharedPreferences preferencesCheck = getSharedPreferences("check", MODE_PRIVATE);
        SharedPreferences.Editor editor = preferencesCheck.edit();
        editor.putBoolean("check", false);
        editor.commit();
    }
    /**
     * Loads the user record for the eight-character id prefix. An empty or failed answer signs the
     * user out. A valid one updates the booster timers through checkDate, then reconciles the
     * count, so that the larger of the local and server values wins on both sides.
     */
    private void getUser_2() {
        // Without an account onStart's updateValue has already sent the user to the splash screen.
        if (GoogleSignIn.getLastSignedInAccount(this) == null) return;
        // The same prefix is later parsed with Integer.parseInt, so it must be eight digits; the
        // largest eight-digit value, 99,999,999, fits in an int.
        String idi = GoogleSignIn.getLastSignedInAccount(this).getId().substring(0,8);
        JSONApi jsonApi = NetworkService.getInstance(getApplicationContext())
                .getJSONApi();
        Call<UserModel> call = jsonApi.getReferals(idi);
        call.enqueue(new Callback<UserModel>() {
            @Override
            public void onResponse(Call<UserModel> call, Response<UserModel> response) {
                // Any of an unsuccessful response, a null body, or a null or empty user list signs
                // the user out and restarts from SplashScreen in a fresh task.
                if (!response.isSuccessful() || response.body() == null || response.body().getInsertUsers()==null || response.body().getInsertUsers().isEmpty() || response.body().getInsertUsers().get(0)==null) {
                    SignOut.logOut(getApplicationContext(), MainAcrivity.this);
                    Intent intent1 = new Intent(MainAcrivity.this, SplashScreen.class);
                    intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK|Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent1);
                }else {
                    UserModel user = response.body();
                    long value = user.getInsertUsers().get(0).getVALUE();
                    SharedPreferences sharedPreferences = getSharedPreferences("count", MODE_PRIVATE);
                    // The booster timers are refreshed from server dates before the count is
                    // reconciled, and independently of the result of that reconciliation.
                    checkDate(user.getInsertUsers().get(0));
                    // A FIRSTLAUNCH of 0 marks the first launch: the update10 call is made, and
                    // once it answers, the local count is raised to ten times the server value
                    // when it is lower.
                    if (user.getInsertUsers().get(0).getFIRSTLAUNCH() == 0) {
                        JSONApi jsonApi = NetworkService.getInstance(getApplicationContext())
                                .getJSONApi();
                        Call<Post> call2 = jsonApi.update10(idi);
                        call2.enqueue(new Callback<Post>() {
                            @Override
                            public void onResponse(Call<Post> call, Response<Post> response) {
                                // For example, a server value of 500 gives a gift of 5,000; a
                                // local count of 1,200 is replaced by 5,000, while a local count
                                // of 6,000 is instead pushed to the server. onResponse runs for
                                // any HTTP status.
                                long gift = value * 10L;
                                if (sharedPreferences.getLong("count", 0) < gift) {
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    User.setCurrentNumber(gift);
                                    editor.putLong("count", User.getCurrentNumber());
                                    editor.commit();
                                } else {
                                    int userId = Integer.parseInt(idi);
                                    updateValue(sharedPreferences, userId);
                                }
                            }

                            @Override
                            public void onFailure(Call<Post> call, Throwable t) {
                                // If the first-launch update fails, the user goes back to
                                // SplashScreen and this activity finishes.
                                Intent intent5 = new Intent(MainAcrivity.this, SplashScreen.class);
                                startActivity(intent5);
                                finish();
                            }
                        });
                    } else {
                        // After the first launch, the higher value wins. For example, with a local
                        // count of 120 and a server value of 200, the local count becomes 200;
                        // with a local count of 250, the server is updated to 250.
                        if (sharedPreferences.getLong("count", 0) < value) {
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            User.setCurrentNumber(value);
                            editor.putLong("count", User.getCurrentNumber());
                            editor.commit();
                        } else {
                            int userId = Integer.parseInt(idi);
                            updateValue(sharedPreferences, userId);
                        }
                    }
                }

            }

            @Override
            public void onFailure(Call<UserModel> call, Throwable t) {
                // Unlike the other failure paths, this one opens SplashScreen without finishing
                // the activity.
                Intent intent5 = new Intent(MainAcrivity.this, SplashScreen.class);
                startActivity(intent5);

            }

        });
    }
    /**
     * Receives events for every Unity placement, both rewarded and interstitial, because
     * UnityAds.initialize in loadBanner registers this single listener; only a completed rewarded
     * placement grants a booster.
     */
    private class UnityAdsListener implements IUnityAdsListener {
        @Override
        public void onUnityAdsReady(String placementId) {

            // Only the rewarded placement re-enables the Unity booster path; readiness of the
            // interstitial placement leaves isCanBeLoadUnity unchanged.
            if (placementId.equals(Config.getInstance(getApplicationContext()).getUnityreward())) {

                progressBarAd.setVisibility(View.GONE);
                backgroundAd.setVisibility(View.GONE);
                isCanBeLoadUnity=true;
            }

        }

        @Override
        public void onUnityAdsStart(String placementId) {
            progressBarAd.setVisibility(View.GONE);
            backgroundAd.setVisibility(View.GONE);
        }

        @Override
        public void onUnityAdsFinish(String placementId, UnityAds.FinishState result) {
            progressBarAd.setVisibility(View.GONE);
            backgroundAd.setVisibility(View.GONE);

            // A completed rewarded view grants the booster that currentReward names. If
            // currentReward is still empty because no booster flow set it, nothing is granted.
            if (placementId.equals(Config.getInstance(getApplicationContext()).getUnityreward()) && result == UnityAds.FinishState.COMPLETED) {
                if (currentReward.equals("24")){
                    add24();
                }else if(currentReward.equals("6")){
                    add6();
                }
            } else if (result == UnityAds.FinishState.SKIPPED) {
                progressBarAd.setVisibility(View.GONE);
                backgroundAd.setVisibility(View.GONE);
            } else if (result == UnityAds.FinishState.ERROR) {
                progressBarAd.setVisibility(View.GONE);
                backgroundAd.setVisibility(View.GONE);
            }

        }
        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
            progressBarAd.setVisibility(View.GONE);
            backgroundAd.setVisibility(View.GONE);
            // Any Unity error disables the Unity booster path until onUnityAdsReady reports the
            // rewarded placement ready again.
            isCanBeLoadUnity = false;
        }

    }
/**
 * Initialises the MoPub SDK with the ad unit id from Config, with debug logging and legitimate
 * interest allowed; both onCreate and loadBanner call it.
 */
private void initializwMo(){
    MoPub.initializeSdk(this, new SdkConfiguration.Builder(
            Config.getInstance(getApplicationContext()).getMopubId()).
            withLogLevel(MoPubLog.LogLevel.DEBUG).withLegitimateInterestAllowed(true).build(), initSdkListener());

}
    /**
     * The completion callback is empty, so nothing in this activity waits for MoPub initialisation
     * before loading MoPub ads.
     */
    private SdkInitializationListener initSdkListener() {
        return new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
            /* MoPub SDK initialized. */
            }
        };
    }

/**
 * Initialises Unity and AdMob, then fills linearLayout with the banner of the network BannersList
 * names, keeping it hidden until that network reports a load. Any other name falls back to the
 * app's own image banner, which is loaded with Picasso and opens the stored link when tapped.
 */
private  void loadBanner(){
    initializwMo();
    UnityAdsListener listener = new UnityAdsListener();
    // The final false is the test-mode argument, so Unity serves live ads, and the listener passed
    // here is the one that handles the rewarded flows.
    UnityAds.initialize(this, Config.getInstance(getApplicationContext()).getUnityId(), listener, false);
    unity = new com.unity3d.services.banners.BannerView(MainAcrivity.this,Config.getInstance(getApplicationContext()).getUnityBanner(), UnityBannerSize.getDynamicSize(getApplicationContext()));
    MobileAds.initialize(this,Config.getInstance(getApplicationContext()).getAdMobAppId());
    imageViewBanner=findViewById(R.id.imageViewBanner);
    linearLayout = findViewById(R.id.linearLayout4);
    banners = BannersList.getInstance(getApplicationContext());
    // The container starts hidden, and each network's load callback reveals it; failure callbacks
    // hide it again.
    linearLayout.setVisibility(View.GONE);
    yandex = new AdView(this);

    String network = banners.checkBanner();
    if(network.equals("admob")||network.equals("yandex")||network.equals("unity")||network.equals("mopub")||network.equals("appodeal")) {
        if (network.equals("yandex")) {
            yandex.setAdSize(AdSize.BANNER_320x50);
            yandex.setBlockId(Config.getInstance(getApplicationContext()).getAdMobBannerYandex());
            linearLayout.removeView(imageViewBanner);
            AdRequest adRequest = AdRequest.builder().build();
            yandex.loadAd(adRequest);
            imageViewBanner.setVisibility(View.GONE);
            // Removing all children leaves only the Yandex view in the container, replacing the
            // image banner.
            linearLayout.removeAllViews();
            linearLayout.addView(yandex);
            yandex.setAdEventListener(new AdEventListener() {
                @Override
                public void onAdLoaded() {
                    linearLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAdFailedToLoad(AdRequestError adRequestError) {
                    linearLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdLeftApplication() {}

                @Override
                public void onAdOpened() {
                }
            });
            yandex.loadAd(adRequest);
        } else if (network.equals("appodeal")) {
            // Appodeal banners switch to 728x90 on devices large enough for them.
            Appodeal.set728x90Banners(true);
            imageViewBanner.setVisibility(View.GONE);
            linearLayout.removeAllViews();
            BannerView bannerView = Appodeal.getBannerView(this);
            linearLayout.removeAllViews();
            linearLayout.addView(bannerView);
            Appodeal.show(this, Appodeal.BANNER_VIEW);
            // The container is shown immediately for Appodeal rather than waiting for
            // onBannerLoaded.
            linearLayout.setVisibility(View.VISIBLE);
            Appodeal.setBannerCallbacks(new BannerCallbacks() {
                @Override
                public void onBannerLoaded(int i, boolean b) {
                    linearLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onBannerFailedToLoad() {
                    linearLayout.setVisibility(View.GONE);
                }

                @Override
                public void onBannerShown() {
                    linearLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onBannerClicked() {

                }

                @Override
                public void onBannerShowFailed() {
                    linearLayout.setVisibility(View.GONE);
                }

                @Override
                public void onBannerExpired() {

                }
            });

            Appodeal.show(this, Appodeal.BANNER_VIEW);
        }else if (network.equals("mopub")) {
            moPubView = new MoPubView(getApplicationContext());
            moPubView.setAdUnitId(Config.getInstance(getApplicationContext()).getMopubBanner());
            moPubView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
            moPubView.loadAd();
            linearLayout.removeAllViews();
            linearLayout.addView(moPubView);
            imageViewBanner.setVisibility(View.GONE);
            moPubView.setBannerAdListener(new MoPubView.BannerAdListener() {
                @Override
                public void onBannerLoaded(MoPubView banner) {
                    linearLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                    // Only no-fill, server-error and warmup failures hide the container; other
                    // MoPub error codes leave it as it was.
                    if (errorCode == MoPubErrorCode.NO_FILL || errorCode == MoPubErrorCode.SERVER_ERROR || errorCode == MoPubErrorCode.WARMUP) {
                        linearLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onBannerClicked(MoPubView banner) {
                    // After the user clicks a MoPub banner, the banner is removed and the
                    // container hidden for the rest of this activity's life.
                    linearLayout.removeAllViews();
                    linearLayout.setVisibility(View.GONE);
                }

                @Override
                public void onBannerExpanded(MoPubView banner) {

                }

                @Override
                public void onBannerCollapsed(MoPubView banner) {

                }
            });
        }
       else if (network.equals("unity")) {
            unity = new com.unity3d.services.banners.BannerView(MainAcrivity.this, Config.getInstance(getApplicationContext()).getUnityBanner(), UnityBannerSize.getDynamicSize(getApplicationContext()));
            linearLayout.removeAllViews();
            linearLayout.addView(unity);
            unity.load();
            unity.setListener(new com.unity3d.services.banners.BannerView.Listener() {
                @Override
                public void onBannerLoaded(com.unity3d.services.banners.BannerView bannerView) {
                    super.onBannerLoaded(bannerView);
                    linearLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onBannerFailedToLoad(com.unity3d.services.banners.BannerView bannerView, BannerErrorInfo errorInfo) {
                    super.onBannerFailedToLoad(bannerView, errorInfo);
                    // Only a no-fill error hides the Unity banner container; other load errors
                    // leave it visible.
                    if (errorInfo.errorCode == BannerErrorCode.NO_FILL) {
                        linearLayout.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onBannerClick(com.unity3d.services.banners.BannerView bannerView) {
                    super.onBannerClick(bannerView);
                }

                @Override
                public void onBannerLeftApplication(com.unity3d.services.banners.BannerView bannerView) {
                    super.onBannerLeftApplication(bannerView);
                }
            });
        }

    }else{
            // Fallback path: the app's own image banner is shown, and its picture is fetched 100
            // ms later on the main thread.
            linearLayout.setVisibility(View.VISIBLE);
            imageViewBanner.setVisibility(View.VISIBLE);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // The yandex AdView is always created earlier in this method, so this clears
                    // it from the container in case it was attached.
                    if (yandex != null)
                        linearLayout.removeView(yandex);
                    String bannerLink=banners.getBanner(getApplicationContext());
                    // An empty link leaves the image view with whatever drawable the layout gave
                    // it.
                    if(!bannerLink.equals("")){
                        Picasso.get().setLoggingEnabled(true);
                        // Picasso's fit resizes the image to the measured size of the ImageView,
                        // deferring the load until the view has been laid out.
                        Picasso.get().load(bannerLink).fit().into(imageViewBanner);
                    }

                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }
        }, 100);
        }

    // Clicks act only in fallback mode, opening the URL stored under "URLW" in an external viewer;
    // when a network banner is shown, the image view was hidden or removed.
    imageViewBanner.setOnClickListener(view->{
        if(!(network.equals("admob")||network.equals("yandex")||network.equals("unity")||network.equals("mopub")||network.equals("appodeal"))) {
            SharedPreferences sharedPreferences = getSharedPreferences("URLW", MODE_PRIVATE);
            String url = sharedPreferences.getString("URLW", "");
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
    });
}

}

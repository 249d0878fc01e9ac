/*
 * Runs the bonus screen of a simulated mining balance. It credits one-off and repeatable bonuses
 * and shows banner, interstitial and rewarded ads from several ad libraries. Every credit follows
 * the same steps: add the configured amount to User's current number and to Simulation2.inc,
 * commit the new total to the "count" preferences under "count", and show a CustomDialog with the
 * amount. Most state lives in separate SharedPreferences files keyed by the constants below, so it
 * survives restarts. onCreate wires views only when a network is available; onResume refreshes
 * cards, and onStop counts away time and may show an interstitial.
 */
package ps.bitcoinmininglite2.app;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.appodeal.ads.RewardedVideoCallbacks;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAdCallback;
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
import com.pollfish.classes.SurveyInfo;
import com.pollfish.constants.Position;
import com.pollfish.interfaces.PollfishCompletedSurveyListener;
import com.pollfish.interfaces.PollfishReceivedSurveyListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;
import com.pollfish.main.PollFish;
import com.squareup.picasso.Picasso;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.services.banners.BannerErrorCode;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;
import com.yandex.mobile.ads.AdEventListener;
import com.yandex.mobile.ads.AdRequest;
import com.yandex.mobile.ads.AdRequestError;
import com.yandex.mobile.ads.AdSize;
import com.yandex.mobile.ads.InterstitialEventListener;
import com.yandex.mobile.ads.rewarded.Reward;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.rewarded.RewardedAdEventListener;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Also receives Pollfish survey callbacks: a received survey shows the survey card, an unavailable
 * one hides it, and a completed one credits the configured survey bonus.
 */
public class Bonus extends AppCompatActivity implements PollfishCompletedSurveyListener, PollfishSurveyNotAvailableListener, PollfishReceivedSurveyListener{

    /**
     * Buttons that open Box and Referals; each click starts the other screen and then finishes
     * this one.
     */
    Button btnBox,btnRef;

    RecyclerView rv;
    LinearLayoutManager layoutManager;

    /**
     * Set by the AdMob rewarded load callback and checked by the admob branch of the booster flow.
     * It starts true, so a click before loading has finished goes on to the isLoaded check.
     */
    boolean isCanBeLoadAdMob=true;
    /**
     * Cleared by UnityAdsListener on any Unity Ads error and set again when the reward placement
     * reports ready; while false, the unity branch shows the failure dialog instead.
     */
    boolean isCanBeLoadUnity=true;

    /**
     * Name of both the preferences file and the key that count screen stops, used to pace
     * interstitials in onStop.
     */
    public static final String COUNTAD="count ad";

    SharedPreferences sharedPreferences;
    /**
     * File and key of a flag committed once the ten-referral bonus is claimed; checkRefs hides
     * that card while it is true.
     */
    public  static final  String CHECKED="CHECKED";
    SharedPreferences sharedPreferences3;

    SharedPreferences sharedPreferences2;
    /**
     * File and key holding the referral count; the referral card pays out only at 10 or more.
     */
    private static final String REFERALS="REFERALS";

    /**
     * File and key for the time in milliseconds when the booster was last earned; checkDay hides
     * the booster card until getFour() hours after it.
     */
    private static final String FOUR_HOUR="four hour";
    /**
     * File and key of the flag that shows the update-bonus card; checkUpdate sets it and claiming
     * the bonus clears it.
     */
    private static final String ACESSIBLE="accessible";
    /**
     * AdMob rewarded ad, created and preloaded once in onCreate.
     */
    com.google.android.gms.ads.rewarded.RewardedAd rewardedAdMob;
    /**
     * Loading overlay, together with backgroundAd, shown while a rewarded ad is requested; the ad
     * callbacks and failure paths hide both.
     */
    ProgressBar progressBarAd;
    ImageView backgroundAd;
    /**
     * Shows booster progress as watched/needed; onResume sets its text.
     */
    TextView card_number_boost;

    /**
     * File and key counting the rewarded ads earned toward the next booster; loadReward advances
     * and resets it.
     */
    static final private String TIME_PER="time per block";

    TextView twRefs;
    private ImageView imageViewBanner;
    private LinearLayout linearLayoutAddRefs,linearLayoutBoost;

    private GoogleSignInAccount account;

    private LinearLayout updateBonus,linearLayout11;
    LinearLayout linearLayout2;
    private LinearLayout linearLayout;
    /**
     * Banner list singleton: checkBanner picks the banner library, and getBanner gives the house
     * image address.
     */
    private BannersList banners;
    private BannersListFull bannersFull;
    private String bannerFull;

    /**
     * Count of rewarded ads started on this activity instance. onStop adds it to the interstitial
     * threshold, so each rewarded ad pushes the next interstitial one more screen stop away. A new
     * activity instance starts again at 0.
     */
    int delayPerStatic=0;

    /**
     * File and key holding the Calendar weekday number, 1 to 7, on which the daily bonus was last
     * claimed.
     */
    public static final String DAY="day";

    private AdView adView;

    private AdRequest adRequest;


    private BannerView unity;

    private  MoPubView moPubView;

   private com.yandex.mobile.ads.AdView yandex;
    private com.yandex.mobile.ads.InterstitialAd mInterstitialAdyandex;
    RewardedAd mRewardedAd;
    InterstitialAd mInterstitialAd;
    private MoPubInterstitial mInterstitial;



    /**
     * Without an active connection it only starts CheckInternet after the layout and orientation
     * are set. No view field is then assigned, and onResume falls into its catch. Otherwise it
     * loads banners, preloads the interstitial and the AdMob rewarded ad, and wires every card and
     * button.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bonus);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (!isNetworkAvailable()){
            Intent itn = new Intent(this, CheckInternet.class);
            startActivity(itn);
        }else {
            // Can be null when no Google account is signed in; loadReward reads its id for the
            // booster request.
            account = GoogleSignIn.getLastSignedInAccount(getApplicationContext());
            // Runs after setContentView so its findViewById calls work; it also initializes the ad
            // libraries before the interstitials below are created.
            loadBanner();

            progressBarAd = findViewById(R.id.progressBar3);
            backgroundAd = findViewById(R.id.imageView4);

            mInterstitialAdyandex = new com.yandex.mobile.ads.InterstitialAd(this);

            mInterstitialAdyandex.setBlockId(Config.getInstance(getApplicationContext()).getAdMobFullScreenBlockYandex());
            adRequest = AdRequest.builder().build();

            // The MoPub interstitial is loaded once here; onStop shows it only when isReady()
            // reports true.
            mInterstitial =new MoPubInterstitial(this, Config.getInstance(getApplicationContext()).getMopubInterstellar());
            mInterstitial.load();

            sharedPreferences2 = getSharedPreferences(REFERALS, MODE_PRIVATE);
            twRefs = findViewById(R.id.textView6);
            card_number_boost = findViewById(R.id.card_number_boost);

            linearLayoutBoost = findViewById(R.id.linearLayout_boost);


                // Shows the stored referral count, 0 if never written, followed by the from_ten
                // string.
                twRefs.setText(sharedPreferences2.getLong(REFERALS, 0) + " " + getString(R.string.from_ten));
                linearLayoutAddRefs = findViewById(R.id.linearLayout10);


            linearLayout11 = findViewById(R.id.linearLayout11);
            // The survey card opens the Pollfish survey; onResume hides it, and it reappears only
            // through onPollfishSurveyReceived.
            linearLayout11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    PollFish.show();
                }
            });
            rewardedAdMob = new com.google.android.gms.ads.rewarded.RewardedAd(this,
                    Config.getInstance(getApplicationContext()).getAdmobReward());

            // Preload callback; it only records success or failure in isCanBeLoadAdMob and shows
            // nothing.
            RewardedAdLoadCallback adLoadCallback = new RewardedAdLoadCallback(){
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

            // When the launching intent carries fade=true, the booster card gets the same fade
            // setup, with 300, that a click on it uses.
            if(getIntent().getBooleanExtra("fade", false)){

                FadeOutAnimation.setUpFadeAnimation(linearLayoutBoost,300);
            }

            TextView textView = findViewById(R.id.card_text_boost);
            // Appends getOne(), the h string and getBoosterText() to the card text from the
            // layout; with getOne() returning 4, the text gains 4 followed by the h string.
            String text = textView.getText().toString()+Config.getInstance(getApplicationContext()).getOne()+getResources().getString(R.string.h)+Config.getInstance(getApplicationContext()).getBoosterText();
            textView.setText(text);
            // A click shows the loading overlay and a dialog with STATUS24. The dialog's
            // onCompleted24 callback reads the rewarded network from RewardListFull and tries to
            // show that library's rewarded ad, while its onCompleted0 only hides the overlay. Each
            // earned reward ends in loadReward.
            linearLayoutBoost.setOnClickListener(view -> {

                progressBarAd.setVisibility(View.VISIBLE);
                backgroundAd.setVisibility(View.VISIBLE);
                FadeOutAnimation.setUpFadeAnimation(view,300);

                CustomDialogNoAds customDialogNoAds = new CustomDialogNoAds();
                customDialogNoAds.showDialog(this, getResources().getString(R.string.ads_text),getResources().getString(R.string.head_ads),CustomDialogNoAds.STATUS24);
                customDialogNoAds.setDialogListener(new CustomDialogNoAds.DialogListener() {

                    @Override
                    public void onCompleted24() {
                        // The network name is read again on each onCompleted24; only yandex,
                        // admob, unity and appodeal have a branch below.
                        String network = RewardListFull.getInstance(getApplicationContext()).checkBanner();
                        if (network.equals("yandex")) {

                            // A fresh Yandex rewarded ad is created and loaded on each
                            // onCompleted24 and shown from onAdLoaded as soon as loading ends, so
                            // the overlay stays visible during the load.
                            mRewardedAd = new RewardedAd(getApplicationContext());

                            mRewardedAd.setBlockId(Config.getInstance(getApplicationContext()).getYandexReward());
                            AdRequest adRequest = new AdRequest.Builder()

                                    .build();
                            mRewardedAd.setRewardedAdEventListener(new RewardedAdEventListener() {
                                @Override
                                public void onAdLoaded() {
                                    progressBarAd.setVisibility(View.GONE);
                                    backgroundAd.setVisibility(View.GONE);
                                    // Counted when the show starts, before anything is watched;
                                    // onStop uses the total to delay the next interstitial.
                                    delayPerStatic=delayPerStatic+1;
                                    mRewardedAd.show();
                                }

                                // A load failure hides the overlay and shows the fail_to_load_ads
                                // dialog with STATUS0; that dialog's listener methods are empty,
                                // so dismissing it does nothing more.
                                @Override
                                public void onAdFailedToLoad(AdRequestError adRequestError) {

                                    progressBarAd.setVisibility(View.GONE);
                                    backgroundAd.setVisibility(View.GONE);
                                    CustomDialogNoAds customDialogNoAds = new CustomDialogNoAds();
                                    customDialogNoAds.showDialog(Bonus.this,getResources().getString(R.string.fail_to_load_ads),"",CustomDialogNoAds.STATUS0);
                                    customDialogNoAds.setDialogListener(new CustomDialogNoAds.DialogListener() {
                                        @Override
                                        public void onCompleted24() {

                                        }

                                        @Override
                                        public void onCompleted6() {

                                        }

                                        @Override
                                        public void onCompleted0() {

                                        }
                                    });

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

                                // The only Yandex callback that advances booster progress; the
                                // other callbacks just hide the overlay.
                                @Override
                                public void onRewarded(Reward reward) {
                                    progressBarAd.setVisibility(View.GONE);
                                    backgroundAd.setVisibility(View.GONE);

                                    loadReward();
                                }

                                @Override
                                public void onAdLeftApplication() {

                                    progressBarAd.setVisibility(View.GONE);
                                    backgroundAd.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAdOpened() {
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
                            // The show path runs only when the preload succeeded and has finished.
                            // If it is still loading, only a log line is written. The spinner is
                            // hidden first either way.
                            if (isCanBeLoadAdMob) {
                                progressBarAd.setVisibility(View.GONE);
                                backgroundAd.setVisibility(View.GONE);
                                if (rewardedAdMob.isLoaded()) {
                                    // Counted before show, as in the Yandex branch.
                                    delayPerStatic=delayPerStatic+1;
                                    RewardedAdCallback adCallback = new RewardedAdCallback() {
                                        @Override
                                        public void onRewardedAdOpened() {
                                        }

                                        @Override
                                        public void onRewardedAdClosed() {
                                        }

                                        // Progress is credited only here, when the reward is
                                        // earned; closing the ad early calls nothing, because
                                        // onRewardedAdClosed is empty.
                                        @Override
                                        public void onUserEarnedReward(RewardItem rewardItem) {


                                            loadReward();
                                        }

                                        // Showing failed after a successful load; the user sees
                                        // the same failure dialog as for a load failure.
                                        @Override
                                        public void onRewardedAdFailedToShow(int i) {
                                            CustomDialogNoAds customDialogNoAds = new CustomDialogNoAds();
                                            customDialogNoAds.showDialog
                                                    (Bonus.this, getResources().getString(R.string.fail_to_load_ads), "", CustomDialogNoAds.STATUS0);
                                            customDialogNoAds.setDialogListener(new CustomDialogNoAds.DialogListener() {
                                                @Override
                                                public void onCompleted24() {

                                                }

                                                @Override
                                                public void onCompleted6() {

                                                }

                                                @Override
                                                public void onCompleted0() {

                                                }
                                            });
                                        }
                                    };
                                    rewardedAdMob.show(Bonus.this, adCallback);

                                } else {
                                    Log.d("TAG", "The rewarded ad wasn't loaded yet.");
                                }

                            } else {
                                // Reached when the preload reported failure, so the failure dialog
                                // appears without any show attempt.
                                progressBarAd.setVisibility(View.GONE);
                                backgroundAd.setVisibility(View.GONE);
                                CustomDialogNoAds customDialogNoAds = new CustomDialogNoAds();
                                customDialogNoAds.showDialog(Bonus.this, getResources().getString(R.string.fail_to_load_ads), "", CustomDialogNoAds.STATUS0);
                                customDialogNoAds.setDialogListener(new CustomDialogNoAds.DialogListener() {
                                    @Override
                                    public void onCompleted24() {

                                    }

                                    @Override
                                    public void onCompleted6() {

                                    }

                                    @Override
                                    public void onCompleted0() {

                                    }
                                });
                            }
                        } else if (network.equals("unity")) {
                            // Uses the flag kept by UnityAdsListener, which loadBanner registered
                            // when it initialized Unity Ads.
                            if (isCanBeLoadUnity) {


                                // Shows only when the reward placement is ready; the reward
                                // arrives through UnityAdsListener.onUnityAdsFinish, not here. If
                                // it is not ready, the overlay stays until onUnityAdsReady,
                                // onUnityAdsStart, onUnityAdsFinish or onUnityAdsError hides it.
                                if (UnityAds.isReady(Config.getInstance(getApplicationContext()).getUnityreward())) {
                                    progressBarAd.setVisibility(View.GONE);
                                    backgroundAd.setVisibility(View.GONE);
                                    delayPerStatic=delayPerStatic+1;
                                    UnityAds.show(Bonus.this, Config.getInstance(getApplicationContext()).getUnityreward());
                                }
                            } else {
                                progressBarAd.setVisibility(View.GONE);
                                backgroundAd.setVisibility(View.GONE);
                                CustomDialogNoAds customDialogNoAds = new CustomDialogNoAds();
                                customDialogNoAds.showDialog(Bonus.this, getResources().getString(R.string.fail_to_load_ads), "", CustomDialogNoAds.STATUS0);
                                customDialogNoAds.setDialogListener(new CustomDialogNoAds.DialogListener() {
                                    @Override
                                    public void onCompleted24() {

                                    }

                                    @Override
                                    public void onCompleted6() {

                                    }

                                    @Override
                                    public void onCompleted0() {

                                    }
                                });
                            }
                        }
                        else if (network.equals("appodeal")){
                            // Appodeal needs a cached rewarded video. The callbacks registered
                            // right after show hide the overlay, and onRewardedVideoFinished calls
                            // loadReward.
                            if (Appodeal.isLoaded(Appodeal.REWARDED_VIDEO)) {
                                delayPerStatic=delayPerStatic+1;
                                Appodeal.show(Bonus.this, Appodeal.REWARDED_VIDEO);
                                Appodeal.setRewardedVideoCallbacks(new RewardedVideoCallbacks() {
                                    @Override
                                    public void onRewardedVideoLoaded(boolean isPrecache) {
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

                                    // The crediting event for this library; the amount and name it
                                    // passes are not used, because loadReward applies its own
                                    // count.
                                    @Override
                                    public void onRewardedVideoFinished(double amount, String name) {
                                        progressBarAd.setVisibility(View.GONE);
                                        backgroundAd.setVisibility(View.GONE);
                                        loadReward();
                                    }

                                    @Override
                                    public void onRewardedVideoClosed(boolean finished) {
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

                            }else {
                                // Nothing cached: the overlay is hidden, any open CustomDialog is
                                // dismissed, and the failure dialog follows 500 ms later on the
                                // main thread.
                                progressBarAd.setVisibility(View.GONE);
                                backgroundAd.setVisibility(View.GONE);
                                CustomDialog.dismiss();
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        CustomDialogNoAds customDialogNoAds = new CustomDialogNoAds();
                                        customDialogNoAds.showDialog(Bonus.this, getResources().getString(R.string.fail_to_load_ads), "", CustomDialogNoAds.STATUS0);
                                        customDialogNoAds.setDialogListener(new CustomDialogNoAds.DialogListener() {
                                            @Override
                                            public void onCompleted24() {

                                            }

                                            @Override
                                            public void onCompleted6() {

                                            }

                                            @Override
                                            public void onCompleted0() {

                                            }
                                        });
                                    }
                                },500);



                            } }
                    }

                    // Left empty; only onCompleted24 and onCompleted0 act for this dialog.
                    @Override
                    public void onCompleted6() {
                    }

                    @Override
                    public void onCompleted0() {
                        progressBarAd.setVisibility(View.GONE);
                        backgroundAd.setVisibility(View.GONE);
                    }

                });

            });





            // checkUpdate may set the ACESSIBLE flag first, and the update-bonus card is then
            // shown only while that flag is true.
            updateBonus = findViewById(R.id.updateBonus);
            // Local variable that hides the field of the same name inside onCreate.
            SharedPreferences sharedPreferences = getSharedPreferences(ACESSIBLE,MODE_PRIVATE);
            SharedPreferences.Editor editor1=sharedPreferences.edit();
            checkUpdate(editor1);
            if (sharedPreferences.getBoolean(ACESSIBLE,false)) {
                TextView textView1 = findViewById(R.id.number);
                // Prints the bonus as 0, plus the value padded to 12 digits: a bonus of 1500 shows
                // 0,000000001500BTC. A value with more than 12 digits prints in full, so the text
                // gets longer.
                textView1.setText("0," + String.format("%012d", Config.getInstance(getApplicationContext()).getUpdateBonus()) + "BTC");
                updateBonus.setVisibility(View.VISIBLE);
            } else {
                updateBonus.setVisibility(View.GONE);
            }
            // While the configured current version differs from 13, a click opens this package's
            // store page: first by market scheme, then, if no activity handles that, by web
            // address. Only at version 13 does a click credit the bonus.
            updateBonus.setOnClickListener(view -> {
                if (Config.getInstance(getApplicationContext()).getCurrentVersion() != 13) {
                    final String appPackageName = getPackageName();
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
                    }
                } else {


                    SharedPreferences sharedPreferences1=getSharedPreferences("count",MODE_PRIVATE);
                    SharedPreferences.Editor editor=sharedPreferences1.edit();
                    // The flag is cleared and committed before the credit, so later onCreate calls
                    // keep the card hidden unless checkUpdate sets the flag again.
                    editor1.putBoolean(ACESSIBLE,false);
                    editor1.commit();
                    // b is the amount and a the new total. Simulation2.inc grows by b, and the
                    // User value becomes a and is committed to count. For example, b=1500 on a
                    // balance of 10000 saves 11500.
                    long b= Config.getInstance(getApplicationContext()).getUpdateBonus();
                    long a =Config.getInstance(getApplicationContext()).getUpdateBonus() + User.getCurrentNumber();
                    Simulation2.inc+=b;
                    User.setCurrentNumber(a);
                    editor.putLong("count", User.getCurrentNumber());
                    editor.commit();
                    updateBonus.setVisibility(View.GONE);

                    CustomDialog customDialog = new CustomDialog();
                    // Shows +0, with the padded amount, for example +0,000000001500BTC for 1500.
                    customDialog.showDialog(this, "+0," + String.format("%012d", b) + "BTC");


                }
            });

            // Goes to MainAcrivity and finishes, which removes this screen from the back stack.
            Button button_scree2 = findViewById(R.id.main_scree_btn2);
            button_scree2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(Bonus.this, MainAcrivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            // Must come after linearLayoutAddRefs is found above, because it hides that card when
            // the CHECKED flag is set.
            checkRefs();
            linearLayoutAddRefs.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Below 10 referrals a click does nothing. At 10 or more the card hides,
                    // CHECKED is committed, and the ten-referral bonus is credited like the update
                    // bonus.
                    if (sharedPreferences2.getLong(REFERALS, 0) >= 10) {

                        linearLayoutAddRefs.setVisibility(View.GONE);

                        SharedPreferences sharedPreferences1 = getSharedPreferences("count", MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPreferences1.edit();
                        sharedPreferences3=getSharedPreferences(CHECKED,MODE_PRIVATE);
                        SharedPreferences.Editor editor2=sharedPreferences3.edit();
                        editor2.putBoolean(CHECKED,true);
                        editor2.commit();
                        long b= Config.getInstance(getApplicationContext()).getReferalsAddTen();
                        long a=Config.getInstance(getApplicationContext()).getReferalsAddTen() + User.getCurrentNumber();
                        Simulation2.inc+=b;
                        User.setCurrentNumber(a);
                        editor.putLong("count", User.getCurrentNumber());
                        editor.commit();


                        CustomDialog customDialog = new CustomDialog();
                        String txtcoins = String.format("%012d", b);
                        customDialog.showDialog(Bonus.this, "+0," + txtcoins + "BTC");
                        // Sends the first 8 characters of the signed-in Google account id. Both
                        // Retrofit callbacks are empty, so the local credit stands whatever the
                        // server replies.
                        String id = GoogleSignIn.getLastSignedInAccount(Bonus.this).getId().substring(0, 8);

                        NetworkService
                                .getInstance(getApplicationContext())
                                .getJSONApi()
                                .updateBonus(id)
                                .enqueue(new Callback<Post>() {
                                    @Override
                                    public void onResponse(Call<Post> call, Response<Post> response) {

                                    }

                                    @Override
                                    public void onFailure(Call<Post> call, Throwable t) {

                                    }
                                });
                    }

                }
            });

            // Daily bonus card; a click hides it at once, so it can be claimed only once per
            // visit.
            linearLayout2 =findViewById(R.id.linearLayout9) ;
            linearLayout2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday); the stored value lets
                    // checkDay keep the card hidden for that weekday.
                    Calendar c = Calendar.getInstance();
                    int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
                    linearLayout2.setVisibility(View.GONE);
                    SharedPreferences sharedPreferences1 = getSharedPreferences("count", MODE_PRIVATE);
                    SharedPreferences sharedPreferences4=getSharedPreferences(DAY,MODE_PRIVATE);
                    SharedPreferences.Editor editor = sharedPreferences1.edit();
                    SharedPreferences.Editor editorday=sharedPreferences4.edit();
                    editorday.putInt(DAY,dayOfWeek);
                    editorday.commit();
                    // Credits getDaily() with the same steps as the other bonuses.
                    long b=Config.getInstance(getApplicationContext()).getDaily();
                    long a=Config.getInstance(getApplicationContext()).getDaily() + User.getCurrentNumber();
                    Simulation2.inc+=b;
                    User.setCurrentNumber(a);
                    editor.putLong("count", User.getCurrentNumber());
                    editor.commit();
                    CustomDialog customDialog = new CustomDialog();
                    String txtcoins = String.format("%012d", b);
                    customDialog.showDialog(Bonus.this, "+0," + txtcoins + "BTC");


                }
            });

            layoutManager = new LinearLayoutManager(getApplicationContext());


            btnBox = findViewById(R.id.buttonReferals);

            btnRef = findViewById(R.id.referalsBonuses);
            Toolbar toolbar = findViewById(R.id.toolbar);
            setActionBar(toolbar);



            // getActionBar is non-null here only because setActionBar has just installed the
            // platform Toolbar as the action bar.
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setDisplayShowHomeEnabled(true);
            getActionBar().setTitle(R.string.bonuses);
            // The toolbar's navigation icon goes to MainAcrivity and finishes this screen, like
            // the main screen button.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(Bonus.this, MainAcrivity.class);



                    startActivity(intent);
                    finish();

                }
            });
            btnBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(Bonus.this, Box.class);


                    startActivity(intent);
                    finish();
                }
            });
            btnRef.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(Bonus.this, Referals.class);



                    startActivity(intent);
                    finish();

                }
            });

            // Lists ArrayA's bonus elements through BonusAdaptor, which also receives this
            // activity. The list is hidden when there are none, and onResume checks that again.
            rv = findViewById(R.id.rv);
            rv.setHasFixedSize(false);
            LinearLayoutManager llc = new LinearLayoutManager(getApplicationContext());

            rv.setLayoutManager(llc);
            BonusAdaptor bonusAdaptor = new BonusAdaptor(ArrayA.getInstance(getApplicationContext()).getBonusElements(), getApplicationContext(), Bonus.this);

            rv.setAdapter(bonusAdaptor);
            if (ArrayA.getInstance(getApplicationContext()).getBonusElements().isEmpty()) {
                rv.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Sets the ACESSIBLE flag whenever the configured version differs from 13 and never clears it;
     * only the update-bonus click clears it.
     */
    private void checkUpdate(SharedPreferences.Editor editor1) {

        if  (Config.getInstance(getApplicationContext()).getCurrentVersion()!=13)  {
            editor1.putBoolean(ACESSIBLE,true);
            editor1.commit();
        }
    }

    /**
     * Loads the CHECKED preferences into sharedPreferences3 and hides the referral card once the
     * ten-referral bonus has been claimed; a flag never written reads as false, so the card stays
     * visible.
     */
    private void checkRefs() {

        sharedPreferences3=getSharedPreferences(CHECKED,MODE_PRIVATE);
        if (sharedPreferences3.getBoolean(CHECKED,false)){

            linearLayoutAddRefs.setVisibility(View.GONE);

        }
    }

    /**
     * Shared with the counting thread from startWaiting: while true the thread keeps counting, and
     * onResume sets it false to end the count. It starts true.
     */
    public boolean stop= true;
    /**
     * Seconds counted by the startWaiting thread while the screen is stopped, capped at 10;
     * onResume reads it and resets it to 0.
     */
    int x = 0;

    /**
     * Refreshes the booster and daily cards, shows booster progress as count/getTimePerBlock(),
     * for example 2/3, initializes Pollfish, then checks how long the user was away.
     */
    @Override
    protected void onResume() {

        super.onResume();


        // checkDay must run before the booster counter text is set, because it decides whether the
        // booster and daily cards are visible. Without a network onCreate set up no views, and the
        // catch below sends the user to MainAcrivity.
        try {
        checkDay();
        SharedPreferences sharedPreferences=getSharedPreferences(TIME_PER,MODE_PRIVATE);
        String tx= sharedPreferences.getInt(TIME_PER,0)+"/"+Config.getInstance(getApplicationContext()).getTimePerBlock();
        card_number_boost.setText(tx);
        // Pollfish is initialized in release, offer wall and reward modes, with the indicator at
        // the middle right.
        PollFish.initWith(this, new PollFish.ParamsBuilder(Config.getInstance(getApplicationContext()).getPoolFish())
                .releaseMode(true)
                .indicatorPosition(Position.MIDDLE_RIGHT)
                .offerWallMode(true)
                .rewardMode(true)
                .build());
            linearLayout11.setVisibility(View.GONE);
        }catch (Exception e){

            Intent i = new Intent(this,MainAcrivity.class) ;
            startActivity(i);
            finish();
        }
        try {
            // Shows the dont dialog when the user came back after at least one second but fewer
            // than getBaseUnnactivity() seconds. With 5 configured, a 3-second absence gives x=3
            // and the dialog; x of 0, or 5 and more, gives none. Both paths reset x and clear
            // stop, which ends the counting thread at its next check.
            if (x < Config.getInstance(getApplicationContext()).getBaseUnnactivity() && stop && x != 0 ) {

                CustomDialog customDialog = new CustomDialog();
                customDialog.showDialog(this, getString(R.string.dont));
                x=0;
                stop = false;
            } else {
                x = 0;
                stop = false;
            }

            if (ArrayA.getInstance(getApplicationContext()).getBonusElements().isEmpty()) {
                rv.setVisibility(View.GONE);
            }

                // Called on each resume that gets past the checks above.
                BonusAdaptor.stopWork();

        }catch(NullPointerException e){
            // A NullPointerException here, for example from a view onCreate never set, sends the
            // user to MainAcrivity and closes this screen.
            Intent i = new Intent(this,MainAcrivity.class) ;
            startActivity(i);
            finish();
        }

    }

    /**
     * Each stop adds one to a persistent counter 500 ms later. Once the counter reaches
     * getTimePerFullScreenBlock() plus delayPerStatic, the library named by BannersListFull shows
     * an interstitial, and the counter returns to 0 when one is shown.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // The away-time counter starts when the screen stops. stop is set first, so the thread's
        // first loop check sees it and counts.
        stop=true;
        startWaiting();
        // The Handler is bound to the main thread, because onStop runs there, so the delayed work
        // and the ad calls stay on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                SharedPreferences sharedPreferences = getSharedPreferences(COUNTAD, MODE_PRIVATE);

                // This local x is the stop counter from preferences, separate from the x field
                // used for away time.
                int x=sharedPreferences.getInt(Bonus.COUNTAD,0);
                SharedPreferences.Editor editor= sharedPreferences.edit();

                x++;
                editor.putInt(Bonus.COUNTAD,x);
                editor.commit();
                String network = BannersListFull.getInstance(getApplicationContext()).checkBanner();

                // Example: a threshold of 5 and two rewarded ads on this screen need a count of 7.
                // While no ad is shown the counter keeps growing, so every later stop tries again.
                if (x>=Config.getInstance(getApplicationContext()).getTimePerFullScreenBlock()+delayPerStatic){

                    Handler handler = new Handler();
                // Yandex: a new local interstitial is loaded and shown from onInterstitialLoaded,
                // so the counter resets only when loading succeeds.
                if (network.equals("yandex")){
                    com.yandex.mobile.ads.InterstitialAd mInterstitialAdyandex = new com.yandex.mobile.ads.InterstitialAd(getApplicationContext());

                    mInterstitialAdyandex.setBlockId(Config.getInstance(getApplicationContext()).getAdMobFullScreenBlockYandex());
                    AdRequest adRequest = AdRequest.builder().build();



                    handler.post(new Runnable() {
                        public void run() {

                                mInterstitialAdyandex.setInterstitialEventListener(new InterstitialEventListener.SimpleInterstitialEventListener() {
                                    @Override
                                    public void onInterstitialLoaded() {

                                        editor.putInt(COUNTAD,0);
                                        editor.commit();
                                        mInterstitialAdyandex.show();
                                    }
                                });


                        }
                    });



                    mInterstitialAdyandex.loadAd(adRequest);


                }
                    else if(network.equals("mopub")){

                  // MoPub: uses the interstitial loaded in onCreate; if it is not ready, the
                  // counter is left as it is and grows at the next stop.
                  if(mInterstitial != null && mInterstitial.isReady()) {
                      handler.post(() -> {


                          editor.putInt(COUNTAD,0);
                          editor.commit();
                          mInterstitial.show();
                  }); }



                } else
                    if (network.equals("unity")) {
                        Handler handler1 = new Handler();

                        // Unity Ads and Appodeal follow one pattern: show only when the
                        // interstitial is ready or loaded, then commit the counter as 0.
                        if (UnityAds.isReady(Config.getInstance(getApplicationContext()).getUnityInterstellar())) {
                            handler1.post(() -> {

                                UnityAds.show(Bonus.this, Config.getInstance(getApplicationContext()).getUnityInterstellar());
                                editor.putInt(COUNTAD,0);
                                editor.commit();

                            });
                        }


                }

                else if(network.equals("appodeal")){
                    Handler handler1 = new Handler();
                    if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)){
                        handler1.post(() -> {


                            Appodeal.show(Bonus.this,Appodeal.INTERSTITIAL);
                            editor.putInt(COUNTAD,0);
                            editor.commit();

                });}}
                }
            }

        },500);


    }
    /**
     * Starts a background thread that adds 1 to x each second while x is below 10 and stop is
     * true, so x reaches at most 10. A user back after about 4 seconds finds x at 4 in onResume.
     * An interrupt is printed and the loop goes on.
     */
    public void startWaiting() {

        new Thread(new Runnable() {
            public void run() {
                while (x < 10 && stop) {

                    try {
                        Thread.sleep(1000);
                        x++;

                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }
    /**
     * Sets the booster card from the FOUR_HOUR time and hides the daily card when it was claimed
     * on today's weekday. It uses views assigned in onCreate, so it throws when onCreate skipped
     * them.
     */
    private void checkDay(){
        Calendar c =Calendar.getInstance();
        int day= c.get(Calendar.DAY_OF_WEEK);
        long mills= c.getTimeInMillis();

        SharedPreferences sharedPreferences1=getSharedPreferences(FOUR_HOUR,MODE_PRIVATE);

        // Hidden while the stored time plus getFour() hours is still in the future. With
        // getFour()=4, a booster earned at 10:00 and the time now 12:00, stored plus 14,400,000 ms
        // minus now is 7,200,000 > 0, so the card is hidden; from 14:00 on it shows. A missing
        // time reads as 0, so the card shows.
        if(sharedPreferences1.getLong(FOUR_HOUR,0)+ Config.getInstance(getApplicationContext()).getFour() *60*60*1000-mills>0){
            linearLayoutBoost.setVisibility(View.GONE);
        }else {
            linearLayoutBoost.setVisibility(View.VISIBLE);
        }


        SharedPreferences sharedPreferences=getSharedPreferences(DAY,MODE_PRIVATE);

        // A stored 0 never equals DAY_OF_WEEK, which runs 1 to 7, so the card shows until the
        // first claim. Only the weekday is compared, so the card is hidden on any date with the
        // same weekday as the stored one.
        if(day==sharedPreferences.getInt(DAY,0)){
            linearLayout2.setVisibility(View.GONE);
            SharedPreferences.Editor editor=sharedPreferences.edit();
            editor.putInt(DAY,day);
            editor.commit();
        }
    }
    /**
     * True only when there is an active network that reports connected; a null active network
     * counts as no connection.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }



    /**
     * Credits getPollFish() with the same steps as the other bonuses and shows the padded amount.
     */
    @Override
    public void onPollfishSurveyCompleted(SurveyInfo surveyInfo) {
        SharedPreferences sharedPreferences = getSharedPreferences("count", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        long b = Config.getInstance(getApplicationContext()).getPollFish();
        long a = Config.getInstance(getApplicationContext()).getPollFish() + User.getCurrentNumber();
        Simulation2.inc += b;
        User.setCurrentNumber(a);
        editor.putLong("count", User.getCurrentNumber());
        editor.commit();


        CustomDialog customDialog = new CustomDialog();
        String txtcoins = String.format("%012d", b);
        customDialog.showDialog(this, "+0," + txtcoins + "BTC");


    }

    @Override
    public void onPollfishSurveyNotAvailable() {
        linearLayout11.setVisibility(View.GONE);
    }

    /**
     * Changes visibility through runOnUiThread, so the card update runs on the main thread
     * whatever thread makes the callback.
     */
    @Override
    public void onPollfishSurveyReceived(SurveyInfo surveyInfo) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                linearLayout11.setVisibility(View.VISIBLE);
            }
        });


    }



    /**
     * Initializes the MoPub SDK with the configured id, debug logging and legitimate interest
     * allowed; loadBanner calls it, and the finished callback does nothing.
     */
    private void initializwMo(){
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(Config.getInstance(getApplicationContext()).getMopubId())
                .withLogLevel(MoPubLog.LogLevel.DEBUG)
                .withLegitimateInterestAllowed(true)
                .build();
        SdkInitializationListener initSdkListener = initSdkListener();
        MoPub.initializeSdk(this, sdkConfiguration, initSdkListener);


    }
    private SdkInitializationListener initSdkListener() {
        return new SdkInitializationListener() {
            /* SDK initialization has finished. */
            @Override
            public void onInitializationFinished() {

            }
        };}

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
    /**
     * Adds one to the booster progress for each earned rewarded ad. At getTimePerBlock()-1 or
     * more, it resets the counter, stores the current time in FOUR_HOUR and getOne() hours in ms
     * in BOOSTER, and sends updateBooster. With getTimePerBlock()=3, stored 0 becomes 1, then 2,
     * and the third reward resets it and starts the booster.
     */
    final void loadReward(){


        SharedPreferences sharedPreferences=getSharedPreferences(TIME_PER,MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        if (sharedPreferences.getInt(TIME_PER,0)>=Config.getInstance(getApplicationContext()).getTimePerBlock()-1){



            editor.putInt(TIME_PER,0);
            // apply writes to disk in the background but updates the in-memory preferences at
            // once, so onResume reads the new count.
            editor.apply();



            // The booster start time is what checkDay compares, which hides the booster card for
            // getFour() hours.
            sharedPreferences=getSharedPreferences(FOUR_HOUR,MODE_PRIVATE);
            Calendar c=Calendar.getInstance ();
            c.getTimeInMillis();

            SharedPreferences.Editor editor1=sharedPreferences.edit();
            editor1.putLong(FOUR_HOUR,c.getTimeInMillis());
            editor1.commit();

            sharedPreferences=getSharedPreferences("BOOSTER",MODE_PRIVATE);
            editor1=sharedPreferences.edit();
            // Example: getOne() returning 4 stores 14,400,000 ms in BOOSTER.
            editor1.putLong("BOOSTER",Config.getInstance(getApplicationContext()).getOne()*60*60*1000);
            editor1.commit();
            // Sends the first 8 characters of the signed-in account id; the reply and any failure
            // are ignored.
            NetworkService
                    .getInstance(getApplicationContext())
                    .getJSONApi()
                    .updateBooster(account.getId().substring(0, 8))
                    .enqueue(new Callback<Post>() {
                        @Override
                        public void onResponse(Call<Post> call, Response<Post> response) {


                        }

                        @Override
                        public void onFailure(Call<Post> call, Throwable t) {

                        }
                    });

        }else {
            editor.putInt(TIME_PER,sharedPreferences.getInt(TIME_PER,0)+1);
            editor.apply();

        }}
    /**
     * Registered by UnityAds.initialize in loadBanner. Callbacks come for every placement, so the
     * reward logic acts only when the id matches getUnityreward().
     */
    private class UnityAdsListener implements IUnityAdsListener{

        @Override
        public void onUnityAdsReady(String s) {
            // Only readiness of the reward placement hides the overlay and enables the unity
            // branch again.
            if(s.equals(Config.getInstance(getApplicationContext()).getUnityreward())){
                progressBarAd.setVisibility(View.GONE);
                backgroundAd.setVisibility(View.GONE);
                isCanBeLoadUnity=true;
            }
        }

        @Override
        public void onUnityAdsStart(String s) {


            progressBarAd.setVisibility(View.GONE);
            backgroundAd.setVisibility(View.GONE);
        }

        /**
         * Each finish hides the overlay, but only a COMPLETED finish of the reward placement calls
         * loadReward; any other finish state credits nothing.
         */
        @Override
        public void onUnityAdsFinish(String s, UnityAds.FinishState finishState) {
            progressBarAd.setVisibility(View.GONE);
            backgroundAd.setVisibility(View.GONE);
            if(s.equals(Config.getInstance(getApplicationContext()).getUnityreward()) && finishState==UnityAds.FinishState.COMPLETED){

                loadReward();
            }


        }

        /**
         * An error on any placement disables the unity rewarded branch until the reward placement
         * reports ready again.
         */
        @Override
        public void onUnityAdsError(UnityAds.UnityAdsError unityAdsError, String s) {
            progressBarAd.setVisibility(View.GONE);
            backgroundAd.setVisibility(View.GONE);
            isCanBeLoadUnity=false;
        }
    }


    /**
     * Initializes MoPub, Unity Ads and MobileAds, then fills the container linearLayout with one
     * banner chosen by BannersList.checkBanner(). Each library's listener shows or hides the
     * container. Any name outside the five listed shows the house image banner instead.
     */
    private void loadBanner(){
        initializwMo();

        IUnityAdsListener listener = new UnityAdsListener();
        // The last argument false turns Unity Ads test mode off.
        UnityAds.initialize(this,Config.getInstance(getApplicationContext()).getUnityId(),listener,false);
        unity = new BannerView(this, Config.getInstance(getApplicationContext()).getUnityBanner(), UnityBannerSize.getDynamicSize(getApplicationContext()));
        MobileAds.initialize(this, Config.getInstance(getApplicationContext()).getAdMobAppId());
        imageViewBanner=findViewById(R.id.imageViewBanner);


        linearLayout=findViewById(R.id.linearLayout4);
        banners= BannersList.getInstance(getApplicationContext());


        // Starts hidden; a library banner shows it when it loads, while Appodeal and the house
        // banner show it at once.
        linearLayout.setVisibility(View.GONE);
        yandex = new com.yandex.mobile.ads.AdView(this);
        String network = banners.checkBanner();
        if(network.equals("admob") || network.equals("yandex") || network.equals("unity") || network.equals("mopub") || network.equals("appodeal")) {
            if (network.equals("yandex")) {

                // Yandex: the 320x50 view replaces the placeholder image and loads; onAdLoaded
                // shows the container and a failure hides it.
                yandex.setAdSize(AdSize.BANNER_320x50);
                yandex.setBlockId(Config.getInstance(getApplicationContext()).getAdMobBannerYandex());
                linearLayout.removeView(imageViewBanner);
                AdRequest adRequest = AdRequest.builder().build();
                yandex.loadAd(adRequest);
                imageViewBanner.setVisibility(View.GONE);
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
                    public void onAdLeftApplication() {

                    }

                    @Override
                    public void onAdOpened() {

                    }
                });
                yandex.loadAd(adRequest);



            }
            else if (network.equals("appodeal")){
                // Appodeal: its banner view replaces the container contents and the container is
                // shown at once; the callbacks hide it again on a load or show failure.
                Appodeal.set728x90Banners(true);

                imageViewBanner.setVisibility(View.GONE);
                linearLayout.removeAllViews();
               com.appodeal.ads.BannerView bannerView = Appodeal.getBannerView(this);
                linearLayout.removeAllViews();
                linearLayout.addView(bannerView);
                Appodeal.show(this,Appodeal.BANNER_VIEW);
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
                    public void onBannerShowFailed() {
                        linearLayout.setVisibility(View.GONE);

                    }

                    @Override
                    public void onBannerClicked() {

                    }

                    @Override
                    public void onBannerExpired() {

                    }
                });
                Appodeal.show(this,Appodeal.BANNER_VIEW);


            }

            else if (network.equals("mopub")){

                // MoPub: the banner view replaces the container contents, and the container
                // appears when the banner loads.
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
                        // Only these three errors hide the container; other error codes leave it
                        // as it was.
                        if(errorCode==MoPubErrorCode.NO_FILL||errorCode==MoPubErrorCode.SERVER_ERROR||errorCode==MoPubErrorCode.WARMUP){
                            linearLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onBannerClicked(MoPubView banner) {
                        // A click removes the banner and hides the container; it comes back only
                        // when loadBanner runs again.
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
                // Unity: a new banner view replaces the one made at the start of this method and
                // fills the container; only NO_FILL hides it.
                unity = new BannerView(this, Config.getInstance(getApplicationContext()).getUnityBanner(), UnityBannerSize.getDynamicSize(getApplicationContext()));
                linearLayout.removeAllViews();
                linearLayout.addView(unity);
                unity.load();
                unity.setListener(new BannerView.Listener() {
                    @Override
                    public void onBannerLoaded(BannerView bannerAdView) {
                        super.onBannerLoaded(bannerAdView);
                        linearLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
                        super.onBannerFailedToLoad(bannerAdView, errorInfo);
                        if(errorInfo.errorCode== BannerErrorCode.NO_FILL) {
                            linearLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onBannerClick(BannerView bannerAdView) {
                        super.onBannerClick(bannerAdView);

                    }

                    @Override
                    public void onBannerLeftApplication(BannerView bannerAdView) {
                        super.onBannerLeftApplication(bannerAdView);

                    }
                });

            }

        }
        else {

            // House banner: the container and image are shown, and 100 ms later Picasso loads the
            // image address from banners. An empty address leaves the image unchanged, and an
            // IllegalStateException is printed and ignored.
            linearLayout.setVisibility(View.VISIBLE);
            imageViewBanner.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (yandex != null) {
                            linearLayout.removeView(yandex);
                        }
                        String bannerImg = banners.getBanner(getApplicationContext());
                        // Loading the image with Picasso library

                        if (!bannerImg.equals("")) {

                            Picasso.get().setLoggingEnabled(true);
                            Picasso.get().load(bannerImg).fit().into(imageViewBanner);

                        }

                    }catch (IllegalStateException e){
                        e.printStackTrace();
                    }

                }
            },100);




        }


        // Opens the address saved under URLW in the URLW preferences whenever the network is none
        // of admob, yandex, unity and mopub; network is captured from the check above.
        imageViewBanner.setOnClickListener( view -> {
            if(!network.equals("admob") && !network.equals("yandex") && !network.equals("unity") && !network.equals("mopub")) {
                SharedPreferences sharedPreferences = getSharedPreferences("URLW", MODE_PRIVATE);
                Intent iGoWeb = new Intent(Intent.ACTION_VIEW, Uri.parse(sharedPreferences.getString("URLW", "")));
                startActivity(iGoWeb);
            }
        });
    }

}

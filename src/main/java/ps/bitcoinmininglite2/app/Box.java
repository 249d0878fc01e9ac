/*
 * Shows how close the user's balance is to a fixed target, lets the user claim a reward once it is
 * reached, and surrounds the screen with advertising. onCreate checks connectivity, wires the
 * navigation buttons, loads a banner through loadBanner and computes progress with
 * chechBoxIsActive, which sets the isTrue flag that the claim button reads. A claim runs
 * SaveProductDetails, which posts part of the account id and an hour difference to the backend
 * while a progress dialog is shown. Every onStop bumps a persisted counter and, once it reaches a
 * configured threshold, shows an interstitial from whichever network BannersListFull selects.
 */
package ps.bitcoinmininglite2.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;
import com.appodeal.ads.BannerCallbacks;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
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

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class Box extends AppCompatActivity {
	JSONParser jsonParser = new JSONParser();
    private AdRequest adRequest;
    private String bannerFull;
    TextView textViewBox;
    Button bonuses;
    Button referals;
    Button buttonBox;
    ProgressBar progressBarBox;
    /**
     * Balance at which the claim is unlocked. Progress is the balance as a whole percentage of
     * this value, so one percent corresponds to 500,000,000.
     */
    private static final long TARGET_AMOUNT = 50000000000L;
    /**
     * Used three ways: as the preferences file name, as the key inside it that holds the stored
     * registration value, and as the POST parameter name for the computed hour difference.
     */
    private static final String DATE_REG = "REG_DATE";
    /**
     * POST parameter name under which the first eight characters of the Google account id are
     * sent.
     */
    private static final String REF_CODE = "REF_CODE";
    private static final String url_update_product_value = "https://app-backend.example/update_date.php";
    /**
     * Key of the integer in the backend reply that SaveProductDetails copies into success.
     */
    private static final String TAG_SUCCESS = "success";
    InterstitialAd mInterstitialAd;
    GoogleSignInAccount account;
    /**
     * Created in SaveProductDetails.onPreExecute and dismissed in its onPostExecute, so it stays
     * null until the first claim; a second claim replaces the reference.
     */
    private ProgressDialog pDialog;
    private AdView adView;
    private static final String VALUE = "VALUE";
    private MoPubView moPubView;
    private MoPubInterstitial mInterstitial;
    private ImageView imageViewBanner;
    private BannersList banners;
    private com.yandex.mobile.ads.InterstitialAd mInterstitialAdyandex;
    private com.yandex.mobile.ads.AdView yandex;
    private LinearLayout linearLayout;
    /**
     * True only when chechBoxIsActive saw a balance at or above TARGET_AMOUNT. The claim button
     * checks this flag rather than re-reading the balance, so it reflects the balance at the time
     * onCreate ran.
     */
    boolean isTrue;
    /**
     * Last success value parsed from the backend. It keeps its previous value, initially 0, when a
     * request returns null or the reply lacks an integer under that key.
     */
    int success;
    private BannerView unity;
    private BannersListFull bannersFull;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.box);
        // Without a connected network the offline screen is opened and the rest of setup is
        // skipped. No view below is bound in that case, and this activity is not finished.
        if (!isNetworkAvailable()) {
            Intent intent = new Intent(getApplicationContext(), CheckInternet.class);
            startActivity(intent);
        } else {
            progressBarBox = findViewById(R.id.progressBarBox);
            textViewBox = findViewById(R.id.txtProgressBox);
            setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Button backbutton = findViewById(R.id.main_scree_btn2);
            backbutton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Box.this, MainAcrivity.class);
                    startActivity(intent);
                    finish();

                }
            });
            // Initializes the MoPub, Unity and AdMob SDKs before the interstitials below are
            // created.
            loadBanner();
            mInterstitialAdyandex = new com.yandex.mobile.ads.InterstitialAd(this);
            mInterstitialAdyandex.setBlockId(Config.getInstance(getApplicationContext()).getAdMobFullScreenBlockYandex());
            adRequest=AdRequest.builder().build();
            mInterstitial = new MoPubInterstitial(this, Config.getInstance(getApplicationContext()).getMopubInterstellar());
            // Loaded now so that onStop can show it later, but only once isReady reports that
            // loading has finished.
            mInterstitial.load();
            buttonBox = findViewById(R.id.referalsBoxed);
            bonuses = findViewById(R.id.buttonReferals);
            referals = findViewById(R.id.referalsBonuses);
            bonuses.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Box.this, Bonus.class);
                    startActivity(intent);
                    finish();
                }
            });
            referals.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Box.this, Referals.class);
                    startActivity(intent);
                    finish();
                }
            });
            Toolbar toolbar = findViewById(R.id.toolbar);
            setActionBar(toolbar);
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setDisplayShowHomeEnabled(true);
            getActionBar().setTitle(R.string.bank);
            // The toolbar's up arrow behaves like the back button: it opens MainAcrivity and
            // finishes this screen.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Box.this, MainAcrivity.class);
                    startActivity(intent);
                    finish();
                }
            });
            // Must run before the claim button can be used, because it fills isTrue and the
            // progress views that the click listener depends on.
            chechBoxIsActive();
            buttonBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request and the next screen start together. CongratzActivity opens
                    // without waiting for the backend reply, and this activity is not finished.
                    if (isTrue==true) {
                        new SaveProductDetails().execute();
                        Intent intent=new Intent(Box.this, CongratzActivity.class);
                        startActivity(intent);
                    } else {
                        // Below the target, only a dialog with the minimum-goal message appears
                        // and nothing is sent.
                        CustomDialog customDialog =new CustomDialog();
                        customDialog.showDialog(Box.this, getResources().getString(R.string.minimum_goal));
                    }
                }
            });
        }
    }

    /**
     * Maps the balance to the progress bar, label, button background and isTrue. A balance of zero
     * shows 0%, and a positive balance below one percent is raised to 1% so that it is visibly
     * non-zero. Any other balance shows the truncated integer percentage. Example: 20,000,000,000
     * gives 40%, while 100,000,000 truncates to 0 and is shown as 1%.
     */
    private void chechBoxIsActive() {
        if (User.getCurrentNumber()>=TARGET_AMOUNT) {
            progressBarBox.setProgress(100);
            textViewBox.setText("100%");
            buttonBox.setBackground(getResources().getDrawable(R.drawable.active_void));
            isTrue=true;
        } else if (User.getCurrentNumber()<TARGET_AMOUNT) {
            if (User.getCurrentNumber()==0) {
                progressBarBox.setProgress(0);
                textViewBox.setText("0%");
                buttonBox.setBackground(getResources().getDrawable(R.drawable.unactive_void));
                isTrue=false;
            } else {
                // Multiplying before dividing keeps the fraction. For example, 49,999,999,999
                // gives 99, so only the first branch above can reach 100%.
                int progress= (int) ((User.getCurrentNumber()*100)/TARGET_AMOUNT);
                if (User.getCurrentNumber()>0&&progress<1) {
                    progressBarBox.setProgress(1);
                    textViewBox.setText("1%");
                    buttonBox.setBackground(getResources().getDrawable(R.drawable.unactive_void));
                    isTrue=false;
                } else {
                    progressBarBox.setProgress(progress);
                    textViewBox.setText(progress+"%");
                    buttonBox.setBackground(getResources().getDrawable(R.drawable.unactive_void));
                    isTrue=false;
                }
            }
        }
    }

    /**
     * Posts the claim to the backend on a background thread while a cancelable progress dialog is
     * shown. One instance runs per claim click.
     */
    class SaveProductDetails extends AsyncTask<String, String, String> {

        /**
         * Before starting background thread Show Progress Dialog
         * */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog = new ProgressDialog(Box.this);
            pDialog.setMessage(getString(R.string.update_db));
            pDialog.setIndeterminate(false);
            pDialog.setCancelable(true);
            pDialog.show();
        }

        /**
         * Sends the registration date value to the server
         * */
        protected String doInBackground(String[] args) {
            // Without a signed-in Google account nothing is sent. Returning null still reaches
            // onPostExecute, which closes the dialog.
            account = GoogleSignIn.getLastSignedInAccount(Box.this);
            if (account != null) {
                User.setAccount(account);
            } else {
                return null;
            }
            Calendar calendar=Calendar.getInstance();
            // A missing stored value defaults to 0, in which case the whole current hour count is
            // sent.
            SharedPreferences dateReg=getSharedPreferences(Box.DATE_REG, MODE_PRIVATE);
            // Hours since registration: both sides count whole hours since the epoch.
            long date= calendar.getTimeInMillis()/(60*60*1000)-dateReg.getLong(Box.DATE_REG, 0);
            // Building Parameters
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // substring(0, 8) requires an id of at least eight characters and throws otherwise.
            params.add(new BasicNameValuePair(Box.REF_CODE, ""+ account.getId().substring(0, 8)));
            // Example: with a stored value of 450,000 and a current hour count of 450,072, the
            // value 72 is sent.
            params.add(new BasicNameValuePair(Box.DATE_REG, ""+date));
            // sending modified data through http request
            JSONObject json = jsonParser.makeHttpRequest(url_update_product_value,
                    "POST", params);
            // A null reply from the parser leaves success unchanged.
            if (json == null) return null;

            // check json success tag
            try {
                success = json.getInt(TAG_SUCCESS);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * After completing background task Dismiss the progress dialog
         * **/
        protected void onPostExecute(String file_url) {
            // dismiss the dialog once product uupdated
            if (success==1) {
                // The dialog closes whatever the backend answered; no result is shown to the user.
                pDialog.dismiss();
            } else {
                pDialog.dismiss();
            }
        }
    }
    /**
     * Each time the screen stops, a task delayed by 500 ms counts the stop in the "count ad"
     * preference. Once the count reaches Config's getTimePerFullScreenBlock value, the task tries
     * to show an interstitial. The counter resets to 0 only when an ad is shown or, for Yandex,
     * loaded. If the chosen network is not ready, the count stays at or above the threshold and
     * the next stop tries again. Example with a threshold of 3: the first two stops only count,
     * and the third attempts an ad.
     */
    @Override
    protected void onStop() {
        super.onStop();
        // The Handler is created on the main thread, so the task runs on the main looper after the
        // activity has already stopped.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                SharedPreferences count=getSharedPreferences("count ad", MODE_PRIVATE);
                int countAd=count.getInt("count ad", 0);
                SharedPreferences.Editor editor=count.edit();
                countAd++;
                editor.putInt("count ad", countAd);
                // commit writes synchronously, so the incremented count is stored before the
                // decision below is made.
                editor.commit();
                // The interstitial network is chosen on every attempt from BannersListFull,
                // independently of the banner network chosen in loadBanner.
                String network=BannersListFull.getInstance(getApplicationContext()).checkBanner();
                // Below the threshold, or for a network name not listed here, nothing is shown and
                // the counter is left as it is.
                if (countAd>=Config.getInstance(getApplicationContext()).getTimePerFullScreenBlock()) {
                    Handler handler=new Handler();
                    if (network.equals("yandex")) {
                        // Each attempt builds a new interstitial with the application context,
                        // separate from the field of the same name created in onCreate.
                        com.yandex.mobile.ads.InterstitialAd mInterstitialAdyandex = new com.yandex.mobile.ads.InterstitialAd(getApplicationContext());
                        mInterstitialAdyandex.setBlockId(Config.getInstance(getApplicationContext()).getAdMobFullScreenBlockYandex());
                        AdRequest adRequest = AdRequest.builder().build();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                mInterstitialAdyandex.setInterstitialEventListener(new InterstitialEventListener.SimpleInterstitialEventListener() {
                                    @Override
                                    public void onInterstitialLoaded() {
                                        // The shared editor is reused to reset the counter once
                                        // the ad has loaded, just before it is shown.
                                        editor.putInt("count ad", 0);
                                        editor.commit();
                                        mInterstitialAdyandex.show();
                                    }
                                });
                            }
                        });
                        mInterstitialAdyandex.loadAd(adRequest);
                    } else if (network.equals("mopub")) {
                        // MoPub is shown only if the instance loaded in onCreate is ready.
                        // Otherwise nothing happens and the counter is not reset.
                        if (mInterstitial != null && mInterstitial.isReady()) {
                            handler.post(() -> {
                                editor.putInt("count ad", 0);
                                editor.commit();
                                mInterstitial.show();
                            });
                        }
                    } else if (network.equals("unity")) {
                        final Handler handler1=new Handler();
                        // Unity, and Appodeal below, likewise show an ad only when their SDK
                        // reports a loaded interstitial. In that case the counter is reset right
                        // after the show call.
                        if (UnityAds.isReady(Config.getInstance(getApplicationContext()).getUnityInterstellar())) {
                            handler1.post(() -> {
                                UnityAds.show(Box.this, Config.getInstance(getApplicationContext()).getUnityInterstellar());
                                editor.putInt("count ad", 0);
                                editor.commit();
                            });
                        }
                    } else if (network.equals("appodeal")) {
                        final Handler handler1=new Handler();
                        if (Appodeal.isLoaded(Appodeal.INTERSTITIAL)) {
                            handler1.post(() -> {
                                Appodeal.show(Box.this, Appodeal.INTERSTITIAL);
                                editor.putInt("count ad", 0);
                                editor.commit();
                            });
                        }
                    }
                }
            }
        }, 500);
        }

    /**
     * True only when an active network exists and reports itself connected; a null active network
     * counts as offline.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Initializes the MoPub SDK with the configured id, debug logging and legitimate interest
     * allowed. The completion listener is empty, so no code here waits for initialization to
     * finish.
     */
    private void initializwMo() {
        SdkConfiguration.Builder configBuilder = new SdkConfiguration.Builder(Config.getInstance(getApplicationContext()).getMopubId())
                .withLogLevel(MoPubLog.LogLevel.DEBUG)
                .withLegitimateInterestAllowed(true);
        final SdkConfiguration sdkConfiguration = configBuilder.build();
        MoPub.initializeSdk(this, sdkConfiguration, initSdkListener());
    }
    private SdkInitializationListener initSdkListener() {
        return new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {
            }
        };
    }

    /**
     * Initializes the MoPub, Unity and AdMob SDKs, then places one banner in linearLayout
     * according to BannersList.checkBanner. For a recognised SDK network, the custom image is
     * hidden and the SDK view replaces the container's children. Any other value shows
     * imageViewBanner with an image whose URL comes from BannersList.
     */
    private void loadBanner() {
        initializwMo();
        UnityAds.initialize(this, Config.getInstance(getApplicationContext()).getUnityId(), false);
        unity=new BannerView(this, Config.getInstance(getApplicationContext()).getUnityBanner(), UnityBannerSize.getDynamicSize(getApplicationContext()));
        MobileAds.initialize(this,Config.getInstance(getApplicationContext()).getAdMobAppId());
        imageViewBanner=findViewById(R.id.imageViewBanner);
        linearLayout = findViewById(R.id.linearLayout4);
        banners=BannersList.getInstance(getApplicationContext());
        // Kept hidden until a banner reports that it has loaded, so a failed load leaves no empty
        // space.
        linearLayout.setVisibility(View.GONE);
        // Created whatever the network, so the fallback branch can check for it and remove it.
        yandex= new com.yandex.mobile.ads.AdView(this);
        String network = banners.checkBanner();
        if (network.equals("admob")||network.equals("yandex")||network.equals("unity")||network.equals("mopub")||network.equals("appodeal")) {
            if (network.equals("yandex")) {
                yandex.setAdSize(AdSize.BANNER_320x50);
                yandex.setBlockId(Config.getInstance(getApplicationContext()).getAdMobBannerYandex());
                linearLayout.removeView(imageViewBanner);
                AdRequest adRequest=AdRequest.builder().build();
                yandex.loadAd(adRequest);
                imageViewBanner.setVisibility(View.GONE);
                // Clearing the container drops the custom image view before the Yandex view is
                // added.
                linearLayout.removeAllViews();
                linearLayout.addView(yandex);
                // Only load success and load failure change the container's visibility; the other
                // callbacks are empty.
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
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdClosed() {

                    }

                    @Override
                    public void onAdLeftApplication() {

                    }
                });
                yandex.loadAd(adRequest);
            } else if (network.equals("appodeal")) {
                // Unlike the other networks, Appodeal makes the container visible immediately. Its
                // callbacks then hide the container again if loading or showing fails.
                Appodeal.set728x90Banners(true);
                imageViewBanner.setVisibility(View.GONE);
                linearLayout.removeAllViews();
                com.appodeal.ads.BannerView bannerView = Appodeal.getBannerView(this);
                linearLayout.removeAllViews();
                linearLayout.addView(bannerView);
                Appodeal.show(this, Appodeal.BANNER_VIEW);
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
                Appodeal.show(this, Appodeal.BANNER_VIEW);
            } else if (network.equals("mopub")) {

                moPubView=new MoPubView(getApplicationContext());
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
                        // Only no-fill, server-error and warm-up codes hide the container; any
                        // other error leaves its visibility as it was.
                        if (errorCode==MoPubErrorCode.NO_FILL || errorCode==MoPubErrorCode.SERVER_ERROR ||
                                errorCode==MoPubErrorCode.WARMUP) {
                            linearLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onBannerClicked(MoPubView banner) {
                        // A click removes the banner and hides the container for the rest of this
                        // screen's life.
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
            } else if (network.equals("unity")) {
                // A fresh Unity banner replaces the one built at the top of this method, then is
                // added to the container and loaded.
                unity=new BannerView(this, Config.getInstance(getApplicationContext()).getUnityBanner(), UnityBannerSize.getDynamicSize(getApplicationContext()));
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
                        // Only a no-fill error hides the container; other Unity errors leave it as
                        // it is.
                        if (errorInfo.errorCode==BannerErrorCode.NO_FILL) {
                            linearLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onBannerClick(BannerView bannerAdView) {
                        super.onBannerClick(bannerAdView);
                    }

                    @Override
                    public void onBannerLeftApplication(BannerView bannerView) {
                        super.onBannerLeftApplication(bannerView);
                    }
                });
            }
        } else {
            // Fallback: the custom image banner becomes visible at once, and its picture is loaded
            // after a 100 ms delay.
            linearLayout.setVisibility(View.VISIBLE);
            imageViewBanner.setVisibility(View.VISIBLE);
            Handler handler2=new Handler();
            handler2.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (yandex!=null) {
                            linearLayout.removeView(yandex);
                        }
                        // An empty URL skips loading, leaving the image view without a fetched
                        // picture.
                        String bannerURL=banners.getBanner(getApplicationContext());
                        if (!bannerURL.equals("")){
                            Picasso.get().setLoggingEnabled(true);
                            Picasso.get().load(bannerURL).fit().into(imageViewBanner);
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }, 100);
        }
        // A click hands the URL saved under "URLW" to an ACTION_VIEW intent, but only when the
        // network is not admob, yandex, unity or mopub.
        imageViewBanner.setOnClickListener(view -> {
            if (!network.equals("admob")&&!network.equals("yandex")&&!network.equals("unity")&&!network.equals("mopub")) {
                SharedPreferences sharedPreferences = getSharedPreferences("URLW", MODE_PRIVATE);
                String url = sharedPreferences.getString("URLW", "");
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        });
    }
}

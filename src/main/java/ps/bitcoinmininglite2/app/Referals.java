/*
 * Runs the referral screen: it shows the user's own code (the first eight characters of the Google
 * account id), lets the user share or copy a code, and lets them redeem someone else's code once.
 * When online, onCreate asks the backend through Retrofit how many referrals the user has. Any
 * referrals beyond the count stored locally are credited to User's current number, to
 * Simulation2.inc and to the "count" preferences. Redeeming a code posts it to the backend, sets a
 * persistent flag that locks the input, and credits Config's referral reward the same way. A
 * banner from the network picked by BannersList fills the bottom container, and each onStop bumps
 * a "count ad" counter that decides when an interstitial from the network picked by
 * BannersListFull is shown.
 */
package ps.bitcoinmininglite2.app;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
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

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Referals extends AppCompatActivity  {


    /**
     * Serves as both the preferences file name and the key inside it; the stored long is the
     * number of referrals already credited, compared with the server total in getResferals and
     * shown in textView10.
     */
    public static final String REFERALS = "REFERALS";
    public static String REF_CODE = "REF_CODE";

    /**
     * Opened on the REFERALS file in onCreate and read only to build the referral count label.
     */
    SharedPreferences sharedPreferences2;
    /**
     * Reassigned to the CHECK_E file by checkEnabled and again when a code is redeemed.
     */
    SharedPreferences sharedPreferences3;
    TextView twRefs;

    Button btnOk, btnRef, btnFollow;
    EditText editText;
    /**
     * Both file name and key for the last redeemed code; preferences and prefEdt are opened on it
     * in onCreate before checkEnabled and the OK handler read or write it.
     */
    private static final String LAST_CODE = "code";
    private SharedPreferences.Editor prefEdt;
    private SharedPreferences preferences;


    JSONParser jsonParser = new JSONParser();
    private static final String url_update_product = "https://backend.example/update.php";
    TextView textView;
    /**
     * File name and key of the boolean that, once true, keeps the code field and OK button
     * disabled on every later visit.
     */
    private static final String CHECK_E = "CHECK_E";

    Button referalsBonuses, referalsBox;


    private BannersList banners;
    private LinearLayout linearLayout;
    private ImageView imageViewBanner;



    /**
     * i holds the reward computed in the getResferals callback and is reset to zero once the
     * dialog is shown; currentAdd is the new balance handed to User.
     */
    long i, currentAdd;
    private TextView textView10;
    private String bannerFull;



    //mopub
    private MoPubView moPubView;
    /**
     * Created and loaded in onCreate so that onStop can show it at once when the MoPub
     * interstitial is chosen; onStop checks isReady first.
     */
    private MoPubInterstitial mInterstitial;

    //yandex

    private com.yandex.mobile.ads.AdView yandex;
    private AdView adView;
    private BannersListFull bannersFull;
    InterstitialAd mInterstitialAd;
    private com.yandex.mobile.ads.InterstitialAd mInterstitialAdyandex;


    private AdRequest adRequest;
    private BannerView unity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.referals);
        // Pan mode shifts the window instead of resizing it, so the referral input stays visible
        // above the keyboard.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Offline, CheckInternet is started and none of the views, listeners or ads below are set
        // up; this activity is not finished, so returning to it shows the bare layout.
        if(!isNetworkAvailable()){
            Intent i = new Intent(this,CheckInternet.class);
            startActivity(i);
        }else {
            // Retrofit delivers its callback on the main thread, so the reply cannot be handled
            // before onCreate returns, and textView10, assigned below, is set by then.
            getResferals();
            // These must be opened here, before checkEnabled and the OK handler read and write the
            // last code.
            preferences = getSharedPreferences(LAST_CODE,MODE_PRIVATE);
            prefEdt = preferences.edit();
            btnOk = findViewById(R.id.buttonOkRef1);
            btnRef = findViewById(R.id.buttonCopyRef);
            btnFollow = findViewById(R.id.buttonFollowRef);
            editText = findViewById(R.id.editTextRef);
            textView = findViewById(R.id.textViewRef);
            Button main_scree_btn2 = findViewById(R.id.main_scree_btn2);
            main_scree_btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(Referals.this, MainAcrivity.class);
                    startActivity(i);
                    finish();
                }
            });
            GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(this);

            // The shown code is the first eight characters of the account id, the same substring
            // sent in getResferals and rejected in the redeem dialog; this expects a signed-in
            // account whose id has at least eight characters.
            textView.setText(acct.getId().substring(0, 8));
            textView10 = findViewById(R.id.textView10);
            sharedPreferences2 = getSharedPreferences(REFERALS, MODE_PRIVATE);

            // Shows the locally credited count, 0 on first run; getResferals rewrites this label
            // whenever it credits more.
            textView10.setText(getString(R.string.u_have) + " " + sharedPreferences2.getLong(REFERALS, 0) + " " + getString(R.string.Referals));

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);


            // Initializes the ad SDKs and fills the banner container before the interstitials
            // below are prepared.
            loadBanner();





            mInterstitialAdyandex = new com.yandex.mobile.ads.InterstitialAd(this);

            mInterstitialAdyandex.setBlockId(Config.getInstance(getApplicationContext()).getAdMobFullScreenBlockYandex());
            adRequest = AdRequest.builder().build();

            mInterstitial = new MoPubInterstitial(this, Config.getInstance(getApplicationContext()).getMopubInterstellar());
            // Loading starts now so the ad may be ready by the time onStop checks isReady.
            mInterstitial.load();


            referalsBonuses = findViewById(R.id.buttonReferals);
            referalsBox = findViewById(R.id.referalsBonuses);
            referalsBonuses.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Referals.this,Bonus.class);
                    startActivity(intent);
                    // Finishing means the back key from Bonus does not return to this screen; the
                    // Box and toolbar handlers do the same.
                    finish();
                }
            });
            referalsBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Referals.this,Box.class);
                    startActivity(intent);
                    finish();
                }
            });

            btnFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    // The message is built from string resources, the store link and
                    // User.getRefCode(); the subject extra is a fixed literal.
                    String shareBody ="" + getString(R.string.mining) +" https://play.google.com/store/apps/details?id=ps.bitcoinmininglite2.app "+ ""+
                            getString(R.string.get_bonus) + " " +
                            getString(R.string.use_ref_code) + " " +
                            getString(R.string.refs) + " " +
                            "" + User.getRefCode();


                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject Here");
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                    Referals.this.startActivity(Intent.createChooser(shareIntent, getString(R.string.share)));

                }
            });
            btnRef.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ClipboardManager clipboard = (ClipboardManager)
                            getSystemService(Context.CLIPBOARD_SERVICE);


                    // Copies User.getRefCode() under an empty label; the toast appears just before
                    // the clip is set.
                    ClipData clip = ClipData.newPlainText("", User.getRefCode());
                    Toast.makeText(Referals.this, "Copy", Toast.LENGTH_SHORT).show();
                    clipboard.setPrimaryClip(clip);
                }
            });

            // Runs before the OK listener is attached, so a code redeemed on an earlier visit
            // locks the field and button before any tap.
            checkEnabled();
            btnOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // First guard: text equal to User.getRefCode() only opens an informational
                    // dialog whose button just closes it; nothing is sent or credited.
                    if (String.valueOf(editText.getText()).equals(User.getRefCode())) {
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Referals.this);
                        alertDialogBuilder.setTitle(R.string.incorrect);
                        alertDialogBuilder.setMessage(R.string.you_cant);
                        alertDialogBuilder.setNegativeButton(R.string.Okay,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {

                                    }
                                });
                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();
                    } else {
                        // Any other text asks for confirmation, since the message warns that a
                        // code can be entered one time; all the work happens in the Yes handler.
                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Referals.this);

                        alertDialogBuilder.setTitle(R.string.okay);
                        alertDialogBuilder.setMessage(R.string.one_time);

                        alertDialogBuilder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(Referals.this);
                                String enterRefCode = editText.getText().toString();
                                // Second guard inside Yes: empty text, or the first eight
                                // characters of the account id, clears the field and stops with a
                                // toast before anything is sent or stored.
                                if (enterRefCode == null || enterRefCode.equals("")
                                        || enterRefCode.equals(acct.getId().substring(0, 8))) {
                                    editText.setText("");
                                    Toast.makeText(Referals.this, "Incorrect", Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                // The request is asynchronous and its outcome does not gate the
                                // steps below; its callback only shows a toast on success.
                                updateReferals(editText.getText().toString());

                                sharedPreferences3 = getSharedPreferences(CHECK_E, MODE_PRIVATE);
                                SharedPreferences.Editor prefEd = sharedPreferences3.edit();
                                prefEd.putBoolean(CHECK_E, true);
                                // commit writes synchronously, so the lock flag is on disk before
                                // the reward is added below.
                                prefEd.commit();

                                prefEdt.putString(LAST_CODE, String.valueOf(editText.getText()));
                                prefEdt.commit();
                                // The value is read back right after being written, so the field
                                // shows the entered code; the fixed default applies only if the
                                // key is missing.
                                editText.setText(preferences.getString(LAST_CODE, "12547896"));
                                // Disables input for this session, matching what checkEnabled does
                                // on later visits.
                                btnOk.setEnabled(false);
                                editText.setEnabled(false);

                                SharedPreferences sharedPreferences = getSharedPreferences("count", MODE_PRIVATE);
                                SharedPreferences.Editor editor3 = sharedPreferences.edit();
                                // The reward from Config goes to both Simulation2.inc and User's
                                // current number, and the new total is saved under the "count"
                                // file and key, the same place getResferals writes.
                                Simulation2.inc += Config.getInstance(getApplicationContext()).getReferals();
                                User.setCurrentNumber(User.getCurrentNumber() + Config.getInstance(getApplicationContext()).getReferals());
                                editor3.putLong("count", User.getCurrentNumber());
                                editor3.commit();

                                CustomDialog customDialog = new CustomDialog();

                                // %012d pads the reward to twelve digits after "+0,", e.g.
                                // 50000000 shows as +0,000050000000BTC; the reward must be an
                                // integral type for %d.
                                String formatString = String.format("%012d", Config.getInstance(getApplicationContext()).getReferals());
                                customDialog.showDialog(Referals.this, "+0," + formatString + "BTC");

                            }
                        });
                        alertDialogBuilder.setNegativeButton(R.string.no,
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {

                                    }
                                });


                        AlertDialog alertDialog = alertDialogBuilder.create();
                        alertDialog.show();

                    }

                }
            });
            Toolbar toolbar = findViewById(R.id.toolbar);
            // The framework Toolbar is installed as the framework action bar, so getActionBar is
            // used here rather than the support variant.
            setActionBar(toolbar);
            getActionBar().setDisplayHomeAsUpEnabled(true);
            getActionBar().setDisplayShowHomeEnabled(true);
            getActionBar().setTitle(R.string.Referals);
            // The up arrow starts MainAcrivity explicitly and finishes this screen instead of
            // relying on a declared parent.
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(Referals.this, MainAcrivity.class);
                    startActivity(intent);
                    finish();
                }
            });
        }


    }

    /**
     * Posts the redeemed code through the shared JSON API; a non-successful response shows nothing
     * and onFailure ignores network errors.
     */
    private void updateReferals(String refer) {
        Call<Post> call = NetworkService.getInstance(getApplicationContext())
                .getJSONApi()
                .updateReferals(refer);
        call.enqueue(new Callback<Post>() {
            @Override
            public void onResponse(Call<Post> call, Response<Post> response) {
                if (response.isSuccessful())
                    Toast.makeText(Referals.this, R.string.recieve, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call<Post> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches the server's referral total for the user's eight-character code and credits only the
     * part not yet counted locally, keeping the REFERALS preference equal to the last total
     * credited.
     */
    private void getResferals() {
        GoogleSignInAccount acct = GoogleSignIn.getLastSignedInAccount(this);
        Call<UserModel> call = NetworkService.getInstance(getApplicationContext())
                .getJSONApi()
                .getReferals(acct.getId().substring(0, 8));
        call.enqueue(new Callback<UserModel>() {
            @Override
            public void onResponse(Call<UserModel> call, Response<UserModel> response) {
                // A reply without the user's row pays nothing.
                if (response.body() == null || response.body().getInsertUsers() == null || response.body().getInsertUsers().isEmpty()) return;
                // The server total is taken from the first row of the reply.
                int referals = response.body().getInsertUsers().get(0).getREFERALS();
                SharedPreferences sharedPreferences = getSharedPreferences("count", MODE_PRIVATE);
                SharedPreferences sharedPreferences1 = getSharedPreferences(Referals.REFERALS, MODE_PRIVATE);

                // Credit happens only when the server total exceeds the local one; an equal or
                // lower total changes nothing, so the balance and stored count never go down here.
                if (sharedPreferences1.getLong(REFERALS, 0) < referals) {
                    SharedPreferences.Editor editor3 = sharedPreferences.edit();
                    // reward for every referral not yet counted locally
                    i = (referals - sharedPreferences1.getLong(REFERALS, 0)) * 500000000;
                    Simulation2.inc += i;

                    currentAdd = User.getCurrentNumber() + i;
                    // The same amount goes into Simulation2.inc above and the User balance here,
                    // and the total is persisted under "count".
                    User.setCurrentNumber(currentAdd);
                    editor3.putLong("count", User.getCurrentNumber());
                    editor3.commit();

                    SharedPreferences.Editor editor2 = sharedPreferences1.edit();
                    // Storing the server total means the next reply credits only referrals added
                    // after this one.
                    editor2.putLong(REFERALS, referals);
                    editor2.commit();
                    // Inside this branch i is at least 500000000, so every credit shows the dialog
                    // and refreshes the label.
                    if (i > 1) {
                        CustomDialog customDialog = new CustomDialog();
                        // With i = 1500000000 this yields 001500000000, shown as
                        // +0,001500000000BTC.
                        String formatString = String.format("%012d", i);
                        customDialog.showDialog(Referals.this, "+0," + formatString + "BTC");
                        i = 0;
                        textView10.setText(getString(R.string.u_have) + " " + sharedPreferences1.getLong(REFERALS, 0) + " " + getString(R.string.Referals));
                    }

                }


            }

            // Failures are ignored; the local count stays as it is and the difference is credited
            // on a later onCreate.
            @Override
            public void onFailure(Call<UserModel> call, Throwable t) {

            }
        });
    }



    @Override
    protected void onStop() {
        // Each stop bumps a persistent counter after 500 ms and, once it reaches Config's
        // threshold, tries to show an interstitial; the counter is reset only when one is shown or
        // loaded. E.g. with threshold 3, the first two stops do nothing, the third shows an ad if
        // one is ready, and if not the counter reaches 4 and the next stop tries again.
        super.onStop();
        // Created on the main thread, the handler runs the check there even after the activity has
        // finished.
        android.os.Handler handler = new android.os.Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                SharedPreferences sharedPreferences =getSharedPreferences("count ad",MODE_PRIVATE);
                int count_ad = sharedPreferences.getInt("count ad",0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                ++count_ad;
                editor.putInt("count ad", count_ad);
                editor.commit();

                // The network is re-read on every stop; a value other than the four names below
                // shows nothing, though the counter still grows.
                String checkAd = BannersListFull.getInstance(getApplicationContext()).checkBanner();

                if(count_ad >= Config.getInstance(getApplicationContext()).getTimePerFullScreenBlock()){
                    android.os.Handler mHandler = new android.os.Handler();
                    if(checkAd.equals("yandex")){


                        // A fresh interstitial is built on each attempt; the counter is reset and
                        // the ad shown only from onInterstitialLoaded, so a failed load leaves the
                        // counter above the threshold.
                        final com.yandex.mobile.ads.InterstitialAd mInterstitialAdyandex = new com.yandex.mobile.ads.InterstitialAd(getApplicationContext());

                        mInterstitialAdyandex.setBlockId(Config.getInstance(getApplicationContext()).getAdMobFullScreenBlockYandex());
                        final AdRequest adRequest = AdRequest.builder().build();

                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mInterstitialAdyandex.setInterstitialEventListener(new InterstitialEventListener.SimpleInterstitialEventListener() {
                                    @Override
                                    public void onInterstitialLoaded() {
                                        editor.putInt("count ad", 0);
                                        editor.commit();
                                        mInterstitialAdyandex.show();
                                    }
                                });
                            }
                        });

                        mInterstitialAdyandex.loadAd(adRequest);


                    }else if (checkAd.equals("mopub")) {
                        // Only the instance preloaded in onCreate is used; it is not reloaded
                        // here, so once it is not ready this branch shows nothing.
                        if (mInterstitial != null && mInterstitial.isReady()) {

                            mHandler.post(() -> {
                                editor.putInt("count ad", 0);
                                editor.commit();
                                mInterstitial.show();
                            });
                        }
                    }else if(checkAd.equals("unity")){
                        android.os.Handler handler1 = new android.os.Handler();
                        // Readiness is checked for the placement id from Config; the show and the
                        // counter reset are posted together.
                        if(UnityAds.isReady(Config.getInstance(getApplicationContext()).getUnityInterstellar())){
                            handler1.post(()->{
                                UnityAds.show(Referals.this,Config.getInstance(getApplicationContext()).getUnityInterstellar());
                                editor.putInt("count ad",0);
                                editor.commit();
                            });

                        }
                    }else if(checkAd.equals("appodeal")){
                        android.os.Handler handler1 = new android.os.Handler();
                        // Shown only when an interstitial is already cached; otherwise the counter
                        // keeps its value for the next stop.
                        if(Appodeal.isLoaded(Appodeal.INTERSTITIAL)){
                            handler1.post(()->{
                                Appodeal.show(Referals.this,Appodeal.INTERSTITIAL);
                                editor.putInt("count ad",0);
                                editor.commit();
                            });

                        }
                    }

                }

            }
        },500);
    }
    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when there is an active network that reports itself connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Reads the redeem flag; when it is true the field is filled with the last stored code and
     * both the field and OK button are disabled, and when false nothing changes.
     */
    private void checkEnabled() {
        sharedPreferences3 = getSharedPreferences(CHECK_E, MODE_PRIVATE);
        if (sharedPreferences3.getBoolean(CHECK_E, false) == true) {
            editText.setText(preferences.getString(LAST_CODE, "12547896"));
            editText.setEnabled(false);
            btnOk.setEnabled(false);

        }
    }


    private void initializwMo() {
        // Builds the MoPub SDK configuration with debug logging and legitimate interest allowed;
        // the listener is empty, so the banner and interstitial loads that follow do not wait for
        // initialization to finish.
        SdkConfiguration sdkConfiguration = new SdkConfiguration.Builder(Config.getInstance(getApplicationContext()).getMopubId()).
                withLogLevel(MoPubLog.LogLevel.DEBUG).withLegitimateInterestAllowed(true)
                .build();
        MoPub.initializeSdk(Referals.this,sdkConfiguration,initSdkListener());
    }
    private SdkInitializationListener initSdkListener() {
        return new SdkInitializationListener() {
            @Override
            public void onInitializationFinished() {

            }
        };
    }
    /**
     * Initializes the MoPub, Unity and AdMob SDKs, then fills linearLayout4 with the banner
     * network named by BannersList.checkBanner, or with a remote house image when no known network
     * is named.
     */
    private void loadBanner() {
        initializwMo();
        UnityAds.initialize(this, Config.getInstance(getApplicationContext()).getUnityId(), false);
        // This Unity view is replaced by a new one in the unity branch below.
        unity = new BannerView(this, Config.getInstance(getApplicationContext())
                .getUnityBanner(), UnityBannerSize.getDynamicSize(getApplicationContext()));

        MobileAds.initialize(this, Config.getInstance(getApplicationContext())
                .getAdMobAppId());

        imageViewBanner = findViewById(R.id.imageViewBanner);

        linearLayout = findViewById(R.id.linearLayout4);
        banners = BannersList.getInstance(getApplicationContext());
        // The container starts hidden; each network branch shows it from its load callbacks.
        linearLayout.setVisibility(View.GONE);
        yandex = new com.yandex.mobile.ads.AdView(this);
        String checkAd = banners.checkBanner();
        // The five network names take the ad path; any other value falls through to the house
        // image.
        if (checkAd.equals("admob") || checkAd.equals("yandex") || checkAd.equals("unity") || checkAd.equals("mopub") || checkAd.equals("appodeal")) {
            if (checkAd.equals("yandex")) {

                yandex.setAdSize(AdSize.BANNER_320x50);
                yandex.setBlockId(Config.getInstance(getApplicationContext()).getAdMobBannerYandex());
                linearLayout.removeView(imageViewBanner);
                final AdRequest adRequest = AdRequest.builder().build();
                yandex.loadAd(adRequest);
                imageViewBanner.setVisibility(View.GONE);
                // After removeAllViews the container holds only the yandex view.
                linearLayout.removeAllViews();
                linearLayout.addView(yandex);
                // Visibility follows this listener: shown on load, hidden on failure.
                yandex.setAdEventListener(new AdEventListener() {
                    @Override
                    public void onAdLoaded() {
                        linearLayout.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAdFailedToLoad(final AdRequestError error) {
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
                // This second load comes after the listener is attached, so its result reaches the
                // callbacks above.
                yandex.loadAd(adRequest);


            }  else if (checkAd.equals("appodeal")) {

                // Appodeal shows the container at once and then lets its callbacks hide it on a
                // load or show failure.
                Appodeal.set728x90Banners(true);
                imageViewBanner.setVisibility(View.GONE);

                linearLayout.removeAllViews();


                com.appodeal.ads.BannerView bannerView = Appodeal.getBannerView(Referals.this);
                linearLayout.removeAllViews();
                linearLayout.addView(bannerView);
                Appodeal.show(Referals.this, Appodeal.BANNER_VIEW);
                linearLayout.setVisibility(View.VISIBLE);
                Appodeal.setBannerCallbacks(new BannerCallbacks() {
                    @Override
                    public void onBannerLoaded(int height, boolean isPrecache) {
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
                Appodeal.show(Referals.this, Appodeal.BANNER_VIEW);

            } else if (checkAd.equals("mopub")) {
                moPubView = new MoPubView(getApplicationContext());
                moPubView.setAdUnitId(Config.getInstance(getApplicationContext()).getMopubBanner());
                moPubView.setAdSize(MoPubView.MoPubAdSize.HEIGHT_50);
                // Loading starts before the view is added, and the container stays hidden until
                // onBannerLoaded.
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

                        // Only these three codes hide the container; other failures leave its
                        // visibility unchanged.
                        if (errorCode == MoPubErrorCode.NO_FILL || errorCode == MoPubErrorCode.SERVER_ERROR || errorCode == MoPubErrorCode.WARMUP) {
                            linearLayout.setVisibility(View.GONE);
                        }

                    }

                    @Override
                    public void onBannerClicked(MoPubView banner) {

                        // A click removes the banner and hides the container for the rest of this
                        // screen.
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
            } else if (checkAd.equals("unity")) {
                // Replaces the Unity view made at the top of this method.
                unity = new BannerView(this, Config.getInstance(getApplicationContext())
                        .getUnityBanner(), UnityBannerSize.getDynamicSize(getApplicationContext()));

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
                        // Only NO_FILL hides the container; other errors leave it as it was.
                        if (errorInfo.errorCode == BannerErrorCode.NO_FILL) {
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
        }else {

            // House banner: the container and image are shown at once, and the image is loaded
            // after a 100 ms delay.
            linearLayout.setVisibility(View.VISIBLE);
            imageViewBanner.setVisibility(View.VISIBLE);
            android.os.Handler handler = new android.os.Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (yandex != null)
                            linearLayout.removeView(yandex);
                        // An empty URL leaves the image unloaded.
                        String imageUrl = banners.getBanner(getApplicationContext());
                        if (!imageUrl.equals("")) {
                            Picasso.get().setLoggingEnabled(true);
                            Picasso.get()
                                    .load(imageUrl)
                                    .fit()
                                    .into(imageViewBanner);
                        }
                    } catch (IllegalStateException i) {
                        // An IllegalStateException raised while loading is printed and the image
                        // stays as it was.
                        i.printStackTrace();
                    }
                }
            }, 100);

        }

        imageViewBanner.setOnClickListener(v -> {
            // Opens the URL saved under "URLW" only when the network is not one of these four
            // names; checkAd is the value computed above.
            if(!checkAd.equals("admob") && !checkAd.equals("yandex") && !checkAd.equals("unity") && !checkAd.equals("mopub")) {
                SharedPreferences sharedPreferences = getSharedPreferences("URLW", MODE_PRIVATE);
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(sharedPreferences.getString("URLW", ""))));
            }
        });
    }
}

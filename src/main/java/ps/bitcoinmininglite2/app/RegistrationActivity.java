/*
 * Runs the sign-in screen. onCreate forwards to Info when CheckInfo is active for versionCode and
 * the "check" flag is unset, opens CheckInternet when offline, and otherwise builds a Google
 * sign-in client that starts when the image is tapped. onStart sets up the ad types and, if an
 * account is already signed in, stores it in User and moves on to MainAcrivity. A returned sign-in
 * leads to addUser, which saves the registration hour and posts the user to the backend. On
 * success addUser calls getUser_2 to store referral data and relaunches this screen, so that
 * onStart does the forwarding.
 */
package ps.bitcoinmininglite2.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.appodeal.ads.Appodeal;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.yandex.metrica.YandexMetrica;
import com.yandex.metrica.YandexMetricaConfig;

import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegistrationActivity extends AppCompatActivity {

    GoogleSignInClient mGoogleSignInClient;
    private CheckInfo info;
    SharedPreferences sharedPreferences;
    private static final String DATE_REG = "REG_DATE";
    /**
     * Compared with the version code CheckInfo holds; only an exact match, together with an active
     * CheckInfo, sends the user to Info.
     */
    int versionCode = 13;
    GoogleSignInAccount account;
    GoogleSignInOptions gso;
    /**
     * Ties the intent started by signIn to its result in onActivityResult; any value works as long
     * as both use this field.
     */
    private static final int RC_SIGN_IN = 111;
    ImageView imageView;
    JSONParser jsonParser = new JSONParser();
    private String TAG_PRODUCT = "bitcoinmininglite2";
    private static
    final String url_get = "https://api.example/get_user.php";
    private static final String ID = "ID";
    private static final String VALUE = "VALUE";
    private static final String TAG_SUCCESS = "success";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.registration_screen);
        info = CheckInfo.getInstance(this.getApplicationContext());
        SharedPreferences sharedPref = getSharedPreferences("check", Context.MODE_PRIVATE);
        // The flag comes from the "check" file, which onDestroy sets back to false each time this
        // activity is destroyed.
        if (info.isActive() && info.getVersionCode() == versionCode && !sharedPref.getBoolean("check", false)) {
            Intent i = new Intent(this, Info.class);
            startActivity(i);
            // Calling finish() inside onCreate sends the activity straight to onDestroy, and
            // return keeps the sign-in setup below from running.
            finish();
            return;
        }
        // On this path the click listener is never set and mGoogleSignInClient stays null, so this
        // instance cannot start sign-in; it also stays open under CheckInternet.
        if (!isNetworkAvailable()) {
            Intent i = new Intent(this, CheckInternet.class);
            startActivity(i);
        } else {
            YandexMetricaConfig config2 = YandexMetricaConfig.newConfigBuilder(Config.getInstance(getApplicationContext()).getAdMobAppIdYandex()).build();
            YandexMetrica.activate(this.getApplicationContext(), config2);
            YandexMetrica.enableActivityAutoTracking(this.getApplication());
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestEmail()
                    .build();
            GoogleSignIn.getLastSignedInAccount(this);
            mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
            imageView = findViewById(R.id.registration);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    signIn();
                }
            });
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        // This runs on every start, before the account check, so the three ad types are set up
        // even when this screen forwards at once.
        Appodeal.initialize(this, Config.getInstance(getApplicationContext()).getAapodileId(), Appodeal.BANNER);
        Appodeal.initialize(this, Config.getInstance(getApplicationContext()).getAapodileId(), Appodeal.REWARDED_VIDEO);
        Appodeal.initialize(this, Config.getInstance(getApplicationContext()).getAapodileId(), Appodeal.INTERSTITIAL);
        Appodeal.set728x90Banners(true);
        if (account != null) {
            User.setAccount(account);
            Intent i = new Intent(this, MainAcrivity.class);
            // CLEAR_TOP removes any activities above an existing MainAcrivity in the task instead
            // of stacking another copy.
            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(i);
            finish();
        }
    }

    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            // The Task returned from this call is always completed, no need to attach
            // a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            handleSignInResult(task);
        }
    }

    private void handleSignInResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, which skips
            // addUser; addUser reads the account again through getLastSignedInAccount.
            GoogleSignInAccount account = completedTask.getResult(ApiException.class);
            // addUser's reply restarts this screen, whose onStart opens MainAcrivity once the
            // backend holds the user.
            addUser();
        } catch (ApiException e) {
            e.printStackTrace();
            Log.w("TAG", "signInResult:failed code=" + e.getStatusCode());
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null NetworkInfo means no default network, which counts as offline.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SharedPreferences sharedPref = getSharedPreferences("check", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putBoolean("check", false);
        editor.commit();
    }

    private void addUser() {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(this);
        // Called only after a successful sign-in, so the account is there; were it null,
        // account.getId() below would throw.
        if (account != null) {
            User.setAccount(account);
        }
        Calendar c = Calendar.getInstance();
        String REFCODE = account.getId();
        // Takes the first eight characters of the account id, parsed as a decimal int: an id
        // beginning "1234567890" gives 12345678. Eight digits always fit in an int. An id shorter
        // than eight characters throws StringIndexOutOfBoundsException, and a non-digit among them
        // throws NumberFormatException; neither is caught here.
        int ID_TABLE = Integer.parseInt(account.getId().substring(0, 8));
        String NAME = account.getDisplayName();
        // Whole hours since the epoch; Box and Winners subtract it from the same count taken later.
        long hours = c.getTimeInMillis() / (60 * 60 * 1000);
        sharedPreferences = this.getSharedPreferences(DATE_REG, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Stored under the key REG_DATE in the file of the same name. For example, 7,200,000 ms
        // would store 2, because the integer division drops the remainder.
        editor.putLong(DATE_REG, hours);
        editor.commit();
        Call<Post> callback = NetworkService.getInstance(this.getApplicationContext())
                .getJSONApi()
                .add(REFCODE, ID_TABLE, 0L, NAME);
        // enqueue returns at once; Retrofit runs the request off the main thread and delivers the
        // callbacks on Android's main thread.
        callback.enqueue(new Callback<Post>() {
            @Override
            public void onResponse(Call<Post> call, Response<Post> response) {
                // Only a 2xx reply moves on; any other status leaves the user on this screen with
                // nothing logged.
                if (response.isSuccessful()) {
                    Log.i("TAG", "post submitted to API." + response.body().toString());
                    // getUser_2 is asynchronous, so its reply can arrive after this instance has
                    // finished.
                    getUser_2();
                    // The new instance's onStart finds the signed-in account and forwards to
                    // MainAcrivity.
                    Intent refresh = new Intent(getApplicationContext(), RegistrationActivity.class);
                    startActivity(refresh);
                    finish();
                }
            }

            @Override
            public void onFailure(Call<Post> call, Throwable t) {
                // The user stays here and can tap the image to sign in again.
                Log.i("TAG", "post submitted to API." + t.getMessage());
            }
        });
    }

    private void getUser_2() {
        // Only the first eight characters of the id are sent here, while addUser sent the whole id
        // as REFCODE.
        String REFCODE = GoogleSignIn.getLastSignedInAccount(this).getId().substring(0, 8);
        Call<UserModel> callback2 = NetworkService.getInstance(this.getApplicationContext())
                .getJSONApi()
                .getReferals(REFCODE);
        callback2.enqueue(new Callback<UserModel>() {
            @Override
            public void onResponse(Call<UserModel> call, Response<UserModel> response) {
                UserModel user = response.body();
                // A reply without the user's row leaves the saved referral state as it is.
                if (user == null || user.getInsertUsers() == null || user.getInsertUsers().isEmpty()) {
                    return;
                }
                // Only the first row of the reply is read.
                int REFERALS = user.getInsertUsers().get(0).getREFERALS();
                int BONUS = user.getInsertUsers().get(0).getBONUS();
                SharedPreferences sharedPreferences2 = getSharedPreferences("REFERALS", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                // The int is stored with putLong, so readers of "REFERALS" must use getLong.
                editor2.putLong("REFERALS", REFERALS);
                editor2.commit();
                // CHECKED is only ever set to true here; a zero or negative bonus leaves any
                // earlier value in place.
                if (BONUS > 0) {
                    SharedPreferences sharedPref3 = getSharedPreferences("CHECKED", Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor3 = sharedPref3.edit();
                    editor3.putBoolean("CHECKED", true);
                    editor3.commit();
                }
            }

            @Override
            public void onFailure(Call<UserModel> call, Throwable t) {
                // SplashScreen opens on a network failure, and nothing is finished from here.
                Intent i = new Intent(RegistrationActivity.this, SplashScreen.class);
                startActivity(i);
            }
        });
    }
}

/*
 * Shows the leaderboard: players ranked in the order the server returns them, with the current
 * user's own row appended, plus a bottom banner that is either a network ad or an image loaded by
 * URL. onCreate starts LoadAllProducts, which shows a blocking dialog and fetches rows off the UI
 * thread into productsList2. Back on the UI thread it adds the user's row and builds the adapter.
 * BannersList.checkBanner picks the banner path, and an ad with no fill can fall back to the
 * image. The toolbar's back arrow returns to MainAcrivity.
 */
package ps.bitcoinmininglite2.app;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toolbar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Winners extends AppCompatActivity {


    /**
     * Created in onPreExecute, and dismissed both when loading ends and in onPause.
     */
    private ProgressDialog pDialog;
    private RecyclerView rv;

    JSONParser jParser = new JSONParser ();
    /**
     * Holds the row array from the last successful response.
     */
    JSONArray products = null;
    private static final String TAG_SUCCESS = "success";
    /**
     * JSON key of the row array in the response.
     */
    private static final String TAG_PRODUCTS = "bitcoinmininglite";
    /**
     * The same key as DATE_REG.
     */
    private static final String TAG_PID = "REG_DATE";
    private static final String TAG_NAME = "NAME";
    private static final String TAG_REF = "REF_CODE";
    /**
     * Used both as the preferences file name and as the key of the stored registration hour.
     */
    private static final String DATE_REG = "REG_DATE";
    /**
     * Holds one map per row, keyed by the TAG constants and filled alongside productsList2; the
     * displayed list is built from productsList2 only.
     */
    private ArrayList<HashMap<String, String>> productsList = new ArrayList<> ();
    /**
     * Rows keep the order of the response, and a row's position decides its medal.
     */
    private ArrayList<WinersH> productsList2 = new ArrayList<> ();
    private BannersList banners;

    private ImageView imageViewBanner;
    private LinearLayout linearLayout;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.activity_winners);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // rv is looked up later in this method. onPostExecute, which uses rv, is delivered through
        // the main thread's queue, so it runs only after onCreate returns.
        new LoadAllProducts ().execute ();
        banners = BannersList.getInstance(getApplicationContext());
        MobileAds.initialize (this, Config.getInstance(getApplicationContext()).getAdMobAppId());

        imageViewBanner = findViewById(R.id.imageViewBanner);
        linearLayout=findViewById(R.id.linearLayout4);
        this.banners=BannersList.getInstance(getApplicationContext());

        // Created on both paths so the delayed runnables can remove it, but it is added to the
        // layout only on the ad path.
        final AdView adView=new AdView(this);

        // The bar stays hidden until one of the paths below decides what to show.
        linearLayout.setVisibility(View.GONE);

        // Any banner source other than "admob" shows the image banner.
        if(!this.banners.checkBanner().equals("admob"))
        {

            linearLayout.setVisibility(View.VISIBLE);
            imageViewBanner.setVisibility(View.VISIBLE);
            Handler handler=new Handler();
            // Runs 100 ms later on the main thread; an IllegalStateException raised there is
            // printed, and the banner is left as it is.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                try {
                    linearLayout.removeView(adView);
                    String bannerURL=banners.getBanner(getApplicationContext());
                    // With an empty URL no image is loaded, and the view stays blank.
                    if(!bannerURL.equals("")) {
                        Picasso.get().setLoggingEnabled(true);
                        Picasso.get().load(bannerURL).fit().into(imageViewBanner);
                    }
                }
                catch(IllegalStateException ex)
                {
                    ex.printStackTrace();
                }
                }
            }, 100);//delay in ms
        }
        else {
            // The ad requests the fixed banner size, but the view is given the smart banner's
            // pixel size for this screen.
            adView.setAdSize(AdSize.BANNER);
            int adWidth = AdSize.SMART_BANNER.getWidthInPixels(this);
            int adHeight= AdSize.SMART_BANNER.getHeightInPixels(this);
            adView.setAdUnitId(Config.getInstance(getApplicationContext()).getAdMobBanner());
            // The image view is detached here, so the no-fill fallback below must add it back.
            linearLayout.removeView(imageViewBanner);
            linearLayout.addView(adView, adWidth, adHeight);
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            imageViewBanner.setVisibility(View.GONE);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // The bar appears only once an ad has loaded.
                    linearLayout.setVisibility(View.VISIBLE);
                    super.onAdLoaded();
                }
                @Override
                public void onAdFailedToLoad(int i) {
                    // Only no-fill falls back to the image banner or hides the bar; other
                    // failures leave the layout as it is.
                    if (i == AdRequest.ERROR_CODE_NO_FILL) {
                        // Falls back to the image only when Config reports that an image banner
                        // exists; otherwise the bar is hidden.
                        if (Config.getInstance(getApplicationContext()).isHasBanner()) {
                            linearLayout.setVisibility(View.VISIBLE);
                            imageViewBanner.setVisibility(View.VISIBLE);
                            Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                            try {
                                // Swaps the ad view out and the image view back in. addView throws
                                // IllegalStateException if the image view already has a parent,
                                // and the catch below handles that.
                                linearLayout.removeView(adView);
                                linearLayout.addView(imageViewBanner);
                                Picasso.get().setLoggingEnabled(true);
                                String bannerURL = banners.getBanner(getApplicationContext());

                                imageViewBanner.setVisibility(View.VISIBLE);
                                // Skips both Picasso's memory cache and the HTTP cache, so each
                                // fallback fetches the image anew.
                                if (!bannerURL.equals(""))
                                Picasso.get().load(bannerURL).fit().memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(imageViewBanner);
                            } catch (IllegalStateException ex) {
                                ex.printStackTrace();
                            }
                                }
                            }, 100);//delay in ms
                        } else linearLayout.setVisibility(View.GONE);
                    }
                }
            });


        }

        imageViewBanner.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The link target is read from the "URLW" key in preferences of the same name;
                // with nothing stored, the intent gets an empty Uri.
                SharedPreferences bannerURL= getSharedPreferences("URLW", Context.MODE_PRIVATE);
                Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(bannerURL.getString("URLW","")));
                startActivity(browse);
            }
        });


        Toolbar myToolbar = findViewById (R.id.toolbar);


        // This is the framework Toolbar, so it is installed with setActionBar and configured
        // through getActionBar, not through the support action bar.
        setActionBar (myToolbar);
        getActionBar ().setDisplayHomeAsUpEnabled (true);
        getActionBar ().setDisplayShowHomeEnabled (true);
        getActionBar ().setTitle (R.string.records);
        myToolbar.setNavigationOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                // Back opens MainAcrivity as a new activity and finishes this one.
                Intent main = new Intent (Winners.this, MainAcrivity.class);
                startActivity (main);
                finish ();
            }
        });
        rv = findViewById (R.id.rv);
        // Tells RecyclerView that changes to the content do not alter its own size.
        rv.setHasFixedSize (true);
        LinearLayoutManager llm = new LinearLayoutManager (getApplicationContext ());
        rv.setLayoutManager (llm);


    }


    /**
     * Appends one row; it is called once per parsed server row, in response order.
     */
    private void getProductsList(String regDate, String refCode, String name) {
        productsList2.add (new WinersH (regDate, refCode, name));
    }

    class LoadAllProducts extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute ();
            // Not cancelable, so the screen stays blocked until onPostExecute dismisses the
            // dialog.
            pDialog = new ProgressDialog (Winners.this);
            pDialog.setMessage (getString (R.string.loading));
            pDialog.setIndeterminate (false);
            pDialog.setCancelable (false);
            pDialog.show ();
        }

        /**
         * Runs off the UI thread. Without a response (null) the list stays empty.
         */
        protected String doInBackground(String... args) {

            // Empty parameter list, so the request is a plain GET to url_all_products.
            ArrayList params = new ArrayList<> ();

                    JSONObject json = jParser.makeHttpRequest (url_all_products, "GET", params);
                    if (json == null) return null;

                    Log.d ("All Products: ", json.toString ());

                    try {
                        // getInt throws JSONException when the key is missing, which ends parsing
                        // with the list empty.
                        int success = json.getInt (TAG_SUCCESS);
                        // A success value other than 1 leaves the list empty, so only the user's
                        // own row is shown.
                        if (success == 1) {

                            products = json.getJSONArray (TAG_PRODUCTS);

                            // A row missing any of the three keys throws inside the loop; rows
                            // added before it are kept, and the rest are skipped.
                            for (int i = 0; i < products.length (); i++) {
                                JSONObject c = products.getJSONObject (i);


                                String regDate = c.getString (TAG_PID);
                                // Names arrive URL-encoded, so "+" becomes a space and %-escapes
                                // are decoded as UTF-8.
                                String utf8String = URLDecoder.decode (c.getString (TAG_NAME), "utf-8");
                                String ref = c.getString (TAG_REF);

                                getProductsList (regDate, ref, utf8String);
                                HashMap<String, String> map = new HashMap<> ();

                                // adding each child node to HashMap key => value
                                map.put (TAG_PID, regDate);
                                map.put (TAG_NAME, utf8String);
                                map.put (TAG_REF, ref);

                                productsList.add (map);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace ();
                    } catch (UnsupportedEncodingException ex) {
                        ex.printStackTrace ();
                    }
                return null;
        }

        protected void onPostExecute(String file_url) {
            // dismiss the dialog after getting all products
            pDialog.dismiss ();
            // onPostExecute already runs on the UI thread, so this runnable runs at once.
            runOnUiThread (new Runnable () {
                public void run() {

                    // Refreshes User's account from the last sign-in. When none is found, whatever
                    // User held before is kept, and the lines below need User.getAccount to be
                    // non-null.
                    GoogleSignInAccount lastSignedInAccount = GoogleSignIn.getLastSignedInAccount (Winners.this);
                    if (lastSignedInAccount != null) {
                        User.setAccount (lastSignedInAccount);
                    }

                    Calendar rightNow = Calendar.getInstance ();

                    SharedPreferences registrationDate = getSharedPreferences (DATE_REG, Context.MODE_PRIVATE);

                    // Score = whole hours since the epoch now minus the stored "REG_DATE" value,
                    // the same hour count taken at registration. For example, 65 hours after
                    // registration gives 65, shown as "2 d 17 h".
                    long dayCount = (rightNow.getTimeInMillis () / (60 * 60 * 1000) - registrationDate.getLong (DATE_REG, 0));

                    String[] group_resource = new String[]{DATE_REG, TAG_NAME};
                    ArrayList<Win> win = new ArrayList<> ();
                    // The user's row is added at the end unless an equal row is already present.
                    // Equality needs the same hour count, referral code and display name, so a
                    // server row for the user with a different hour count does not match and both
                    // rows are listed.
                    if (!productsList2.contains (new WinersH (dayCount + "", User.getRefCode (), User.getAccount ().getDisplayName ())))
                        productsList2.add (new WinersH (dayCount + "", User.getRefCode (), User.getAccount ().getDisplayName ()));
                    // Positions 0, 1 and 2 get the gold, silver and bronze pictures; later
                    // positions get their one-based rank as text, so index 3 shows "4".
                    int l = 0;
                    while (l < productsList2.size ()) {
                        if (l == 0) {
                            win.add (new Win (productsList2.get (l).getName (), R.drawable.gold, displayDate (productsList2.get (l).getREG_DATE ())));
                        } else if (l == 1) {
                            win.add (new Win (productsList2.get (l).getName (), R.drawable.silver, displayDate (productsList2.get (l).getREG_DATE ())));
                        } else if (l == 2) {
                            win.add (new Win (productsList2.get (l).getName (), R.drawable.bronze, displayDate (productsList2.get (l).getREG_DATE ())));
                        } else
                            win.add (new Win (productsList2.get (l).getName (), l + 1+"", displayDate (productsList2.get (l).getREG_DATE ())));

                        l++;

                    }

                    // A new adapter is built and attached each time loading finishes.
                    WinnerAdapter adapterRec = new WinnerAdapter (win, getApplicationContext (), Winners.this);
                    rv.setAdapter (adapterRec);

                }

            });

        }

    }

    @Override
    protected void onPause() {
        super.onPause ();

        // pDialog is created during onCreate's execute call, since onPreExecute runs synchronously
        // there, so it is already set when onPause runs.
        pDialog.dismiss ();


    }

    /**
     * Splits an hour count into whole days and leftover hours: "50" gives 50 / 24 = 2 days and 50
     * - 48 = 2 hours, joined with the localized unit strings. Server REG_DATE values also pass
     * through here, so they must be whole-number strings or parseLong throws
     * NumberFormatException.
     */
    private String displayDate(String time) {
        long eTime = Long.parseLong (time);

        long days = eTime / 24;
        long hour = eTime - days * 24;

        return days + " " + getString (R.string.d) + " " + hour + " " + getString (R.string.h);

    }

    /**
     * Endpoint of the list request made in doInBackground.
     */
    private static String url_all_products = "https://app-server.example/get_all.php";

}

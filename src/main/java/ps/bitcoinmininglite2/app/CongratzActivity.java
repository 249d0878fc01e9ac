/*
 * Shows the completion screen, with a banner row and two buttons. The row is filled either by an
 * AdMob AdView or by an image loaded with Picasso from a URL supplied by BannersList, chosen by
 * what banners.checkBanner() returns. When AdMob has no fill and Config's hasBanner is true, the
 * image takes the ad's place. Tapping the image opens the URL saved under "URLW". The records
 * button opens Winners, and the reload button zeroes the stored count and returns to MainAcrivity.
 */
package ps.bitcoinmininglite2.app;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

public class CongratzActivity extends AppCompatActivity {
    Button recordBtn, reloadBtn;
    private ImageView imageViewBanner;
    private LinearLayout linearLayout;

    private BannersList banners;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_congratz);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        MobileAds.initialize(this, Config.getInstance(getApplicationContext()).getAdMobAppId());
        imageViewBanner = findViewById(R.id.imageViewBanner);
        linearLayout = findViewById(R.id.linearLayout4);
        banners = BannersList.getInstance(getApplicationContext());

        MobileAds.initialize(this, Config.getInstance(getApplicationContext()).getAdMobAppId());
        imageViewBanner = findViewById(R.id.imageViewBanner);
        linearLayout = findViewById(R.id.linearLayout4);
        banners = BannersList.getInstance(getApplicationContext());

        // Created in both branches so the delayed runnables can refer to it. In the image branch
        // it is never attached, and removeView on a view that is not a child does nothing.
        AdView adView = new AdView(this);

        // The row stays hidden until there is something to show. The image branch reveals it at
        // once; the ad branch reveals it only when an ad loads or the no-fill fallback runs.
        linearLayout.setVisibility(View.GONE);

        // Any value other than "admob" selects the image banner.
        if (!banners.checkBanner().equals("admob")) {
            linearLayout.setVisibility(View.VISIBLE);

            imageViewBanner.setVisibility(View.VISIBLE);
            // The image load is deferred by 100 ms. The no-argument Handler posts to the looper of
            // the thread running onCreate, which is the main thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    try {
                        linearLayout.removeView(adView);

                        String url_p = banners.getBanner(getApplicationContext());
                        // An empty URL leaves the image view visible but blank.
                        if (!url_p.equals("")) {
                            Picasso.get().setLoggingEnabled(true);
                            Picasso.get().load(url_p).fit().into(imageViewBanner);
                        }
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                    }
                }
            }, 100L);
        } else {
            adView.setAdSize(AdSize.BANNER);
            // The view is added with the smart banner's pixel width and height as its layout size.
            // The ad itself is requested at the fixed BANNER size.
            int width = AdSize.SMART_BANNER.getWidthInPixels(this);
            int height = AdSize.SMART_BANNER.getHeightInPixels(this);
            adView.setAdUnitId(Config.getInstance(getApplicationContext()).getAdMobBanner());

            // The image view is detached so only the ad occupies the row. The no-fill fallback
            // below adds it back.
            linearLayout.removeView(imageViewBanner);
            linearLayout.addView(adView, width, height);
            AdRequest ar = new AdRequest.Builder().build();
            adView.loadAd(ar);
            imageViewBanner.setVisibility(View.GONE);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    // This is the only place the ad branch makes the collapsed row visible on
                    // success.
                    linearLayout.setVisibility(View.VISIBLE);
                    super.onAdLoaded();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    // Only the no-fill code is handled. Any other error code leaves the row
                    // hidden, as set before loading.
                    if (i == AdRequest.ERROR_CODE_NO_FILL) {
                        // With hasBanner false the row stays collapsed. With true, the image
                        // replaces the ad after 100 ms.
                        if (Config.getInstance(CongratzActivity.this.getApplicationContext()).isHasBanner()) {
                            linearLayout.setVisibility(View.VISIBLE);

                            imageViewBanner.setVisibility(View.VISIBLE);
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    try {
                                        linearLayout.removeView(adView);
                                        // Adding a view that already has a parent throws
                                        // IllegalStateException. The catch below would log that
                                        // rather than crash if this fallback ran twice.
                                        linearLayout.addView(imageViewBanner);
                                        Picasso.get().setLoggingEnabled(true);

                                        String url = banners.getBanner(getApplicationContext());

                                        imageViewBanner.setVisibility(View.VISIBLE);

                                        // Both Picasso cache policies are turned off here. This
                                        // fallback image is therefore fetched from the network
                                        // each time, not served from memory or disk cache.
                                        if (!url.equals(""))
                                        Picasso.get().load(url).fit().memoryPolicy(MemoryPolicy.NO_CACHE).networkPolicy(NetworkPolicy.NO_CACHE).into(imageViewBanner);
                                    } catch (IllegalStateException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }, 100L);
                        } else {
                            linearLayout.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }

        imageViewBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The target URL is read on every click, so the latest value stored under "URLW"
                // is used. If nothing is stored, the default is an empty string.
                SharedPreferences groupPref = getSharedPreferences("URLW", Context.MODE_PRIVATE);
                String g = groupPref.getString("URLW", "");
                Intent i = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(g));
                startActivity(i);
            }
        });


        recordBtn = findViewById(R.id.buttonRecords);
        reloadBtn = findViewById(R.id.buttonReload);
        recordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CongratzActivity.this, Winners.class);
                startActivity(intent);
            }

        });

        reloadBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Progress is reset in three places: the static Simulation2.inc, User's current
                // number, and the "count" preference.
                SharedPreferences preferences = getSharedPreferences("count", MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();

                Simulation2.inc = 0;
                User.setCurrentNumber(0);

                editor.putLong("count", User.getCurrentNumber());
                // commit writes synchronously, so the reset count is persisted before MainAcrivity
                // starts. finish then removes this screen from the back stack.
                editor.commit();

                Intent intent = new Intent(CongratzActivity.this, MainAcrivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

}

package ps.bitcoinmininglite2.app;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * Process-wide singleton holding the banner list read from reward.json at first use; BannersList
 * and BannersListFull do the same over their own files.
 */
public class RewardListFull {
    private static RewardListFull instance;
    private ArrayList<Banner> bannerListArray;
    private RewardObject rewardObject;
    private Random rand;
    public static final String URLW = "URLW";

    RewardListFull(Context context, String fileName) {
        this.rand = new Random();
        this.rewardObject =  new RewardObject();
        this.bannerListArray = rewardObject.load(context, fileName);
    }

    public static RewardListFull getInstance(Context context) {
        // Not synchronized; the Context passed on first call decides the data, and later contexts
        // are ignored.
        if (instance == null) {
            instance = new RewardListFull(context, "reward.json");
        }
        return instance;
    }
    public ArrayList<Banner> getBannerListArray() {
        return bannerListArray;
    }

    public void setBannerListArray(ArrayList<Banner> bannerListArray) {
        this.bannerListArray = bannerListArray;
    }

    public String getBanner(Context context) {
        // Shuffling mutates the shared list returned by getBannerListArray.
        Collections.shuffle(bannerListArray);
        for (int i = 0; i < bannerListArray.size(); i++) {
            // Ad-network entries are skipped. If no entry is a showable plain banner (or the list is
            // empty), the result is "", which callers take as no image.
            if (bannerListArray.get(i).getUrl().equals("admob") || bannerListArray.get(i).getUrl().equals("yandex") || bannerListArray.get(i).getUrl().equals("unity") || bannerListArray.get(i).getUrl().equals("mopub")|| bannerListArray.get(i).getUrl().equals("appodeal")) {
                continue;
            }
            else if (bannerListArray.get(i).isShow() == true) {
                SharedPreferences sharedPreferences = context.getSharedPreferences(URLW, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.remove(URLW);
                // Stores the chosen banner's urlw so other screens can read it under URLW.
                editor.putString(URLW, bannerListArray.get(i).getUrlw());
                editor.commit();
                return bannerListArray.get(i).getUrl();
            }
        }
        return "";
    }
    /**
     * Returns the first shown entry after a shuffle: its network name, or "banner" for any other
     * url. An empty list, or one with no shown entry, yields "admob".
     */
    public String checkBanner() {
        if (!bannerListArray.isEmpty()) {
            Collections.shuffle(bannerListArray);
            for (int i = 0; i < bannerListArray.size(); i++) {
                if (bannerListArray.get(i).getUrl().equals("admob") && bannerListArray.get(i).isShow() == true) {
                    return bannerListArray.get(i).getUrl();
                }
                if (bannerListArray.get(i).getUrl().equals("yandex") && bannerListArray.get(i).isShow() == true) {
                    return bannerListArray.get(i).getUrl();
                }
                if (bannerListArray.get(i).getUrl().equals("unity") && bannerListArray.get(i).isShow() == true) {
                    return bannerListArray.get(i).getUrl();
                }
                if (bannerListArray.get(i).getUrl().equals("appodeal") && bannerListArray.get(i).isShow() == true) {
                    return bannerListArray.get(i).getUrl();
                }
                if (bannerListArray.get(i).getUrl().equals("mopub") && bannerListArray.get(i).isShow() == true) {
                    return bannerListArray.get(i).getUrl();
                }
                else if ((!bannerListArray.get(i).getUrl().equals("yandex") && !bannerListArray.get(i).getUrl().equals("admob") && !bannerListArray.get(i).getUrl().equals("unity") && !bannerListArray.get(i).getUrl().equals("mopub") && !bannerListArray.get(i).getUrl().equals("appodeal")) && bannerListArray.get(i).isShow() == true) {
                    return "banner";
                }
            }
        }
        return "admob";
    }
}

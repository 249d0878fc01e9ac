/*
 * Holds the app's ad identifiers, reward amounts, timings and boost multipliers as a single
 * process-wide object. The first getInstance call reads test.json from internal storage, parses
 * each key, builds a fully populated instance through the long constructor, and caches it. Later
 * calls return that cached instance and ignore their context. If the file is absent or unreadable,
 * or any key is missing or of the wrong type, the instance carries the field defaults instead. The
 * setters change only the cached instance in memory, so later readers see the change but the file
 * does not.
 */
package ps.bitcoinmininglite2.app;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class Config {

    /**
     * These initial values survive only when load falls back to the no-argument constructor. A
     * successful load overwrites every field through the long constructor.
     */
    private String adMobAppId = "YOUR_ADMOB_APP_ID";
    private String adMobBanner = "YOUR_ADMOB_BANNER_ID";
    private String adMobFullScreenBlock = "YOUR_ADMOB_INTERSTITIAL_ID";

    private int baseDellayMillis = 30;
    private int baseUnnactivity = 5;
    private int timePerFullScreenBlock = 2;

    /**
     * Read by CongratzActivity when the AdMob banner reports no fill. True shows the image banner
     * in the ad's place, and false keeps the banner row collapsed.
     */
    private boolean hasBanner = false;

    /**
     * The L suffix is required because 7000000000 exceeds Integer.MAX_VALUE (2147483647). Without
     * it, the literal would not compile as an int.
     */
    private long referalsAddTen = 7000000000L;
    private long daily = 500000;
    private long pollFish = 400000000;
    private long referals = 500000000;
    private String adMobAppIdYandex = "YOUR_YANDEX_APP_ID";
    private String adMobBannerYandex = "YOUR_YANDEX_BANNER_ID";
    private String adMobFullScreenBlockYandex = "YOUR_YANDEX_INTERSTITIAL_ID";
    /**
     * Evaluates in int arithmetic to 3600000 / 12 = 300000. No overflow occurs, since 3600000 is
     * far below the int limit.
     */
    private int timer = 60*60*1000/12;
    private String poolFish = "YOUR_POLLFISH_API_KEY";
    private String unityBanner = "Baner";
    private String unityId = "YOUR_UNITY_GAME_ID";
    private String unityInterstellar = "video";
    private String mopubId = "YOUR_MOPUB_AD_UNIT_ID";
    private String mopubBanner = "YOUR_MOPUB_BANNER_ID";
    private String mopubInterstellar = "YOUR_MOPUB_INTERSTITIAL_ID";
    private long updateBonus = 2_500_000;
    private int currentVersion = 13;
    /**
     * The defaults pair with the texts below: 1.1 with "Boost +10%", 1.2 with "Boost +20%", and
     * boost 2 with " boost +100%". Nothing in this class links a multiplier to its text, so change
     * both together.
     */
    private double multiplicatorSmall = 1.1;
    private double multiplicatorBig = 1.2;
    private String admobReward = "YOUR_ADMOB_INTERSTITIAL_ID";
    private String yandexReward = "YOUR_YANDEX_REWARDED_ID";
    private String unityreward = "rewardedVideo";
    private String multiplicatorSmallText = "Boost +10%";
    private String multiplicatorBigText = "Boost +20%";
    private String aapodileId = "YOUR_APPODEAL_APP_KEY";
    private double boost = 2;
    private int four = 4;
    private int one = 1;
    private int timePerBlock = 5;
    private String boosterText = " boost +100%";


    /**
     * Private, so outside code goes through getInstance. Inside the class it serves as the object
     * load is called on and as the all-defaults fallback.
     */
    private Config() {
    }

    public String getBoosterText() {
        return boosterText;
    }

    public int getTimePerBlock() {
        return timePerBlock;
    }

    public int getFour() {
        return four;
    }

    public int getOne() {
        return one;
    }

    /**
     * Assigned once and never reset. Edits to test.json therefore take effect only in a new
     * process.
     */
    private static Config instance;

    /**
     * The context is used only on the first call, to locate the files directory. The default
     * instance built here exists just to invoke load, and load's return value is what gets cached.
     */
    public static Config getInstance(Context context) {
        if(instance == null) {
            instance = new Config().load(context);
        }
        return instance;
    }

    /**
     * Order must match the call in load exactly, since many neighbours share a type and a swap
     * would compile silently.
     */
    public Config(String adMobAppId, String adMobBanner, String adMobFullScreenBlock, int baseDellayMillis, int baseUnnactivity, int timePerFullScreenBlock, boolean hasBanner, long referalsAddTen, long daily, long pollFish, long referals, String adMobAppIdYandex, String adMobBannerYandex, String adMobFullScreenBlockYandex, int timer, String poolFish, String unityBanner, String unityId, String unityInterstellar, String mopubId, String mopubBanner, String mopubInterstellar, int currentVersion, long updateBonus, double multiplicatorSmall, double multiplicatorBig, String yandexReward, String admobReward, String unityreward, String multiplicatorSmallText, String multiplicatorBigText, String aapodileId, double boost, int four, int one, int timePerBlock, String boosterText) {
        // Every argument is stored exactly as given, with no range or null checks. Values from the
        // file therefore reach the getters unchanged.
        this.adMobAppId = adMobAppId;
        this.adMobBanner = adMobBanner;
        this.adMobFullScreenBlock = adMobFullScreenBlock;
        this.baseDellayMillis = baseDellayMillis;
        this.baseUnnactivity = baseUnnactivity;
        this.timePerFullScreenBlock = timePerFullScreenBlock;
        this.hasBanner = hasBanner;
        this.referalsAddTen = referalsAddTen;
        this.daily = daily;
        this.pollFish = pollFish;
        this.referals = referals;
        this.adMobAppIdYandex = adMobAppIdYandex;
        this.adMobBannerYandex = adMobBannerYandex;
        this.adMobFullScreenBlockYandex = adMobFullScreenBlockYandex;
        this.timer = timer;
        this.poolFish = poolFish;
        this.unityBanner = unityBanner;
        this.unityId = unityId;
        this.unityInterstellar = unityInterstellar;
        this.mopubId = mopubId;
        this.mopubBanner = mopubBanner;
        this.mopubInterstellar = mopubInterstellar;
        this.currentVersion = currentVersion;
        this.updateBonus = updateBonus;
        this.multiplicatorSmall = multiplicatorSmall;
        this.multiplicatorBig = multiplicatorBig;
        this.yandexReward = yandexReward;
        this.admobReward = admobReward;
        this.unityreward = unityreward;
        this.multiplicatorSmallText = multiplicatorSmallText;
        this.multiplicatorBigText = multiplicatorBigText;
        this.aapodileId = aapodileId;
        this.boost = boost;
        this.one = one;
        this.four = four;
        this.timePerBlock = timePerBlock;
        this.boosterText = boosterText;
    }

    public String getAdMobAppIdYandex() {
        return adMobAppIdYandex;
    }

    public int getTimer() {
        return timer;
    }

    public String getPoolFish() {
        return poolFish;
    }

    public String getUnityBanner() {
        return unityBanner;
    }

    public String getUnityId() {
        return unityId;
    }

    public String getUnityInterstellar() {
        return unityInterstellar;
    }

    public String getAdMobBannerYandex() {
        return adMobBannerYandex;
    }

    public String getAdMobFullScreenBlockYandex() {
        return adMobFullScreenBlockYandex;
    }

    public boolean isHasBanner() {
        return hasBanner;
    }

    public String getAdMobAppId() {
        return adMobAppId;
    }

    /**
     * Changes the shared instance that every getInstance caller receives. Nothing is written back
     * to test.json.
     */
    public void setAdMobAppId(String adMobAppId) {
        this.adMobAppId = adMobAppId;
    }

    public String getAdMobBanner() {
        return adMobBanner;
    }

    public String getAapodileId() {
        return aapodileId;
    }

    public void setAdMobBanner(String adMobBanner) {
        this.adMobBanner = adMobBanner;
    }

    public String getAdMobFullScreenBlock() {
        return adMobFullScreenBlock;
    }

    public void setAdMobFullScreenBlock(String adMobFullScreenBlock) {
        this.adMobFullScreenBlock = adMobFullScreenBlock;
    }

    public double getMultiplicatorSmall() {
        return multiplicatorSmall;
    }

    public double getMultiplicatorBig() {
        return multiplicatorBig;
    }

    public String getYandexReward() {
        return yandexReward;
    }

    public String getAdmobReward() {
        return admobReward;
    }

    public String getUnityreward() {
        return unityreward;
    }

    public String getMultiplicatorSmallText() {
        return multiplicatorSmallText;
    }

    public String getMultiplicatorBigText() {
        return multiplicatorBigText;
    }

    public int getBaseDellayMillis() {
        return baseDellayMillis;
    }

    /**
     * Like the other setters, this affects only the in-memory singleton until the process ends.
     */
    public void setBaseDellayMillis(int baseDellayMillis) {
        this.baseDellayMillis = baseDellayMillis;
    }

    public int getBaseUnnactivity() {
        return baseUnnactivity;
    }

    public void setBaseUnnactivity(int baseUnnactivity) {
        this.baseUnnactivity = baseUnnactivity;
    }

    public int getTimePerFullScreenBlock() {
        return timePerFullScreenBlock;
    }

    public void setTimePerFullScreenBlock(int timePerFullScreenBlock) {
        this.timePerFullScreenBlock = timePerFullScreenBlock;
    }

    /**
     * Reads test.json from the app's internal files directory. Returns null on any read failure.
     */
    private String loadJSONFromFile(Context context) {
        String json = null;
        try {
            // A missing test.json makes FileInputStream throw FileNotFoundException, which is an
            // IOException. The null return below therefore also covers an absent file.
            InputStream is = new FileInputStream(new File(context.getFilesDir(),"test.json"));
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // The bytes are decoded as UTF-8, so the file must be written in that encoding for
            // non-ASCII text to survive.
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    public double getBoost() {
        return boost;
    }

    public long getReferalsAddTen() {
        return referalsAddTen;
    }

    public long getDaily() {
        return daily;
    }

    public long getPollFish() {
        return pollFish;
    }

    public long getReferals() {
        return referals;
    }

    public String getMopubId() {
        return mopubId;
    }

    public int getCurrentVersion() {
        return currentVersion;
    }

    public long getUpdateBonus() {
        return updateBonus;
    }

    public String getMopubBanner() {
        return mopubBanner;
    }

    public String getMopubInterstellar() {
        return mopubInterstellar;
    }

    /**
     * Builds a new instance instead of filling this one. On success every value comes from the
     * file; on any failure a fresh all-defaults Config is returned. Values from a partly valid
     * file are never mixed with defaults.
     */
    private Config load(Context context) {
        try {
            // A null from loadJSONFromFile makes this constructor throw, which the catch blocks
            // below turn into defaults.
            JSONObject configJSON = new JSONObject(loadJSONFromFile(context));
            // Each getX call throws JSONException if its key is absent or its value cannot be
            // converted, and that ends the whole load. org.json coerces where it can: getInt on
            // 5.9 gives 5, and getInt on the string "30" gives 30.
            String adMobAppId = configJSON.getString("adMobAppId");
            String adMobBanner = configJSON.getString("adMobBanner");
            String adMobFullScreenBlock = configJSON.getString("adMobFullScreenBlock");
            int baseDellayMillis = configJSON.getInt("baseDellayMillis");
            int baseUnnactivity = configJSON.getInt("baseUnnactivity");
            int timePerFullScreenBlock = configJSON.getInt("timePerFullScreenBlock");
            boolean hasBanner = configJSON.getBoolean("hasBanner");
            long referalsAddTen = configJSON.getLong("referalsAddTen");
            long daily = configJSON.getLong("daily");
            long pollFish = configJSON.getLong("pollFish");
            long referals = configJSON.getLong("referals");
            String adMobAppIdYandex = configJSON.getString("adMobAppIdYandex");
            String adMobBannerYandex = configJSON.getString("adMobBanneYandexr");
            String adMobFullScreenBlockYandex = configJSON.getString("adMobFullScreenBlockYandex");
            int timer = configJSON.getInt("timer");
            // The key names in the file differ from field names in places: "poolFishId" sets
            // poolFish, "poolInterstellar" sets unityInterstellar.
            String poolFish = configJSON.getString("poolFishId");
            String unityBanner = configJSON.getString("unityBanner");
            String unityId = configJSON.getString("unityId");
            String unityInterstellar = configJSON.getString("poolInterstellar");
            String mopubId = configJSON.getString("mopubId");
            String mopubBanner = configJSON.getString("mopubBanner");
            String mopubInterstellar = configJSON.getString("mopubInterstellar");
            int currentVersion = configJSON.getInt("currentVersion");
            long updateBonus = configJSON.getLong("updateBonus");
            double multiplicatorSmall = configJSON.getDouble("multiplicatorSmall");
            double multiplicatorBig = configJSON.getDouble("multiplicatorBig");
            String yandexReward = configJSON.getString("yandexReward");
            String admobReward = configJSON.getString("admobReward");
            String unityreward = configJSON.getString("unityreward");
            String multiplicatorSmallText = configJSON.getString("multiplicatorSmallText");
            String multiplicatorBigText = configJSON.getString("multiplicatorBigText");
            String aapodileId = configJSON.getString("aapodileId");
            double boost = configJSON.getDouble("boost");
            int four = configJSON.getInt("four");
            int one = configJSON.getInt("one");
            int timePerBlock = configJSON.getInt("timePerBlock");
            String boosterText = configJSON.getString("boosterText");
            // Arguments follow the constructor's parameter order, which differs from the field
            // declaration order. For example, currentVersion comes before updateBonus, and
            // yandexReward comes before admobReward.
            return new Config(adMobAppId, adMobBanner, adMobFullScreenBlock, baseDellayMillis, baseUnnactivity, timePerFullScreenBlock, hasBanner, referalsAddTen, daily, pollFish, referals, adMobAppIdYandex, adMobBannerYandex, adMobFullScreenBlockYandex, timer, poolFish, unityBanner, unityId, unityInterstellar, mopubId, mopubBanner, mopubInterstellar, currentVersion, updateBonus, multiplicatorSmall, multiplicatorBig, yandexReward, admobReward, unityreward, multiplicatorSmallText, multiplicatorBigText, aapodileId, boost, four, one, timePerBlock, boosterText);
        } catch (JSONException e) {
            // missing or invalid config file: fall back to the built-in defaults
            return new Config();
        } catch (Exception e) {
            // Any other runtime failure during parsing also yields the defaults. As a result, load
            // never throws to getInstance.
            return new Config();
        }
    }
}

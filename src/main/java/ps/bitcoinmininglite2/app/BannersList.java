package ps.bitcoinmininglite2.app;

import android.content.Context;

/**
 * Process-wide singleton of the screen banners read from banners.json at first use.
 */
public class BannersList extends RewardListFull {
    /**
     * Made on the first getInstance; banners.json is read only then.
     */
    private static BannersList instance;

    private BannersList(Context context) {
        super(context, "banners.json");
    }

    public static BannersList getInstance(Context context) {
        if (instance == null) {
            instance = new BannersList(context);
        }
        return instance;
    }
}

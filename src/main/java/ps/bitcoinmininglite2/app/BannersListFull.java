package ps.bitcoinmininglite2.app;

import android.content.Context;

/**
 * Process-wide singleton of the full-screen ads read from bannersBig.json at first use.
 */
public class BannersListFull extends RewardListFull {
    /**
     * Made on the first getInstance; bannersBig.json is read only then, not on later calls.
     */
    private static BannersListFull instance;

    private BannersListFull(Context context) {
        super(context, "bannersBig.json");
    }

    public static BannersListFull getInstance(Context context) {
        if (instance == null) {
            instance = new BannersListFull(context);
        }
        return instance;
    }
}

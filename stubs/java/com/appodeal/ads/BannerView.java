// Stand-in for the Appodeal SDK (not served by any registry): the plain view a banner is placed in.
package com.appodeal.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {

    BannerView(Context context) {
        super(context);
    }
}

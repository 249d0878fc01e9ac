package ps.bitcoinmininglite2.app;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Tap feedback: the view fades out and back in once, over twice the given duration.
 */
public class FadeOutAnimation {

    public static void setUpFadeAnimation(View view, int duration) {
        Animation fade = new AlphaAnimation(1f, 0.2f);
        fade.setDuration(duration);
        fade.setRepeatMode(Animation.REVERSE);
        // One REVERSE repeat goes from 1 to 0.2 and back: a duration of 300 lasts 600 ms.
        fade.setRepeatCount(1);
        view.startAnimation(fade);
    }
}

// Stand-in for the Pollfish SDK (not served by any registry): there is no network, so no survey is
// ever available unless a test sets PollFish.fill. The activity given to initWith is kept and is
// told, through the listener interfaces it implements, whether a survey was received; with fill,
// show() completes the survey at once. Every callback runs on the main looper.
package com.pollfish.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.pollfish.classes.SurveyInfo;
import com.pollfish.constants.Position;
import com.pollfish.interfaces.PollfishCompletedSurveyListener;
import com.pollfish.interfaces.PollfishReceivedSurveyListener;
import com.pollfish.interfaces.PollfishSurveyNotAvailableListener;

import java.lang.ref.WeakReference;

public final class PollFish {

    /** Test hook: when true, a survey is available and show() completes it. */
    public static boolean fill;

    private static WeakReference<Activity> activity = new WeakReference<>(null);

    private PollFish() {
    }

    public static void initWith(Activity activity, Params params) {
        PollFish.activity = new WeakReference<>(activity);
        post(() -> {
            if (fill) {
                if (activity instanceof PollfishReceivedSurveyListener) {
                    ((PollfishReceivedSurveyListener) activity).onPollfishSurveyReceived(new SurveyInfo());
                }
            } else if (activity instanceof PollfishSurveyNotAvailableListener) {
                ((PollfishSurveyNotAvailableListener) activity).onPollfishSurveyNotAvailable();
            }
        });
    }

    public static void show() {
        Activity current = activity.get();
        if (fill && current instanceof PollfishCompletedSurveyListener) {
            post(() -> ((PollfishCompletedSurveyListener) current).onPollfishSurveyCompleted(new SurveyInfo()));
        }
    }

    private static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    /** Settings built by ParamsBuilder; the stand-in only keeps them. */
    public static final class Params {

        private final String apiKey;
        private final boolean releaseMode;
        private final Position indicatorPosition;
        private final boolean offerWallMode;
        private final boolean rewardMode;

        private Params(ParamsBuilder builder) {
            this.apiKey = builder.apiKey;
            this.releaseMode = builder.releaseMode;
            this.indicatorPosition = builder.indicatorPosition;
            this.offerWallMode = builder.offerWallMode;
            this.rewardMode = builder.rewardMode;
        }
    }

    public static final class ParamsBuilder {

        private final String apiKey;
        private boolean releaseMode;
        private Position indicatorPosition = Position.TOP_LEFT;
        private boolean offerWallMode;
        private boolean rewardMode;

        public ParamsBuilder(String apiKey) {
            this.apiKey = apiKey;
        }

        public ParamsBuilder releaseMode(boolean releaseMode) {
            this.releaseMode = releaseMode;
            return this;
        }

        public ParamsBuilder indicatorPosition(Position indicatorPosition) {
            this.indicatorPosition = indicatorPosition;
            return this;
        }

        public ParamsBuilder offerWallMode(boolean offerWallMode) {
            this.offerWallMode = offerWallMode;
            return this;
        }

        public ParamsBuilder rewardMode(boolean rewardMode) {
            this.rewardMode = rewardMode;
            return this;
        }

        public Params build() {
            return new Params(this);
        }
    }
}

/*
 * Exercises the Bonus screen with Robolectric: the daily, referral, update and survey bonuses, the
 * booster card and its ad, the quest list and the buttons to other screens. Each test signs in a
 * fresh user and checks payouts through the saved "count". Backend effects are polled with
 * Phone.waitFor, and timed steps advance with Phone.pass. PollFish.fill and MobileAds.fill choose
 * whether a survey or an ad is available. Two helpers are static so other tests can reuse them.
 */
package ps.bitcoinmininglite2.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.Toolbar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.pollfish.main.PollFish;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

/** Job 10: the bonus screen's bonuses, booster card, quests and navigation. */
@RunWith(RobolectricTestRunner.class)
public class BonusScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Referral code of the user signed in for the current test, used to look up that user's
     * backend row.
     */
    private String code;

    @Before
    public void setUp() throws Exception {
        Phone.startBackend();
        Phone.newProcess();
        // The id starts with an 8-digit code that varies with the clock, followed by 13 more
        // digits, so each run gets its own backend row.
        code = Phone.signedInUser(String.valueOf(40_000_000 + (System.nanoTime() % 10_000_000)) + "1234567890123", "Mo Ng", 0);
    }

    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, 0);
    }

    private long count() {
        return prefs("count").getLong("count", 0);
    }

    /**
     * Rewrites test.json as the current config with one key replaced.
     */
    private void config(String key, Object value) throws Exception {
        Phone.file("test.json", Phone.config().put(key, value).toString());
    }

    @Test
    public void dailyBonusPaysOncePerWeekday() throws Exception {
        Activity bonus = Phone.launch(Bonus.class);
        assertEquals("no quests.json, no quest list", View.GONE, Phone.view(bonus, R.id.rv).getVisibility());
        Phone.view(bonus, R.id.linearLayout9).performClick();
        // The daily card pays 500000 units and shows them as +0,000000500000BTC; on a relaunch the
        // card is gone.
        assertEquals(500000, count());
        assertEquals("+0,000000500000BTC", Phone.dialogText());
        assertEquals(View.GONE, Phone.view(Phone.launch(Bonus.class), R.id.linearLayout9).getVisibility());

        int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK runs from 1 to 7, so today % 7 + 1 is always another day (7 gives 1, 3 gives
        // 4). A stored day other than today brings the card back.
        prefs(Bonus.DAY).edit().putInt(Bonus.DAY, today % 7 + 1).commit();
        assertEquals(View.VISIBLE, Phone.view(Phone.launch(Bonus.class), R.id.linearLayout9).getVisibility());
    }

    @Test
    public void tenReferralsPayOnceAndTellTheBackend() throws Exception {
        prefs("REFERALS").edit().putLong("REFERALS", 9).commit();
        Activity bonus = Phone.launch(Bonus.class);
        // Nine referrals read "9" followed by the from_ten text, and a tap pays nothing.
        assertEquals("9 " + bonus.getString(R.string.from_ten), Phone.text(bonus, R.id.textView6));
        Phone.view(bonus, R.id.linearLayout10).performClick();
        assertEquals(0, count());

        prefs("REFERALS").edit().putLong("REFERALS", 10).commit();
        Phone.view(Phone.launch(Bonus.class), R.id.linearLayout10).performClick();
        // At ten referrals the tap pays 7000000000, sets the CHECKED flag and makes the backend's
        // BONUS 1, and a relaunch hides the card.
        assertEquals(7000000000L, count());
        assertTrue(prefs(Bonus.CHECKED).getBoolean(Bonus.CHECKED, false));
        Phone.waitFor("the backend's bonus", () -> Phone.row(code).getBONUS() == 1);
        assertEquals(View.GONE, Phone.view(Phone.launch(Bonus.class), R.id.linearLayout10).getVisibility());
    }

    @Test
    public void updateBonusSendsToTheStoreUntilTheAppIsCurrentThenPays() throws Exception {
        // A config version of 14 makes the app count as outdated: the card opens the store page
        // and pays nothing.
        config("currentVersion", 14);
        Activity old = Phone.launch(Bonus.class);
        assertEquals(View.VISIBLE, Phone.view(old, R.id.updateBonus).getVisibility());
        Phone.view(old, R.id.updateBonus).performClick();
        assertEquals("market://details?id=ps.bitcoinmininglite2.app", shadowOf(old).getNextStartedActivity().getDataString());
        assertEquals(0, count());

        // A new process makes the screen read the config again, now 13, which counts as current:
        // the tap pays 2500000 and hides the card.
        Phone.newProcess();
        config("currentVersion", 13);
        Activity current = Phone.launch(Bonus.class);
        Phone.view(current, R.id.updateBonus).performClick();
        assertEquals(2500000, count());
        assertEquals(View.GONE, Phone.view(current, R.id.updateBonus).getVisibility());
    }

    @Test
    public void surveyCardShowsOnlyWithASurveyAndPaysWhenCompleted() throws Exception {
        Activity none = Phone.launch(Bonus.class);
        // Advances one second before checking, so any delayed survey callback has run.
        Phone.pass(Duration.ofSeconds(1));
        assertEquals(View.GONE, Phone.view(none, R.id.linearLayout11).getVisibility());

        PollFish.fill = true;
        Activity bonus = Phone.launch(Bonus.class);
        Phone.pass(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, Phone.view(bonus, R.id.linearLayout11).getVisibility());
        Phone.view(bonus, R.id.linearLayout11).performClick();
        Phone.pass(Duration.ofSeconds(1));
        // A completed survey pays 400000000, shown as +0,000400000000BTC.
        assertEquals(400000000, count());
        assertEquals("+0,000400000000BTC", Phone.dialogText());
    }

    @Test
    public void boosterCardWithoutAnAdSaysItFailedToLoad() throws Exception {
        Activity bonus = Phone.launch(Bonus.class);
        Phone.pass(Duration.ofSeconds(1));
        Phone.view(bonus, R.id.linearLayout_boost).performClick();
        // button6 confirms the booster dialog; with no ad loaded, the result is the
        // fail_to_load_ads dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.button6).performClick();
        assertEquals(bonus.getString(R.string.fail_to_load_ads), Phone.dialogText());
        closeTheFailureAndSeeTheOverlayGone(bonus);
    }

    /** OK on the "failed to load" dialog leaves the screen usable: the loading overlay is gone. */
    static void closeTheFailureAndSeeTheOverlayGone(Activity screen) {
        // Here button6 is the OK button of the failure dialog, which is now on top.
        ShadowDialog.getLatestDialog().findViewById(R.id.button6).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.GONE, Phone.view(screen, R.id.imageView4).getVisibility());
        assertEquals(View.GONE, Phone.view(screen, R.id.progressBar3).getVisibility());
    }

    @Test
    public void lastRewardOfABlockGivesTheBoosterAndStartsTheCooldown() throws Exception {
        Thread.sleep(1100);
        MobileAds.fill = true;
        // Four ads are already counted in this block, so the card reads 4/5 and the next ad
        // completes the block.
        prefs("time per block").edit().putInt("time per block", 4).commit();
        Activity bonus = Phone.launch(Bonus.class);
        assertEquals("opening the screen is no ad watched", "4/5", Phone.text(bonus, R.id.card_number_boost));
        Phone.pass(Duration.ofSeconds(1));
        Phone.view(bonus, R.id.linearLayout_boost).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button6).performClick();
        Phone.pass(Duration.ofSeconds(1));
        // Completing the block stores a one-hour booster (3600000 ms) and resets the block counter
        // to 0.
        assertEquals(60 * 60 * 1000L, prefs("BOOSTER").getLong("BOOSTER", 0));
        assertEquals(0, prefs("time per block").getInt("time per block", -1));
        assertEquals(View.GONE, Phone.view(bonus, R.id.imageView4).getVisibility());
        // The backend's BOOST date must become later than its TIMER6 date.
        Phone.waitFor("the backend's booster date", () -> Phone.row(code).getBOOST().after(Phone.row(code).getTIMER6()));
        // With the booster running, a fresh screen hides the card.
        assertEquals(View.GONE, Phone.view(Phone.launch(Bonus.class), R.id.linearLayout_boost).getVisibility());
    }

    @Test
    public void questPaysAfterTheWaitButNotOnAnEarlyReturn() throws Exception {
        Phone.file("quests.json", "{\"quests\":[{\"text\":\"Visit A\",\"url\":\"https://a.example/\",\"reward\":1000},"
                + "{\"text\":\"Visit B\",\"url\":\"https://b.example/\",\"reward\":2000}]}");
        ActivityController<Bonus> controller = Robolectric.buildActivity(Bonus.class).setup();
        Bonus bonus = controller.get();
        RecyclerView rv = Phone.view(bonus, R.id.rv);
        // Measuring and laying out the list makes RecyclerView create its holders; before that,
        // findViewHolderForAdapterPosition returns null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1000, 1000);
        assertEquals(2, rv.getAdapter().getItemCount());
        View first = rv.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Visit A", ((android.widget.TextView) first.findViewById(R.id.questText)).getText().toString());

        first.performClick();
        assertEquals("https://a.example/", shadowOf(bonus).getNextStartedActivity().getDataString());
        // The quest wait must end within six seconds for the 1000 to be paid.
        Phone.pass(Duration.ofSeconds(6));
        assertEquals(1000, count());

        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Leaving and coming back 1.5 s later, before the wait ends, cancels the second quest. The
        // "dont" dialog appears, and 10 more seconds still pay nothing, so the count stays at
        // 1000.
        controller.pause().stop();
        Thread.sleep(1500);
        controller.restart().resume();
        assertEquals(bonus.getString(R.string.dont), Phone.dialogText());
        Phone.pass(Duration.ofSeconds(10));
        assertEquals(1000, count());
    }

    @Test
    public void boostIconOpensTheBonusScreenWithTheCardFading() throws Exception {
        Activity main = Phone.launch(MainAcrivity.class);
        Phone.view(main, R.id.boost).performClick();
        Intent fromIcon = shadowOf(main).getNextStartedActivity();
        assertEquals(Bonus.class.getName(), fromIcon.getComponent().getClassName());
        // Only the intent from the boost icon makes the booster card animate on create; a plain
        // start leaves it still.
        assertNotNull(Phone.view(Robolectric.buildActivity(Bonus.class, fromIcon).create().get(), R.id.linearLayout_boost).getAnimation());
        assertNull(Phone.view(Robolectric.buildActivity(Bonus.class).create().get(), R.id.linearLayout_boost).getAnimation());
    }

    @Test
    public void navigationOpensTheOtherScreens() throws Exception {
        Activity bonus = Phone.launch(Bonus.class);
        assertOpens(bonus, Phone.view(bonus, R.id.main_scree_btn2), MainAcrivity.class);
        assertOpens(bonus, Phone.view(bonus, R.id.buttonReferals), Box.class);
        assertOpens(bonus, Phone.view(bonus, R.id.referalsBonuses), Referals.class);
        Toolbar toolbar = Phone.view(bonus, R.id.toolbar);
        assertOpens(bonus, navigationButton(toolbar), MainAcrivity.class);
    }

    /**
     * Returns the toolbar's first ImageButton child, the navigation icon, and fails the test when
     * there is none.
     */
    static View navigationButton(ViewGroup toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        throw new AssertionError("no navigation button");
    }

    /**
     * getNextStartedActivity takes the intent off Robolectric's queue, so consecutive calls each
     * see their own click. A click that starts nothing gives null, and the next line then throws a
     * NullPointerException.
     */
    static void assertOpens(Activity from, View button, Class<? extends Activity> screen) {
        button.performClick();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
    }
}

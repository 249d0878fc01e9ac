/*
 * Robolectric tests for the main screen. Each test signs in a user who is registered on the local
 * backend, seeds shared preferences or files in the app's files dir, launches MainAcrivity through
 * Phone, and then checks views, preferences or the backend's row for that user. Time passes on the
 * main looper's clock through Phone.pass or Phone.waitFor. The ad networks' static fill flags
 * choose whether an ad is available. The mining-payout and banner-choice tests call Simulation2,
 * BannersList and BannersListFull directly, without any activity.
 */
package ps.bitcoinmininglite2.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.appodeal.ads.Appodeal;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.yandex.mobile.ads.AdRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Jobs 5-9: the main screen's sync with the backend, mining, boosters, banners and full-screen ads. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * One hour in milliseconds (3,600,000), used for booster durations.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    private final android.app.Application app = RuntimeEnvironment.getApplication();

    /**
     * startBackend starts the backend only once per JVM. newProcess clears the singletons and sets
     * every ad fill flag to false, so each test starts as a fresh process with no ads.
     */
    @Before
    public void setUp() throws Exception {
        Phone.startBackend();
        Phone.newProcess();
    }

    /**
     * Each value sits in its own preferences file, named the same as its key.
     */
    private SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    @Test
    public void firstLaunchTakesTheGiftAndMarksIt() throws Exception {
        // The returned code is the first eight characters of the id, here "30000001". The user is
        // registered with a value of 5000, so the 50000 checked below can only come from the gift.
        String code = Phone.signedInUser("300000010000000000000", "Cy Lu", 5000);
        Phone.launch(MainAcrivity.class);
        Phone.waitFor("the gift", () -> prefs("count").getLong("count", 0) == 50000);
        assertEquals(1, Phone.row(code).getFIRSTLAUNCH());
    }

    @Test
    public void laterLaunchSendsTheLocalCountToTheBackend() throws Exception {
        String code = Phone.signedInUser("300000020000000000000", "Di Ma", 10);
        // Calling update10 for the code first means this launch is not treated as the first, so
        // the local count is sent instead of the gift being taken.
        NetworkService.getInstance(app).getJSONApi().update10(code).execute();
        prefs("count").edit().putLong("count", 7777).commit();
        Activity main = Phone.launch(MainAcrivity.class);
        // The counter shows the count as a fraction with twelve digits after the comma, so 7777
        // appears as "0,000000007777".
        assertEquals("0,000000007777", Phone.text(main, R.id.counter));
        Phone.waitFor("the value sync", () -> Phone.row(code).getVALUE() == 7777);
    }

    @Test
    public void unknownUserIsSignedOutAndSentToTheSplash() throws Exception {
        // The user is signed in but never registered, so the backend has no row for this id.
        Phone.signIn("300000030000000000000", "Ed No");
        Activity main = Phone.launch(MainAcrivity.class);
        Phone.waitFor("the sign-out", () -> GoogleSignIn.getLastSignedInAccount(app) == null);
        assertEquals(SplashScreen.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void withoutAnAccountTheMainScreenSendsToTheSplash() throws Exception {
        Activity main = Phone.launch(MainAcrivity.class);
        assertEquals(SplashScreen.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
    }

    @Test
    public void activeBoostersGetTheirRemainingTimeFromTheServerDates() throws Exception {
        Phone.signedInUser("300000040000000000000", "Fa Yo", 0);
        // A stored value of 1 only marks the booster as active. The launch then replaces it with
        // the time left, which it works out from the server's dates.
        prefs(MainAcrivity.BOOST6).edit().putLong(MainAcrivity.BOOST6, 1).commit();
        prefs(MainAcrivity.BOOST24).edit().putLong(MainAcrivity.BOOST24, 1).commit();
        Activity main = Phone.launch(MainAcrivity.class);
        Phone.waitFor("the booster sync", () -> prefs(MainAcrivity.BOOST24).getLong(MainAcrivity.BOOST24, 0) > 1);
        long six = prefs(MainAcrivity.BOOST6).getLong(MainAcrivity.BOOST6, 0);
        long day = prefs(MainAcrivity.BOOST24).getLong(MainAcrivity.BOOST24, 0);
        // The remaining time must fall within one minute below the full six hours, which allows
        // for the time the sync takes.
        assertTrue("" + six, six > 6 * HOUR - 60_000 && six <= 6 * HOUR);
        assertTrue("" + day, day > 24 * HOUR - 60_000 && day <= 24 * HOUR);
        assertFalse(Phone.view(main, R.id.booster6).isEnabled());
        assertEquals(R.drawable.booster_on, shadowOf(Phone.<Button>view(main, R.id.booster24).getBackground()).getCreatedFromResId());
        Phone.pass(Duration.ofSeconds(2));
        assertTrue(Phone.text(main, R.id.boost6Timer).startsWith("5:59:"));
        // After a day on the looper clock, both boosters have run down and their buttons are
        // enabled again.
        Phone.pass(Duration.ofHours(24));
        assertTrue("a run-down booster can be taken again", Phone.view(main, R.id.booster6).isEnabled());
        assertTrue(Phone.view(main, R.id.booster24).isEnabled());
    }

    @Test
    public void miningGoesOnFromTheSavedCountAndPauses() throws Exception {
        Phone.signedInUser("300000050000000000000", "Gu Ha", 0);
        prefs("count").edit().putLong("count", 5000).commit();
        Activity main = Phone.launch(MainAcrivity.class);
        Button start = Phone.view(main, R.id.buttonStart);
        start.performClick();
        // Robolectric only records startService calls, so the test builds the service itself and
        // delivers the recorded intent to it.
        ServiceController<ForegroundServiceA> service = Robolectric.buildService(ForegroundServiceA.class).create();
        service.withIntent(shadowOf(app).getNextStartedService()).startCommand(0, 1);
        Phone.waitFor("a mining cycle", () -> prefs("count").getLong("count", 0) > 5000);
        assertEquals(R.drawable.pause, shadowOf(start.getBackground()).getCreatedFromResId());
        assertNotNull(shadowOf(service.get()).getLastForegroundNotification());

        // A second click on the same button pauses mining. The stop intent it sends carries the
        // action ACTION_STOP_FOREGROUND_SERVICE.
        start.performClick();
        Intent stopService = shadowOf(app).getNextStartedService();
        assertEquals("ACTION_STOP_FOREGROUND_SERVICE", stopService.getAction());
        service.withIntent(stopService).startCommand(0, 2);
        assertFalse(ForegroundServiceA.isTrue);
        assertEquals(R.drawable.start, shadowOf(start.getBackground()).getCreatedFromResId());
        long stopped = prefs("count").getLong("count", 0);
        // Four seconds of real time with no change in the count shows that no mining cycle runs
        // after the stop.
        Thread.sleep(4000);
        assertEquals(stopped, prefs("count").getLong("count", 0));
    }

    @Test
    public void boosterWithoutAnAdSaysItFailedToLoad() throws Exception {
        Phone.signedInUser("300000060000000000000", "Ho Ki", 0);
        Activity main = Phone.launch(MainAcrivity.class);
        Phone.view(main, R.id.booster6).performClick();
        // button6 in the booster dialog asks for an ad. The fill flags are all false, so no ad is
        // found, the failure text is shown, and the booster stays at 0.
        ShadowDialog.getLatestDialog().findViewById(R.id.button6).performClick();
        Phone.pass(Duration.ofSeconds(1));
        assertEquals(main.getString(R.string.fail_to_load_ads), Phone.dialogText());
        assertEquals(0, prefs(MainAcrivity.BOOST6).getLong(MainAcrivity.BOOST6, 0));
        BonusScreenTest.closeTheFailureAndSeeTheOverlayGone(main);
    }

    @Test
    public void rewardedAdGivesTheBooster() throws Exception {
        String code = Phone.signedInUser("300000070000000000000", "Io Lo", 0);
        // Leaves at least a second between registering the user and taking the booster, so the
        // backend's new TIMER24 date can come strictly after TIMER6.
        Thread.sleep(1100);
        // With this flag set, the ad network has an ad to offer when the booster asks for one.
        MobileAds.fill = true;
        Activity main = Phone.launch(MainAcrivity.class);
        Phone.pass(Duration.ofSeconds(1));
        Phone.view(main, R.id.booster24).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button6).performClick();
        Phone.pass(Duration.ofSeconds(1));
        // Watching the ad sets the 24-hour booster to exactly 24 * HOUR, and its timer starts
        // counting down from "23:59:".
        assertEquals(24 * HOUR, prefs(MainAcrivity.BOOST24).getLong(MainAcrivity.BOOST24, 0));
        assertEquals(R.drawable.booster_on, shadowOf(Phone.<Button>view(main, R.id.booster24).getBackground()).getCreatedFromResId());
        assertTrue(Phone.text(main, R.id.boost24Timer).startsWith("23:59:"));
        Phone.waitFor("the backend's booster date", () -> Phone.row(code).getTIMER24().after(Phone.row(code).getTIMER6()));

        // The first booster used up the one ad, so this second request finds nothing. BOOST6 stays
        // at 0 and the imageView4 overlay is hidden.
        Phone.view(main, R.id.booster6).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button6).performClick();
        Phone.pass(Duration.ofSeconds(1));
        assertEquals("the ad was used up: nothing to show, and the overlay is gone", View.GONE, Phone.view(main, R.id.imageView4).getVisibility());
        assertEquals(0, prefs(MainAcrivity.BOOST6).getLong(MainAcrivity.BOOST6, 0));
    }

    @Test
    public void imageBannerIsLoadedAndOpensItsLink() throws Exception {
        Phone.signedInUser("300000080000000000000", "Ju Mo", 0);
        // An http url makes this an image banner. Its urlw is the link that a click on the banner
        // opens.
        Phone.file("banners.json", "{\"banner\":[{\"url\":\"https://app-server.example/banner.png\",\"urlw\":\"https://app-server.example/\",\"show\":true}]}");
        Activity main = Phone.launch(MainAcrivity.class);
        ImageView banner = Phone.view(main, R.id.imageViewBanner);
        Phone.waitFor("the banner image", () -> banner.getDrawable() instanceof BitmapDrawable);
        assertEquals(View.VISIBLE, Phone.view(main, R.id.linearLayout4).getVisibility());
        banner.performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://app-server.example/", open.getDataString());
    }

    @Test
    public void networkBannerStripShowsOnlyWhenTheNetworkFills() throws Exception {
        Phone.signedInUser("300000090000000000000", "Ka No", 0);
        // A "yandex" entry hands the banner strip to that network. The strip stays GONE until the
        // network fills, and AdRequest.fill is then set before a second launch.
        Phone.file("banners.json", "{\"banner\":[{\"url\":\"yandex\",\"urlw\":\"\",\"show\":true}]}");
        Activity main = Phone.launch(MainAcrivity.class);
        Phone.pass(Duration.ofSeconds(1));
        assertEquals(View.GONE, Phone.view(main, R.id.linearLayout4).getVisibility());
        AdRequest.fill = true;
        Activity filled = Phone.launch(MainAcrivity.class);
        Phone.pass(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, Phone.view(filled, R.id.linearLayout4).getVisibility());
    }

    @Test
    public void bannerChoiceSkipsHiddenEntriesAndKeepsTheLink() throws Exception {
        // The first entry has show set to false, so the choice skips it and uses the image entry.
        Phone.file("banners.json", "{\"banner\":[{\"url\":\"unity\",\"urlw\":\"\",\"show\":false},"
                + "{\"url\":\"https://a.example/b.png\",\"urlw\":\"https://a.example/\",\"show\":true}]}");
        assertEquals("banner", BannersList.getInstance(app).checkBanner());
        assertEquals("https://a.example/b.png", BannersList.getInstance(app).getBanner(app));
        // getBanner also saves the chosen entry's urlw in the "URLW" preferences, and the banner
        // click opens that link.
        assertEquals("https://a.example/", app.getSharedPreferences("URLW", 0).getString("URLW", ""));
        assertEquals("admob", BannersListFull.getInstance(app).checkBanner());

        Phone.file("banners.json", "{\"banner\":[{\"url\":\"admob\",\"urlw\":\"\",\"show\":true},"
                + "{\"url\":\"https://a.example/b.png\",\"urlw\":\"\",\"show\":false}]}");
        // The list is a singleton that keeps what it first read, so its instance is cleared to
        // make it read the new file.
        Phone.set(BannersList.class, "instance", null);
        assertEquals("no plain banner to show", "", BannersList.getInstance(app).getBanner(app));
        Phone.file("banners.json", "{\"banner\":[{\"url\":\"unity\",\"urlw\":\"\",\"show\":false}]}");
        Phone.set(BannersList.class, "instance", null);
        // A list whose only entry is hidden gives the same answer as an empty list, "admob".
        assertEquals("nothing shown falls back as an empty list does", "admob", BannersList.getInstance(app).checkBanner());
    }

    /**
     * Stores the three booster times, runs one Simulation2 job, and returns its first payout. inc
     * is reset to 0 first, so a non-zero value marks the new payout.
     */
    private long oneMiningPayout(long booster6, long booster24, long booster) throws Exception {
        prefs(MainAcrivity.BOOST6).edit().putLong(MainAcrivity.BOOST6, booster6).commit();
        prefs(MainAcrivity.BOOST24).edit().putLong(MainAcrivity.BOOST24, booster24).commit();
        prefs(MainAcrivity.BOOSTER).edit().putLong(MainAcrivity.BOOSTER, booster).commit();
        Simulation2.inc = 0;
        Simulation2 simulation = new Simulation2();
        simulation.doWork(app);
        Phone.waitFor("a payout", () -> Simulation2.inc != 0);
        simulation.stopWork();
        return Simulation2.inc;
    }

    @Test
    public void activeBoostersMultiplyTheMiningPayout() throws Exception {
        // The config comes from the backend's settings file, with a 1 ms delay and the given
        // multipliers and boost put in before it is written.
        Phone.file("test.json", Phone.config().put("baseDellayMillis", 1).put("multiplicatorBig", 1000).put("multiplicatorSmall", 7).put("boost", 3).toString());
        long plain = oneMiningPayout(0, 0, 0);
        assertTrue("" + plain, plain >= 800 && plain < 1500);
        long six = oneMiningPayout(HOUR, 0, 0);
        // With the 6-hour booster on, the payout is a multiple of 1000 and about a thousand times
        // the plain range of 800 to 1500.
        assertTrue("" + six, six % 1000 == 0 && six >= 800_000 && six < 1_500_000);
        long all = oneMiningPayout(HOUR, HOUR, HOUR);
        // With all three boosters on, the payout leaves a remainder of 21 when divided by 3000,
        // and 21 is multiplicatorSmall 7 times boost 3.
        assertEquals(21, all % 3000);
    }

    @Test
    public void fullScreenAdShowsAtTheThresholdAndResetsTheCount() throws Exception {
        Phone.signedInUser("300000100000000000000", "Le Po", 0);
        // Full-screen ads are chosen from bannersBig.json, and here its only entry is appodeal,
        // which fills.
        Phone.file("bannersBig.json", "{\"banner\":[{\"url\":\"appodeal\",\"urlw\":\"\",\"show\":true}]}");
        Appodeal.fill = true;
        ActivityController<MainAcrivity> main = Robolectric.buildActivity(MainAcrivity.class).setup();
        // The first stop raises "count ad" to 1. The second stop reaches the threshold, the
        // full-screen ad is shown, and the count goes back to 0.
        main.pause().stop();
        Phone.pass(Duration.ofSeconds(1));
        assertEquals(1, prefs("count ad").getInt("count ad", 0));
        main.restart().resume().pause().stop();
        Phone.pass(Duration.ofSeconds(1));
        assertEquals(0, prefs("count ad").getInt("count ad", 0));
    }
}

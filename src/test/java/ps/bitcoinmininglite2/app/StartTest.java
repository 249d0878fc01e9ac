/*
 * Robolectric walkthrough of one full start, run with native graphics so screenshots render real
 * pixels. The launcher intent opens the splash, which must finish six downloads, then come
 * registration, a simulated Google sign-in, the main screen, mining in a foreground service and
 * three further screens. Where it can, each step waits on a visible condition through
 * Phone.waitFor instead of a fixed delay, and a screenshot is taken of each screen.
 */
package ps.bitcoinmininglite2.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ProgressBar;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;

/**
 * The app as a user starts it: splash, sign-in, main screen, mining, then the bonus, bank and
 * referral screens, with a screenshot of each screen under target/screens. README's start command runs this class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        Phone.startBackend();
        Phone.newProcess();
    }

    @Test
    public void userStartsTheAppSignsInAndMines() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must resolve to SplashScreen, so the test starts the app
        // the way the home screen would.
        assertEquals(SplashScreen.class.getName(), launcher.getComponent().getClassName());
        Activity splash = Phone.launch(SplashScreen.class, launcher);
        ProgressBar bar = Phone.view(splash, R.id.progressSplashScreen);
        Phone.waitFor("the splash to count to 100 %", () -> bar.getProgress() == 100);
        // The splash counts as done only when its bar reads 100 and all six files exist in the
        // files directory.
        for (String name : new String[]{"test.json", "quests.json", "banners.json", "reward.json", "bannersBig.json", "info.json"}) {
            File file = new File(app.getFilesDir(), name);
            Phone.waitFor(name, file::exists);
        }
        assertEquals("100%", Phone.text(splash, R.id.txtSplashScreen));
        Phone.screenshot(splash, "1-splash");
        Phone.pass(Duration.ofSeconds(3));

        Activity registration = Phone.next(splash);
        assertEquals(RegistrationActivity.class, registration.getClass());
        Phone.screenshot(registration, "2-registration");
        Phone.view(registration, R.id.registration).performClick();
        // startActivityForResult is also recorded as a plain started activity; draining it here
        // keeps it out of the reply checks below.
        shadowOf(registration).getNextStartedActivity();
        Intent signIn = shadowOf(registration).getNextStartedActivityForResult().intent;
        // The result data carries the account id and name that
        // GoogleSignIn.getSignedInAccountFromIntent reads and keeps in its preferences.
        shadowOf(registration).receiveResult(signIn, Activity.RESULT_OK, Phone.account("112233445566778899001", "Ann Lee"));
        Phone.waitFor("the registration's reply", () -> shadowOf(registration).peekNextStartedActivity() != null);
        Intent refresh = shadowOf(registration).getNextStartedActivity();
        assertNull("the main screen is opened once, by the refreshed screen", shadowOf(registration).getNextStartedActivity());
        assertEquals(RegistrationActivity.class.getName(), refresh.getComponent().getClassName());
        // Relaunching with the refresh intent plays the restarted registration screen, which now
        // finds the kept account and opens MainAcrivity.
        Activity main = Phone.next(Phone.launch(RegistrationActivity.class, refresh));
        assertEquals(MainAcrivity.class, main.getClass());
        Phone.waitFor("the registration to be read back", () -> app.getSharedPreferences("REFERALS", 0).contains("REFERALS"));
        // The row is looked up by the first eight digits of the account id, 11223344 from
        // 112233445566778899001, and a new user is expected to start with 0 referrals.
        assertEquals(0, Phone.row("11223344").getREFERALS());
        assertTrue(app.getSharedPreferences("REG_DATE", 0).contains("REG_DATE"));

        Phone.view(main, R.id.buttonStart).performClick();
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundServiceA.class.getName(), start.getComponent().getClassName());
        // The service is built from the captured intent and started by hand, because starting a
        // service under Robolectric only records the intent.
        ServiceController<ForegroundServiceA> service = Robolectric.buildService(ForegroundServiceA.class, start).create().startCommand(0, 1);
        assertTrue(ForegroundServiceA.isTrue);
        // The counter shows twelve digits after a comma, as in 0,000000000000 before any mining,
        // so any other text means it has grown.
        Phone.waitFor("the counter to grow", () -> !Phone.text(main, R.id.counter).equals("0,000000000000"));
        assertTrue(Phone.text(main, R.id.counter).matches("0,\\d{12}"));
        Phone.screenshot(main, "3-main");
        service.destroy();
        ((MainAcrivity) main).simulation.stopWorkUI();

        // screens[i] names the screenshot taken after tapping buttons[i] on the main screen.
        String[] screens = {"4-bonus", "5-bank", "6-referrals"};
        int[] buttons = {R.id.buttonReferals, R.id.main_scree_btn, R.id.referalsBonuses};
        for (int i = 0; i < screens.length; i++) {
            Phone.view(main, buttons[i]).performClick();
            Activity screen = Phone.next(main);
            // Each screen's banner counts as loaded once its ImageView holds a BitmapDrawable.
            Phone.waitFor("the banner", () -> ((android.widget.ImageView) Phone.view(screen, R.id.imageViewBanner)).getDrawable() instanceof android.graphics.drawable.BitmapDrawable);
            Phone.screenshot(screen, screens[i]);
        }
    }
}

/*
 * Robolectric tests of the start screens' side branches: each builds or launches an activity, then
 * checks which activity it starts next and whether it finishes. Before each test, setUp calls
 * Phone.startBackend and then Phone.newProcess, in that order. A lost network is made by clearing
 * the ConnectivityManager's active network. Sign-in results are fed back through the shadow
 * activity's receiveResult.
 */
package ps.bitcoinmininglite2.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 1-4 off the happy path that StartTest takes: no network, the info notice, sign-in branches. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Before
    public void setUp() throws Exception {
        Phone.startBackend();
        Phone.newProcess();
    }

    @Test
    public void withoutNetworkTheSplashSaysSoAndRetryGoesBack() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network info is how the shadowed ConnectivityManager reports no
        // connection; it is set before the launch, so the splash is created without a network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity checkInternet = Phone.next(Phone.launch(SplashScreen.class));
        assertEquals(CheckInternet.class, checkInternet.getClass());
        Phone.view(checkInternet, R.id.retry).performClick();
        // Retry is expected both to start SplashScreen again and to finish CheckInternet.
        assertEquals(SplashScreen.class.getName(), shadowOf(checkInternet).getNextStartedActivity().getComponent().getClassName());
        assertTrue(checkInternet.isFinishing());
    }

    @Test
    public void withoutNetworkTheOtherScreensSendToCheckInternetAndStopQuietly() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The user, banner file and ad-counter preference are seeded before the network is cut, so
        // the connection is the input each screen lacks.
        Phone.signedInUser("100000010000000000000", "Ux Vy", 0);
        Phone.file("bannersBig.json", "{\"banner\":[{\"url\":\"mopub\",\"urlw\":\"\",\"show\":true}]}");
        app.getSharedPreferences("count ad", 0).edit().putInt("count ad", 100).commit();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        for (Class<? extends Activity> type : Arrays.asList(MainAcrivity.class, Bonus.class, Referals.class, Box.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(type).setup();
            List<String> started = new ArrayList<>();
            // A screen may start more than one activity during setup, so every started intent is
            // drained and the check only asks that CheckInternet is among them, not that it comes
            // first.
            for (Intent next; (next = shadowOf(screen.get()).getNextStartedActivity()) != null; ) {
                started.add(next.getComponent().getClassName());
            }
            assertTrue(type + " started " + started, started.contains(CheckInternet.class.getName()));
            screen.pause().stop();
            Phone.pass(Duration.ofSeconds(1));
        }
    }

    @Test
    public void activeInfoIsShownOnceUntilItsButtonIsTapped() throws Exception {
        // An info.json with isAviable true and versionCode 13 is what this test expects to bring
        // up the Info screen ahead of registration.
        Phone.file("info.json", "{\"text\":\"Version 14 is out\",\"button\":\"Go on\",\"isAviable\":true,\"versionCode\":13}");
        Activity info = Phone.next(Phone.launch(RegistrationActivity.class));
        assertEquals(Info.class, info.getClass());
        assertEquals("Version 14 is out", Phone.text(info, R.id.infoText));
        assertEquals("Go on", Phone.text(info, R.id.infoButton));

        Phone.view(info, R.id.infoButton).performClick();
        Activity registration = Phone.next(info);
        assertEquals(RegistrationActivity.class, registration.getClass());
        // Once its button is tapped the notice is not shown again: the returned
        // RegistrationActivity starts nothing and stays open.
        assertNull(shadowOf(registration).getNextStartedActivity());
        assertFalse(registration.isFinishing());
    }

    @Test
    public void cancelledSignInStaysOnTheScreen() throws Exception {
        Activity registration = Phone.launch(RegistrationActivity.class);
        Phone.view(registration, R.id.registration).performClick();
        // startActivityForResult is also recorded as a plain started activity, so this discards
        // the sign-in intent; without it the assertNull below would see that intent.
        shadowOf(registration).getNextStartedActivity();
        // A cancelled result with null data makes GoogleSignIn.getSignedInAccountFromIntent fail
        // with CANCELED and store no account, which the last assert checks.
        shadowOf(registration).receiveResult(shadowOf(registration).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(registration).getNextStartedActivity());
        assertFalse(registration.isFinishing());
        assertNull(GoogleSignIn.getLastSignedInAccount(registration));
    }

    @Test
    public void returningUserGoesStraightToTheMainScreen() throws Exception {
        Phone.signedInUser("200000000000000000001", "Bob Ray", 0);
        Activity registration = Phone.launch(RegistrationActivity.class);
        // With an account already kept by GoogleSignIn, the registration screen is expected to
        // open MainAcrivity at once and finish.
        assertEquals(MainAcrivity.class.getName(), shadowOf(registration).getNextStartedActivity().getComponent().getClassName());
        assertTrue(registration.isFinishing());
    }

    @Test
    public void configTakesTheDownloadedValuesOnTheNextStart() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(new Parcer().downloadFile("https://app-server.example/info/2.3/test.json", app, "test.json"));
        // The quests path is expected to fail, and a failed download must leave no quests.json
        // behind.
        assertFalse(new Parcer().downloadFile("https://app-server.example/info/2.0/quest/xx.json", app, "quests.json"));
        assertFalse(new java.io.File(app.getFilesDir(), "quests.json").exists());
        // Config is read after the download, so these expected values come from the fetched
        // test.json.
        assertEquals(600000, Config.getInstance(app).getDaily());
        assertEquals(3, Config.getInstance(app).getTimePerFullScreenBlock());
    }
}

/*
 * Robolectric tests for the Referals screen. Each test registers users on the local backend and
 * puts the signed-in account into User, as MainAcrivity would. The tests then check the shown code
 * and referral count, copying and sharing, entering a friend's code, and payments. A payment
 * raises the local "count" preference and is shown in a dialog. The backend's rows are read to
 * confirm that a referral was recorded, and a second launch confirms that nothing is paid twice.
 */
package ps.bitcoinmininglite2.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Toolbar;

import com.google.android.gms.auth.api.signin.GoogleSignIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Job 14: the referral code, copy and share, entering a friend's code, paying new referrals. */
@RunWith(RobolectricTestRunner.class)
public class ReferalsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Starts the backend once per JVM and resets process-wide state, so no account or
        // singleton carries over from an earlier test.
        Phone.startBackend();
        Phone.newProcess();
    }

    /** Signs in a new user and opens Referals as MainAcrivity leaves things (User holds the account). */
    private Activity referals(String code) throws Exception {
        // Adding thirteen zeros to the eight-digit code gives the 21-character id, whose first
        // eight characters become the user's code again.
        Phone.signedInUser(code + "0000000000000", "Za " + code, 0);
        // Referals reads the account from User, which MainAcrivity normally sets. Without this
        // line the screen would have no account.
        User.setAccount(GoogleSignIn.getLastSignedInAccount(app));
        Activity referals = Phone.launch(Referals.class);
        Phone.pass(Duration.ofSeconds(1));
        return referals;
    }

    /**
     * The mined balance, stored in units where 500000000 is shown as "0,000500000000".
     */
    private long count() {
        return app.getSharedPreferences("count", 0).getLong("count", 0);
    }

    private static void enter(Activity referals, String code) {
        ((EditText) Phone.view(referals, R.id.editTextRef)).setText(code);
        Phone.view(referals, R.id.buttonOkRef1).performClick();
    }

    /**
     * Presses OK on the last alert and lets 100 ms pass, so the work that the click posts can run.
     */
    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Phone.pass(Duration.ofMillis(100));
    }

    @Test
    public void mainScreenOpensReferralsWithTheCodeAndCount() throws Exception {
        Phone.signedInUser("600000010000000000000", "Ab Cd", 0);
        // Three referrals stored locally must appear in the screen's "you have" line.
        app.getSharedPreferences("REFERALS", 0).edit().putLong("REFERALS", 3).commit();
        Activity main = Phone.launch(MainAcrivity.class);
        Phone.view(main, R.id.referalsBonuses).performClick();
        Activity referals = Phone.next(main);
        assertEquals("60000001", Phone.text(referals, R.id.textViewRef));
        assertEquals(referals.getString(R.string.u_have) + " 3 " + referals.getString(R.string.Referals), Phone.text(referals, R.id.textView10));
    }

    @Test
    public void copyAndShareCarryTheCode() throws Exception {
        Activity referals = referals("60000002");
        Phone.view(referals, R.id.buttonCopyRef).performClick();
        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("60000002", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        Phone.view(referals, R.id.buttonFollowRef).performClick();
        Intent chooser = shadowOf(referals).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(" 60000002"));
    }

    @Test
    public void ownOrEmptyCodeIsRefused() throws Exception {
        Activity referals = referals("60000003");
        // Entering your own code brings up the alert titled "incorrect". An empty code passes that
        // check, and is refused only after confirming, with a toast.
        enter(referals, "60000003");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(referals.getString(R.string.incorrect), shadowOf(dialog).getTitle().toString());

        enter(referals, "");
        confirm();
        assertEquals("Incorrect", ShadowToast.getTextOfLatestToast());
        // A refused code leaves CHECK_E false and pays nothing.
        assertFalse(app.getSharedPreferences("CHECK_E", 0).getBoolean("CHECK_E", false));
        assertEquals(0, count());
    }

    @Test
    public void friendsCodeIsTakenOnceAndPays() throws Exception {
        // The friend is registered first, so their backend row exists and can count the new
        // referral.
        Phone.signedInUser("600000040000000000000", "Ef Gh", 0);
        Activity referals = referals("60000005");
        enter(referals, "60000004");
        confirm();
        // A friend's code pays 500000000, shown as "+0,000500000000BTC", and disables the OK
        // button.
        assertEquals(500000000, count());
        assertEquals("+0,000500000000BTC", Phone.dialogText());
        assertFalse(Phone.view(referals, R.id.buttonOkRef1).isEnabled());
        Phone.waitFor("the friend's referral", () -> Phone.row("60000004").getREFERALS() == 1);

        // On a second launch the field is disabled and holds the friend's code, so a code can be
        // taken only once.
        Activity again = Phone.launch(Referals.class);
        assertFalse(Phone.view(again, R.id.editTextRef).isEnabled());
        assertEquals("60000004", Phone.text(again, R.id.editTextRef));
    }

    @Test
    public void newReferralsOnTheBackendArePaidOnce() throws Exception {
        Phone.signedInUser("600000060000000000000", "Ij Kl", 0);
        JSONApi api = NetworkService.getInstance(app).getJSONApi();
        // Two referrals are recorded on the backend before the screen opens, so 2 × 500000000
        // gives the 1000000000 that is awaited.
        api.updateReferals("60000006").execute();
        api.updateReferals("60000006").execute();
        User.setAccount(GoogleSignIn.getLastSignedInAccount(app));
        Activity referals = Phone.launch(Referals.class);
        Phone.waitFor("the referral payment", () -> count() == 1000000000L);
        assertEquals("+0,001000000000BTC", Phone.dialogText());
        assertEquals(referals.getString(R.string.u_have) + " 2 " + referals.getString(R.string.Referals), Phone.text(referals, R.id.textView10));

        // A second launch two seconds later must leave the count unchanged, which shows that
        // referrals already paid are not paid again.
        Phone.launch(Referals.class);
        Phone.pass(Duration.ofSeconds(2));
        assertEquals(1000000000L, count());
    }

    @Test
    public void userMissingOnTheBackendIsPaidNothing() throws Exception {
        // The user signs in but is never registered, so the backend lookup finds no row and
        // nothing is paid.
        Phone.signIn("600000080000000000000", "Mn Op");
        Activity referals = Phone.launch(Referals.class);
        Phone.pass(Duration.ofSeconds(2));
        assertEquals(0, count());
        assertEquals(referals.getString(R.string.u_have) + " 0 " + referals.getString(R.string.Referals), Phone.text(referals, R.id.textView10));
    }

    @Test
    public void navigationOpensTheOtherScreens() throws Exception {
        Activity referals = referals("60000007");
        BonusScreenTest.assertOpens(referals, Phone.view(referals, R.id.main_scree_btn2), MainAcrivity.class);
        BonusScreenTest.assertOpens(referals, Phone.view(referals, R.id.buttonReferals), Bonus.class);
        BonusScreenTest.assertOpens(referals, Phone.view(referals, R.id.referalsBonuses), Box.class);
        BonusScreenTest.assertOpens(referals, BonusScreenTest.navigationButton(Phone.<Toolbar>view(referals, R.id.toolbar)), MainAcrivity.class);
    }
}

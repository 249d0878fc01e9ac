/*
 * Drives the bank screen (Box), the congratulations screen and the leaderboard through Robolectric
 * against the backend. Users are registered with Phone.signedInUser and their count is seeded in
 * the "count" preferences. Backend state is polled with Phone.waitFor, because the screens sync
 * with the backend in the background. Reported times are whole hours since registration.
 */
package ps.bitcoinmininglite2.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Jobs 11-13: the bank's goal, the congratulations screen and the leaderboard. */
@RunWith(RobolectricTestRunner.class)
public class BankTest {
    /**
     * The goal is in the count's smallest unit; shown with 12 digits after "0," it reads
     * +0,050000000000BTC.
     */
    private static final long GOAL = 50_000_000_000L;
    /**
     * REG_DATE is stored as hours since the epoch, that is, currentTimeMillis divided by this
     * value.
     */
    private static final long HOUR = 60 * 60 * 1000L;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Phone.startBackend();
        Phone.newProcess();
    }

    /**
     * Pads an 8-digit code with 13 zeros into a 21-digit account id whose first 8 digits are the
     * code, e.g. "50000001" gives "500000010000000000000".
     */
    private static String id(String code) {
        return code + "0000000000000";
    }

    /**
     * Sets a user's REG_DATE on the backend directly. A failed request makes JSONParser return
     * null, and optInt on null throws, which fails the test.
     */
    private static void report(String code, long hours) {
        List<NameValuePair> params = new ArrayList<>(Arrays.asList(new BasicNameValuePair("REF_CODE", code), new BasicNameValuePair("REG_DATE", "" + hours)));
        assertEquals(1, new JSONParser().makeHttpRequest("https://app-backend.example/update_date.php", "POST", params).optInt("success"));
    }

    /**
     * Launches Box at the given count and checks that the label, the bar's progress (the label's
     * number) and the button's background agree.
     */
    private void assertProgress(long count, String text, int drawable) {
        User.setCurrentNumber(count);
        Activity box = Phone.launch(Box.class);
        assertEquals(text, Phone.text(box, R.id.txtProgressBox));
        assertEquals(Integer.parseInt(text.replace("%", "")), ((ProgressBar) Phone.view(box, R.id.progressBarBox)).getProgress());
        assertEquals(drawable, shadowOf(Phone.<Button>view(box, R.id.referalsBoxed).getBackground()).getCreatedFromResId());
    }

    @Test
    public void bankShowsTheProgressTowardTheGoal() throws Exception {
        Phone.signedInUser(id("50000001"), "Ny Oh", 0);
        app.getSharedPreferences("count", 0).edit().putLong("count", GOAL / 4).commit();
        Activity main = Phone.launch(MainAcrivity.class);
        Phone.view(main, R.id.main_scree_btn).performClick();
        Activity box = Phone.next(main);
        assertEquals("25%", Phone.text(box, R.id.txtProgressBox));

        // A count of 0 reads 0%, but 1 already reads 1% and GOAL - 1 (99.99...%) only 99%. So the
        // bar shows 100% and the active button only at the goal itself.
        assertProgress(0, "0%", R.drawable.unactive_void);
        assertProgress(1, "1%", R.drawable.unactive_void);
        assertProgress(GOAL - 1, "99%", R.drawable.unactive_void);
        assertProgress(GOAL, "100%", R.drawable.active_void);
    }

    @Test
    public void belowTheGoalTheButtonNamesTheMinimum() throws Exception {
        User.setCurrentNumber(GOAL - 1);
        Activity box = Phone.launch(Box.class);
        Phone.view(box, R.id.referalsBoxed).performClick();
        assertEquals(box.getString(R.string.minimum_goal), Phone.dialogText());
        assertEquals(null, shadowOf(box).getNextStartedActivity());
    }

    @Test
    public void atTheGoalTheTimeIsReportedAndReloadStartsAgainFromZero() throws Exception {
        String code = Phone.signedInUser(id("50000002"), "Pi Qu", 0);
        // Registration was 30 hours ago, so the report must send 30.
        app.getSharedPreferences("REG_DATE", 0).edit().putLong("REG_DATE", System.currentTimeMillis() / HOUR - 30).commit();
        app.getSharedPreferences("count", 0).edit().putLong("count", GOAL).commit();
        Activity main = Phone.launch(MainAcrivity.class);
        // Waits until the main screen has pushed the goal count to the backend.
        Phone.waitFor("the count on the backend", () -> Phone.row(code).getVALUE() == GOAL);
        Phone.view(main, R.id.main_scree_btn).performClick();
        Activity box = Phone.next(main);
        Phone.view(box, R.id.referalsBoxed).performClick();
        Activity congratz = Phone.next(box);
        assertEquals(CongratzActivity.class, congratz.getClass());
        Phone.waitFor("the report", () -> {
            // Scans all rows for this user's REF_CODE and passes once that row's REG_DATE is "30".
            JSONArray rows = new JSONParser().makeHttpRequest("https://app-server.example/get_all.php", "GET", new ArrayList<>()).optJSONArray("bitcoinmininglite");
            for (int i = 0; i < rows.length(); i++) {
                JSONObject row = rows.optJSONObject(i);
                if (row.optString("REF_CODE").equals(code)) {
                    return row.optString("REG_DATE").equals("30");
                }
            }
            return false;
        });

        SharedPreferences boost24 = app.getSharedPreferences(MainAcrivity.BOOST24, 0);
        // The value 1 acts as a marker: once the main screen's sync overwrites it with a larger
        // value, the sync after the reload has run and the checks below can follow.
        boost24.edit().putLong(MainAcrivity.BOOST24, 1).commit();
        Phone.view(congratz, R.id.buttonReload).performClick();
        Phone.next(congratz);
        Phone.waitFor("the main screen's sync", () -> boost24.getLong(MainAcrivity.BOOST24, 0) > 1);
        // Reload starts over, so both the saved count and the backend's VALUE are 0.
        assertEquals(0, app.getSharedPreferences("count", 0).getLong("count", -1));
        assertEquals(0, Phone.row(code).getVALUE());
    }

    @Test
    public void congratulationsLeadToRecordsOrStartAgain() throws Exception {
        // The saved count, Simulation2.inc and the User count all start at the goal, so the reset
        // of each can be seen.
        app.getSharedPreferences("count", 0).edit().putLong("count", GOAL).commit();
        Simulation2.inc = GOAL;
        User.setCurrentNumber(GOAL);
        Activity congratz = Phone.launch(CongratzActivity.class);
        // The records button opens Winners; the reload button opens the main screen and zeroes all
        // three counters.
        BonusScreenTest.assertOpens(congratz, Phone.view(congratz, R.id.buttonRecords), Winners.class);
        BonusScreenTest.assertOpens(congratz, Phone.view(congratz, R.id.buttonReload), MainAcrivity.class);
        assertEquals(0, app.getSharedPreferences("count", 0).getLong("count", -1));
        assertEquals(0, Simulation2.inc);
        assertEquals(0, User.getCurrentNumber());
    }

    @Test
    public void leaderboardRanksByHoursWithMedalsAndAddsTheUserOnce() throws Exception {
        // Three users report 65, 1 and 2 hours; 65 hours reads "2 d 17 h" (48 + 17).
        for (String[] user : new String[][]{{"50000011", "Ra Sa", "65"}, {"50000012", "Ta Ub", "1"}, {"50000013", "Va We", "2"}}) {
            Phone.signedInUser(id(user[0]), user[1], 0);
            report(user[0], Long.parseLong(user[2]));
        }
        String code = Phone.signedInUser(id("50000014"), "Xi Yo", 0);
        // The current user registered 48 hours ago and also reports 48, so it is among the backend
        // rows too; the list must still hold it only once, as "2 d 0 h".
        app.getSharedPreferences("REG_DATE", 0).edit().putLong("REG_DATE", System.currentTimeMillis() / HOUR - 48).commit();
        report(code, 48);

        Activity winners = Phone.launch(Winners.class);
        RecyclerView rv = Phone.view(winners, R.id.rv);
        // The leaderboard loads asynchronously, and its adapter is set only when the data is
        // ready.
        Phone.waitFor("the leaderboard", () -> rv.getAdapter() != null);
        List<Win> rows = ((WinnerAdapter) rv.getAdapter()).wins;
        assertTrue(rows.size() >= 4);
        // The first three rows carry gold, silver and bronze pictures; the fourth shows its rank
        // as the text "4".
        assertEquals(R.drawable.gold, rows.get(0).getPicture());
        assertEquals(R.drawable.silver, rows.get(1).getPicture());
        assertEquals(R.drawable.bronze, rows.get(2).getPicture());
        assertEquals("4", rows.get(3).getNumber());
        int mine = 0;
        for (Win row : rows) {
            if (row.getFIO().equals("Ra Sa")) {
                assertEquals("2 d 17 h", row.getWinDate());
            }
            if (row.getFIO().equals("Xi Yo")) {
                mine++;
                assertEquals("2 d 0 h", row.getWinDate());
            }
        }
        assertEquals(1, mine);
        // The user with the most hours here does not rank first.
        assertNotEquals(rows.get(0).getFIO(), "Ra Sa");
    }
}

package ps.bitcoinmininglite2.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.appodeal.ads.Appodeal;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.pollfish.main.PollFish;
import com.unity3d.ads.UnityAds;
import com.yandex.mobile.ads.AdRequest;
import com.squareup.picasso.PicassoProvider;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Test helper that plays the phone's part: it starts the backend stand-in, launches activities as
 * the system would, answers the sign-in screen, waits for background work and takes screenshots.
 */
final class Phone {
    private Phone() {
    }

    /**
     * Starts stubs/server/BackendStandIn.java once per JVM, on 127.0.0.1:443 (a system property
     * marks it, since each Robolectric sandbox loads this class anew).
     */
    static synchronized void startBackend() throws IOException {
        // Each Robolectric sandbox has its own copy of this class, so a static flag would start a
        // second server; the JVM-wide property does not.
        if (System.getProperty("backend.running") != null) {
            return;
        }
        String tls = System.getProperty("tls", "target/tls");
        // stderr is merged into stdout so a failed start shows its error in the exception below.
        Process backend = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/BackendStandIn.java",
                tls + "/server.p12", "stubs/server/files").redirectErrorStream(true).start();
        // The server lives as long as the JVM and is killed with it.
        Runtime.getRuntime().addShutdownHook(new Thread(backend::destroy));
        BufferedReader out = new BufferedReader(new InputStreamReader(backend.getInputStream()));
        StringBuilder said = new StringBuilder();
        // Blocks until the server prints "listening"; if the stream ends first, the process has
        // exited.
        for (String line; (line = out.readLine()) != null; ) {
            if (line.startsWith("listening")) {
                System.setProperty("backend.running", "yes");
                return;
            }
            said.append(line).append('\n');
        }
        throw new IllegalStateException("backend stand-in did not start:\n" + said);
    }

    /**
     * Clears the process-wide state a phone loses when the app's process ends, and creates the
     * manifest's content providers as Android does at a process start (Robolectric leaves that out).
     */
    static void newProcess() throws ReflectiveOperationException {
        // Picasso gets its context from this provider, so banner images cannot load without it.
        Robolectric.buildContentProvider(PicassoProvider.class).create();
        for (Class<?> c : new Class<?>[]{Config.class, CheckInfo.class, RewardListFull.class, BannersList.class,
                BannersListFull.class, ArrayA.class, NetworkService.class}) {
            set(c, "instance", null);
        }
        Simulation2.inc = 0;
        User.setCurrentNumber(0);
        User.setAccount(null);
        ForegroundServiceA.isTrue = false;
        // Every ad network starts without fill; a test enables only the one it exercises.
        MobileAds.fill = false;
        AdRequest.fill = false;
        UnityAds.fill = false;
        Appodeal.fill = false;
        PollFish.fill = false;
    }

    static void set(Class<?> c, String name, Object value) throws ReflectiveOperationException {
        Field field = c.getDeclaredField(name);
        field.setAccessible(true);
        // Static fields only: the receiver is null.
        field.set(null, value);
    }

    static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent());
    }

    static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // An explicit component name, so a started activity's intent can be read back and launched
        // by next().
        intent.setClassName("ps.bitcoinmininglite2.app", type.getName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Launches the activity that `from` started last, as the system would. */
    @SuppressWarnings("unchecked")
    static Activity next(Activity from) throws ClassNotFoundException {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started from " + from.getClass().getSimpleName(), intent);
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // The same intent is reused, so its extras reach the next activity.
        return launch(type, intent);
    }

    /** Lets time pass, on the main looper's clock as in real time, until done holds. */
    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // A 20-second real-time limit, because the awaited work may run on background threads or
        // the backend.
        long end = System.currentTimeMillis() + 20_000;
        while (true) {
            // Each round advances the looper first, then sleeps, so both posted callbacks and real
            // threads make progress.
            pass(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** Lets the main looper's clock run on, as delayed posts need. */
    static void pass(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** A user signed in before (kept by the sign-in stand-in) and registered on the backend. */
    static String signedInUser(String id, String name, long value) throws IOException {
        signIn(id, name);
        // Eight digits always fit in an int, so the parse below cannot overflow.
        String code = id.substring(0, 8);
        NetworkService.getInstance(RuntimeEnvironment.getApplication()).getJSONApi().add(id, Integer.parseInt(code), value, name).execute();
        return code;
    }

    /** A user signed in before, as the sign-in stand-in keeps them. */
    static void signIn(String id, String name) {
        GoogleSignIn.getClient(RuntimeEnvironment.getApplication(), null);
        GoogleSignIn.getSignedInAccountFromIntent(account(id, name));
    }

    /** The backend's row of a user, as the app reads it. */
    static Post row(String code) {
        try {
            // Throws if the backend returns no row; IOException is wrapped so this can be called
            // inside waitFor lambdas.
            return NetworkService.getInstance(RuntimeEnvironment.getApplication()).getJSONApi().getReferals(code).execute().body().getInsertUsers().get(0);
        } catch (IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
    }

    /** The settings file the backend stand-in serves (every key Config reads), to change and put in place. */
    static org.json.JSONObject config() throws IOException, org.json.JSONException {
        return new org.json.JSONObject(new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("stubs/server/files/info/2.3/test.json")), "UTF-8"));
    }

    /** Puts a file into the app's files dir, as the splash's download would. */
    static void file(String name, String content) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getFilesDir(), name))) {
            out.write(content.getBytes("UTF-8"));
        }
    }

    /** The sign-in screen's answer: a result Intent that carries the account, or none (cancelled). */
    static Intent account(String id, String name) {
        return new Intent().putExtra(GoogleSignIn.EXTRA_ID, id).putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, name);
    }

    static <T extends View> T view(Activity activity, int id) {
        T view = activity.findViewById(id);
        assertNotNull(view);
        return view;
    }

    static String text(Activity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /** The text of the dialog shown last (CustomDialog's twDialog). */
    static String dialogText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("no dialog shown", dialog != null && dialog.isShowing());
        return ((TextView) dialog.findViewById(R.id.twDialog)).getText().toString();
    }

    /** Saves the activity (and a dialog over it) as target/screens/NAME.png; returns its visible texts. */
    static List<String> screenshot(Activity activity, String name) throws IOException {
        // Lets pending layout and posts run before drawing.
        pass(Duration.ofMillis(100));
        List<String> texts = new ArrayList<>();
        View root = activity.getWindow().getDecorView();
        Dialog dialog = ShadowDialog.getLatestDialog();
        View top = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView() : null;
        // createBitmap rejects zero sizes, so an unlaid-out view still gives a 1x1 image.
        int width = Math.max(root.getWidth(), 1), height = Math.max(root.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        collect(root, texts);
        if (top != null) {
            // The dialog is drawn centred over the activity, as on a phone.
            canvas.translate((width - top.getWidth()) / 2f, (height - top.getHeight()) / 2f);
            top.draw(canvas);
            collect(top, texts);
        }
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[" + name + "] " + texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        // Hidden views and everything below them are left out of the text list.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}

/*
 * Runs a Simulation2 inside a foreground service. Start commands are ignored while isTrue is set,
 * so repeated starts never begin a second run. The stop action and onDestroy both stop the run and
 * clear the flag.
 */
package ps.bitcoinmininglite2.app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * Keeps mining while the app is in the background: a foreground service that runs Simulation2
 * from ACTION_START_FOREGROUND_SERVICE until ACTION_STOP_FOREGROUND_SERVICE. isTrue tells the
 * screens whether it runs.
 */
public class ForegroundServiceA extends Service {
    /**
     * The field is static, so the screens can read it, and only the stop action or onDestroy
     * clears it.
     */
    public static boolean isTrue;
    private static final String CHANNEL_ID = "mining";
    private static final int NOTIFICATION_ID = 1;
    private final Simulation2 simulation = new Simulation2();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent counts as a start, as does any action other than the stop action.
        if (intent != null && "ACTION_STOP_FOREGROUND_SERVICE".equals(intent.getAction())) {
            simulation.stopWork();
            isTrue = false;
            stopForeground(true);
            stopSelf();
        } else if (!isTrue) {
            isTrue = true;
            // The service goes foreground with its notification before the simulation starts.
            startForeground(NOTIFICATION_ID, notification());
            // After a restart inc starts at 0: go on from the saved count.
            if (Simulation2.inc == 0) {
                Simulation2.inc = getSharedPreferences("count", MODE_PRIVATE).getLong("count", 0);
            }
            simulation.doWork(getApplicationContext());
        }
        // START_NOT_STICKY means that if the system kills the process, the service is not
        // recreated until something starts it again.
        return START_NOT_STICKY;
    }

    private Notification notification() {
        Notification.Builder builder;
        // From API 26 a notification needs a channel; creating a channel whose id already exists
        // does not add a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
            builder = new Notification.Builder(this, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(this);
        }
        return builder.setSmallIcon(R.drawable.start)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.notification_text))
                .build();
    }

    @Override
    public void onDestroy() {
        simulation.stopWork();
        isTrue = false;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}

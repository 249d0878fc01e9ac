/*
 * Simulates mining with two independent background threads that each tick a counter once per
 * configured delay. The doWork thread counts the static progress through 1..99. At tick 98 it adds
 * a random reward, scaled by whichever booster counters in preferences are positive, to the static
 * total inc and saves it to "count" through User. On each wrap it takes 3000 from every positive
 * booster. The postUITV thread keeps its own counter, posts it to a TextView and a ProgressBar,
 * and shows inc at its own tick 98.
 */
package ps.bitcoinmininglite2.app;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Random;

public class Simulation2 {

    /**
     * Static, so the doWork threads of every instance advance the same counter.
     */
    private static int progress;
    /**
     * Public and static; the doWork thread writes it, and the runnables posted by postUITV read
     * it.
     */
    public static long inc;
    private Thread thread;
    int pr = 0;
    int prr = 0;
    private int progressStatus = 0;
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that creates
     * this object; that must be the main thread for the view updates in postUITV to work.
     */
    private Handler handler = new Handler();
    private boolean isW = true;
    public boolean isWake;


    public void doWork(Context context) {
        isW = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // doSomeWork returns 1..99 and never 100, so in practice the loop ends only when
                // stopWork clears isW.
                while (progressStatus < 100 && isW) {
                    progressStatus = doSomeWork();
                    // Tick 98 comes once per 99-tick cycle, so one reward is added per cycle: with
                    // a 100 ms delay, that is about every 9.9 seconds.
                    if (progressStatus == 98) {
                        Random random = new Random();
                        // The base is 800..1499. With both "booster 6" and "booster 24" positive
                        // the reward is base × big + small; with only booster 6 it is base × big;
                        // with only booster 24 it is base × small; with neither it is the base. A
                        // positive "BOOSTER" multiplies any of these by getBoost(). For example,
                        // with base 1000, big 2, small 3 and boost 2, both boosters give 4006, and
                        // booster 24 alone without BOOSTER gives 3000. The int cast truncates any
                        // fractional product.
                        if (context.getSharedPreferences("booster 6", Context.MODE_PRIVATE).getLong("booster 6", 0) > 0 && context.getSharedPreferences("booster 24", Context.MODE_PRIVATE).getLong("booster 24", 0) > 0) {
                            if (context.getSharedPreferences("BOOSTER", Context.MODE_PRIVATE).getLong("BOOSTER", 0) > 0) {
                                int s = (int)(((random.nextInt(700) + 800) * Config.getInstance(context).getMultiplicatorBig() + Config.getInstance(context).getMultiplicatorSmall()) * Config.getInstance(context).getBoost());
                                inc += s;
                            }
                            else {
                                int s = (int)((random.nextInt(700) + 800) * Config.getInstance(context).getMultiplicatorBig() + Config.getInstance(context).getMultiplicatorSmall());
                                inc += s;
                            }
                        }
                        else {
                            if (context.getSharedPreferences("booster 6", Context.MODE_PRIVATE).getLong("booster 6", 0) > 0) {
                                if (context.getSharedPreferences("BOOSTER", Context.MODE_PRIVATE).getLong("BOOSTER", 0) > 0) {
                                    int s = (int)((random.nextInt(700) + 800) * Config.getInstance(context).getMultiplicatorBig() * Config.getInstance(context).getBoost());
                                    inc += s;
                                }
                                else {
                                    int s = (int)((random.nextInt(700) + 800) * Config.getInstance(context).getMultiplicatorBig());
                                    inc += s;
                                }
                            }
                            else {
                                if (context.getSharedPreferences("booster 24", Context.MODE_PRIVATE).getLong("booster 24", 0) > 0) {
                                    if (context.getSharedPreferences("BOOSTER", Context.MODE_PRIVATE).getLong("BOOSTER", 0) > 0) {
                                        int s = (int)((random.nextInt(700) + 800) * Config.getInstance(context).getMultiplicatorSmall() * Config.getInstance(context).getBoost());
                                        inc += s;
                                    }
                                    else {
                                        int s = (int)((random.nextInt(700) + 800) * Config.getInstance(context).getMultiplicatorSmall());
                                        inc += s;
                                    }
                                }
                                else {
                                    if (context.getSharedPreferences("BOOSTER", Context.MODE_PRIVATE).getLong("BOOSTER", 0) > 0) {
                                        int s = (int)((random.nextInt(700) + 800) * Config.getInstance(context).getBoost());
                                        inc += s;
                                    }
                                    else {
                                        int s = random.nextInt(700) + 800;
                                        inc += s;
                                    }
                                }
                            }
                        }
                        // commit runs on this background thread, so only the loop waits for the
                        // write.
                        User.setCurrentNumber(inc);
                        SharedPreferences sharedPref = context.getSharedPreferences("count", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPref.edit();
                        editor.putLong("count", User.getCurrentNumber());
                        editor.commit();
                    }
                }
            }

            private int doSomeWork() {
                try {
                    Thread.sleep(Config.getInstance(context).getBaseDellayMillis());
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // This happens every 99 ticks, when progress wraps back to 0.
                if (progress == 99) {
                    progress = 0;
                    if (context.getSharedPreferences("booster 6", Context.MODE_PRIVATE).getLong("booster 6", 0) > 0) {
                        SharedPreferences sharedPref9 = context.getSharedPreferences("booster 6", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor9 = sharedPref9.edit();
                        // A positive booster can drop below zero, so 1000 becomes -2000. A
                        // negative value already counts as inactive in the reward checks and is
                        // reset to 0 at the next wrap.
                        editor9.putLong("booster 6", context.getSharedPreferences("booster 6", Context.MODE_PRIVATE).getLong("booster 6", 0) - 3000);
                        editor9.apply();
                    }
                    else if (context.getSharedPreferences("booster 6", Context.MODE_PRIVATE).getLong("booster 6", 0) < 0) {
                        SharedPreferences sharedPref9 = context.getSharedPreferences("booster 6", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor9 = sharedPref9.edit();
                        editor9.putLong("booster 6", 0);
                        editor9.apply();
                    }
                    if (context.getSharedPreferences("booster 24", Context.MODE_PRIVATE).getLong("booster 24", 0) > 0) {
                        SharedPreferences sharedPref9 = context.getSharedPreferences("booster 24", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor9 = sharedPref9.edit();
                        editor9.putLong("booster 24", context.getSharedPreferences("booster 24", Context.MODE_PRIVATE).getLong("booster 24", 0) - 3000);
                        editor9.apply();
                    }
                    else if (context.getSharedPreferences("booster 24", Context.MODE_PRIVATE).getLong("booster 24", 0) < 0) {
                        SharedPreferences sharedPref9 = context.getSharedPreferences("booster 24", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor9 = sharedPref9.edit();
                        editor9.putLong("booster 24", 0);
                        editor9.apply();
                    }
                    if (context.getSharedPreferences("BOOSTER", Context.MODE_PRIVATE).getLong("BOOSTER", 0) > 0) {
                        SharedPreferences sharedPref9 = context.getSharedPreferences("BOOSTER", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor9 = sharedPref9.edit();
                        editor9.putLong("BOOSTER", context.getSharedPreferences("BOOSTER", Context.MODE_PRIVATE).getLong("BOOSTER", 0) - 3000);
                        editor9.apply();
                    }
                    else if (context.getSharedPreferences("BOOSTER", Context.MODE_PRIVATE).getLong("BOOSTER", 0) < 0) {
                        SharedPreferences sharedPref9 = context.getSharedPreferences("BOOSTER", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor9 = sharedPref9.edit();
                        editor9.putLong("BOOSTER", 0);
                        editor9.apply();
                    }
                }
                // The values run up to 99, then 1 on the next call, because the reset happens
                // before the increment.
                return ++progress;
            }
        });
        thread.start();
    }

    public void stopWork() {
        // Only the flag is cleared; the thread is not interrupted, so one more sleep and tick can
        // run, including a reward if that tick is 98.
        isW = false;
    }

    /**
     * pr and prr are fields that are never reset, so a second call carries on from where the last
     * run stopped.
     */
    public void postUITV(TextView textView, TextView prohressTV, ProgressBar progressBar, Context context){
        isWake = true;
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // As in doWork, the counter never reaches 100, so only stopWorkUI ends this loop.
                while (pr < 100 && isWake) {
                    pr = doSomeWork();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // pr is read when the runnable runs on the UI thread, so it can show a
                            // later value than the tick that posted it.
                            prohressTV.setText(pr + "");
                            progressBar.setProgress(pr);
                        }
                    });
                    if (pr == 98) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // inc is padded to 12 digits: 1234 gives "000000001234", shown as
                                // "0,000000001234".
                                String input= String.format("%012d", inc);
                                textView.setText("0," + input);
                            }
                        });
                    }
                }
            }

            private int doSomeWork() {
                try {
                    // Each tick is one millisecond longer than in doWork, so this cycle drifts
                    // from the reward cycle and shows inc at its own tick 98, not when the reward
                    // is added.
                    Thread.sleep(Config.getInstance(context).getBaseDellayMillis() + 1);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (prr == 99) {
                    prr = 0;
                }
                return ++prr;
            }
        });
        thread.start();
    }

    public void stopWorkUI() {
        isWake = false;
    }
}

/*
 * Binds quest rows and turns a tap into a delayed payout. A tap posts one Runnable on a
 * main-thread Handler and then opens the quest's link; pay runs only if that Runnable is still
 * pending when the delay ends. Handler and pending Runnable are static, so every adaptor instance
 * and the static stopWork share one pending wait.
 */
package ps.bitcoinmininglite2.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Shows the quests. A tap opens the quest's link and pays its reward once the user has stayed
 * away Config.getBaseUnnactivity() seconds; stopWork, called when the bonus screen comes back,
 * ends a wait not yet over, so coming back too soon pays nothing.
 */
public class BonusAdaptor extends RecyclerView.Adapter<BonusAdaptor.BonusHolder> {
    private static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds at most one pending payout; it is null once that payout has run or been cancelled.
     */
    private static Runnable waiting;
    private final List<ArrayA.BonusElement> bonusElements;
    private final Context context;
    private final Activity activity;

    public BonusAdaptor(List<ArrayA.BonusElement> bonusElements, Context context, Activity activity) {
        this.bonusElements = bonusElements;
        this.context = context;
        this.activity = activity;
    }

    public static void stopWork() {
        handler.removeCallbacks(waiting);
        waiting = null;
    }

    @NonNull
    @Override
    public BonusHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new BonusHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bonus_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BonusHolder holder, int position) {
        ArrayA.BonusElement element = bonusElements.get(position);
        holder.text.setText(element.text);
        // %012d pads the reward to 12 digits after "0,", so a reward of 1000 shows as
        // +0,000000001000BTC.
        holder.reward.setText("+0," + String.format("%012d", element.reward) + "BTC");
        holder.itemView.setOnClickListener(view -> {
            // Cancelling first keeps a single wait, so tapping a second quest drops the first
            // quest's payout.
            stopWork();
            waiting = () -> pay(element.reward);
            // Seconds are multiplied by 1000L, so the millisecond delay is computed as a long.
            handler.postDelayed(waiting, Config.getInstance(context).getBaseUnnactivity() * 1000L);
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(element.url)));
        });
    }

    private void pay(long b) {
        waiting = null;
        // The reward goes into both the simulation's running total and the user's count, and
        // commit saves the count synchronously.
        Simulation2.inc += b;
        User.setCurrentNumber(User.getCurrentNumber() + b);
        context.getSharedPreferences("count", Context.MODE_PRIVATE).edit().putLong("count", User.getCurrentNumber()).commit();
        // The dialog is skipped when the screen is already closing.
        if (!activity.isFinishing()) {
            new CustomDialog().showDialog(activity, "+0," + String.format("%012d", b) + "BTC");
        }
    }

    @Override
    public int getItemCount() {
        return bonusElements.size();
    }

    static class BonusHolder extends RecyclerView.ViewHolder {
        final TextView text;
        final TextView reward;

        BonusHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.questText);
            reward = itemView.findViewById(R.id.questReward);
        }
    }
}

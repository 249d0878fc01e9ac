/*
 * Feeds a RecyclerView from a list of Win items. Each row is inflated from the wins layout, and
 * its holder finds its four views once. onBindViewHolder copies the number, name, picture and date
 * from the Win at that position into those views.
 */
package ps.bitcoinmininglite2.app;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class WinnerAdapter extends RecyclerView.Adapter<WinnerAdapter.WinnerAdapterHolder> {
    private Activity activity;

    /**
     * Read by position on every bind; the adapter keeps this same list, so a caller that changes
     * it must notify the adapter.
     */
    public List<Win> wins;
    /**
     * Static, so each new adapter replaces this value for every instance.
     */
    static Context context;

    public WinnerAdapter(List<Win> wins, Context context, Activity activity) {

        this.activity = activity;
        this.wins = wins;
        this.context = context;

    }


    @NonNull
    @Override
    public WinnerAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row itself.
        View view = LayoutInflater.from (parent.getContext ()).inflate (R.layout.wins, parent, false);
        WinnerAdapterHolder viewHolder = new WinnerAdapterHolder (view);
        return viewHolder;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {

        super.onAttachedToRecyclerView (recyclerView);
    }

    @Override
    public void onBindViewHolder(WinnerAdapterHolder holder, int listPosition) {


        // All four views are set on every bind, because a holder is reused for other positions and
        // would otherwise show stale data.
        holder.num.setText (wins.get (listPosition).getNumber ());
        holder.FIO.setText (wins.get (listPosition).getFIO ());
        holder.pic.setImageResource (wins.get (listPosition).getPicture ());
        holder.winDate.setText (wins.get (listPosition).getWinDate ());

    }

    @Override
    public int getItemCount() {
        return wins.size ();
    }

    public class WinnerAdapterHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView winDate;
        TextView FIO;
        TextView num;
        ImageView pic;

        /**
         * Views are looked up once per holder here, not on each bind.
         */
        public WinnerAdapterHolder(View itemView) {
            super (itemView);
            winDate = itemView.findViewById (R.id.winDate);

            num = itemView.findViewById (R.id.winNum);

            FIO = itemView.findViewById (R.id.winFIO);

            pic = itemView.findViewById (R.id.winPic);

            itemView.setOnClickListener (this);

        }

        @Override
        public void onClick(View v) {


        }
    }

}

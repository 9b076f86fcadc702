/*
 * Shows the watch history as rows of cover, title, last-watched episode and total episodes, and
 * opens a drama's detail screen when its row is tapped. The list starts null and grows through
 * appendHistories. getItemCount treats null as zero rows, so the view can be attached before any
 * data arrives.
 */
package app.drama.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravatro.playlet.R;
import com.bravatro.playlet.activity.DramaDetailActivity;
import com.bravatro.playlet.bean.DramaHistoryListBean;

import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {
    /**
     * Null until the first append; the null check in getItemCount covers that state.
     */
    public List<DramaHistoryListBean> histories = null;
    public Context context;

    public HistoryAdapter(Context context) {
        this.context = context;
    }

    /**
     * When a non-empty list is held, new entries are appended to it in place, so that list must be
     * mutable. Otherwise the passed list itself becomes the held list and receives later appends.
     * Example: holding 3 entries and appending 2 gives 5 rows, with the new ones after the old.
     */
    public void appendHistories(List<DramaHistoryListBean> histories) {
        if (this.histories != null && this.histories.size() > 0) {
            this.histories.addAll(this.histories.size(), histories);
        }else{
            this.histories = histories;
        }
        notifyDataSetChanged();
    }


    public class HistoryViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView title;
        public TextView badge;
        public TextView episodeLabel;
        public TextView totalLabel;

        public HistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.history_cover);
            title = itemView.findViewById(R.id.title);
            totalLabel = itemView.findViewById(R.id.total_label);
            episodeLabel = itemView.findViewById(R.id.episode_label);
            badge = itemView.findViewById(R.id.badge);
        }
    }

    @Override
    public void onBindViewHolder(HistoryViewHolder holder, @SuppressLint("RecyclerView") int position) {
        DramaHistoryListBean history = histories.get(position);
        com.bumptech.glide.Glide.with(context).load(history.historyDrama.coverImage).into(holder.cover);
        holder.title.setText(history.historyDrama.title);
        holder.episodeLabel.setText(
                context.getResources().getString(R.string.str_episode_place_holder, history.getEpisode()));
        holder.totalLabel.setText(
                context.getResources().getString(R.string.str_total_episode_place_holder, history.historyDrama.total));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes historyDrama, the drama inside the history entry, as the DRAMA_OBJECT
                // extra.
                Intent intent = new Intent(context, DramaDetailActivity.class);
                intent.putExtra("DRAMA_OBJECT", history.historyDrama);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates through the constructor's context; item_history is the only row layout.
        return new HistoryViewHolder(LayoutInflater.from(context).inflate(R.layout.item_history, parent, false));
    }

    @Override
    public int getItemCount() {
        if (this.histories == null) {
            return 0;
        } else {
            return this.histories.size();
        }
    }
}

/*
 * Feeds the horizontal watch-history strip. Each cell shows a drama's cover, title, last episode
 * and total episodes. A tap is reported to an optional listener along with the cell view and its
 * entry. The list is replaced through setHistories and the listener set through setListener, and
 * the adapter itself starts no screen.
 */
package app.drama.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravatro.playlet.R;
import com.bravatro.playlet.bean.DramaHistoryBean;

import java.util.ArrayList;

public class HistoryHorizontalAdapter extends RecyclerView.Adapter<HistoryHorizontalAdapter.HistoryItemViewHolder> {
    public Context context;
    public ArrayList<DramaHistoryBean> histories = new ArrayList<>();
    /**
     * Built once from the constructor's context and reused by every onCreateViewHolder call.
     */
    public final LayoutInflater inflater;

    public interface OnHistoryClickListener {
        void onHistoryClick(View view, DramaHistoryBean item);
    }

    public OnHistoryClickListener listener;

    public HistoryHorizontalAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public HistoryItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new HistoryItemViewHolder(inflater.inflate(R.layout.item_grid_history, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryItemViewHolder holder, @SuppressLint("RecyclerView") int position) {
        ImageView cover = holder.cover;
        DramaHistoryBean history = histories.get(position);
        // The cover, title and total all come from getHistoryDrama; only the episode label uses
        // the entry's own episode.
        com.bumptech.glide.Glide.with(context).load(history.getHistoryDrama().coverImage).into(cover);
        holder.title.setText(history.getHistoryDrama().title);
        holder.episodeLabel.setText(
                context.getResources().getString(R.string.str_episode_place_holder, history.getEpisode()));
        holder.totalLabel.setText(
                context.getResources().getString(R.string.str_total_episode_place_holder, history.getHistoryDrama().total));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, a tap does nothing.
                if (listener != null) {
                    listener.onHistoryClick(v, history);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return histories.size();
    }

    /**
     * Takes the caller's list as is and redraws every cell; the list must be non-null because
     * getItemCount calls size on it.
     */
    public void setHistories(ArrayList<DramaHistoryBean> histories) {
        this.histories = histories;
        notifyDataSetChanged();
    }

    public void setListener(OnHistoryClickListener listener) {
        this.listener = listener;
    }

    public class HistoryItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView title;
        public TextView totalLabel;
        public TextView episodeLabel;

        public HistoryItemViewHolder(@NonNull View view) {
            super(view);
            cover = view.findViewById(R.id.cover);
            title = view.findViewById(R.id.title);
            episodeLabel = view.findViewById(R.id.episode_label);
            totalLabel = view.findViewById(R.id.total_label);
        }
    }
}

/*
 * Lays out a drama's episodes as cells showing the cover, an episode label, and either a lock icon
 * or a now-playing mark. setEpisodes swaps in the list and redraws. Each bind loads the drama
 * cover with Glide, sets the label, and picks the overlay from the episode's locked and playing
 * flags. A tap forwards the bound episode to the listener.
 */
package app.drama.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.bravatro.playlet.R;
import com.bravatro.playlet.bean.DramaDetailListBean;

import java.util.Collections;
import java.util.List;

public class DramaDetailAdapter extends RecyclerView.Adapter<ViewHolder> {
    public Context context;
    /**
     * Starts as an immutable empty list so the count is 0 before setEpisodes; the list is only
     * ever replaced as a whole.
     */
    public List<DramaDetailListBean> episodes = Collections.emptyList();

    public interface OnEpisodeClickListener {
        void onEpisodeClick(DramaDetailListBean item);
    }

    public OnEpisodeClickListener listener;

    public DramaDetailAdapter(Context context) {
        this.context = context;
    }

    public void setEpisodes(List<DramaDetailListBean> episodes) {
        this.episodes = episodes;
        notifyDataSetChanged();
    }

    public void setListener(OnEpisodeClickListener listener) {
        this.listener = listener;
    }

    public class EpisodeViewHolder extends RecyclerView.ViewHolder{
        public ImageView cover;
        public RelativeLayout playingMark;
        public RelativeLayout lockIcon;
        public TextView episodeText;
        public View playingFrame;
        public EpisodeViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.cover);
            playingMark = itemView.findViewById(R.id.playing_mark);
            lockIcon = itemView.findViewById(R.id.lock_icon);
            episodeText = itemView.findViewById(R.id.episode_text);
            playingFrame = itemView.findViewById(R.id.playing_frame);
        }
    }

    @NonNull
    @Override
    public EpisodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the constructor's context rather than the parent's; with a single view
        // type, every cell gets this layout.
        View view = LayoutInflater.from(this.context).inflate(R.layout.item_episode_grid, parent, false);
        return new EpisodeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return this.episodes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns EpisodeViewHolder.
        EpisodeViewHolder episodeHolder = (EpisodeViewHolder) holder;
        DramaDetailListBean episode = this.episodes.get(position);
        com.bumptech.glide.Glide.with(context).load(episode.getDrama().coverImage).into(episodeHolder.cover);
        // Builds a label such as 第3集 for currentEpisodeIndex 3; the index is shown as stored, with
        // no offset added.
        episodeHolder.episodeText.setText("第" + episode.currentEpisodeIndex + "集");
        // Locked wins over playing: a locked episode hides both playing overlays whatever its
        // playing flag says. An unlocked episode shows the mark and frame together or hides them
        // together. Every branch sets all three views, so recycled cells never keep stale
        // overlays.
        if (episode.locked) {
            episodeHolder.lockIcon.setVisibility(View.VISIBLE);
            episodeHolder.playingMark.setVisibility(View.GONE);
            episodeHolder.playingFrame.setVisibility(View.GONE);
        } else {
            episodeHolder.lockIcon.setVisibility(View.GONE);
            if (episode.playing) {
                episodeHolder.playingMark.setVisibility(View.VISIBLE);
                episodeHolder.playingFrame.setVisibility(View.VISIBLE);
            } else {
                episodeHolder.playingMark.setVisibility(View.GONE);
                episodeHolder.playingFrame.setVisibility(View.GONE);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the episode object captured at bind time, not a position, so the click
                // reports the item this cell was last bound to.
                listener.onEpisodeClick(episode);
            }
        });
    }
}

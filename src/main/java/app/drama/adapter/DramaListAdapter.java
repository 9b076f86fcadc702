/*
 * Builds a mixed feed in which each entry's list-item type string decides its row: a history
 * title, a horizontal strip of watch history, an inner section title, an ad slot, or an ordinary
 * drama card. getItemViewType maps the string to a view-type number, onCreateViewHolder maps that
 * number to a layout and holder, and onBindViewHolder branches on the holder class to fill views
 * and wire clicks. Drama cards and history entries open the detail screen with the drama in the
 * DRAMA_OBJECT extra, and the history title opens the history screen. updateHistory keeps the
 * history rows at the front when new history arrives.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.util.EventTracker;
import com.bravatro.playlet.R;
import com.bravatro.playlet.activity.DramaDetailActivity;
import com.bravatro.playlet.activity.DramaHistoryActivity;
import com.bravatro.playlet.bean.DramaHistoryBean;
import com.bravatro.playlet.bean.MyDPDrama;

import java.util.ArrayList;
import java.util.Iterator;

public class DramaListAdapter extends RecyclerView.Adapter<ViewHolder> {

    /**
     * One flat list holds every row kind, and its order is the on-screen order.
     */
    public ArrayList<MyDPDrama> items = new ArrayList<>();
    public Context context;

    public DramaListAdapter(Context context) {
        this.context = context;
    }


    public class TitleViewHolder extends ViewHolder {
        public TextView titleText;

        public TitleViewHolder(@NonNull View view) {
            super(view);
            titleText = view.findViewById(R.id.title_text);
        }
    }

    public class HistoryListViewHolder extends ViewHolder {
        public RecyclerView historyList;

        public HistoryListViewHolder(@NonNull View view) {
            super(view);
            historyList = view.findViewById(R.id.history_list);
        }
    }


    public class DramaViewHolder extends ViewHolder {

        public ImageView cover;
        public TextView title;
        public TextView totalLabel;

        public DramaViewHolder(@NonNull View view) {
            super(view);
            cover = view.findViewById(R.id.cover);
            title = view.findViewById(R.id.title);
            totalLabel = view.findViewById(R.id.total_label);
        }
    }

    public class AdViewHolder extends ViewHolder {
        public AdViewHolder(@NonNull View view) {
            super(view);
        }
    }

    public class EmptyViewHolder extends ViewHolder {
        public EmptyViewHolder(@NonNull View view) {
            super(view);
        }
    }

    /**
     * Appends in place to the held list, so rows already shown stay ahead of the new ones; the
     * whole list is redrawn rather than only the inserted range.
     */
    public void addItems(ArrayList<MyDPDrama> items) {
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    // Drops the current history rows and puts the given ones at the top
    public void updateHistory(ArrayList<MyDPDrama> historyItems) {
        // Does nothing while the list is empty, so history passed before any feed rows exist is
        // dropped. Otherwise, removal goes through the iterator, which allows deleting during the
        // walk, and the new rows are inserted at index 0. Example: [history title, history list,
        // drama A] with new [title, list] becomes [title, list, drama A].
        if (items != null && items.size() > 0) {
            Iterator<MyDPDrama> iterator = items.iterator();
            while (iterator.hasNext()) {
                MyDPDrama item = iterator.next();
                if (item.getCurrentListItemType().equals("LIST_ITEM_TYPE_HISTORY_TITLE")) {
                    iterator.remove();
                } else if (item.getCurrentListItemType().equals("LIST_ITEM_TYPE_HISTORY_LIST")) {
                    iterator.remove();
                }
            }
            items.addAll(0, historyItems);
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the caller's list object itself, so later addItems and updateHistory calls change that
     * same list.
     */
    public void setItems(ArrayList<MyDPDrama> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type numbers are history title 1, history list 2, drama section title 3 and ad 5; any
        // other type string falls through to 4, the drama card. These numbers must match the cases
        // in onCreateViewHolder, and getCurrentListItemType must be non-null because equals is
        // called on it.
        if(items.get(position).getCurrentListItemType().equals("LIST_ITEM_TYPE_HISTORY_TITLE")) {
            return 1;
        }
        if(items.get(position).getCurrentListItemType().equals("LIST_ITEM_TYPE_HISTORY_LIST")) {
            return 2;
        }
        if(items.get(position).getCurrentListItemType().equals("LIST_ITEM_TYPE_DRAMA_TITLE")) {
            return 3;
        }
        if(items.get(position).getCurrentListItemType().equals("LIST_ITEM_TYPE_INSERT_AD")) {
            return 5;
        }
        return 4;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if(holder instanceof DramaViewHolder) {
            DramaViewHolder dramaHolder = (DramaViewHolder)holder;
            MyDPDrama item = items.get(position);
            // The placeholder mipmap fills the cover until Glide finishes loading the drama's
            // cover image.
            com.bumptech.glide.Glide.with(context).load(item.normalDrama.coverImage)
                    .placeholder(R.mipmap.placeholder)
                    .into(dramaHolder.cover);
            dramaHolder.title.setText(item.normalDrama.title);
            // Fills the total-episodes string resource with the drama's total, so a total of 80 is
            // placed into str_total_episode_place_holder.
            dramaHolder.totalLabel.setText(context.getResources().getString(R.string.str_total_episode_place_holder, item.normalDrama.total));
            dramaHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DramaDetailActivity.class);
                    // The detail screen receives the drama as the DRAMA_OBJECT extra, so the drama
                    // type has to be storable in an Intent, either Parcelable or Serializable.
                    intent.putExtra("DRAMA_OBJECT", item.normalDrama);
                    context.startActivity(intent);
                }
            });
        } else if(holder instanceof AdViewHolder) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            adViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An ad tap only records a tracking event and opens no screen.
                    EventTracker.getInstance().trackEvent("drama ad");
                }
            });
        } else if(holder instanceof HistoryListViewHolder) {
            HistoryListViewHolder historyListViewHolder = (HistoryListViewHolder) holder;
            RecyclerView historyList = historyListViewHolder.historyList;
            // Each bind builds a fresh horizontal layout manager and inner adapter, so the strip
            // shows the entry's current historyDramaList every time this row is rebound.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            historyList.setLayoutManager(linearLayoutManager);
            historyList.setHasFixedSize(true);
            HistoryHorizontalAdapter adapter = new HistoryHorizontalAdapter(context);
            adapter.setHistories(items.get(position).historyDramaList);
            historyList.setAdapter(adapter);
            adapter.setListener(new HistoryHorizontalAdapter.OnHistoryClickListener() {
                @Override
                public void onHistoryClick(View view, DramaHistoryBean item) {
                    Intent intent = new Intent(context, DramaDetailActivity.class);
                    // History entries open the same detail screen, passing the entry's drama
                    // rather than the history entry itself.
                    intent.putExtra("DRAMA_OBJECT", item.getHistoryDrama());
                    context.startActivity(intent);
                }
            });
        } else if(holder instanceof TitleViewHolder) {
            TitleViewHolder titleHolder = (TitleViewHolder)holder;
            // Only the title text is clickable, not the whole row.
            titleHolder.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DramaHistoryActivity.class);
                    context.startActivity(intent);
                }
            });
        } else if(holder instanceof EmptyViewHolder) {

        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view;
        ViewHolder holder = null;
        // Case numbers mirror getItemViewType, which only produces 1 to 5, so the default branch
        // is not reached from that method.
        switch (viewType) {
            case 1:
                view = inflater.inflate(R.layout.drama_list_item_title, parent, false);
                holder = new TitleViewHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.item_history_list, parent, false);
                holder = new HistoryListViewHolder(view);
                break;
            case 3:
                // View type 3 gets EmptyViewHolder, so the inner title layout is shown as inflated
                // and binding sets nothing on it.
                view = inflater.inflate(R.layout.drama_list_item_inner_title, parent, false);
                holder = new EmptyViewHolder(view);
                break;
            case 4:
                view = inflater.inflate(R.layout.item_drama_list, parent, false);
                holder = new DramaViewHolder(view);
                break;
            case 5:
                view = inflater.inflate(R.layout.drama_list_ad_item, parent, false);
                holder = new AdViewHolder(view);
                break;
            default:
                holder = null;
                break;
        }
        return holder;
    }
}

/*
 * Shows guide entries from a list the screen owns. setItems stores the reference without
 * notifying, and getItems returns that same list for the screen to change in place. Each card
 * copies the entry's title and three step fields straight into its text views, and cards are
 * inflated with the adapter's own context.
 */
package app.drama.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.bravatro.playlet.R;
import com.bravatro.playlet.bean.ManualBean;

import java.util.List;

/**
 * The guide entries, one card each: the title and its three steps (an empty step stays empty).
 * The screen keeps the list itself (items) and calls notifyDataSetChanged after changing it.
 */
public class ManualAdapter extends RecyclerView.Adapter<ViewHolder> {

    public class ManualViewHolder extends ViewHolder {
        public TextView titleText;
        public TextView stepOneText;
        public TextView stepTwoText;
        public TextView stepThreeText;

        public ManualViewHolder(@NonNull View view) {
            super(view);
            titleText = view.findViewById(R.id.manual_title);
            stepOneText = view.findViewById(R.id.manual_step_one);
            stepTwoText = view.findViewById(R.id.manual_step_two);
            stepThreeText = view.findViewById(R.id.manual_step_three);
        }
    }

    public Context context;
    /**
     * Null until setItems is called. getItemCount treats null as empty, so the adapter can be
     * attached before any data arrives.
     */
    private List<ManualBean.ManualDetailBean> items;

    public ManualAdapter(Context context) {
        this.context = context;
    }

    public List<ManualBean.ManualDetailBean> getItems() {
        return items;
    }

    /**
     * Stores the list without notifying, so the caller must call notifyDataSetChanged afterwards,
     * just as after changing the list in place.
     */
    public void setItems(List<ManualBean.ManualDetailBean> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ManualViewHolder card = (ManualViewHolder) holder;
        ManualBean.ManualDetailBean item = items.get(position);
        card.titleText.setText(item.title);
        card.stepOneText.setText(item.step1);
        card.stepTwoText.setText(item.step2);
        card.stepThreeText.setText(item.step3);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ManualViewHolder(LayoutInflater.from(context).inflate(R.layout.item_manual, parent, false));
    }
}

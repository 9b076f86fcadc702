/*
 * Binds withdrawal amounts, each showing its money in yuan and a tag, and highlights one row with
 * a pink border and pink text. setData takes the starting highlight from the items' own selected
 * flags. After that, selectedIndex alone decides the highlight, and clicks never change the items'
 * flags. A click moves the highlight, rebinds every row and hands the clicked item to the
 * listener, if one is set.
 */
package app.drama.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import com.bravatro.playlet.R;
import com.bravatro.playlet.bean.InviteInfoToCashInfoResponseBean.ListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The invite balance's withdrawal amounts. The item flagged selected starts marked; a click marks
 * the clicked one and tells the listener.
 */
public class InviteToCashAdapter extends RecyclerView.Adapter<ViewHolder> {

    public class AmountViewHolder extends ViewHolder {
        public TextView amountText;
        public TextView tagText;

        public AmountViewHolder(@NonNull View view) {
            super(view);
            amountText = itemView.findViewById(R.id.amount);
            tagText = itemView.findViewById(R.id.tag);
        }
    }

    public Context context;
    /**
     * This is a position in amounts, not an id. It is not checked against the list size, so
     * setData resets it whenever the list changes.
     */
    public int selectedIndex = 0;
    public List<ListBean> amounts = new ArrayList<>();

    public interface OnItemClickListener {
        void onItemClick(ListBean bean);
    }

    public OnItemClickListener listener = null;

    public InviteToCashAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is kept as passed, not copied. When several items are flagged, the last one wins:
     * flags on items 1 and 3 leave selectedIndex at 3. With none flagged it stays 0, so the first
     * row is highlighted.
     */
    public void setData(List<ListBean> items) {
        this.amounts = items;
        this.selectedIndex = 0;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).isSelected()) {
                selectedIndex = i;
            }
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return amounts.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        AmountViewHolder amountViewHolder = (AmountViewHolder) holder;
        ListBean item = amounts.get(position);
        amountViewHolder.amountText.setText(item.getMoney() + "元");
        amountViewHolder.tagText.setText(item.getTag());
        if (position == selectedIndex) {
            amountViewHolder.amountText.setBackgroundResource(R.drawable.pink_border_mask_bg);
            amountViewHolder.amountText.setTextColor(context.getResources().getColor(R.color.color_F27B9C));
        } else {
            amountViewHolder.amountText.setBackgroundResource(R.drawable.pink_border_mask_bg_unselect);
            amountViewHolder.amountText.setTextColor(context.getResources().getColor(R.color.color_222222));
        }
        // The click handler captures this bind's position. notifyDataSetChanged rebinds every row,
        // which clears the old highlight and gives each row a handler with its current position.
        amountViewHolder.itemView.setOnClickListener(v -> {
            selectedIndex = position;
            notifyDataSetChanged();
            // The listener is optional. Without one, a click only moves the highlight.
            if (listener != null) {
                listener.onItemClick(amounts.get(position));
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_invite_to_cash, parent, false);
        return new AmountViewHolder(view);
    }
}

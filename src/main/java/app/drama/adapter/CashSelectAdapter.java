/*
 * Shows selectable cash-out amounts and moves the check mark itself when a row is tapped. setItems
 * installs the list and resets selectedIndex to 0, and binding styles each row from the item's
 * isChecked flag. A tap unchecks the item at selectedIndex, checks the tapped item, records it as
 * the new selectedIndex, redraws, and then reports the item to the listener. A tap clears only the
 * item at selectedIndex, so that index has to point at the checked item for a single row to stay
 * checked.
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
import com.bravatro.playlet.bean.ToCashMainInfoResponseBean;

import java.util.ArrayList;
import java.util.List;

public class CashSelectAdapter extends RecyclerView.Adapter<ViewHolder>{

    public class CashViewHolder extends ViewHolder {
        public TextView amountText;
        public TextView tagText;

        public CashViewHolder(@NonNull View view) {
            super(view);
            amountText = itemView.findViewById(R.id.amount);
            tagText = itemView.findViewById(R.id.tag);
        }
    }
    public Context context;
    /**
     * Index of the item the next tap will uncheck; it starts at 0 and setItems resets it to 0, so
     * a new list is expected to have its checked item, if any, first.
     */
    public int selectedIndex = 0;

    public List<ToCashMainInfoResponseBean.ListBean> items = new ArrayList<>();

    /**
     * Replaces the list reference and redraws all rows; the list must be non-null since
     * getItemCount calls size on it.
     */
    public void setItems(List<ToCashMainInfoResponseBean.ListBean> items) {
        this.items = items;
        this.selectedIndex = 0;
        notifyDataSetChanged();
    }

    public interface OnCashSelectedListener {
        void onItemSelected(ToCashMainInfoResponseBean.ListBean item);
    }

    public OnCashSelectedListener listener = null;

    public CashSelectAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnCashSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if(holder instanceof CashViewHolder) {
            CashViewHolder amountViewHolder =  (CashViewHolder) holder;
            ToCashMainInfoResponseBean.ListBean item = items.get(position);
            // Shows the money value with the 元 suffix, so a value of 5 becomes 5元.
            amountViewHolder.amountText.setText(item.getMoney() + "元");
            amountViewHolder.tagText.setText(item.getTag());
            // Both branches set both the background and the text color, so a recycled row never
            // keeps styling from a different item.
            if (item.isChecked()) {
                amountViewHolder.amountText.setBackgroundResource(R.drawable.pink_border_mask_bg);
                int color = context.getResources().getColor(R.color.color_F27B9C);
                amountViewHolder.amountText.setTextColor(color);
            } else {
                amountViewHolder.amountText.setBackgroundResource(R.drawable.pink_border_mask_bg_unselect);
                int color = context.getResources().getColor(R.color.color_222222);
                amountViewHolder.amountText.setTextColor(color);
            }
            // Moves the check mark from the previous selection to this item
            amountViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With item 0 checked and selectedIndex 0, tapping row 2 unchecks item 0,
                    // checks item 2 and sets selectedIndex to 2. Tapping row 2 again unchecks and
                    // rechecks the same item, so it stays checked.
                    items.get(selectedIndex).setChecked(false);
                    items.get(position).setChecked(true);
                    selectedIndex = position;
                    // The redraw comes before the listener call, so the listener sees the updated
                    // flags and selectedIndex.
                    notifyDataSetChanged();
                    listener.onItemSelected(items.get(position));
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Shares the item_cash layout with the amount adapter; attachToRoot is false because
        // RecyclerView attaches the row view itself.
        View view = layoutInflater.inflate(R.layout.item_cash, parent, false);
        return new CashViewHolder(view);
    }
}

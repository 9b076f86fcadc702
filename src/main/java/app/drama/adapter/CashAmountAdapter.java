/*
 * Shows a list of cash-out amount options, each with its money value, a tag, and styling drawn
 * from the item's check flag and status. The list comes in through setAmounts. Each bind reads the
 * item to pick backgrounds and colors. A tap hands the item and its position to the registered
 * listener and then rebinds every row. Selection lives on the items themselves, so the rows change
 * only after the listener has changed those flags.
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
import com.bravatro.playlet.bean.ToTaskCashMainInfo;

import java.util.ArrayList;
import java.util.List;

public  class CashAmountAdapter extends RecyclerView.Adapter<ViewHolder>{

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
     * Reset to 0 whenever a new list arrives; binding styles rows from each item's check flag, not
     * from this index.
     */
    public int selectedIndex = 0;

    /**
     * Starts empty so getItemCount returns 0 before setAmounts is called; setAmounts swaps in the
     * caller's list reference.
     */
    public List<ToTaskCashMainInfo.ListBean> amounts = new ArrayList<>();

    public CashAmountAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list passed in must be non-null, because getItemCount calls size on it; every row is
     * redrawn after the swap.
     */
    public void setAmounts(List<ToTaskCashMainInfo.ListBean> items) {
        this.amounts = items;
        this.selectedIndex = 0;
        notifyDataSetChanged();
    }

    /**
     * Callback for a tapped row; it receives the row's item and the adapter position it was bound
     * at.
     */
    public interface OnAmountSelectedListener {
        void onAmountSelected(ToTaskCashMainInfo.ListBean item, int position);
    }

    public OnAmountSelectedListener listener = null;

    public void setListener(OnAmountSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return this.amounts.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        if(holder instanceof AmountViewHolder) {
            AmountViewHolder amountViewHolder =  (AmountViewHolder) holder;
            ToTaskCashMainInfo.ListBean item = amounts.get(position);
            // The amount text is the money value with the 元 suffix appended, so a money value of
            // 10 shows as 10元.
            amountViewHolder.amountText.setText(item.getMoney() + "元");
            amountViewHolder.tagText.setText(item.getTag());
            // Checked rows get the pink border background and pink text, and unchecked rows get
            // the unselected border and dark text. Both branches set both properties, so a
            // recycled view never keeps the previous row's styling.
            if (item.check) {
                amountViewHolder.amountText.setBackgroundResource(R.drawable.pink_border_mask_bg);
                int color = context.getResources().getColor(R.color.color_F27B9C);
                amountViewHolder.amountText.setTextColor(color);
            } else {
                amountViewHolder.amountText.setBackgroundResource(R.drawable.pink_border_mask_bg_unselect);
                int color = context.getResources().getColor(R.color.color_222222);
                amountViewHolder.amountText.setTextColor(color);
            }
            // Status 0 selects the cash_item_bg tag background; any other status value selects the
            // un_completed variant.
            if (item.getStatus() == 0) {
                amountViewHolder.tagText.setBackgroundResource(R.drawable.cash_item_bg);
            } else {
                amountViewHolder.tagText.setBackgroundResource(R.drawable.cash_item_bg_un_completed);
            }
            // The listener updates the check flags; the list is then redrawn
            amountViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured when this row was bound, which is why the
                    // parameter carries the RecyclerView lint suppression; the full rebind runs
                    // only after the callback returns.
                    listener.onAmountSelected(amounts.get(position), position);
                    notifyDataSetChanged();
                }
            });
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the row view itself; every row uses
        // this one layout and holder type.
        View view = layoutInflater.inflate(R.layout.item_cash, parent, false);
        return new AmountViewHolder(view);
    }
}

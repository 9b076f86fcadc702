/*
 * Keeps withdrawal records in its own list. addData appends a page and notifies only the inserted
 * range, while setData replaces everything with a copy and rebinds every row. Each row binds the
 * title and time as they are given, followed by the money in yuan.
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
import com.bravatro.playlet.bean.ToCashListResponseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Withdrawal records, one row each: what was withdrawn, when, and how much. Pages are appended
 * with addData, or a whole list is shown with setData.
 */
public class ToCashRecordAdapter extends RecyclerView.Adapter<ViewHolder> {

    public class RecordViewHolder extends ViewHolder {
        public TextView titleText;
        public TextView timeText;
        public TextView moneyText;

        public RecordViewHolder(@NonNull View view) {
            super(view);
            titleText = itemView.findViewById(R.id.record_title);
            timeText = itemView.findViewById(R.id.record_time);
            moneyText = itemView.findViewById(R.id.record_money);
        }
    }

    public Context context;
    public List<ToCashListResponseBean.ListBean> records = new ArrayList<>();

    public ToCashRecordAdapter(Context context) {
        this.context = context;
    }

    public void addData(List<ToCashListResponseBean.ListBean> items) {
        // The old size is where the insertion starts: with 20 rows and a page of 10, rows 20 to 29
        // are announced as inserted.
        int start = records.size();
        // Appends in place, which works because records is always an ArrayList this adapter
        // created.
        records.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void setData(List<ToCashListResponseBean.ListBean> items) {
        // Copied, so later appends never change the caller's list.
        records = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        RecordViewHolder recordViewHolder = (RecordViewHolder) holder;
        ToCashListResponseBean.ListBean item = records.get(position);
        recordViewHolder.titleText.setText(item.getTitle());
        recordViewHolder.timeText.setText(item.getTime());
        recordViewHolder.moneyText.setText(item.getMoney() + "元");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cash_record, parent, false);
        return new RecordViewHolder(view);
    }
}

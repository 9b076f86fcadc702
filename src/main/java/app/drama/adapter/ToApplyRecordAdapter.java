/*
 * Lists withdrawal applications. setItems copies the given list and rebinds every row, so later
 * changes to the caller's list do not show until setItems is called again. Each row binds the
 * platform, account name, apply time and estimated time as they are given, followed by the sum in
 * yuan.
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
import com.bravatro.playlet.bean.ToApplyRecordBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The apply bills, one row each: the payout platform and account, when it was applied for, when it
 * is expected, and the sum. setItems shows a whole list.
 */
public class ToApplyRecordAdapter extends RecyclerView.Adapter<ViewHolder> {

    public class ApplyViewHolder extends ViewHolder {
        public TextView platformText;
        public TextView userNameText;
        public TextView applyTimeText;
        public TextView estimateTimeText;
        public TextView sumText;

        public ApplyViewHolder(@NonNull View view) {
            super(view);
            platformText = view.findViewById(R.id.apply_record_platform);
            userNameText = view.findViewById(R.id.apply_record_user_name);
            applyTimeText = view.findViewById(R.id.apply_record_apply_time);
            estimateTimeText = view.findViewById(R.id.apply_record_estimate_time);
            sumText = view.findViewById(R.id.apply_record_sum);
        }
    }

    public Context context;
    /**
     * Starts empty, so the adapter can be attached before any data arrives.
     */
    public List<ToApplyRecordBean> items = new ArrayList<>();

    public ToApplyRecordAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<ToApplyRecordBean> items) {
        // Copied, so the caller may keep changing its own list. A null argument throws here rather
        // than clearing the rows.
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ApplyViewHolder row = (ApplyViewHolder) holder;
        ToApplyRecordBean item = items.get(position);
        row.platformText.setText(item.getPlatform());
        row.userNameText.setText(item.getUserName());
        row.applyTimeText.setText(item.getApplyTime());
        row.estimateTimeText.setText(item.getEstimateTime());
        // The sum is joined as text, so 30 shows as 30元.
        row.sumText.setText(item.getApplySum() + "元");
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ApplyViewHolder(LayoutInflater.from(context).inflate(R.layout.item_to_apply_record, parent, false));
    }
}

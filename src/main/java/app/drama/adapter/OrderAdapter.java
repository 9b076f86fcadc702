/*
 * Shows orders from a list that is replaced as a whole. setData swaps in the given list reference
 * and rebinds every row. Each row binds the goods name, order number and time as they are given,
 * and puts a yuan sign before the price.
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
import com.bravatro.playlet.bean.OrderBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The orders, one row each: the goods, the order number, the time and the price. setData shows a
 * whole list; null shows none.
 */
public class OrderAdapter extends RecyclerView.Adapter<ViewHolder> {

    public class OrderViewHolder extends ViewHolder {
        public TextView titleText;
        public TextView numText;
        public TextView timeText;
        public TextView priceText;

        public OrderViewHolder(@NonNull View view) {
            super(view);
            titleText = view.findViewById(R.id.order_title);
            numText = view.findViewById(R.id.order_num);
            timeText = view.findViewById(R.id.order_time);
            priceText = view.findViewById(R.id.order_price);
        }
    }

    public Context context;
    public List<OrderBean> orders = new ArrayList<>();

    public OrderAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<OrderBean> data) {
        // Null becomes a new empty list, so getItemCount and binding never see null. A non-null
        // list is used as is, not copied, so later changes by the caller appear at the next bind.
        orders = data != null ? data : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        OrderViewHolder row = (OrderViewHolder) holder;
        OrderBean order = orders.get(position);
        row.titleText.setText(order.goodsName);
        row.numText.setText(order.orderNum);
        row.timeText.setText(order.time);
        // The price is appended as text with no number formatting, so a price of 12.5 shows as
        // ￥12.5.
        row.priceText.setText("￥" + order.price);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderViewHolder(LayoutInflater.from(context).inflate(R.layout.item_order, parent, false));
    }
}

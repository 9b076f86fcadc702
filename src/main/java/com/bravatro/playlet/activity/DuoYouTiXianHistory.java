/*
 * Shows a withdrawal history screen. It posts the user number and media id as JSON to a backend
 * logs endpoint, parses the reply with Gson, and fills the summary text views and a list. The
 * network callback runs off the main thread, so updateUi moves to the UI thread before it touches
 * the views or the shared records list that RecordAdapter reads in each getView. initView must run
 * before initObservers, because initObservers uses the views that initView looks up; initObservers
 * then sets the nickname, attaches the adapter once and starts the request.
 */
package com.bravatro.playlet.activity;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.bravatro.playlet.R;

import app.activity.BaseActivity;
import app.ad.list.GameListHolder;
import app.config.AppStateViewModel;
import app.util.EventTracker;
import app.util.LogUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class DuoYouTiXianHistory  extends BaseActivity {
    public TextView totalAmountView;
    public TextView nicknameView;
    public TextView cashAmountView;
    public TextView statusView;
    public ListView listView;
    /**
     * Backing list for RecordAdapter; it is cleared and refilled in place rather than reassigned,
     * so the adapter always reads this same instance.
     */
    public List<RecordItem> records = new ArrayList<>();
    public RecordAdapter adapter = null;
    @Override
    public void initView() {
        totalAmountView = findViewById(R.id.total_amount);
        listView = findViewById(R.id.history_list);
        nicknameView = findViewById(R.id.nickname);
        cashAmountView = findViewById(R.id.cash_amount);
        statusView = findViewById(R.id.current_status);
        setTitle("即赚即提-打款记录");
    }


    @Override
    public void initObservers() {
        showNickname();

        // initObservers can be called more than once, and this guard stops a second adapter from
        // being created and attached.
        if(adapter == null){
            adapter = new RecordAdapter();
            listView.setAdapter(adapter);
        }

        loadRecords();
    }

    public final void loadRecords() {

        // The body holds two keys: uid as a string and mediaId, which is read from GameListHolder
        // at the moment of the call.
        JSONObject params = new JSONObject();
        try {
            // The call chain assumes user info is already loaded. A null value throws
            // here, and the JSONException catch below does not cover it.
            params.put("uid", String.format("%s", AppStateViewModel.INSTANCE.getUserInfo().getValue().getUser_info().getUser_number()));
            params.put("mediaId", GameListHolder.mediaId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The withdraw logs live on the app's backend: the playlet.baseUrl setting, as NetworkService reads it.
        String url = System.getProperty("playlet.baseUrl", "https://duoyou.service.example/") + "duoyou/logs";
        String jsonParams = params.toString();

        // A new client is built for each load.
        OkHttpClient client = new OkHttpClient();
        // The request is asynchronous, so loadRecords returns at once and the results arrive in
        // the callback.
        postJson(client, url, jsonParams, new Callback() {
            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) throws IOException {
                // Only a 2xx reply is parsed; any other reply is closed and the screen keeps what
                // it already showed.
                if (response != null && response.isSuccessful()) {
                    String res = response.body().string();

                    Gson gson = new Gson();
                    // The TypeToken keeps the generic HistoryData type, so Gson fills data from
                    // the reply's "a" key.
                    ApiResponse<HistoryData> message = gson.fromJson(res, new TypeToken<ApiResponse<HistoryData>>() {
                    }.getType());

                    HistoryData data = message.data;
                    // A reply without the "a" object leaves the screen unchanged.
                    if(data != null){
                        updateUi(data);
                    }
                } else if (response != null) {
                    response.close();
                }
            }

            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A network error only shows a toast, and the list and totals keep their previous
                // contents.
                EventTracker.getInstance().showToast(R.string.request_unknown_server_failure);
            }
        });
    }

    /**
     * Sends params as a UTF-8 JSON POST body and enqueues the call, so the callback runs on an
     * OkHttp dispatcher thread and not on the main thread.
     */
    public static void postJson(OkHttpClient client, String url, String params, Callback callback) {
        LogUtil.d("DuoYouTiXianHistory", "post url = %s,params=%s", url, params);
        RequestBody body = RequestBody.create(MediaType.get("application/json; charset=utf-8"), params);
        client.newCall(new Request.Builder().url(url).post(body).build())
                .enqueue(callback);
    }

    public final void updateUi(final HistoryData data) {
        if(data == null){
            return;
        }

        // Views and records must change on the main thread, because this method is called from the
        // network callback.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Amounts print with Java float formatting, so 12.5 shows as "12.5元" and 3 shows
                // as "3.0元".
                totalAmountView.setText(data.totalAmount + "元");
                cashAmountView.setText(data.cashAmount + "元");
                if(data.canWithdraw){
                    statusView.setText(R.string.to_withdraw);
                }else{
                    statusView.setText(R.string.keep_trying);
                }

                // When records is absent, the totals and status are still updated but the previous
                // list stays.
                if(data.records == null){
                    return;
                }
                records.clear();
                // records are shown in reverse order of the response
                for(int i = data.records.size() - 1; i >= 0; i--){
                    records.add(data.records.get(i));
                }

                // Makes the ListView query getCount and getView again against the refilled list.
                adapter.notifyDataSetChanged();
            }
        });
    }

    public final void showNickname(){
        // Reads the same user info chain as loadRecords, so it also needs that info to be loaded.
        String nickname = "微信昵称：" + AppStateViewModel.INSTANCE.getUserInfo().getValue().getUser_info().getNickname();
        // Example: the nickname "Ann" gives an 8-character string, so the span covers indices 5 to
        // 8.
        int textLength = nickname.length();
        ForegroundColorSpan nicknameSpan = new ForegroundColorSpan(Color.parseColor("#494949"));
        SpannableString styledText = new SpannableString(nickname);
        // colour only the nickname after the 5-character label
        styledText.setSpan(nicknameSpan, 5, textLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nicknameView.setText(styledText);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_duo_you_ti_xian_history;
    }


    /**
     * Adapter over the outer records list; each position maps straight to a list index and also
     * serves as the item id.
     */
    public class RecordAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return records.size();
        }

        @Override
        public Object getItem(int position) {
            return records.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RecordViewHolder holder;
            // Inflates a row only when no recycled view is passed in, and caches its three text
            // views in the tag so reused rows skip findViewById.
            if (convertView == null) {
                convertView = LayoutInflater.from(DuoYouTiXianHistory.this).inflate(R.layout.activity_duoyou_ti_cash_record_item, null);
                holder = new RecordViewHolder();
                holder.timeView = convertView.findViewById(R.id.cash_item_time);
                holder.amountView = convertView.findViewById(R.id.cash_item_amount);
                holder.titleView = convertView.findViewById(R.id.cash_item_title);
                convertView.setTag(holder);
            } else {
                holder = (RecordViewHolder) convertView.getTag();
            }

            RecordItem item = records.get(position);
            holder.titleView.setText(item.title);
            // A positive amount gets a plus sign and #DBA806. Zero or a negative amount gets
            // #FF300D with Java's own sign, for example 2.0 gives "+2.0元", -1.5 gives "-1.5元" and
            // 0.0 gives "0.0元".
            if(item.amount > 0.0F){
                holder.amountView.setText("+" + item.amount + "元");
                holder.amountView.setTextColor(Color.parseColor("#DBA806"));
            }else{
                holder.amountView.setText(item.amount + "元");
                holder.amountView.setTextColor(Color.parseColor("#FF300D"));
            }
            holder.timeView.setText(item.time);
            return convertView;
        }
    }

    public class RecordViewHolder {
        public TextView timeView;
        public TextView titleView;
        public TextView amountView;
    }

    /**
     * Envelope of the reply; only its "a" key is mapped, and Gson skips any other keys.
     */
    public class ApiResponse<T> {
        @SerializedName("a")
        public T data;
    }

    /**
     * Here the JSON keys t, u and s map to title, amount and time; in HistoryData the same letters
     * stand for other fields.
     */
    public static class RecordItem implements Serializable {
        @SerializedName("t")
        public String title;
        @SerializedName("u")
        public float amount;
        @SerializedName("s")
        public String time;
    }

    /**
     * Summary part of the reply: s is the total, t the cash amount, u the withdraw flag and v the
     * record list.
     */
    public static class HistoryData implements Serializable{
        @SerializedName("s")
        public float totalAmount;
        @SerializedName("t")
        public float cashAmount;
        @SerializedName("u")
        public boolean canWithdraw;
        @SerializedName("v")
        public List<RecordItem> records;
    }
}

/*
 * Lists invited users with their avatar, nickname, today's watching progress and today's money.
 * The list is fixed at construction and never replaced here, and a null list shows no rows.
 */
package app.drama.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravatro.playlet.R;
import com.bravatro.playlet.bean.InviteInfoResponseBean;

import java.util.List;

public class InviteAdapter extends RecyclerView.Adapter<InviteAdapter.InviteViewHolder> {
    public Context context;
    public List<InviteInfoResponseBean.InviteListBean> invites = null;

    public InviteAdapter(Context context, List<InviteInfoResponseBean.InviteListBean> invites) {
        this.context = context;
        this.invites = invites;
    }


    public class InviteViewHolder extends RecyclerView.ViewHolder {
        public ImageView cover;
        public TextView nicknameText;
        public TextView progressLabel;
        public TextView moneyLabel;

        public InviteViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.invite_avatar);
            nicknameText = itemView.findViewById(R.id.nickname_text);
            progressLabel = itemView.findViewById(R.id.progress);
            moneyLabel = itemView.findViewById(R.id.money_label);
        }
    }

    @Override
    public void onBindViewHolder(InviteViewHolder holder, @SuppressLint("RecyclerView") int position) {
        InviteInfoResponseBean.InviteListBean bean = invites.get(position);
        // The avatar placeholder is shown until the portrait image loads.
        com.bumptech.glide.Glide.with(context).load(bean.getPortrait()).placeholder(R.mipmap.avatar_placeholder).into(holder.cover);
        holder.nicknameText.setText(bean.getNickname());
        // Progress reads as watched over target, so 3 watched with a target of 5 gives 3/5, which
        // is then placed into the progress string resource.
        String progress = bean.getToday_video_num() + "/" + bean.getTarget_video_num();
        holder.progressLabel.setText(context.getResources().getString(R.string.str_today_watching_progress_place_holder,
                progress));
        // The money string is shown as provided, with the 元 suffix added.
        holder.moneyLabel.setText(bean.getToday_money_str() + "元");
    }

    @Override
    public InviteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new InviteViewHolder(LayoutInflater.from(context).inflate(R.layout.item_invite, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before invite data exists.
        if (this.invites == null) {
            return 0;
        } else {
            return this.invites.size();
        }
    }
}

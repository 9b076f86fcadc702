/*
 * Shows a message together with the signed-in user's nickname and round avatar, taken from shared
 * app state. Unlike the other dialogs it can be cancelled by the back key or an outside tap, and
 * the close text also dismisses it. User data is read once in the constructor, so later user-info
 * changes don't refresh an open dialog.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bravatro.playlet.R;
import com.bravatro.playlet.bean.UserInfoLoginBean;
import com.bravatro.playlet.view.QMUIRadiusImageView;

import app.config.AppStateViewModel;
import com.bumptech.glide.Glide;

public class UserInfoDialog extends Dialog implements View.OnClickListener {

    public Activity activity;

    public QMUIRadiusImageView avatarView;
    public TextView messageView, closeView,nicknameView;


    public UserInfoDialog(@NonNull Activity context, String message) {
        super(context, R.style.Dialog);
        this.activity = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.dialog_user_info);
        bindViews();
        // bindViews must come first so messageView is set.
        messageView.setText(message);

        // A null bean or null user info leaves the layout's default nickname and avatar.
        UserInfoLoginBean bean = AppStateViewModel.INSTANCE.getUserInfo().getValue();
        if (bean != null && bean.getUser_info() != null){
            nicknameView.setText(bean.getUser_info().getNickname());
            avatarView.setCircle(true);
            // The placeholder shows until the portrait loads.
            Glide.with(context).load(bean.getUser_info().getPortrait()).placeholder(R.mipmap.ic_user_default_portrait).into(avatarView);
        }

    }


    public final void bindViews() {
        avatarView = findViewById(R.id.avtar);
        messageView = findViewById(R.id.text_info);
        closeView = findViewById(R.id.text_close);
        nicknameView = findViewById(R.id.text_nickname);

        // Click wiring is done inside bindViews here rather than in a separate method.
        closeView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_close:
                dismiss();
                break;
        }
    }


}

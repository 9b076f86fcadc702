/*
 * Shows a red-packet style dialog that the back key and outside taps can't close. setType chooses
 * its look: type 1 and type 2 each set their own background, open-button image, title and icon
 * visibility. The open image, held in cancelButton, tells the listener via onCancel and dismisses.
 * The close icon bypasses the listener: it starts the login manager when shouldStart says so, then
 * dismisses.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bravatro.playlet.ApplicationApp;
import com.bravatro.playlet.R;

public class TypeDialog extends Dialog implements View.OnClickListener {


    /**
     * cancelButton holds the open-button image in both styles.
     */
    public ImageView cancelButton,closeButton ;
    public TextView titleView;
    public RelativeLayout rootLayout;
    public ImageView iconView ;
    public Context context;

    public TypeDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.dialog_type);
        bindViews();
        bindClicks();
    }


    public final void bindViews() {
        rootLayout = findViewById(R.id.root_layout);
        titleView = findViewById(R.id.type_text_title);
        closeButton = findViewById(R.id.close_button);
        cancelButton = findViewById(R.id.cancel_button);
        iconView = findViewById(R.id.icon_view);
    }


    /**
     * The listener is told before the dialog is dismissed.
     */
    public void onCancelClick() {
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    public final void bindClicks() {
        cancelButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    public void setType(int type, TypeDialogListener listener) {
        this.listener = listener;
        // Any type other than 1 or 2 keeps the layout's default look but still stores the
        // listener.
        if (type == 1) {
            rootLayout.setBackgroundResource(R.mipmap.red_pack_dialog_bg);
            cancelButton.setImageResource(R.mipmap.red_pack_open_btn);
            titleView.setText(R.string.type_dialog_title_red_pack);
            iconView.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            rootLayout.setBackgroundResource(R.mipmap.super_red_pack_dialog_bg);
            cancelButton.setImageResource(R.mipmap.super_red_pack_open_btn);
            titleView.setText(R.string.type_dialog_title_super_red_pack);
            iconView.setVisibility(View.GONE);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_button:
                onCancelClick();
                break;
            case R.id.close_button:
                // The close path never calls the listener.
                if (ApplicationApp.LoginManager.shouldStart()) {
                    // The constructor's context is cast to Activity here, so this fails when the
                    // dialog was built with any other context.
                    ApplicationApp.LoginManager.start((Activity) context);
                }
                dismiss();
                break;
        }
    }


    public TypeDialogListener listener = null;

    public interface TypeDialogListener {

        void onCancel();

    }
}

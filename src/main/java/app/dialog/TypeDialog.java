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

/**
 * Non-cancelable dialog whose look is chosen by setType. The cancel button reports to the
 * listener; the close button leads to login instead.
 */
public class TypeDialog extends Dialog implements View.OnClickListener {


    public ImageView cancelButton,closeButton ;
    public TextView titleView;
    public RelativeLayout rootLayout;
    public ImageView iconView ;
    public Context context;

    public TypeDialog(@NonNull Context context) {
        super(context, 2131821340);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(2131427491);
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

    /**
     * Only types 1 and 2 change the look; other values leave the layout as inflated. Type 2 also
     * hides the icon.
     */
    public void setType(int type, TypeDialogListener listener) {
        this.listener = listener;
        if (type == 1) {
            rootLayout.setBackgroundResource(2131558447);
            cancelButton.setImageResource(2131558450);
            titleView.setText(2131755381);
            iconView.setVisibility(View.VISIBLE);
        } else if (type == 2) {
            rootLayout.setBackgroundResource(2131558448);
            cancelButton.setImageResource(2131558451);
            titleView.setText(2131755382);
            iconView.setVisibility(View.GONE);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_button:
                onCancelClick();
                break;
            // Close skips the listener: it starts login when shouldStart() allows, then dismisses.
            // The cast requires the constructor's context to be an Activity.
            case R.id.close_button:
                if (ApplicationApp.LoginManager.shouldStart()) {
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

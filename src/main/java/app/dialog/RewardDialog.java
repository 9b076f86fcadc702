/*
 * Shows a reward dialog that the back key and outside taps can't close, with a title, a "+"
 * amount, a primary area, a secondary text button and a close icon. setReward fills the texts and
 * stores the listener. onClick maps each view id to one handler. Each handler calls its listener
 * method, if a listener is set, and then dismisses. So every button closes the dialog after its
 * callback.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bravatro.playlet.R;

public class RewardDialog extends Dialog implements View.OnClickListener {


    public TextView secondaryButton, titleView, bonusView, hintView;
    /**
     * The primary control is a layout, so taps anywhere in its area count.
     */
    public RelativeLayout primaryButton;
    public ImageView closeButton;
    public Context context;

    public RewardDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.dialog_reward);
        bindViews();
        bindClicks();
    }


    public final void bindViews() {
        secondaryButton = findViewById(R.id.button_secondary);
        titleView = findViewById(R.id.title_view);
        bonusView = findViewById(R.id.bouns_view);
        primaryButton = findViewById(R.id.button_primary);
        hintView = findViewById(R.id.text_hint);
        closeButton = findViewById(R.id.close_button);
    }


    public void onCloseClick() {
        if (listener != null) {
            listener.onClose();
        }
        dismiss();
    }

    /**
     * The listener is called before dismiss, so it can act while the dialog is still attached.
     */
    public void onPrimaryClick() {
        if (listener != null) {
            listener.onPrimary();
        }
        dismiss();
    }

    public void onSecondaryClick() {
        if (listener != null) {
            listener.onSecondary();
        }
        dismiss();
    }

    public final void bindClicks() {
        primaryButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        secondaryButton.setOnClickListener(this);
    }

    /**
     * The title is shown as given and the bonus gets "+", e.g. "100" shows as "+100". Calling it
     * again replaces the previous listener.
     */
    public void setReward(String title, String bonus, RewardDialogListener listener) {
        this.listener = listener;
        titleView.setText(title);
        bonusView.setText("+" + bonus);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_primary:
                onPrimaryClick();
                break;
            case R.id.close_button:
                onCloseClick();
                break;
            case R.id.button_secondary:
                onSecondaryClick();
                break;
        }
    }


    /**
     * Null until setReward is called; every button still dismisses without it.
     */
    public RewardDialogListener listener = null;

    public interface RewardDialogListener {

        void onClose();

        void onPrimary();

        void onSecondary();
    }
}

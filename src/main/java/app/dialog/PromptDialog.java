/*
 * Shows a message with a confirm text and a cancel area, and the back key and outside taps can't
 * close it. It takes an Activity so confirm can start the login flow. setContent sets the message
 * and listener. Each button tells the listener, hides confirm and dismisses; confirm then also
 * starts the login manager when shouldStart says so. showConfirmButton brings confirm back for a
 * reused instance.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bravatro.playlet.ApplicationApp;
import com.bravatro.playlet.R;

public class PromptDialog extends Dialog implements View.OnClickListener {

    /**
     * Held as an Activity because LoginManager.start is given one.
     */
    public Activity activity;

    public TextView messageView, confirmButton;
    public RelativeLayout cancelLayout;

    public PromptDialog(@NonNull Activity context) {
        super(context, R.style.Dialog);
        this.activity = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.dialog_prompt);
        bindViews();
        bindClicks();
    }


    public final void bindViews() {
        messageView = findViewById(R.id.text_message);
        cancelLayout = findViewById(R.id.layout_cancel);
        confirmButton = findViewById(R.id.text_confirm);
    }


    public void onConfirmClick() {
        if (listener != null) {
            listener.onConfirm();
        }
        // Hides confirm, so showing this instance again needs showConfirmButton to restore it.
        confirmButton.setVisibility(View.INVISIBLE);
        dismiss();
    }

    public void onCancelClick() {
        if (listener != null) {
            listener.onCancel();
        }
        // Cancel hides confirm too, so it needs restoring the same way.
        confirmButton.setVisibility(View.INVISIBLE);

        dismiss();
    }

    public final void bindClicks() {
        confirmButton.setOnClickListener(this);
        cancelLayout.setOnClickListener(this);
    }

    public void setContent(String message, PromptDialogListener listener) {
        this.listener = listener;
        messageView.setText(message);
    }

    public void showConfirmButton() {
        confirmButton.setVisibility(View.VISIBLE);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_confirm:
                onConfirmClick();
                // Runs after onConfirmClick, so the listener's onConfirm and the dismiss come
                // before the login start.
                if (ApplicationApp.LoginManager.shouldStart()) {
                    ApplicationApp.LoginManager.start(activity);
                }
                break;
            case R.id.layout_cancel:
                onCancelClick();
                break;
        }
    }


    /**
     * Null until setContent is called; buttons still hide confirm and dismiss without it.
     */
    public PromptDialogListener listener = null;

    public interface PromptDialogListener {

        void onConfirm();

        void onCancel();
    }
}

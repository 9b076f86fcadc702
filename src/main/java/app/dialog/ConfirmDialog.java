/*
 * Shows a non-cancelable confirm dialog with a title, a message, an extra text line, a cancel text
 * button and a confirm image button. The constructor inflates the layout, looks up the views and
 * binds both buttons to this dialog's onClick. setContent must then be called to fill in the texts
 * and attach the ConfirmListener. A click is routed by view id to confirm or decline. Each of
 * these calls the listener if one is set, then dismisses the dialog.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bravatro.playlet.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public TextView titleView, cancelButton;
    public ImageView confirmButton;
    public TextView messageView, extraView;

    public ConfirmListener listener;

    public ConfirmDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.dialog_confirm);
        initViews();
        bindClicks();
    }

    public final void initViews() {
        titleView = findViewById(R.id.title);
        messageView = findViewById(R.id.tip);
        extraView = findViewById(R.id.content);
        cancelButton = findViewById(R.id.cancel);
        confirmButton = findViewById(R.id.confirm);
    }

    public void confirm() {
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    public void decline() {
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }

    public final void bindClicks() {
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    /**
     * Replaces any earlier listener. If null is passed, both buttons still work but only dismiss
     * the dialog, with no callback.
     */
    public void setContent(String title, String message, String extra, ConfirmListener listener) {
        this.listener = listener;
        titleView.setText(title);
        messageView.setText(message);
        extraView.setText(extra);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cancel) {
            decline();
        } else if (id == R.id.confirm) {
            confirm();
        }
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

}

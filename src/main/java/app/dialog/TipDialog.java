/*
 * Shows a non-cancelable tip dialog with a message, an action button and an overlay area, and
 * reports the user's choice to a TipListener. After construction, setContent sets the message and
 * listener, and showButton makes the action button visible. Tapping the action calls confirm;
 * then, if ApplicationApp.controller's isReady returns true, the host activity is passed to its
 * show method. Tapping the overlay calls decline. Both paths call the listener when one is set,
 * hide the action button and dismiss the dialog.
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

public class TipDialog extends Dialog implements View.OnClickListener {
    public TextView actionButton;
    public Activity activity;
    public TextView titleView;
    public RelativeLayout overlayLayout;
    public TipListener listener;
    public TipDialog(@NonNull Activity activity) {
        super(activity, R.style.Dialog);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.dialog_tip);
        initViews();
        bindClicks();
    }

    public final void initViews() {
        titleView = findViewById(R.id.message);
        overlayLayout = findViewById(R.id.rl_overlay);
        actionButton = findViewById(R.id.action);
    }

    public void confirm() {
        if (listener != null) {
            listener.onConfirm();
        }
        // Because the button is hidden here, a reused dialog shows it again only after another
        // showButton call.
        actionButton.setVisibility(View.INVISIBLE);
        dismiss();
    }

    public void decline() {
        if (listener != null) {
            listener.onCancel();
        }
        actionButton.setVisibility(View.INVISIBLE);
        dismiss();
    }

    public final void bindClicks() {
        overlayLayout.setOnClickListener(this);
        actionButton.setOnClickListener(this);
    }

    public void setContent(String title, TipListener listener) {
        this.listener = listener;
        titleView.setText(title);
    }

    public void showButton() {
        actionButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.action) {
            confirm();
            // hand the host activity to the application-wide controller when it is ready
            if (ApplicationApp.controller.isReady()) {
                // This runs after confirm, so the listener has already been notified and the
                // dialog dismissed before show is called.
                ApplicationApp.controller.show(activity);
            }
        } else if (id == R.id.rl_overlay) {
            decline();
        }
    }

    public interface TipListener {
        void onConfirm();

        void onCancel();
    }

}

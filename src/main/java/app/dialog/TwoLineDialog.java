/*
 * Shows a title and a message in a dialog that the back key and outside taps can't close, with a
 * confirm button and a close icon. setTexts fills both lines and stores the listener. onClick
 * routes by view id; each handler tells the listener, if one is set, and then dismisses. The views
 * are found in the constructor, so setTexts can be called straight after construction.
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

public class TwoLineDialog extends Dialog implements View.OnClickListener {


    public TextView confirmButton, messageView, titleView;
    public ImageView closeButton;
    public Context context;

    public TwoLineDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.dialog_two_line);
        bindViews();
        bindClicks();
    }


    public final void bindViews() {
        titleView = findViewById(R.id.two_line_title_view);
        messageView = findViewById(R.id.bouns_view);
        confirmButton = findViewById(R.id.two_line_button_primary);
        closeButton = findViewById(R.id.close_button);
    }


    /**
     * The listener runs before dismiss, so it sees the dialog still showing.
     */
    public void onCloseClick() {
        if (listener != null) {
            listener.onClose();
        }
        dismiss();
    }


    public void onConfirmClick() {
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    public final void bindClicks() {
        confirmButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
    }

    /**
     * Both strings are shown as given; calling it again replaces the previous listener.
     */
    public void setTexts(String title, String message, TwoLineDialogListener listener) {
        this.listener = listener;
        titleView.setText(title);
        messageView.setText(message);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.two_line_button_primary:
                onConfirmClick();
                break;
            case R.id.close_button:
                onCloseClick();
                break;
        }
    }


    /**
     * Null until setTexts is called; both buttons still dismiss without it.
     */
    public TwoLineDialogListener listener = null;

    public interface TwoLineDialogListener {

        void onClose();

        void onConfirm();
    }
}

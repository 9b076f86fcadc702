/*
 * Builds a general message dialog with an optional icon, a scrollable message, an optional hint,
 * and confirm and cancel buttons. The listener is passed in the constructor. Setters adjust each
 * part afterwards and skip empty text, so the layout's defaults remain. A button click calls
 * onConfirm or onCancel and then dismiss. Because dismiss is overridden, the same click also
 * produces onDismiss, in that order.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravatro.playlet.R;

public class ContentDialog extends Dialog implements View.OnClickListener {


    public ImageView iconView;
    public TextView messageView, confirmButton, hintView, cancelButton;
    public Context context;

    public TextView getMessageView() {
        return messageView;
    }

    public ContentDialog(Context context, ContentDialogListener listener, int icon) {
        super(context, R.style.Dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.dialog_content);

        this.context = context;
        bindViews();
        // setIcon uses iconView, so it must follow bindViews.
        setIcon(icon);
        bindClicks();
        // Long messages scroll inside the text view.
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());

        this.listener = listener;
    }

    public final void bindViews() {
        iconView = (ImageView) findViewById(R.id.content_icon_view);
        messageView = (TextView) findViewById(R.id.content_message_view);
        confirmButton = (TextView) findViewById(R.id.content_confirm_button);
        cancelButton = findViewById(R.id.content_cancel_button);
        hintView = findViewById(R.id.content_hint_view);
    }


    public void onCancelClick() {
        if (listener != null) {
            listener.onCancel();
        }
        dismiss();
    }


    public void onConfirmClick() {
        if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }

    @Override
    public void dismiss() {
        // The parent closes the window first. Callers that close the dialog directly also get
        // onDismiss.
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    public final void bindClicks() {
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }
    /**
     * With isSingleConfirm true the confirm button is hidden, leaving cancel alone. Empty text
     * leaves the cancel label and visibility as they were; e.g. setCancelButton("", true) only
     * hides confirm.
     */
    public void setCancelButton(String text, boolean isSingleConfirm) {
        if (isSingleConfirm) {
            confirmButton.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(text)) {
            cancelButton.setText(text);
            cancelButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Mirror of setCancelButton: isSingleConfirm hides cancel, and non-empty text sets and shows
     * confirm.
     */
    public void setConfirmButton(String text, boolean isSingleConfirm) {
        if (isSingleConfirm) {
            cancelButton.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(text)) {
            confirmButton.setText(text);
            confirmButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 0 means no icon and hides the view; any other value is used as a drawable resource id.
     */
    public void setIcon(int icon) {
        if (icon == 0) {
            iconView.setVisibility(View.GONE);
        } else {
            iconView.setImageResource(icon);
            iconView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Null or empty text is ignored, so the layout's text stays.
     */
    public void setMessage(CharSequence text) {
        if (!TextUtils.isEmpty(text)) {
            messageView.setText(text);
        }
    }

    /**
     * The hint is shown even for empty text; then the layout's existing hint text appears.
     */
    public void setHint(String text) {
        if (!TextUtils.isEmpty(text)) {
            hintView.setText(text);
        }
        setHintVisible(true);
    }

    public void setHintVisible(boolean isShow) {
        if (isShow) {
            hintView.setVisibility(View.VISIBLE);
        } else {
            hintView.setVisibility(View.GONE);

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.content_confirm_button:
                onConfirmClick();
                break;
            case R.id.content_cancel_button:
                onCancelClick();
                break;
        }
    }


    public ContentDialogListener listener = null;

    public interface ContentDialogListener {

        void onConfirm();

        void onCancel();

        void onDismiss();
    }
}

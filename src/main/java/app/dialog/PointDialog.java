/*
 * Shows points earned in a dialog that the back key and outside taps can't close, with a confirm
 * area and a close icon. setValue stores the listener and writes the value with a leading "+".
 * onClick routes by view id; each handler tells the listener, if one is set, and then dismisses.
 * Views are bound in the constructor, so setValue can be called straight after construction.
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

public class PointDialog extends Dialog implements View.OnClickListener {


    public TextView valueView, hintView, titleView;
    public ImageView closeButton;

    public Context context;
    /**
     * The confirm control is a layout, so taps anywhere in its area count.
     */
    public RelativeLayout confirmButton;
    public PointDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.dialog_point);
        bindViews();
        bindClicks();
    }


    public final void bindViews() {
        titleView = findViewById(R.id.point_title_view);
        valueView = findViewById(R.id.bouns_view);
        confirmButton = findViewById(R.id.button_primary);
        hintView = findViewById(R.id.text_hint);
        closeButton = findViewById(R.id.close_button);
    }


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

    public void setValue(String value, PointDialogListener listener) {
        this.listener = listener;
        // E.g. "20" shows as "+20".
        valueView.setText("+" +value);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_primary:
                onConfirmClick();
                break;
            case R.id.close_button:
                onCloseClick();
                break;
        }
    }


    /**
     * Null until setValue is called; both buttons still dismiss without it.
     */
    public PointDialogListener listener = null;

    public interface PointDialogListener {

        void onClose();

        void onConfirm();
    }
}

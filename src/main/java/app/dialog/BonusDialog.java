/*
 * Shows a bonus amount in a dialog that the back key and outside taps can't close, with a confirm
 * button and a close icon. The constructor inflates the layout, finds the views, then wires the
 * clicks. setBonus then sets the amount and the listener. onClick routes by view id to
 * onConfirmClick or onCloseClick; each tells the listener, if one is set, and then dismisses.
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

public class BonusDialog extends Dialog implements View.OnClickListener {


    public TextView confirmButton, titleView, bonusView, subtitleView;
    public ImageView closeButton;
    public Context context;
    public BonusDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside taps are both disabled, so users leave through the two buttons.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.dialog_bonus);
        // bindViews must run first, because bindClicks uses the buttons it finds.
        bindViews();
        bindClicks();
    }


    public final void bindViews() {
        titleView = findViewById(R.id.text_title);
        subtitleView = findViewById(R.id.text_sub_title);
        bonusView = findViewById(R.id.bouns_view);
        confirmButton = findViewById(R.id.button_primary);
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

    public void setBonus(String bonus,  BonusDialogListener listener) {
        this.listener = listener;
        // A "+" is prefixed, so "50" shows as "+50".
        bonusView.setText("+" + bonus);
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
     * Stays null until setBonus is called; the click handlers check for null, so a click still
     * dismisses without a listener.
     */
    public BonusDialogListener listener = null;

    public interface BonusDialogListener {

        void onClose();

        void onConfirm();
    }
}

/*
 * Shows a two-button choice dialog with no title and no window frame, and reports which button was
 * pressed to the ChoiceListener passed at construction. The constructor inflates the layout, wires
 * the positive and negative buttons, and makes the dialog non-cancelable, so the back key and
 * outside taps leave it open. Each button dismisses the dialog before it calls the matching
 * listener method.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.bravatro.playlet.R;

public class ChoiceDialog extends Dialog {
    public ChoiceListener listener;
    public View contentView;

    public ChoiceDialog(@NonNull Context context, ChoiceListener listener) {
        super(context);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_choice, null);
        contentView.findViewById(R.id.positive).setOnClickListener(v -> onPositiveClick(v));
        contentView.findViewById(R.id.negative).setOnClickListener(v -> onNegativeClick(v));
        super.setContentView(contentView);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    private void onPositiveClick(View view) {
        dismiss();
        listener.onPositive();
    }

    private void onNegativeClick(View view) {
        dismiss();
        listener.onNegative();
    }

    public interface ChoiceListener {
        public void onPositive();

        public void onNegative();
    }

}

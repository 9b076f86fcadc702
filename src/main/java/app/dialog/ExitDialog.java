package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.bravatro.playlet.R;

/**
 * Cancelable, so the back key and outside taps dismiss it just like tv_turn_back and tv_stay.
 */
public class ExitDialog extends Dialog implements View.OnClickListener {
    public Activity activity;

    public ExitDialog(@NonNull Activity activity) {
        super(activity, R.style.Dialog);
        this.activity = activity;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.dialog_exit);
        bindClicks();
    }

    public final void bindClicks() {
        findViewById(R.id.tv_turn_back).setOnClickListener(this);
        findViewById(R.id.tv_exit).setOnClickListener(this);
        findViewById(R.id.tv_stay).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_turn_back || id == R.id.tv_stay) {
            dismiss();
        } else if (id == R.id.tv_exit) {
            // Only tv_exit also finishes the host activity. Dismissing first closes this window
            // before the activity goes away.
            dismiss();
            if (activity != null) {
                activity.finish();
            }
        }
    }

}

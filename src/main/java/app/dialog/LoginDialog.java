/*
 * Builds its whole view in the constructor, using the Dialog style and the Alipay login layout
 * with no title bar, so it can be shown as soon as it is created.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

import com.bravatro.playlet.R;

/**
 * Asks to log in with Alipay. The buttons only call the listener, which decides whether to dismiss.
 */
public class LoginDialog extends Dialog implements View.OnClickListener {

    public interface Listener {
        void onCancel();

        void onConfirm();
    }

    public Listener listener;

    public LoginDialog(@NonNull Activity activity, Listener listener) {
        super(activity, R.style.Dialog);
        this.listener = listener;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_alipay_login);
        findViewById(R.id.login_dialog_cancel).setOnClickListener(this);
        findViewById(R.id.login_dialog_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any view other than confirm counts as cancel. Only the two buttons registered in the
        // constructor route clicks here.
        if (v.getId() == R.id.login_dialog_confirm) {
            listener.onConfirm();
        } else {
            listener.onCancel();
        }
    }
}

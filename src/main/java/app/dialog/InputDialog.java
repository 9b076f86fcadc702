/*
 * Collects two text values in a cancelable dialog and hands them to an InputListener when the
 * submit button is tapped. The constructor inflates the layout, finds the two fields and the
 * button, and binds the button to onClick, which forwards to submit.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.bravatro.playlet.R;

import app.util.EventTracker;

public class InputDialog extends Dialog implements View.OnClickListener {
    public Context context;
    public InputListener listener;
    public EditText nameInput, valueInput;
    public TextView submitButton;

    public InputDialog(Context context, InputListener listener) {
        super(context, R.style.Dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        setContentView(R.layout.dialog_input);
        this.context = context;
        initViews();
        bindClicks();
        this.listener = listener;
    }

    public final void initViews() {
        nameInput = findViewById(R.id.name);
        valueInput = findViewById(R.id.et_content);
        submitButton = findViewById(R.id.submit);
    }

    /**
     * With a listener set, both fields must be non-empty, though whitespace counts as input. If
     * either is empty, EventTracker's showToast is called and the dialog stays open with its text
     * kept. Without a listener, no check is made. In either accepted case the fields are cleared
     * before dismissing, so a reused dialog opens blank.
     */
    public void submit() {
        if (listener != null) {
            String nameText = nameInput.getText().toString();
            String valueText = valueInput.getText().toString();
            if (!nameText.isEmpty() && !valueText.isEmpty()) {
                listener.onSubmit(nameText, valueText);
            } else {
                EventTracker.getInstance().showToast("请完成输入再提交");
                return;
            }
        }
        nameInput.setText("");
        valueInput.setText("");
        dismiss();
    }

    public final void bindClicks() {
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.submit) {
            submit();
        }
    }

    public interface InputListener {
        public void onSubmit(String id, String content);
    }

}

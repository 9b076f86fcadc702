/*
 * Butter Knife binding that assigns four views of an InviteCodeInputActivity by id from a root
 * view, and sets them back to null in unbind.
 */
package com.bravatro.playlet.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bravatro.playlet.R;

public final class InviteCodeInputActivity_ViewBinding implements Unbinder {

    public InviteCodeInputActivity target;

    @UiThread
    public InviteCodeInputActivity_ViewBinding(InviteCodeInputActivity target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException naming the quoted field if the id is missing
        // from source or the view is not of the given class.
        target.title_bar_layout = Utils.findRequiredViewAsType(source, R.id.title_bar_layout, "field 'title_bar_layout'", RelativeLayout.class);
        target.back = Utils.findRequiredViewAsType(source, R.id.back, "field 'back'", ImageView.class);
        target.code_input_et = Utils.findRequiredViewAsType(source, R.id.code_input_et, "field 'code_input_et'", EditText.class);
        target.sure_btn = Utils.findRequiredViewAsType(source, R.id.sure_btn, "field 'sure_btn'", TextView.class);
    }

    @Override
    public void unbind() {
        InviteCodeInputActivity target = this.target;
        // unbind works once; target is cleared just below, so a second call fails here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this, the activity holds no references to the bound views.
        target.title_bar_layout = null;
        target.back = null;
        target.code_input_et = null;
        target.sure_btn = null;
    }
}

/*
 * Shows a bitmap in a dialog that the back key and outside taps can't close, with one close
 * button. setImage stores the listener and hands the bitmap to Glide for the image view. A close
 * click tells the listener, if one is set, and then dismisses.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bravatro.playlet.R;

import com.bumptech.glide.Glide;

public class ImageDialog extends Dialog implements View.OnClickListener {


    public ImageView imageView, closeButton;
    public Context context;

    public ImageDialog(@NonNull Context context) {
        super(context, R.style.Dialog);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        setContentView(R.layout.dialog_image);
        bindViews();
        bindClicks();
    }


    public final void bindViews() {
        imageView = findViewById(R.id.image_view);
        closeButton = findViewById(R.id.close_button);
    }


    /**
     * Notifies before dismissing, so the listener runs while the dialog is still showing.
     */
    public void onCloseClick() {
        if (listener != null) {
            listener.onClose();
        }
        dismiss();
    }

    public final void bindClicks() {
        closeButton.setOnClickListener(this);
    }

    public void setImage(Bitmap bitmap, ImageDialogListener listener) {
        this.listener = listener;
        // Glide is bound to the context given to the constructor; for an Activity, the load
        // follows that activity's lifecycle.
        Glide.with(context).load(bitmap).into(imageView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_button:
                onCloseClick();
                break;
        }
    }


    /**
     * Null until setImage is called; close still dismisses without it.
     */
    public ImageDialogListener listener = null;

    public interface ImageDialogListener {

        void onClose();
    }
}

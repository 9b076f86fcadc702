package app.dialog;

import android.view.View;

/**
 * View helpers for the toolbar.
 */
public final class ViewUtils {

    private ViewUtils() {
    }

    /**
     * Shows the view, or removes it from the layout (GONE) when visible is false.
     */
    public static void setVisible(View view, boolean visible) {
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}

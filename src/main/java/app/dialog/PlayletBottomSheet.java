/*
 * Base bottom-sheet fragment that applies the app's sheet style and, on start, opens the sheet
 * fully expanded at getScreenHeight() pixels. Subclasses change that height by overriding
 * getScreenHeight, as EpisodeSheetFragment does.
 */
package app.dialog;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class PlayletBottomSheet extends BottomSheetDialogFragment {
    public FrameLayout sheetView;
    public BottomSheetBehavior<FrameLayout> behavior;

    /**
     * Default is the full display height in pixels.
     */
    public int getScreenHeight() {
        return getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, com.bravatro.playlet.R.style.PlayletBottomSheet);
        setCancelable(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        //拿到根View
        sheetView = ((BottomSheetDialog) getDialog()).getDelegate().findViewById(R.id.design_bottom_sheet);
        if (null != sheetView) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) sheetView.getLayoutParams();
            // Height and peek height get the same value, so the sheet has no shorter collapsed
            // state and opens in full.
            layoutParams.height = getScreenHeight();
            sheetView.setLayoutParams(layoutParams);

            behavior = BottomSheetBehavior.from(sheetView);
            behavior.setPeekHeight(getScreenHeight());
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        }
    }
}

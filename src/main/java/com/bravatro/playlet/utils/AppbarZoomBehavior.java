/*
 * Stretches an app bar when the user drags down past full expansion: the R.id.iv_bg image scales
 * up and the bar's bottom edge moves down with it, then both return on release. Layout records the
 * resting heights, touch pre-scrolls grow or shrink the zoom through applyZoom, and anything else
 * goes to stock app bar scrolling. zoomReady is set at scroll start, cleared by a fast fling and
 * read at stop to pick an animated or instant reset.
 */
package com.bravatro.playlet.utils;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.google.android.material.appbar.AppBarLayout;
import com.bravatro.playlet.R;

public class AppbarZoomBehavior extends AppBarLayout.Behavior {

    public ImageView backgroundView;
    public ValueAnimator resetAnimator;
    public int initialHeight, backgroundHeight, zoomedBottom;
    public float dragOffset, zoomScale;
    public boolean zoomReady;

    public AppbarZoomBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, AppBarLayout
            child, int layoutDirection) {
        super.onLayoutChild(parent, child, layoutDirection);

        // Turned off so the scaled background can draw outside the bar's bounds.
        child.setClipChildren(false);
        initialHeight = child.getHeight();
        backgroundView = child.findViewById(R.id.iv_bg);
        if (backgroundView != null) {
            backgroundHeight = backgroundView.getHeight();
        }
        return true;
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout
            child, View directTargetChild, View target, int nestedScrollAxes,
                                       int type) {
        zoomReady = true;
        return true;
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout parent, AppBarLayout
            child, View target, int dx, int dy, int[] consumed, int type) {
        // Negative dy pulls content down; only touch scrolls on a fully expanded bar start a zoom.
        if (backgroundView != null && child.getBottom() >= initialHeight &&
                dy < 0 && type == ViewCompat.TYPE_TOUCH) { // When expanding
            applyZoom(child, dy);
        } else if (backgroundView != null && child.getBottom() > initialHeight
                && dy > 0 && type == ViewCompat.TYPE_TOUCH) { // When
            // collapsing while still zoomed
            consumed[1] = dy;
            // dy was just marked fully consumed, so the content stays put while the zoom shrinks.
            applyZoom(child, dy);
        } else if (resetAnimator != null && resetAnimator.isRunning()) { // Disable
            // collapse
        } else {
            super.onNestedPreScroll(parent, child, target, dx, dy, consumed,
                    type);
        }
    }

    public final void applyZoom(AppBarLayout child, int dy) {
        // Example: from rest, a dy of -100 gives dragOffset 100 and zoomScale 1.2; with a 600 px
        // image the bottom drops 0.2 times 300, that is 60 px. The cap of 500 limits the scale to
        // 2 and the growth to half the image height.
        dragOffset += -dy;
        dragOffset = Math.min(dragOffset, 500f);
        zoomScale = Math.max(1f, dragOffset / 500 + 1);
        backgroundView.setScaleX(zoomScale);
        backgroundView.setScaleY(zoomScale);
        zoomedBottom = initialHeight + (int) ((zoomScale - 1) *
                (backgroundHeight / 2));
        child.setBottom(zoomedBottom);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout,
                                   AppBarLayout abl, View target, int type) {
        if (dragOffset > 0) {
            dragOffset = 0f;
            if (zoomReady) {
                resetAnimator = ValueAnimator.ofFloat(zoomScale,
                        1f).setDuration(220);
                // Shrink the background back to its normal scale and the bar to its normal height
                resetAnimator.addUpdateListener(animation -> {
                    float value = (float) animation.getAnimatedValue();
                    backgroundView.setScaleX(value);
                    backgroundView.setScaleY(value);
                    // The bottom returns linearly from zoomedBottom to initialHeight in step with
                    // the scale.
                    abl.setBottom((int) (zoomedBottom - (zoomedBottom - initialHeight) * animation.getAnimatedFraction()));
                });
                resetAnimator.start();
            } else {
                backgroundView.setScaleX(1f);
                backgroundView.setScaleY(1f);
                abl.setBottom(initialHeight);
            }
        }

        super.onStopNestedScroll(coordinatorLayout, abl, target, type);
    }

    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, AppBarLayout
            child, View target, float velocityX, float velocityY) {
        // A cleared zoomReady makes the stop snap back instead of animating; returning false
        // leaves the fling to the scrolling view.
        if (velocityY > 100) {
            zoomReady = false;
        }
        return false;
    }

}

/*
 * Expands or collapses a group as ExpandableListView does, then fades the whole list in, so
 * callers get the framework's return value plus a visual cue.
 */
package com.welrevel.kidsfunlearn;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that expands and collapses a group with a short fade of the list.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    /**
     * Length of the fade in milliseconds.
     */
    private static final int ANIMATION_DURATION = 300;

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean expandGroupWithAnimation(int groupPos) {
        // The group changes first, and the fade runs whatever expandGroup returns.
        boolean expanded = expandGroup(groupPos);
        fadeIn();
        return expanded;
    }

    public boolean collapseGroupWithAnimation(int groupPos) {
        boolean collapsed = collapseGroup(groupPos);
        fadeIn();
        return collapsed;
    }

    private void fadeIn() {
        // Starts at 40% opacity rather than zero, so the list dims but never vanishes during the
        // 300 ms.
        Animation animation = new AlphaAnimation(0.4f, 1f);
        animation.setDuration(ANIMATION_DURATION);
        startAnimation(animation);
    }
}

/*
 * Builds a batch of float property animations with addAnimation, and start plays them all at once
 * in a new AnimatorSet. The list and the listener persist until reset, so calling start again
 * replays the same animators.
 */
package com.vallerio.david.gallery.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects property animations and plays them together, telling an optional listener when the
 * whole set has ended.
 */
public class ViewAnimator {
    public interface OnEndListener {
        void onEnd();
    }

    private final List<Animator> animations = new ArrayList<>();
    private AnimatorSet set;
    private OnEndListener onEndListener;

    /** Cancels a running set without notifying, and forgets the animations and the listener. */
    public void reset() {
        if (set != null) {
            // Listeners are removed before cancel, because cancelling ends the set and would
            // otherwise call onEnd.
            set.removeAllListeners();
            set.cancel();
            set = null;
        }
        animations.clear();
        onEndListener = null;
    }

    public void setOnEndListener(OnEndListener listener) {
        onEndListener = listener;
    }

    public void addAnimation(View view, String property, int duration, int delay, float from, float to) {
        // ObjectAnimator resolves the property name to the view's setter, so "alpha" uses
        // setAlpha; duration and delay are in milliseconds.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, property, from, to);
        animator.setDuration(duration);
        animator.setStartDelay(delay);
        animations.add(animator);
    }

    public void start() {
        set = new AnimatorSet();
        set.playTogether(animations);
        // The listener is captured now, so a later setOnEndListener does not change this run.
        final OnEndListener listener = onEndListener;
        if (listener != null) {
            set.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    listener.onEnd();
                }
            });
        }
        set.start();
    }
}

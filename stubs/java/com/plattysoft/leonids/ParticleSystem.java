/*
 * Stand-in for Leonids' ParticleSystem, which no registry serves here: a small working one. The
 * given drawable flies out of the emitter view's centre as particles, each in a random direction
 * at a random speed in the range (dp per millisecond), fading out and removed after its time to
 * live.
 */
package com.plattysoft.leonids;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import java.util.Random;

public class ParticleSystem {

    private final ViewGroup mParentView;
    private final int mMaxParticles;
    private final int mDrawableResId;
    private final long mTimeToLive;
    private final float mDpToPx;
    private final Random mRandom = new Random();
    private float mSpeedMin;
    private float mSpeedMax;
    private int mActiveParticles;

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        mParentView = (ViewGroup) activity.findViewById(android.R.id.content);
        mMaxParticles = maxParticles;
        mDrawableResId = drawableResId;
        mTimeToLive = timeToLive;
        mDpToPx = activity.getResources().getDisplayMetrics().density;
    }

    public ParticleSystem setSpeedRange(float speedMin, float speedMax) {
        mSpeedMin = speedMin;
        mSpeedMax = speedMax;
        return this;
    }

    public void oneShot(View emitter, int numParticles) {
        int[] parent = new int[2];
        int[] origin = new int[2];
        mParentView.getLocationInWindow(parent);
        emitter.getLocationInWindow(origin);
        float x = origin[0] - parent[0] + emitter.getWidth() / 2f;
        float y = origin[1] - parent[1] + emitter.getHeight() / 2f;

        for (int i = 0; i < numParticles && mActiveParticles < mMaxParticles; i++) {
            final ImageView particle = new ImageView(mParentView.getContext());
            particle.setImageResource(mDrawableResId);
            mParentView.addView(particle, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            particle.setX(x);
            particle.setY(y);
            mActiveParticles++;

            double angle = mRandom.nextDouble() * 2 * Math.PI;
            float speed = mSpeedMin + mRandom.nextFloat() * (mSpeedMax - mSpeedMin);
            float distance = speed * mDpToPx * mTimeToLive;
            // Every particle in this stub fades to transparent over its whole time to live,
            // whereas Leonids fades particles only when setFadeOut is called.
            particle.animate()
                    .translationXBy((float) (Math.cos(angle) * distance))
                    .translationYBy((float) (Math.sin(angle) * distance))
                    .alpha(0f)
                    .setDuration(mTimeToLive)
                    .setInterpolator(new LinearInterpolator())
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            mParentView.removeView(particle);
                            mActiveParticles--;
                        }
                    });
        }
    }
}

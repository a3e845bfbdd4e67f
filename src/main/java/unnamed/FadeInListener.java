/*
 * Chains the circle animations: when the watched animation ends, it starts the activity's fade-out
 * animation on the other view. It is the counterpart of FadeOutListener.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import at.jallevio.flashlight.activity.AttentionScreenActivity;

/**
 * When the second circle has faded in, the first fades out.
 */
public final class FadeInListener implements Animation.AnimationListener {

    private final AttentionScreenActivity activity;

    private final View next;

    public FadeInListener(AttentionScreenActivity activity, View faded, View next) {
        this.activity = activity;
        this.next = next;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        next.startAnimation(AttentionScreenActivity.getFadeOutAnimation(activity));
    }

    /**
     * Repeats and starts need no action; only the end moves the chain on.
     */
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}

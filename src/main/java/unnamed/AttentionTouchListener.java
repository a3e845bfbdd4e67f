package unnamed;

import android.view.MotionEvent;
import android.view.View;

import at.jallevio.flashlight.activity.AttentionScreenActivity;

/**
 * Touching the seek bar postpones the hide; the touch still reaches the seek bar.
 */
public final class AttentionTouchListener implements View.OnTouchListener {

    private final AttentionScreenActivity activity;

    public AttentionTouchListener(AttentionScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        AttentionScreenActivity.resetHideTimer(activity, GestureController.HIDE_DELAY_MS);
        return false;
    }
}

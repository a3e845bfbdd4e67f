package unnamed;

import android.view.MotionEvent;
import android.view.View;

import at.jallevio.flashlight.activity.WhiteScreenActivity;

/**
 * Touching the seek bar postpones the hide; the touch still reaches the seek bar.
 */
public final class WhiteScreenTouchListener implements View.OnTouchListener {

    private final WhiteScreenActivity activity;

    public WhiteScreenTouchListener(WhiteScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        WhiteScreenActivity.resetHideTimer(activity, GestureController.HIDE_DELAY_MS);
        return false;
    }
}

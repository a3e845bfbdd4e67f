package unnamed;

import android.view.View;

import at.jallevio.flashlight.activity.WhiteScreenActivity;

/**
 * The white screen's controls show and hide with the system bars; once shown, they hide again
 * after a delay.
 */
public final class ScreenGestureListener implements GestureController.VisibilityListener {

    private final WhiteScreenActivity activity;

    private final View overlay;

    public ScreenGestureListener(WhiteScreenActivity activity, View overlay) {
        this.activity = activity;
        this.overlay = overlay;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        overlay.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            WhiteScreenActivity.resetHideTimer(activity, GestureController.HIDE_DELAY_MS);
        }
    }
}

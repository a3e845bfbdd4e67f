/*
 * When run, asks the attention screen's gesture controller to hide the system bars, and the
 * controller then tells its listener that the bars are hidden.
 */
package unnamed;

import at.jallevio.flashlight.activity.AttentionScreenActivity;

/**
 * Hides the system bars and the controls.
 */
public final class AttentionHideRunnable implements Runnable {

    private final AttentionScreenActivity activity;

    public AttentionHideRunnable(AttentionScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        AttentionScreenActivity.getGestureController(activity).hide();
    }
}

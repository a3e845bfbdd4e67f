/*
 * When run, asks the white screen's gesture controller to hide the system bars, and the controller
 * then tells its listener that the bars are hidden.
 */
package unnamed;

import at.jallevio.flashlight.activity.WhiteScreenActivity;

/**
 * Hides the system bars and the controls.
 */
public final class WhiteScreenHideRunnable implements Runnable {

    private final WhiteScreenActivity activity;

    public WhiteScreenHideRunnable(WhiteScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        WhiteScreenActivity.getGestureController(activity).hide();
    }
}

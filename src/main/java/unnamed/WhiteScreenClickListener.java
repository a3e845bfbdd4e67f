package unnamed;

import android.view.View;

import at.jallevio.flashlight.activity.WhiteScreenActivity;

/**
 * A tap on the screen shows or hides the system bars and the controls.
 */
public final class WhiteScreenClickListener implements View.OnClickListener {

    private final WhiteScreenActivity activity;

    public WhiteScreenClickListener(WhiteScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        WhiteScreenActivity.getGestureController(activity).toggle();
    }
}

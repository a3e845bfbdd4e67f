package unnamed;

import android.view.View;

import at.jallevio.flashlight.activity.AttentionScreenActivity;

/**
 * A tap on the screen shows or hides the system bars and the controls.
 */
public final class AttentionClickListener implements View.OnClickListener {

    private final AttentionScreenActivity activity;

    public AttentionClickListener(AttentionScreenActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AttentionScreenActivity.getGestureController(activity).toggle();
    }
}

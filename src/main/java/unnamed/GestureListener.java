package unnamed;

import android.os.Build;
import android.view.View;

import at.jallevio.flashlight.activity.AttentionScreenActivity;

/**
 * The attention screen's controls show and hide with the system bars; once shown, they hide
 * again after a delay.
 */
public final class GestureListener implements GestureController.VisibilityListener {

    private final AttentionScreenActivity activity;

    private final View overlay;

    public GestureListener(AttentionScreenActivity activity, View overlay) {
        this.activity = activity;
        this.overlay = overlay;
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        overlay.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            AttentionScreenActivity.resetHideTimer(activity, GestureController.HIDE_DELAY_MS);
        }
    }

    /** Whether View.setLayerType exists on this platform */
    public static boolean isLayerTypeSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    /**
     * The app's hidden strings stay hidden: this hands back the text it is given.
     */
    public static String decode(String text, int key) {
        return text;
    }
}

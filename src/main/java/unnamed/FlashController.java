/*
 * Blinks the torch: each run flips the camera surface's torch and posts itself again on the
 * main-thread handler, so the torch changes state every 100 ms until turnOff removes the pending
 * run. turnOn and turnOff both clear pending runs first, so repeated turnOn calls leave a single
 * pending run.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import at.jallevio.flashlight.activity.FlashlightActivity;
import at.jallevio.flashlight.util.CameraSurface;

/**
 * The strobe: blinks the torch of the activity's camera surface at a steady rate.
 */
public final class FlashController implements Runnable {

    /** Time between two switches of the torch */
    private static final long BLINK_INTERVAL_MS = 100;

    private final FlashlightActivity activity;

    private final Handler handler = new Handler(Looper.getMainLooper());

    public FlashController(FlashlightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CameraSurface cameraSurface = FlashlightActivity.getCameraSurface(activity);
        // With no camera surface, the loop keeps going and only skips the flip.
        if (cameraSurface != null) {
            if (cameraSurface.isTorchOn()) {
                cameraSurface.turnTorchOff();
            } else {
                cameraSurface.turnTorchOn();
            }
        }
        handler.postDelayed(this, BLINK_INTERVAL_MS);
    }

    public void turnOn() {
        handler.removeCallbacks(this);
        handler.post(this);
    }

    public void turnOff() {
        handler.removeCallbacks(this);
        CameraSurface cameraSurface = FlashlightActivity.getCameraSurface(activity);
        // The torch ends up off whichever phase the blink stopped in.
        if (cameraSurface != null && cameraSurface.isTorchOn()) {
            cameraSurface.turnTorchOff();
        }
    }
}

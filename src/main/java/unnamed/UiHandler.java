/*
 * Carries a camera failure to the main thread: for message code 0 it logs a warning, stops the
 * strobe, clears the flash flag and releases the camera. Other codes do nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import at.jallevio.flashlight.activity.FlashlightActivity;
import at.jallevio.flashlight.util.CameraSurface;

/**
 * Takes the camera's failure to the main thread: the flash stops and its flag is cleared.
 */
public final class UiHandler extends Handler {

    private final FlashlightActivity activity;

    public UiHandler(FlashlightActivity activity) {
        // The handler is bound to the main looper, so the cleanup runs on the UI thread whichever
        // thread sends the message.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 0) {
            Log.w(FlashlightActivity.getTag(), "The camera can't be opened.");
            FlashController flashController = FlashlightActivity.getFlashController(activity);
            if (flashController != null) {
                flashController.turnOff();
            }
            FlashlightActivity.setFlashOn(false);
            CameraSurface cameraSurface = FlashlightActivity.getCameraSurface(activity);
            if (cameraSurface != null) {
                cameraSurface.releaseCamera();
            }
        }
    }
}

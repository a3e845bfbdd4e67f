/*
 * Switches the camera flash between torch and off, and records each change under the current
 * widget id in preferences. toggle opens the camera on first use or reconnects an existing one,
 * then reads the flash mode: off turns the torch on and starts a preview, torch calls turnOff, and
 * any other mode releases the camera. turnOff releases the camera, so the next toggle opens it
 * again. Until setWidgetId is called, widgetId is 0, and that value selects the preference key.
 */
package unnamed;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Build;

import java.io.IOException;

public final class FlashlightController {

    private int widgetId;
    private Camera camera;
    private Camera.Parameters parameters;
    private SurfaceTexture surfaceTexture;
    private Context context;

    public FlashlightController(Context context) {
        this.context = context;
    }

    public void toggle() {
        parameters = null;
        if (camera != null) {
            try {
                camera.reconnect();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                camera = Camera.open();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // the camera could not be opened (e.g. in use elsewhere)
        if (camera == null) {
            return;
        }
        parameters = camera.getParameters();
        String flashMode = parameters.getFlashMode();
        if (Camera.Parameters.FLASH_MODE_OFF.equals(flashMode)) {
            PrefsHelper.setWidgetEnabled(context, widgetId, true);
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    // An offscreen SurfaceTexture gives the preview a target without any visible
                    // view.
                    surfaceTexture = new SurfaceTexture(10);
                    camera.setPreviewTexture(surfaceTexture);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            camera.startPreview();
        } else if (Camera.Parameters.FLASH_MODE_TORCH.equals(flashMode)) {
            PrefsHelper.setWidgetEnabled(context, widgetId, false);
            turnOff();
        } else {
            // no flash unit, or a mode that this toggle doesn't switch: free the camera
            camera.release();
            camera = null;
        }
    }

    public void setWidgetId(int widgetId) {
        this.widgetId = widgetId;
    }

    public void turnOff() {
        // Synchronized on this controller so that two turnOff calls cannot both release the same
        // camera.
        synchronized (this) {
            if (camera != null) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                camera.setParameters(parameters);
                camera.stopPreview();
                camera.setPreviewCallback(null);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    if (surfaceTexture != null) {
                        surfaceTexture.release();
                    }
                }
                camera.release();
                camera = null;
            }
        }
    }
}

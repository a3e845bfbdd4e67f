/*
 * Keeps the camera returned by Camera.open() open while this view's surface exists, and switches
 * its flash between torch and off through camera parameters. surfaceCreated opens the camera and
 * attaches the preview display, surfaceChanged records the size and starts the preview, and
 * surfaceDestroyed or releaseCamera closes the camera again. When no camera is previewing,
 * turnTorchOn only opens one, so a second call is needed to light it. Failures to open or attach
 * the camera are reported to the FlashStateListener.
 */
package at.jallevio.flashlight.util;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

import unnamed.FlashStateListener;

/**
 * Surface view that drives the camera flash as a torch.
 */
public final class CameraSurface extends SurfaceView implements SurfaceHolder.Callback {
    /** Log tag */
    private final String LOG_TAG = CameraSurface.class.getSimpleName();

    /** Reference to the SurfaceHolder->SurfaceView */
    private SurfaceHolder holder;
    /** Dimensions of the surface */
    private int surfaceWidth, surfaceHeight;
    /** The camera */
    private Camera camera;
    /** Camera parameters */
    private Camera.Parameters parameters;
    /** Flag: Is the system driving the torch? */
    private boolean torchOn;
    /** Flag: Is the camera capturing? */
    private boolean previewing;
    /** The connected flash state listener */
    private FlashStateListener listener;

    /**
     * Every constructor registers this view as its own SurfaceHolder callback, and those callbacks
     * are what open and release the camera.
     */
    public CameraSurface(Context context) {
        super(context);
        setupHolder();
    }

    public CameraSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupHolder();
    }

    public CameraSurface(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupHolder();
    }

    /**
     * Opens the camera and attaches it to the surface holder.
     */
    private void openCamera() {
        // Nothing happens while a camera is already previewing, so repeated calls never open a
        // second camera.
        if(!previewing) {
            try {
                releaseCamera();
                camera = Camera.open();
                // Camera.open() returns null when the device has no back-facing camera; previewing
                // then stays false and nothing further is done.
                previewing = camera != null;
            } catch(Exception e) {
                // Opening throws when the camera is in use or unavailable; the listener, if one is
                // set, is told, and the method returns without reading parameters.
                if(listener != null) {
                    listener.onCameraError();
                }
                return;
            }
            if(previewing) {
                parameters = camera.getParameters();
                try {
                    camera.setPreviewDisplay(holder);
                } catch(IOException e) {
                    // If the preview display cannot be attached, the camera is closed again and
                    // the error is reported.
                    releaseCamera();
                    if(listener != null) {
                        listener.onCameraError();
                    }
                }
            }
        }
    }

    /**
     * Turns the torch off.
     */
    public final void turnTorchOff() {
        // When no camera is previewing, this is a no-op and torchOn keeps its current value.
        if(previewing) {
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
            torchOn = false;
        }
    }

    /**
     * Turn on the torch. If this is first invocation of this method,
     * camera
     * objects will be prepared.
     */
    public final void turnTorchOn() {
        if(previewing) {
            // The preview size is chosen only while parameters is still null; otherwise only the
            // flash mode is switched.
            if(parameters == null) {
                parameters = camera.getParameters();
                final List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();
                Camera.Size optimalSize = null;
                // For example, with surfaceWidth 800 and surfaceHeight 480 the target ratio is
                // 1.667; a supported 800x480 size has the same ratio and a height difference of 0,
                // so it wins.
                final double targetRatio = (double)surfaceWidth / surfaceHeight;
                if(previewSizes != null) {
                    final double ASPECT_TOLERANCE = 0.05;
                    double minDiff = Double.MAX_VALUE;
                    for(final Camera.Size size : previewSizes) {
                        final double ratio = (double)size.width / size.height;
                        // In this first pass, sizes whose aspect ratio differs from the target by
                        // more than 0.05 are skipped.
                        if(Math.abs(ratio - targetRatio) > ASPECT_TOLERANCE) {
                            continue;
                        }
                        if(Math.abs(size.height - surfaceHeight) < minDiff) {
                            optimalSize = size;
                            minDiff = Math.abs(size.height - surfaceHeight);
                        }
                    }
                    // If no size matched the ratio, a second pass picks the size whose height is
                    // closest to surfaceHeight, whatever its ratio.
                    if(optimalSize == null) {
                        minDiff = Double.MAX_VALUE;
                        for(final Camera.Size size : previewSizes) {
                            if(Math.abs(size.height - surfaceHeight) < minDiff) {
                                optimalSize = size;
                                minDiff = Math.abs(size.height - surfaceHeight);
                            }
                        }
                    }
                }
                parameters.setPreviewSize(optimalSize.width, optimalSize.height);
                camera.setParameters(parameters);
            }
            // FLASH_MODE_TORCH keeps the flash lit continuously instead of firing it once.
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            camera.setParameters(parameters);
            torchOn = true;
        } else {
            // Without a previewing camera this call only opens one, and the torch stays off until
            // turnTorchOn is called again.
            openCamera();
        }
    }

    /**
     * @return the torchOn
     */
    public final boolean isTorchOn() {
        return torchOn;
    }

    /**
     * Setup the holder for this SurfaceView
     */
    public final void setupHolder() {
        holder = this.getHolder();
        if(holder != null) {
            holder.addCallback(this);
            if(android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB_MR1) {
                // Camera preview on older platforms needs push buffers
                holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            }
        }
    }

    /**
     * Stops the preview and releases the camera.
     */
    public final void releaseCamera() {
        if(previewing) {
            if(holder != null) {
                // After the callback is removed, surface events no longer reach this view until
                // setupHolder registers it again.
                holder.removeCallback(this);
            }
            if(camera != null) {
                camera.setPreviewCallback(null);
                // The preview is stopped before the camera is released, and camera is set to null
                // afterwards.
                camera.stopPreview();
                camera.lock();
                camera.release();
                camera = null;
            }
            previewing = false;
            torchOn = false;
        }
    }

    /**
     * Sets the listener once; later calls are ignored.
     */
    public final void setListener(FlashStateListener listener) {
        // Only the first non-null listener is kept; a null argument leaves the slot open for a
        // later call.
        if(this.listener == null) {
            this.listener = listener;
        }
    }

    /*
     * (non-Javadoc)
     * @see android.view.SurfaceHolder.Callback#surfaceChanged(android.view
     * .SurfaceHolder, int, int, int)
     */
    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if(previewing) {
            // The surface width is stored as surfaceHeight and the height as surfaceWidth, so a
            // 480x800 surface gives turnTorchOn a target ratio of 800/480.
            surfaceHeight = width;
            surfaceWidth = height;
            // Parameters are reapplied before startPreview, and only while a camera is open.
            camera.setParameters(parameters);
            camera.startPreview();
        }
    }

    /*
     * (non-Javadoc)
     * @see
     * android.view.SurfaceHolder.Callback#surfaceCreated(android.view.SurfaceHolder
     * )
     */
    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // The holder passed in is stored first because openCamera attaches the preview to
        // this.holder.
        this.holder = holder;
        openCamera();
    }

    /*
     * (non-Javadoc)
     * @see
     * android.view.SurfaceHolder.Callback#surfaceDestroyed(android.view.SurfaceHolder
     * )
     */
    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing the camera here also resets the previewing and torchOn flags whenever the
        // surface goes away.
        releaseCamera();
    }
}

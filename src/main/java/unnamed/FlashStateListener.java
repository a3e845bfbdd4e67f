package unnamed;

/**
 * Told by the camera surface when the camera can't be opened.
 */
public interface FlashStateListener {

    void onCameraError();
}

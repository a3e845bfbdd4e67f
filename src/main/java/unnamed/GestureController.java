package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * Shows and hides the system bars of a full-screen activity through the system UI flags of its
 * anchor view, and tells its listener of each change.
 */
public final class GestureController {

    /** Flag: hide the status bar */
    public static final int FLAG_FULLSCREEN = 2;

    /** Flag: hide the navigation bar */
    public static final int FLAG_HIDE_NAVIGATION = 4;

    /** How long the bars and controls stay after they show or are touched */
    public static final int HIDE_DELAY_MS = 3000;

    /** Told whether the bars now show */
    public interface VisibilityListener {

        void onVisibilityChanged(boolean visible);
    }

    private final View anchor;

    private final int flags;

    private VisibilityListener listener;

    private boolean visible = true;

    private GestureController(View anchor, int flags) {
        this.anchor = anchor;
        this.flags = flags;
    }

    public static GestureController create(Activity activity, View anchor, int flags) {
        return new GestureController(anchor, flags);
    }

    /** Lays the content out behind the bars, so that it stays put when they hide */
    public void start() {
        anchor.setSystemUiVisibility(layoutFlags());
    }

    public void setListener(VisibilityListener listener) {
        this.listener = listener;
    }

    public void show() {
        setVisible(true);
    }

    public void hide() {
        setVisible(false);
    }

    public void toggle() {
        setVisible(!visible);
    }

    private int layoutFlags() {
        int uiFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if ((flags & FLAG_FULLSCREEN) != 0) {
            uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if ((flags & FLAG_HIDE_NAVIGATION) != 0) {
            uiFlags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }
        return uiFlags;
    }

    private void setVisible(boolean visible) {
        this.visible = visible;
        int uiFlags = layoutFlags();
        if (!visible && (flags & FLAG_FULLSCREEN) != 0) {
            uiFlags |= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (!visible && (flags & FLAG_HIDE_NAVIGATION) != 0) {
            uiFlags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        anchor.setSystemUiVisibility(uiFlags);
        if (listener != null) {
            listener.onVisibilityChanged(visible);
        }
    }
}

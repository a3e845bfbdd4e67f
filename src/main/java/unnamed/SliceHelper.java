package unnamed;

import android.view.View;

/**
 * Slice calculations of the radial menu.
 */
public final class SliceHelper {

    private static final double FULL_TURN = 2 * Math.PI;

    /**
     * Whether the point lies in the ring between the two radii and within the slice that starts
     * at startRadians (clockwise from the x axis, as the screen's y axis points down).
     */
    public static boolean hitTest(float x, float y, int centerX, int centerY, int innerRadius,
            int outerRadius, double startRadians, double sweepRadians) {
        double dx = x - centerX;
        double dy = y - centerY;
        double distance = Math.sqrt(dx * dx + dy * dy);
        if (distance < innerRadius || distance > outerRadius) {
            return false;
        }
        double angle = (Math.atan2(dy, dx) - startRadians) % FULL_TURN;
        if (angle < 0) {
            angle += FULL_TURN;
        }
        return angle < sweepRadians;
    }

    /**
     * The menu opens from its source location: the view scales and turns about that point.
     */
    public void updateSource(View view, int centerX, int centerY, int sourceX, int sourceY) {
        view.setPivotX(sourceX);
        view.setPivotY(sourceY);
        view.invalidate();
    }
}

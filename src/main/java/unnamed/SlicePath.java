package unnamed;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * The outline of one slice of a ring: the outer arc, then the inner arc back.
 */
public final class SlicePath extends Path {

    public SlicePath(int centerX, int centerY, int innerRadius, int outerRadius,
            float startDegrees, float sweepDegrees) {
        RectF outer = new RectF(centerX - outerRadius, centerY - outerRadius,
                centerX + outerRadius, centerY + outerRadius);
        RectF inner = new RectF(centerX - innerRadius, centerY - innerRadius,
                centerX + innerRadius, centerY + innerRadius);
        arcTo(outer, startDegrees, sweepDegrees, true);
        arcTo(inner, startDegrees + sweepDegrees, -sweepDegrees);
        close();
    }
}

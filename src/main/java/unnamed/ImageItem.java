package unnamed;

import android.content.Context;

/**
 * One widget style in the style list: its image while the light is on and while it is off.
 */
public final class ImageItem {

    public final int firstImageResId;

    public final int secondImageResId;

    public ImageItem(Context context, int firstImageResId, int secondImageResId, String title) {
        this.firstImageResId = firstImageResId;
        this.secondImageResId = secondImageResId;
    }
}

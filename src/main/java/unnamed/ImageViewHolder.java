/*
 * Caches a grid item's two image views so ImageAdapter can rebind them without searching the
 * layout again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;

import at.jallevio.flashlight.R;

public final class ImageViewHolder {

    ImageView firstImage;
    ImageView secondImage;

    public ImageViewHolder(View view) {
        firstImage = (ImageView) view.findViewById(R.id.image1);
        secondImage = (ImageView) view.findViewById(R.id.image2);
    }
}

package app.databinding;

import android.view.View;
import android.widget.ImageView;

/**
 * Pairs an image with its background view. Both references are fixed once constructed.
 */
public final class ImageViewHolder {
    public final ImageView image;
    public final View background;

    public ImageViewHolder(final ImageView i, final View b) {
        image = i;
        background = b;
    }
}

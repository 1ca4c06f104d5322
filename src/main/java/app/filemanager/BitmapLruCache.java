/*
 * Bitmap cache for Volley's ImageLoader, built on LruCache and sized in kilobytes rather than
 * entry count. Once the total passes the limit, least recently used bitmaps are evicted.
 */
package app.filemanager;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public final class BitmapLruCache extends LruCache<String, Bitmap>
        implements
        ImageLoader.ImageCache {
    public BitmapLruCache() {
        // The limit is one eighth of the maximum heap, in KB. A 256 MB heap gives 262144 KB / 8 =
        // 32768 KB.
        super((int) (Runtime.getRuntime().maxMemory() / 1024) / 8);
    }

    /**
     * The integer division means a bitmap under 1024 bytes counts as 0 KB against the limit.
     */
    @Override
    public final int sizeOf(String key, Bitmap bitmap) {
        // The cache size will be measured in kilobytes rather than
        // number of items.
        return bitmap.getByteCount() / 1024;
    }

    @Override
    public Bitmap getBitmap(String url) {

        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}

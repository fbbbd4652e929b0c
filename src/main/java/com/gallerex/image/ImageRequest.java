package com.gallerex.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.BaseAdapter;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.gallerex.app.BaseApplication;
import com.gallerex.common.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * A data item with the images it shows. load() fetches an image through the app's image loader;
 * when it arrives it is kept by its url (and by its key, if one is given), the adapter showing the
 * item is told to redraw, and the image listener, if any, gets it. Images loaded with
 * CacheMode.CACHED are also kept in a file, so they are shown at the next start without a request.
 */
public class ImageRequest<T> {
    public enum CacheMode {
        Non, CACHED
    }

    private static final String CACHE_DIR = "images";

    private T m_data;
    private BaseAdapter m_adapter;
    private ImageLoader.ImageListener m_listener;
    private final HashMap<String, Bitmap> m_bitmaps = new HashMap<String, Bitmap>();
    private final HashMap<String, Integer> m_sizes = new HashMap<String, Integer>();
    private final HashMap<String, CacheMode> m_modes = new HashMap<String, CacheMode>();
    private final HashMap<String, ImageLoader.ImageContainer> m_requests = new HashMap<String, ImageLoader.ImageContainer>();

    public ImageRequest(T data, BaseAdapter adapter) {
        m_data = data;
        m_adapter = adapter;
    }

    /**
     * An item whose images are handed to the listener.
     */
    public ImageRequest(T data, ImageLoader.ImageListener listener) {
        m_data = data;
        m_listener = listener;
    }

    public T getData() {
        return m_data;
    }

    public void setAdapter(BaseAdapter adapter) {
        m_adapter = adapter;
    }

    public void setImageListener(ImageLoader.ImageListener listener) {
        m_listener = listener;
    }

    /**
     * The image of the url or key, once it has arrived; null before.
     */
    public Bitmap getBitmap(String urlOrKey) {
        return m_bitmaps.get(urlOrKey);
    }

    /**
     * Fetches the image at most size pixels wide and high (0: as it is).
     */
    public void load(String url, int size, CacheMode mode) {
        load(url, size, mode, null);
    }

    /**
     * Fetches the image as load(url, size, mode) does and keeps it under the key as well, also as the
     * temp photo KEY.jpg (a post's id, a user's id) that the photo pages show.
     */
    public void load(String url, int size, CacheMode mode, final String key) {
        if (url == null || url.length() == 0 || url.equals("null"))
            return;
        m_sizes.put(url, size);
        m_modes.put(url, mode);
        request(url, key);
    }

    /**
     * Fetches the image with the size and cache mode last given for its url; nothing is done
     * while it is on its way or once it has arrived.
     */
    public void load(String url) {
        if (url == null || url.length() == 0 || url.equals("null"))
            return;
        if (m_bitmaps.containsKey(url) || m_requests.containsKey(url))
            return;
        request(url, null);
    }

    private void request(final String url, final String key) {
        final int size = m_sizes.containsKey(url) ? m_sizes.get(url) : 0;
        final CacheMode mode = m_modes.containsKey(url) ? m_modes.get(url) : CacheMode.Non;
        ImageLoader loader = BaseApplication.getInstance().getImageLoader();

        if (mode == CacheMode.CACHED && !loader.isCached(url, size, size)) {
            Bitmap stored = BitmapFactory.decodeFile(cacheFile(url).getPath());
            if (stored != null) {
                onImage(url, key, stored, false);
                if (m_listener != null)
                    m_listener.onResponse(loader.new ImageContainer(stored, url, null, null), true);
                return;
            }
        }

        ImageLoader.ImageContainer container = loader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                Bitmap bitmap = response.getBitmap();
                if (bitmap != null) {
                    m_requests.remove(url);
                    // An image handed over at once, while load() runs, is read by the caller
                    // itself; only a later arrival makes the adapter redraw.
                    onImage(url, key, bitmap, !isImmediate);
                    if (mode == CacheMode.CACHED)
                        store(url, bitmap);
                }
                if (m_listener != null)
                    m_listener.onResponse(response, isImmediate);
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                m_requests.remove(url);
                if (m_listener != null)
                    m_listener.onErrorResponse(error);
            }
        }, size, size);
        if (container.getBitmap() == null)
            m_requests.put(url, container);
    }

    private void onImage(String url, String key, Bitmap bitmap, boolean notify) {
        m_bitmaps.put(url, bitmap);
        if (key != null) {
            m_bitmaps.put(key, bitmap);
            AppUtils.saveBitmapAsJpg(bitmap, key); // KEY.jpg, which the photo pages read (AppUtils.findTempPhoto)
        }
        if (notify && m_adapter != null)
            m_adapter.notifyDataSetChanged();
    }

    private static File cacheFile(String url) {
        File dir = new File(BaseApplication.getInstance().getCacheDir(), CACHE_DIR);
        return new File(dir, Integer.toHexString(url.hashCode()));
    }

    private static void store(String url, Bitmap bitmap) {
        File file = cacheFile(url);
        file.getParentFile().mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

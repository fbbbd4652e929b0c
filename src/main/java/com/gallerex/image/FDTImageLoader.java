package com.gallerex.image;

import android.widget.ImageView.ScaleType;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

/**
 * The app's image loader: Volley's, which lists can pause while they scroll. A paused loader
 * holds its queued requests and goes on with them when resumed or at the next image asked for.
 */
public class FDTImageLoader extends ImageLoader {
    private final RequestQueue queue;
    private boolean paused;

    public FDTImageLoader(RequestQueue queue, ImageCache cache) {
        super(queue, cache);
        this.queue = queue;
    }

    public void pauseImageLoading() {
        if (!paused) {
            paused = true;
            queue.stop();
        }
    }

    public void resumeImageLoading() {
        if (paused) {
            paused = false;
            queue.start();
        }
    }

    @Override
    public ImageContainer get(String requestUrl, ImageListener listener, int maxWidth, int maxHeight, ScaleType scaleType) {
        if (paused) {
            paused = false;
            queue.start();
        }
        return super.get(requestUrl, listener, maxWidth, maxHeight, scaleType);
    }
}

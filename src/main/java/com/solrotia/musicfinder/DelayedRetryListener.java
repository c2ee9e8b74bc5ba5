/*
 * Starts a delayed task once an image load succeeds. When the drawable is ready it posts the
 * stored Runnable to the stored Handler one second later. Both callbacks return false, so the
 * image still reaches its target and failures still follow Glide's usual path.
 */
package com.solrotia.musicfinder;

import android.graphics.drawable.Drawable;
import android.os.Handler;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Holds the Handler and Runnable given at construction and uses them only in onResourceReady.
 */
public class DelayedRetryListener implements RequestListener<Drawable> {
    public final Handler handler;
    public final Runnable delayedTask;

    public DelayedRetryListener(FoundSongActivity.ArtworkLoader source, Handler handler, Runnable runnable) {
        this.handler = handler;
        this.delayedTask = runnable;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // Returning false lets Glide carry on with its default failure handling, and nothing is
        // scheduled when a load fails.
        return false;
    }



    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        // Run the pending task one second after the image is ready
        handler.postDelayed(delayedTask, 1000L);
        return false;
    }
}

/*
 * Makes a blurred backdrop from the album screen's cover. run draws the cover's current drawable
 * into a bitmap 40 pixels wide that keeps the cover's aspect ratio, and boxBlur averages each
 * pixel with its neighbours. The result is then set on the activity's blurry view. The activity's
 * songImage must already hold the cover when this runs.
 */
package com.solrotia.musicfinder.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * Posted by the album screen once the cover has loaded into song_activity_image: fills
 * song_activity_image_blurry with a blurred copy of that cover.
 */
public final class BlurredCoverRunnable implements Runnable {

    // The cover is shrunk to this width before blurring; the view scales it back up.
    private static final int SMALL_WIDTH = 40;
    /**
     * A radius of 2 gives a 5 by 5 window, so each output pixel averages 25 samples.
     */
    private static final int RADIUS = 2;

    public final ActivityTrendingAlbumDetails activity;

    public BlurredCoverRunnable(ActivityTrendingAlbumDetails activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Drawable cover = activity.songImage.getDrawable();
        // Drawables without an intrinsic size report -1; without this check, the height below
        // could divide by zero or turn negative.
        if (cover == null || cover.getIntrinsicWidth() <= 0 || cover.getIntrinsicHeight() <= 0) {
            return;
        }
        int width = SMALL_WIDTH;
        // Integer division keeps the aspect ratio: a 300 by 450 cover gives 40 * 450 / 300 = 60,
        // while a 1000 by 10 cover gives 0, which is raised to 1.
        int height = Math.max(1, SMALL_WIDTH * cover.getIntrinsicHeight() / cover.getIntrinsicWidth());
        Bitmap small = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(small);
        // setBounds acts on a copy made from the constant state, so the drawable shown in
        // songImage keeps its size. The shown drawable itself is used only when there is no
        // constant state.
        Drawable copy = cover.getConstantState() != null ? cover.getConstantState().newDrawable().mutate() : cover;
        copy.setBounds(0, 0, width, height);
        copy.draw(canvas);
        int[] pixels = new int[width * height];
        // Pixels are read row by row with a stride of width, so pixel (x, y) sits at index y *
        // width + x.
        small.getPixels(pixels, 0, width, 0, 0, width, height);
        small.setPixels(boxBlur(pixels, width, height), 0, width, 0, 0, width, height);
        activity.blurryImage.setImageBitmap(small);
    }

    // Averages each channel over the (2 * RADIUS + 1) square around every pixel.
    static int[] boxBlur(int[] pixels, int width, int height) {
        int[] out = new int[pixels.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int dy = -RADIUS; dy <= RADIUS; dy++) {
                    for (int dx = -RADIUS; dx <= RADIUS; dx++) {
                        // Clamping repeats the edge pixels: at x = 0, the offsets -2 and -1 both
                        // read column 0, so n is always 25, even at corners.
                        int px = Math.min(width - 1, Math.max(0, x + dx));
                        int py = Math.min(height - 1, Math.max(0, y + dy));
                        int c = pixels[py * width + px];
                        // The unsigned shift keeps alpha in 0 to 255; a signed shift would make it
                        // negative for opaque pixels.
                        a += c >>> 24;
                        r += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                }
                // Each averaged channel stays within 0 to 255, so the four channels repack without
                // overlapping.
                out[y * width + x] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
            }
        }
        return out;
    }
}

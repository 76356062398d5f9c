/*
 * Makes a smaller, blurred copy of a bitmap. It scales the input, then replaces each pixel,
 * channel by channel, with the average of the square of pixels around it.
 */
package com.jaltario.other;

import android.graphics.Bitmap;

/**
 * Blurs a room's background picture: scales it down by scale, then box-blurs it with the given radius
 * and returns the new bitmap.
 */
public class ImageBlur {

    public Bitmap fastblur(Bitmap sentBitmap, float scale, int radius) {
        // Clamped to at least 1 so a tiny scale never requests a zero-size bitmap. For example,
        // width 3 at scale 0.1 rounds 0.3 to 0, which becomes 1.
        int width = Math.max(1, Math.round(sentBitmap.getWidth() * scale));
        int height = Math.max(1, Math.round(sentBitmap.getHeight() * scale));
        // copy(..., true) gives a mutable ARGB_8888 bitmap that setPixels can write to.
        Bitmap bitmap = Bitmap.createScaledBitmap(sentBitmap, width, height, false).copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int[] src = new int[width * height];
        int[] dst = new int[width * height];
        bitmap.getPixels(src, 0, width, 0, 0, width, height);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int dy = -radius; dy <= radius; dy++) {
                    // Coordinates are clamped, so near a border the edge pixel is counted several
                    // times. count is therefore always (2*radius+1)^2, for example 25 for radius
                    // 2.
                    int yy = Math.min(height - 1, Math.max(0, y + dy));
                    for (int dx = -radius; dx <= radius; dx++) {
                        int xx = Math.min(width - 1, Math.max(0, x + dx));
                        int p = src[yy * width + xx];
                        a += (p >>> 24);
                        r += (p >> 16) & 0xff;
                        g += (p >> 8) & 0xff;
                        b += p & 0xff;
                        count++;
                    }
                }
                dst[y * width + x] = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
            }
        }
        bitmap.setPixels(dst, 0, width, 0, 0, width, height);
        return bitmap;
    }
}

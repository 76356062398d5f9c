/*
 * Lazily created singleton whose one operation makes a grayscale copy of a bitmap by drawing it
 * through a saturation-zero color filter.
 */
package com.jaltario.controller;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

public class MyConvertController {

    /**
     * Set on the first getInstance call. The class has no other state, so every instance behaves
     * the same.
     */
    public static MyConvertController myConvertController = null;

    public static MyConvertController getInstance() {
        if (myConvertController == null) {
            myConvertController = new MyConvertController();
        }
        return myConvertController;
    }

    /**
     * Returns a new ARGB_8888 bitmap of the same size with the colors drawn at saturation 0. The
     * source bitmap is left unchanged.
     */
    public Bitmap toGrayscale(Bitmap bmpOriginal) {
        // ARGB_8888 keeps an alpha channel, so transparent areas of the source stay transparent in
        // the copy.
        Bitmap bmpGrayscale = Bitmap.createBitmap(bmpOriginal.getWidth(), bmpOriginal.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmpGrayscale);
        ColorMatrix colorMatrix = new ColorMatrix();
        // Saturation 0 maps each pixel's red, green and blue to one shared weighted value and
        // leaves alpha as it is.
        colorMatrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(colorMatrix));
        canvas.drawBitmap(bmpOriginal, 0, 0, paint);
        return bmpGrayscale;
    }
}

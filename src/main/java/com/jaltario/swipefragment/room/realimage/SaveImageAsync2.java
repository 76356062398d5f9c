/*
 * Background task that shrinks the bitmap given to the constructor by a factor chosen from its
 * longer side, writes it as a PNG under a fixed folder in external storage, and passes success or
 * failure to the ISaveImage callback. The target file name is the first argument to execute.
 */
package com.jaltario.swipefragment.room.realimage;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveImageAsync2 extends AsyncTask<String, String, Boolean> {
    ISaveImage iSaveImage;
    Bitmap bitmap;
    public SaveImageAsync2(ISaveImage iSaveImage, Bitmap bitmap) {
        this.iSaveImage = iSaveImage;
        this.bitmap = bitmap;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        // execute must be given at least one string; strings[0] is used as the file name inside
        // the storage folder.
        return getNewImageWithNewSize(strings[0]);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected void onPostExecute(Boolean s) {
        // Runs on the UI thread; the callback gets false for any compress or file error caught in
        // storeImage.
        iSaveImage.saveResult(s);
    }

    /**
     * Creates the folder when it is missing, then writes the bitmap there as PNG at quality 100;
     * an existing file of the same name is replaced because FileOutputStream truncates it.
     */
    private boolean storeImage(Bitmap imageData, String filename) {
        //get path to external storage (SD card)
        String iconsStoragePath = Environment.getExternalStorageDirectory() + "/VSTRETAIL/";
        File sdIconStorageDir = new File(iconsStoragePath);

        //create storage directories, if they don't exist
        sdIconStorageDir.mkdirs();
        try {
            String filePath = iconsStoragePath + filename;
            FileOutputStream fileOutputStream = new FileOutputStream(filePath);

            BufferedOutputStream bos = new BufferedOutputStream(fileOutputStream);

            boolean compressed;
            try {
                compressed = imageData.compress(Bitmap.CompressFormat.PNG, 100, bos);

                bos.flush();
            } finally {
                bos.close();
            }
            // A compress call that returns false is reported as a failed save only after the
            // stream is closed.
            if (!compressed) {
                Log.w("TAG", "Error saving image file: compress failed");
                return false;
            }

        } catch (FileNotFoundException e) {
            Log.w("TAG", "Error saving image file: " + e.getMessage());
            return false;
        } catch (IOException e) {
            Log.w("TAG", "Error saving image file: " + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Takes the height before the width and scales each axis separately, so the aspect ratio
     * follows whatever sizes are passed in.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);
        matrix.postScale(1, 1);

        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(
                bm, 0, 0, width, height, matrix, false);
        return resizedBitmap;
    }

    /**
     * Divides both sides by a factor picked from the longer side. For example, 4032x3024 has a
     * longer side of 4032, which is over 4000, so both are divided by 6.8, giving 592x444 after
     * truncation. 800x600 falls in the over-700 tier and is halved to 400x300. A longer side of
     * 700 or less keeps the original size.
     */
    public boolean getNewImageWithNewSize(String fileName) {
        int height = bitmap.getHeight();
        int width = bitmap.getWidth();

        // scale down according to the longer side
        int maxSide;
        if (width > height) {
            maxSide = width;
        } else {
            maxSide = height;
        }
        if (maxSide > 5000) {
            width = (int) (width / 7.8);
            height = (int) (height / 7.8);
        } else if (maxSide > 4000) {
            width = (int) (width / 6.8);
            height = (int) (height / 6.8);
        } else if (maxSide > 3000) {
            width = (int) (width / 5.8);
            height = (int) (height / 5.8);
        } else if (maxSide > 2000) {
            width = (int) (width / 4.8);
            height = (int) (height / 4.8);
        } else if (maxSide > 1000) {
            width = (int) (width / 3.8);
            height = (int) (height / 3.8);
        } else if (maxSide > 700) {
            width /= 2;
            height /= 2;
        }

        // filter false scales without bilinear filtering, giving a faster but blockier result.
        Bitmap bitmap2 = Bitmap.createScaledBitmap(bitmap, width, height, false);

        int cw = bitmap2.getHeight();
        int ch = bitmap2.getWidth();
        return storeImage(bitmap2, fileName);
    }

}

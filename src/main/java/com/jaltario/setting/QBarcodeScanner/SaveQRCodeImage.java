/*
 * Background task that scales the given bitmap down by a factor chosen from its larger side and
 * writes it as a PNG into the VSTRETAIL folder of external storage. It then passes the success
 * flag to ISaveImage.saveResult on the main thread. execute takes the file name as its first
 * argument. doInBackground hands that name to getNewImageWithNewSize, which scales the bitmap and
 * calls storeImage. getResizedBitmap is a separate helper that scales to exact dimensions.
 */
package com.jaltario.setting.QBarcodeScanner;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.jaltario.swipefragment.room.realimage.ISaveImage;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class SaveQRCodeImage extends AsyncTask<String, String, Boolean> {
    ISaveImage iSaveImage;
    Bitmap bitmap;

    public SaveQRCodeImage(ISaveImage iSaveImage, Bitmap bitmap){
        this.iSaveImage = iSaveImage;
        this.bitmap = bitmap;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected Boolean doInBackground(String... strings) {
        // execute must receive at least one string, the file name; any further strings are not
        // read.
        return getNewImageWithNewSize(strings[0]);
    }

    @Override
    protected void onProgressUpdate(String... values) {
    }

    @Override
    protected void onPostExecute(Boolean result) {
        iSaveImage.saveResult(result);
    }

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

            try {
                //choose another format if PNG doesn't suit you
                imageData.compress(Bitmap.CompressFormat.PNG, 100, bos);

                bos.flush();
            } finally {
                // Closing in finally releases the file even when compress or flush throws; the
                // IOException still reaches the catch below.
                bos.close();
            }
            return true;

        } catch (FileNotFoundException e) {
            Log.w("TAG", "Error saving image file: " + e.getMessage());
            return false;
        } catch (IOException e) {
            Log.w("TAG", "Error saving image file: " + e.getMessage());
            return false;
        }
    }


    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        int width = bm.getWidth();
        int height = bm.getHeight();
        // Scale factors map the source size onto the requested one; for example, a width of 500
        // with a newWidth of 250 gives 0.5.
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(scaleWidth, scaleHeight);
        // Scaling by 1 in both directions leaves the matrix unchanged.
        matrix.postScale(1f, 1f);

        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(bm,  0, 0, width, height, matrix, false);
        return resizedBitmap;
    }

    public boolean getNewImageWithNewSize(String fileName){

        int height = bitmap.getHeight();
        int width = bitmap.getWidth();

        int biggestSize;

        // Picks the larger side; when the sides are equal, height is used.
        if(width > height){
            biggestSize = width;
        }else{
            biggestSize = height;
        }

        // The divisor grows by 1 for each band of a thousand pixels on the larger side, and sides
        // of 1000 or less keep their size. For example, a 4500 by 3000 bitmap falls in the
        // over-4000 band and becomes (int)(4500/6.5)=692 by (int)(3000/6.5)=461, while the
        // 500-pixel QR code stays unscaled.
        if(biggestSize > 5000){
            width = (int) (width / 7.5);
            height = (int) (height / 7.5);
        }else if(biggestSize > 4000){
            width = (int) (width / 6.5);
            height = (int) (height / 6.5);
        }else if(biggestSize > 3000){
            width = (int) (width / 5.5);
            height = (int) (height / 5.5);
        }else if(biggestSize > 2000){
            width = (int) (width / 4.5);
            height = (int) (height / 4.5);
        }else if(biggestSize > 1000){
            width = (int) (width / 3.5);
            height = (int) (height / 3.5);
        }

        // The final false argument turns off filtering while scaling.
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
        newBitmap.getHeight();
        newBitmap.getWidth();

        return storeImage(newBitmap, fileName);
    }
}

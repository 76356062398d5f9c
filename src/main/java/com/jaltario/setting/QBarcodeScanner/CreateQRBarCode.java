/*
 * Turns a text into a 500 by 500 QR code bitmap and writes it out twice. One copy goes through a
 * SaveQRCodeImage background task, which reports to the ISaveImage callback. The other is written
 * synchronously as a JPEG under the external storage QRcode folder, followed by a toast with that
 * file's path. createQRCode drives both steps: TextToImageEncode fills the bitmap field, and
 * saveImage writes and media-scans the JPEG. Colors and toasts come from the context given to the
 * constructor.
 */
package com.jaltario.setting.QBarcodeScanner;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.room.realimage.ISaveImage;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

public class CreateQRBarCode {
    private static final String IMAGE_DIRECTORY = "/QRcode";
    Bitmap bitmap;
    ISaveImage iSaveImage;
    Context context;
    /**
     * Side length in pixels requested from the encoder; it is also passed as the row stride when
     * pixels are copied into the bitmap.
     */
    public final static int QRcodeWidth = 500 ;

    public CreateQRBarCode(Context context, ISaveImage iSaveImage){
        this.context = context;
        this.iSaveImage = iSaveImage;
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    public void createQRCode(String data){
        try {
            // The current time in milliseconds names the background task's file: "qr_code_", then
            // that number, then ".jpg".
            long id = Calendar.getInstance().getTimeInMillis();
            String s = data.toString();
            bitmap = TextToImageEncode(s);

            // A null bitmap means the encoder rejected the input with IllegalArgumentException, in
            // which case no background save starts.
            if (bitmap != null)
                new SaveQRCodeImage(iSaveImage, bitmap).execute("qr_code_" + id + ".jpg");

        } catch (WriterException e) {
            e.printStackTrace();
        }

        // This runs even when encoding threw, using whatever bitmap then holds, unless that is null.
        if (bitmap == null) {
            return;
        }
        String path = saveImage(bitmap);
        Toast.makeText(context, "QRCode saved to -> "+path, Toast.LENGTH_SHORT).show();
    }

    /**
     * Save the QR code image to the external image folder.
     * @return absolute path of the saved file, or an empty string on failure
     */
    public String saveImage(Bitmap bm) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // The JPEG is encoded at quality 90 in memory first, so the file only ever receives a
        // finished byte array.
        bm.compress(Bitmap.CompressFormat.JPEG, 90, bytes);

        File wallpaperDirectory = new File(Environment.getExternalStorageDirectory() + IMAGE_DIRECTORY);
        // have the object build the directory structure, if needed.
        if (!wallpaperDirectory.exists()) {
            // The result of mkdirs is not checked; if the folder can't be made, creating the file
            // throws IOException and the method returns an empty string.
            wallpaperDirectory.mkdirs();
        }

        try {
            File f = new File(wallpaperDirectory, Calendar.getInstance()
                    .getTimeInMillis() + ".jpg");
            // createNewFile returns false rather than throwing when the file already exists, and
            // the stream below then overwrites it.
            f.createNewFile();
            FileOutputStream fo = new FileOutputStream(f);
            try {
                fo.write(bytes.toByteArray());
            } finally {
                fo.close();
            }
            // Registers the new file with the media scanner so gallery apps list it; no completion
            // callback is given.
            MediaScannerConnection.scanFile(context,
                    new String[]{f.getPath()},
                    new String[]{"image/jpeg"}, null);
            return f.getAbsolutePath();
        } catch (IOException e1) {
            e1.printStackTrace();
        }
        return "";
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    private Bitmap TextToImageEncode(String Value) throws WriterException {
        BitMatrix bitMatrix;
        try {
            // A WriterException from the encoder propagates to createQRCode, while an
            // IllegalArgumentException makes this method return null.
            bitMatrix = new MultiFormatWriter().encode(
                    Value,
                    BarcodeFormat.DATA_MATRIX.QR_CODE,
                    QRcodeWidth, QRcodeWidth, null
            );

        } catch (IllegalArgumentException Illegalargumentexception) {

            return null;
        }
        int bitMatrixWidth = bitMatrix.getWidth();

        int bitMatrixHeight = bitMatrix.getHeight();

        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

        // Each matrix cell becomes one pixel in row-major order at index y*width+x, black where
        // the cell is set and white elsewhere; for example, cell (3,2) in a 500-wide matrix lands
        // at index 1003.
        for (int y = 0; y < bitMatrixHeight; y++) {
            int offset = y * bitMatrixWidth;

            for (int x = 0; x < bitMatrixWidth; x++) {

                pixels[offset + x] = bitMatrix.get(x, y) ?
                        context.getColor(R.color.black):context.getColor(R.color.white);
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_4444);
        bitmap.setPixels(pixels, 0, QRcodeWidth, 0, 0, bitMatrixWidth, bitMatrixHeight);

        return bitmap;
    }
}

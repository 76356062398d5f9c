/*
 * Reads "userId" from the "DATA" bundle of the launching intent and loads that user's authority
 * record to show the name. It then encodes the string from MyClientDataEncrypt as a 500 by 500 QR
 * code and displays it. The bitmap field is shared between onCreate and the two click handlers.
 * Tapping either the image or the share button writes the bitmap to a PNG in the external cache
 * and offers it through a share chooser using FileProvider. The ISaveImage callback saveResult
 * does nothing.
 */
package com.jaltario.addingclient;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.jaltario.controller.AuthorityController;
import com.jaltario.database.VSTAuthorityData;
import com.jaltario.security.MyClientDataEncrypt;
import com.jaltario.smarthome2019.R;
import com.jaltario.swipefragment.room.realimage.ISaveImage;

import java.io.File;
import java.io.FileOutputStream;

public class ShareQRBarcode extends AppCompatActivity implements ISaveImage {

    ImageView imgQRCode;
    TextView txtName;
    Button btnShare;
    String userName, userId;

    Bitmap bitmap;
    VSTAuthorityData clientData = new VSTAuthorityData();

    /**
     * The width and height in pixels requested from the encoder.
     */
    public final static int QRcodeWidth = 500;

    private static final String IMAGE_DIRECTORY = "/QRcode";

    /**
     * Marked API 23 because it calls TextToImageEncode, which uses Context.getColor(int), added in
     * that level.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_qrbarcode);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.share_qr_barcode);
        actionBar.setDisplayHomeAsUpEnabled(true);

        imgQRCode = findViewById(R.id.imgQRCode);
        txtName = findViewById(R.id.txtName);
        btnShare = findViewById(R.id.btnShare);

        // The intent must carry a "DATA" bundle, because getBundleExtra returns null otherwise and
        // this line throws.
        userId = getIntent().getBundleExtra("DATA").getString("userId");
        clientData = AuthorityController.getInstance().getAuthorityData(userId);

        // Relies on getAuthorityData returning a record, since getUserName is called on it
        // directly.
        userName = clientData.getUserName();
        txtName.setText(userName);
        String bufferQrBC = MyClientDataEncrypt.getInstance().getEncryptQRBarcode(userId,userName);

        // If encoding fails, bitmap stays null and the image stays empty. A later share then
        // throws inside OnClickShare, and its catch shows the error toast.
        try{
            bitmap = TextToImageEncode(bufferQrBC);
            imgQRCode.setImageBitmap(bitmap);
        }catch (WriterException e){
            e.printStackTrace();
        }

        imgQRCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClickShare(bitmap,userName);
            }
        });

        btnShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OnClickShare(bitmap,userName);
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    // Renders the text as a black-on-white QR code bitmap
    @RequiresApi(api = Build.VERSION_CODES.M)
    private Bitmap TextToImageEncode(String Value) throws WriterException {
        BitMatrix bitMatrix;
        try {
            // The constant is reached through DATA_MATRIX, but Java resolves it to the static
            // QR_CODE, so a QR code is what gets produced. Passing null hints means the encoder's
            // defaults apply.
            bitMatrix = new MultiFormatWriter().encode(
                    Value,
                    BarcodeFormat.DATA_MATRIX.QR_CODE,
                    QRcodeWidth,QRcodeWidth, null
            );
        } catch (IllegalArgumentException Illegalargumentexception) {
            // Invalid arguments give a null bitmap instead of an exception, and
            // setImageBitmap(null) then just clears the image.
            return null;
        }
        int bitMatrixWidth = bitMatrix.getWidth();
        int bitMatrixHeight = bitMatrix.getHeight();
        // Pixels are stored row by row, so (x, y) sits at y times width plus x. For example, (3,
        // 2) at width 500 is index 1003.
        int[] pixels = new int[bitMatrixWidth * bitMatrixHeight];

        for (int y = 0; y < bitMatrixHeight; y++) {
            int offset = y * bitMatrixWidth;
            for (int x = 0; x < bitMatrixWidth; x++) {
                pixels[offset + x] =
                        bitMatrix.get(x, y) ? getColor(R.color.black): getColor(R.color.white);
            }
        }

        // ARGB_4444 uses 16 bits per pixel, which is enough for pure black and white.
        Bitmap bitmap = Bitmap.createBitmap(bitMatrixWidth, bitMatrixHeight, Bitmap.Config.ARGB_4444);
        // The stride of 500 is the row length in the pixels array and matches the requested
        // QRcodeWidth.
        bitmap.setPixels(pixels, 0, 500, 0, 0, bitMatrixWidth, bitMatrixHeight);
        return bitmap;

    }


    /**
     * Writes the bitmap as a PNG and offers it through the share chooser. PNG is lossless, so the
     * quality value 100 has no effect. Any exception is printed, the user is told, and nothing is
     * shared.
     */
    public void OnClickShare(Bitmap bmpImage, String fileName){
        try {
            // The file is named after the user, so sharing the same user again overwrites the
            // earlier PNG.
            File file = new File(getExternalCacheDir(), fileName+".png");

            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bmpImage.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();

            // Makes the file readable by everyone, not just its owner.
            file.setReadable(true,false);
            final Intent intent = new Intent(android.content.Intent.ACTION_SEND);

            // Starts the chooser in a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // getUriForFile throws unless this authority and the cache path are configured for
            // FileProvider. The catch below then reports the error to the user.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(ShareQRBarcode.this, "com.jaltario.smarthome2019.provider", file));
            intent.setType("image/png");
            startActivity(Intent.createChooser(intent, "Share image via"));


        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(ShareQRBarcode.this, "Could not share the image", Toast.LENGTH_SHORT).show();

        }

    }


    /**
     * Required by ISaveImage but left empty, so the result is ignored.
     */
    @Override
    public void saveResult(final Boolean isOk) {
    }
}

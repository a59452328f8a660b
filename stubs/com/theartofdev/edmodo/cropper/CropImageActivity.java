/*
 * Stand-in for Android Image Cropper's crop screen (com.theartofdev.edmodo:android-image-cropper,
 * not served by any registry): crops at once, without a crop window, and finishes with the result.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CropImageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri source = getIntent().getParcelableExtra(CropImage.EXTRA_SOURCE);
        CropImage.Options options = getIntent().getParcelableExtra(CropImage.EXTRA_OPTIONS);
        try {
            Bitmap cropped = crop(decode(source), options);
            // A file URI (the app's own files) is written as a file: opening one through the content
            // resolver needs the descriptor of a ParcelFileDescriptor, which Robolectric's shadow
            // can't set under Java 17.
            try (OutputStream out = ContentResolver.SCHEME_FILE.equals(options.outputUri.getScheme())
                    ? new FileOutputStream(options.outputUri.getPath())
                    : getContentResolver().openOutputStream(options.outputUri)) {
                cropped.compress(options.oval ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 90, out);
            }
            finishWith(RESULT_OK, new CropImage.ActivityResult(options.outputUri, null));
        } catch (Exception e) {
            finishWith(CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, new CropImage.ActivityResult(null, e));
        }
    }

    private Bitmap decode(Uri source) throws IOException {
        try (InputStream in = getContentResolver().openInputStream(source)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null) {
                throw new IOException("Not an image: " + source);
            }
            return bitmap;
        }
    }

    /**
     * The largest centred area of the aspect ratio; with an oval shape the corners outside the
     * inscribed oval are cleared.
     */
    static Bitmap crop(Bitmap bitmap, CropImage.Options options) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (options.fixAspectRatio) {
            if ((long) width * options.aspectY > (long) height * options.aspectX) {
                width = height * options.aspectX / options.aspectY;
            } else {
                height = width * options.aspectY / options.aspectX;
            }
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        int left = (bitmap.getWidth() - width) / 2;
        int top = (bitmap.getHeight() - height) / 2;
        canvas.drawBitmap(bitmap, -left, -top, null);
        if (options.oval) {
            Paint clear = new Paint(Paint.ANTI_ALIAS_FLAG);
            clear.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            new Canvas(mask).drawOval(new RectF(0, 0, width, height), new Paint(Paint.ANTI_ALIAS_FLAG));
            canvas.drawBitmap(mask, 0, 0, clear);
        }
        return result;
    }

    private void finishWith(int resultCode, CropImage.ActivityResult result) {
        setResult(resultCode, new Intent().putExtra(CropImage.EXTRA_RESULT, result));
        finish();
    }
}

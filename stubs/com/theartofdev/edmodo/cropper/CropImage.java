/*
 * Stand-in for Android Image Cropper (com.theartofdev.edmodo:android-image-cropper), which no
 * registry serves. Picking goes through the system's image chooser; cropping is done by
 * CropImageActivity without a crop window: it takes the largest centred area of the asked aspect
 * ratio and writes it to the output URI.
 */
package com.theartofdev.edmodo.cropper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.InputStream;

/**
 * Starts image picking and the crop screen, passes the source and options as intent extras, and
 * reads the crop result back.
 */
public final class CropImage {

    public static final int PICK_IMAGE_CHOOSER_REQUEST_CODE = 200;
    public static final int CROP_IMAGE_ACTIVITY_REQUEST_CODE = 203;
    public static final int CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE = 204;

    static final String EXTRA_SOURCE = "CROP_IMAGE_EXTRA_SOURCE";
    static final String EXTRA_OPTIONS = "CROP_IMAGE_EXTRA_OPTIONS";
    static final String EXTRA_RESULT = "CROP_IMAGE_EXTRA_RESULT";

    private CropImage() {
    }

    /**
     * Lets the user pick an image; the result comes back under PICK_IMAGE_CHOOSER_REQUEST_CODE.
     */
    public static void startPickImageActivity(Activity activity) {
        // Offers only the system's content picker, whereas the library's chooser also lists camera
        // apps.
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        activity.startActivityForResult(Intent.createChooser(pick, null), PICK_IMAGE_CHOOSER_REQUEST_CODE);
    }

    public static Uri getPickImageResultUri(Context context, Intent data) {
        // A null intent gives null in this stub, whereas the library treats it as a camera capture
        // and returns the capture file's URI.
        return data != null ? data.getData() : null;
    }

    /**
     * True when a file URI is to be read on Marshmallow or later without the storage permission.
     */
    public static boolean isReadExternalStoragePermissionsRequired(Context context, Uri uri) {
        // The library instead asks whether the URI fails to open; this stub counts only file URIs.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && context.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                && ContentResolver.SCHEME_FILE.equals(uri.getScheme());
    }

    /**
     * True when the URI can't be opened for want of a permission.
     */
    public static boolean isUriRequiresPermissions(Context context, Uri uri) {
        try (InputStream stream = context.getContentResolver().openInputStream(uri)) {
            return false;
        } catch (SecurityException e) {
            return true;
        } catch (Exception e) {
            // Other failures count as no permission problem here, unlike the library, which treats
            // every exception as needing a permission.
            return false;
        }
    }

    public static ActivityBuilder activity(Uri uri) {
        return new ActivityBuilder(uri);
    }

    public static ActivityResult getActivityResult(Intent data) {
        return data != null ? (ActivityResult) data.getParcelableExtra(EXTRA_RESULT) : null;
    }

    /**
     * Crop options; the result comes back under CROP_IMAGE_ACTIVITY_REQUEST_CODE.
     */
    public static final class ActivityBuilder {
        private final Uri source;
        private final Options options = new Options();

        ActivityBuilder(Uri source) {
            this.source = source;
        }

        public ActivityBuilder setGuidelines(CropImageView.Guidelines guidelines) {
            return this;
        }

        public ActivityBuilder setFixAspectRatio(boolean fixAspectRatio) {
            options.fixAspectRatio = fixAspectRatio;
            return this;
        }

        public ActivityBuilder setAspectRatio(int x, int y) {
            options.aspectX = x;
            options.aspectY = y;
            options.fixAspectRatio = true;
            return this;
        }

        public ActivityBuilder setCropShape(CropImageView.CropShape shape) {
            options.oval = shape == CropImageView.CropShape.OVAL;
            return this;
        }

        /**
         * Zooming follows the crop window, which the stand-in doesn't show.
         */
        public ActivityBuilder setAutoZoomEnabled(boolean enabled) {
            return this;
        }

        /**
         * Without an output URI the crop fails in this stub, whereas the library writes to a file
         * in the app's cache.
         */
        public ActivityBuilder setOutputUri(Uri outputUri) {
            options.outputUri = outputUri;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, CropImageActivity.class)
                    .putExtra(EXTRA_SOURCE, source)
                    .putExtra(EXTRA_OPTIONS, options);
            activity.startActivityForResult(intent, CROP_IMAGE_ACTIVITY_REQUEST_CODE);
        }
    }

    static final class Options implements Parcelable {
        boolean fixAspectRatio;
        int aspectX = 1;
        int aspectY = 1;
        boolean oval;
        Uri outputUri;

        Options() {
        }

        private Options(Parcel in) {
            fixAspectRatio = in.readInt() != 0;
            aspectX = in.readInt();
            aspectY = in.readInt();
            oval = in.readInt() != 0;
            outputUri = in.readParcelable(Uri.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(fixAspectRatio ? 1 : 0);
            dest.writeInt(aspectX);
            dest.writeInt(aspectY);
            dest.writeInt(oval ? 1 : 0);
            dest.writeParcelable(outputUri, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Options> CREATOR = new Creator<Options>() {
            @Override
            public Options createFromParcel(Parcel in) {
                return new Options(in);
            }

            @Override
            public Options[] newArray(int size) {
                return new Options[size];
            }
        };
    }

    /**
     * The cropped image's URI, or the error that stopped the crop.
     */
    public static final class ActivityResult implements Parcelable {
        private final Uri uri;
        private final Exception error;

        ActivityResult(Uri uri, Exception error) {
            this.uri = uri;
            this.error = error;
        }

        private ActivityResult(Parcel in) {
            uri = in.readParcelable(Uri.class.getClassLoader());
            error = (Exception) in.readSerializable();
        }

        public Uri getUri() {
            return uri;
        }

        public Exception getError() {
            return error;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(uri, flags);
            dest.writeSerializable(error);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<ActivityResult> CREATOR = new Creator<ActivityResult>() {
            @Override
            public ActivityResult createFromParcel(Parcel in) {
                return new ActivityResult(in);
            }

            @Override
            public ActivityResult[] newArray(int size) {
                return new ActivityResult[size];
            }
        };
    }
}

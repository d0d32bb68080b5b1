package app.data.provider;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.util.Log;

import de.valvidex.sdk.IDnowSDK;

/**
 * A class for various image processing functions
 */

public class ImageUtils {

    /**
     * Only on an LGE Nexus 5X: 90 becomes 270, 270 becomes 450, -90 becomes -180 and -270 becomes
     * -450. Every other device or value is returned unchanged.
     */
    public static int correctRotation(int orientation) {
        String manufacturer = Build.MANUFACTURER;
        String model = Build.MODEL;
        if (manufacturer.contains("LGE") && model.contains("Nexus 5X")) {
            if (orientation == 90) {
                return orientation + 180;
            } else if (orientation == -90) {
                return orientation - 90;
            } else if (orientation == -270) {
                return orientation - 180;
            } else if (orientation == 270) {
                return orientation + 180;
            }
        }
        return orientation;
    }

    /**
     * Calculate a value for decode options.
     *
     * @param width     image source width
     * @param height    image source height
     * @param reqWidth  image target width
     * @param reqHeight image target height
     * @return value for inSampleSize
     */
    public static int computeInSampleSize(int width, int height, int reqWidth, int reqHeight) {
        int inSampleSize;
        // Only shrinks. The ratio is taken on the smaller side. For example, 4000x3000 to 800x600
        // gives round(3000/600) = 5, which BitmapFactory rounds down to 4. A result of 0 acts as
        // 1. A zero request size gives Integer.MAX_VALUE.
        if (width > reqWidth || height > reqHeight) {
            if (width < height) {
                inSampleSize = Math.round((float) width / (float) reqWidth);
            } else {
                inSampleSize = Math.round((float) height / (float) reqHeight);
            }
        } else {
            inSampleSize = 1;
        }
        return inSampleSize;
    }


    public static Bitmap rotateBitmap(Bitmap source, float angle) {
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        try {
            return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
        } catch (OutOfMemoryError | Exception e) {
            if (IDnowSDK.isLoggingEnabled()) {
                Log.e("ImageUtils", "Could not rotate bitmap", e);
            }
        }
        return null;
    }

    public static Bitmap rotateBitmapDegrees(Bitmap source, int degrees) {
        return rotateBitmap(source, degrees);
    }

    /**
     * Get sampled bitmap decode options
     *
     * @param path      the image path
     * @param reqWidth  image target width
     * @param reqHeight image target height
     * @return the decode options
     */
    public static BitmapFactory.Options getSampleOptions(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions. The flag is then cleared so the returned
        // options decode pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = computeInSampleSize(options.outWidth, options.outHeight, reqWidth, reqHeight);
        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return options;
    }

    /**
     * Loads a bitmap from the specified file.
     *
     * @param path      the image path
     * @param reqWidth  image target width
     * @param reqHeight image target height
     * @return sampled bitmap
     */
    public static Bitmap decodeSampledFile(String path, int reqWidth, int reqHeight) {
        // The file is read twice, once for bounds and once for pixels. Returns null if it cannot
        // be decoded.
        return BitmapFactory.decodeFile(path, getSampleOptions(path, reqWidth, reqHeight));
    }

}

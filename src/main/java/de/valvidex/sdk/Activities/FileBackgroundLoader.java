/*
 * Loads the image file named by the FILE_NAME intent extra, decodes it sampled to the layout's
 * measured size, rotates it by 90 degrees and sets it as the layout's background, storing both the
 * file name and the bitmap on the activity. It reads measured sizes, so it must run after the
 * layout has been measured. Without the extra, nothing is loaded.
 */
package de.valvidex.sdk.Activities;

import android.graphics.drawable.BitmapDrawable;
import android.widget.RelativeLayout;

import de.valvidex.sdk.IDnowSDK;
import de.valvidex.sdk.SdkSettings;

import app.data.provider.ImageUtils;
import app.data.provider.CaptureTypes;

public class FileBackgroundLoader implements Runnable {

    public final RelativeLayout layout;
    public final CaptureTypes.Step callback;
    public final Activities_VideoLiveStreamActivity_Super activity;

    public FileBackgroundLoader(Activities_VideoLiveStreamActivity_Super activity, RelativeLayout layout, CaptureTypes.Step callback) {
        this.activity = activity;
        this.layout = layout;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Before measurement both sizes are 0, and those zeros would become the decode target.
        int width = this.layout.getMeasuredWidth();
        int height = this.layout.getMeasuredHeight();
        if (this.activity.getIntent().getExtras().getString("FILE_NAME") != null) {

            this.activity.currentAction = this.activity.getIntent().getExtras().getString("FILE_NAME");

            this.activity.cameraSurface.getWidth();
            this.activity.cameraSurface.getHeight();
            IDnowSDK.isLoggingEnabled().getClass();
            IDnowSDK.isLoggingEnabled().getClass();

            this.activity.previewImage.getWidth();
            this.activity.previewImage.getHeight();
            IDnowSDK.isLoggingEnabled().getClass();

            if (SdkSettings.useInternalStorage) {
                // The path is the files directory or, when internal storage is off, the cache
                // directory, followed by the fixed prefix segment with the action name appended
                // directly and no separator.
                this.activity.capturedBitmap = ImageUtils.decodeSampledFile(this.activity.getFilesDir().toString() + "/IDnow" + this.activity.currentAction, width, height);
            } else {
                this.activity.capturedBitmap = ImageUtils.decodeSampledFile(this.activity.getCacheDir().toString() + "/IDnow" + this.activity.currentAction, width, height);
            }
            this.activity.capturedBitmap.getWidth();
            this.activity.capturedBitmap.getHeight();
            IDnowSDK.isLoggingEnabled().getClass();
            // The rotated result replaces the decoded bitmap on the activity, so later readers of
            // capturedBitmap get the rotated image.
            this.activity.capturedBitmap = ImageUtils.rotateBitmapDegrees(this.activity.capturedBitmap, 90);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(this.activity.capturedBitmap);
            this.layout.setBackgroundDrawable(bitmapDrawable);
        } else {
            IDnowSDK.isLoggingEnabled().getClass();
        }
    }
}

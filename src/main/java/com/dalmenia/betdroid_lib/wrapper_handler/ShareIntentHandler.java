package com.dalmenia.betdroid_lib.wrapper_handler;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dalmenia.betdroid_lib.brandconfig.AppConfig;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivityWrapper;
import com.dalmenia.common_lib.Logger2;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class ShareIntentHandler extends AbstractWebMessageObserver {
    private static final String TAG = "ShareIntentHandler";
    private static ShareIntentHandler instance;
    private static HomeActivityWrapper mHomeActivity;

    public static ShareIntentHandler getInstance(HomeActivityWrapper homeActivity) {
        if (instance == null) {
            mHomeActivity = homeActivity;
            instance = new ShareIntentHandler();
        } else if (homeActivity != null) {
            mHomeActivity = homeActivity;
        }
        return instance;
    }

    /**
     * Downloads a reduced-quality image from the provided URL.
     */
    private Bitmap getReducedQualityBitmap(String imageUrl) {
        HttpURLConnection connection = null;
        InputStream inputStream = null;

        try {
            URL url = new URL(imageUrl);
            connection = (HttpURLConnection) (URLConnection) FirebasePerfUrlConnection.instrument(url.openConnection());
            connection.setConnectTimeout(10000); // 10 seconds timeout
            connection.setReadTimeout(15000);    // 15 seconds read timeout

            // Configure bitmap options
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 2; // Reduce size by half
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;

            inputStream = connection.getInputStream();
            return BitmapFactory.decodeStream(inputStream, null, options);

        } catch (IOException e) {
            Logger2.error("ImageShare", "Error downloading image: " + e.getMessage());
            return null;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Logger2.errorWithException("ImageShare", "Error closing stream", e);
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Extracts the value of a specified key from the "parameters" object in a JSON payload.
     */
    private String getValueByKey(JSONObject json, String key) {
        try {
            JSONObject parameters = json.optJSONObject("parameters");
            Objects.requireNonNull(parameters);
            return parameters.optString(key);
        } catch (Exception ex) {
            Logger2.logStackTrace(ex);
            return null;
        }
    }

    /**
     * Checks if the JSON event name matches the given event name.
     */
    private boolean isInterceptorEvent(JSONObject json, String eventName) {
        try {
            return json.getString("eventName").equalsIgnoreCase(eventName);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Downloads and shares an image along with a link and title.
     */
    public void downloadAndShareImage(Context context, String title, String url, String imageUrl) {
        // Create a background thread to handle downloading and sharing
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(() -> {
            try {
                Uri imageUri = null;

                // Download the image if a URL is provided
                if (imageUrl != null && !imageUrl.isEmpty()) {
                    Bitmap imageBitmap = getReducedQualityBitmap(imageUrl);
                    if (imageBitmap != null) {
                        imageUri = getImageUri(context, imageBitmap);
                        imageBitmap.recycle(); // Release memory
                    }
                }

                // Share the image and link
                shareImageAndLink(context, title, imageUri, url);

            } catch (Exception e) {
                Logger2.error("ImageShare", "Error sharing image: " + e.getMessage());
            } finally {
                executor.shutdown();
            }
        });
    }

    /**
     * Saves the given bitmap to a temporary file and returns its URI.
     */
    public Uri getImageUri(Context context, Bitmap imageBitmap) {
        File cacheDir = context.getCacheDir();
        File tempFile = new File(cacheDir, "shared_image_" + System.currentTimeMillis() + ".jpg");

        try (FileOutputStream out = new FileOutputStream(tempFile)) {
            imageBitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            out.flush();

            return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", tempFile);
        } catch (IOException e) {
            Logger2.error("ImageShare", "Error saving image: " + e.getMessage());
            return null;
        }
    }

    /**
     * Checks if the given URI is null, empty, or points to an invalid path.
     */
    public boolean isUriEmpty(Uri uri) {
        return uri == null
                || uri.toString().isEmpty()
                || uri.getPath() == null
                || uri.getPath().isEmpty();
    }

    public boolean isValidCCB(String command) {
        return false;
    }

    @Override
    public void messageFromWeb(JSONObject json) {
        // Check if feature is enabled and if the message is intended for sharing
        if ((AppConfig.instance().getFeaturesConfig() != null) &&
                !AppConfig.instance().getFeaturesConfig().isEnableShareMyBet()) {
            return;
        }

        if (isInterceptorEvent(json, "ShareMyBet")) {
            String title = "";
            try {
                title = json.getJSONObject("parameters").optString("title");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // If the title is empty, try to get it from the PlayMarket config
            if (title.isEmpty() &&
                    AppConfig.instance().getPlayMarketConfig() != null &&
                    AppConfig.instance().getPlayMarketConfig().getBrandName() != null) {
                title = AppConfig.instance().getPlayMarketConfig().getBrandName();
            }

            // Get the link and the image URL from the JSON object
            String url = getValueByKey(json, "url");
            String imageUrl = getValueByKey(json, "imageURL");

            // Download and share the image with the extracted parameters
            downloadAndShareImage(mHomeActivity, title, url, imageUrl);
        }
    }

    /**
     * Shares an image and a link with the user using available sharing apps.
     */
    public void shareImageAndLink(Context context, String title, Uri imageUri, String url) {
        if (context == null || url == null) return;

        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        // Configure share content based on whether an image is available
        if (!isUriEmpty(imageUri)) {
            shareIntent.setType("image/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            shareIntent.setType("text/plain");
        }

        // Combine the title and the link into the message text
        String message = title + " \n  " + url;
        shareIntent.putExtra(Intent.EXTRA_TEXT, message);

        // Post the share action to the main thread for safe UI interaction
        new Handler(Looper.getMainLooper()).post(() -> {
            try {
                context.startActivity(Intent.createChooser(shareIntent, "Share via"));
            } catch (ActivityNotFoundException e) {
                Toast.makeText(context, "No app available to share", Toast.LENGTH_SHORT).show();
            }
        });
    }
}

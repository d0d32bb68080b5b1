/*
 * Opens a document upload screen when the web page sends an UPLOAD_DOC message and reports the
 * outcome back to the page. messageFromWeb filters the event, parses the URL parameter and hands
 * it to onInterceptDocRequirement. That method reads the accepted document types and options from
 * the URL's query string and builds a DocumentUploader. The uploader's maximum size is fetched
 * from PosManager on a background thread before the uploader is opened on the main thread.
 * DocUploaderCallback performs each upload in the background. Back on the main thread, it either
 * shows a toast so the user can retry or reloads the page URL with status query parameters.
 */
package com.dalmenia.betdroid_lib.wrapper_handler;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.bwin.uploader.DocumentUploader;
import com.dalmenia.betdroid_lib.pos.PosManager;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.betdroid_lib.util.Logger;
import com.norvomex.bwinwebviewengine.AbstractWebMessageObserver;
import com.norvomex.bwinwebviewengine.WebMessageObserver.WebContainerCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UploadDocHandler extends AbstractWebMessageObserver {
    private static final String TAG = UploadDocHandler.class.getSimpleName();

    private final HomeActivity mHomeActivity;

    public UploadDocHandler(final HomeActivity context) {
        this.mHomeActivity = context;
    }

    /**
     * Matches eventName case-insensitively against UPLOAD_DOC; a message without eventName is
     * logged and treated as some other event.
     */
    private boolean isUploadDocEvent(JSONObject messageFromWeb) {
        try {
            final String eventNameFromWeb = messageFromWeb.getString("eventName");
            if (eventNameFromWeb.equalsIgnoreCase("UPLOAD_DOC")) {
                return true;
            }
        }catch(Exception e){
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void messageFromWeb(JSONObject messageFromWeb) {
        if (!isUploadDocEvent(messageFromWeb))
            return;

        try {
            JSONObject jsonParam = messageFromWeb.getJSONObject("parameters");
            Uri uri = Uri.parse(jsonParam.getString("URL"));
            WebContainerCallback webContainerCallback = getWebContainerCallback();
            // Nothing happens if the container callback is not set, because the result is later
            // reported by reloading its URL.
            if (uri != null && webContainerCallback != null) {
                onInterceptDocRequirement(webContainerCallback, uri);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onInterceptDocRequirement(final WebContainerCallback webContainerCallback, Uri url) {
        final PosManager posManager = PosManager.instance();
        if (posManager != null) {
            try {
                // Query values are read by position: params[0] is the type list, params[1] the
                // source and params[2] the comment flag.
                String[] paramNames = {"document_type", "source", "showComment"};
                String[] params = new String[paramNames.length];
                for (int i = 0; i < paramNames.length; i++) {
                    params[i] = url.getQueryParameter(paramNames[i]);
                }

                String documentTypes = params[0];
                final String source = params[1];
                // parseBoolean yields true only for "true" in any letter case; a missing
                // showComment gives false.
                boolean showComment = Boolean.parseBoolean(params[2]);
                // Without a document_type parameter no uploader is created and the message is
                // dropped silently.
                if (documentTypes != null) {
                    Map<String, String> types = new HashMap<>();
                    // document_type must be a JSON array of objects with id and description; e.g.
                    // [{"id":"7","description":"Passport"}] becomes the map {Passport=7}. A
                    // description that repeats keeps the last id. A malformed array ends in the
                    // catch below without opening anything.
                    JSONArray array = new JSONArray(documentTypes);
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject jsonObject = array.getJSONObject(i);
                        String id = jsonObject.getString("id");
                        String description = jsonObject.getString("description");
                        types.put(description, id);
                    }
                    final DocumentUploader uploader = new DocumentUploader(
                            mHomeActivity,
                            types,
                            new DocUploaderCallback(mHomeActivity, source, webContainerCallback),
                            showComment);
                    // The maximum size is fetched off the calling thread, and the uploader is
                    // opened on the main thread once the size is set.
                    final ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(new Runnable() {
                        @Override
                        public void run() {
                            final int maxSize = PosManager.instance().getDocumentMaxSize();
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    uploader.setMaxSize(maxSize);
                                    uploader.open();
                                }
                            });
                        }
                    });
                    // shutdown lets the already submitted task finish and then releases the
                    // executor's thread.
                    executor.shutdown();
                }

            }catch (Exception expt) {
                expt.printStackTrace();
            }
        }
    }


    @Override
    public boolean isValidCCB(String messageFromWeb) {
        return false;
    }

    /**
     * Receives upload requests from the DocumentUploader and posts each result back to the page
     * through the WebContainerCallback captured when the uploader was built.
     */
    public static class DocUploaderCallback implements DocumentUploader.DocumentCallback {
        private static final String TAG = DocUploaderCallback.class.getCanonicalName();

        private final Context mContext;
        private final String source;
        private final WebContainerCallback webContainerCallback;

        public DocUploaderCallback(Context context, String source, @NonNull WebContainerCallback webContainerCallback) {
            mContext = context;
            this.source = source;
            this.webContainerCallback = webContainerCallback;
        }


        @Override
        public void doUpload(final File file, String name, String comment, final DocumentUploader uploader) {
            // The page URL is read on the calling thread before the upload starts, so the status
            // is appended to the page that was shown when the user submitted.
            final String urlString =   webContainerCallback.getURL();
            final ExecutorService executor = Executors.newSingleThreadExecutor();
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    // uploadFile returns its outcome only once the upload is done, so it runs on
                    // its own single-thread executor, and only the UI reaction is posted to the
                    // main looper.
                    final String result = PosManager.instance().uploadFile(file, name, source, comment);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            Uri.Builder builder = Uri.parse(urlString).buildUpon();
                            // The three known failure codes keep the uploader open and only hide
                            // its progress, letting the user try again; "success" and any unknown
                            // code close it and reload the page.
                            switch (result) {
                                case "success":
                                    uploader.close();
                                    builder.appendQueryParameter("doc_upload_status", "success");
                                    webContainerCallback.loadUrl2(builder.build().toString());
                                    break;
                                case "failed":
                                    uploader.hideProgress();
                                    Toast.makeText(mContext, "Operation failed! Try again later", Toast.LENGTH_LONG).show();
                                    break;
                                case "no_connection":
                                    uploader.hideProgress();
                                    Toast.makeText(mContext, "Operation failed! No connection", Toast.LENGTH_LONG).show();
                                    break;
                                case "file_not_found":
                                    uploader.hideProgress();
                                    Toast.makeText(mContext, "Operation failed! Image file not found", Toast.LENGTH_LONG).show();
                                    break;
                                default:
                                    // all other errors
                                    uploader.close();
                                    // An unknown result code is forwarded verbatim: a result X
                                    // appends doc_upload_status=failed&doc_upload_error=X to the
                                    // page URL.
                                    builder.appendQueryParameter("doc_upload_status", "failed").appendQueryParameter("doc_upload_error", result);
                                    webContainerCallback.loadUrl2(builder.build().toString());
                                    break;
                            }
                        }
                    });
                }
            });
            executor.shutdown();
        }

        @Override
        public void onOpen() {
            Logger.i(Logger.Type.Web, TAG + ".onOpen()");
        }

        @Override
        public void onClose() {
            Logger.i(Logger.Type.Web, TAG + ".onClose()");
        }
    }
}

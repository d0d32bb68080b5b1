// Stand-in for the document uploader library, which no package registry serves: only the members this app calls.
package com.bwin.uploader;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Dialog for uploading an identity document: the user picks a document type, optionally writes
 * a comment, then chooses a file. The file is copied to the app's cache and handed to
 * {@link DocumentCallback#doUpload}, which does the upload and then calls {@link #close()} or
 * {@link #hideProgress()}. All public methods except {@link #setMaxSize(int)} must be called on
 * the main thread.
 */
public class DocumentUploader {

    /**
     * Receives the chosen file and the dialog's open and close.
     */
    public interface DocumentCallback {

        /**
         * @param file     copy of the chosen file in the cache directory
         * @param name     id of the chosen document type
         * @param comment  the user's comment, or "" when comments are off
         * @param uploader this uploader, to close it or hide its progress afterwards
         */
        void doUpload(File file, String name, String comment, DocumentUploader uploader);

        void onOpen();

        void onClose();
    }

    private final Activity activity;
    private final List<String> descriptions;
    private final Map<String, String> types;
    private final DocumentCallback callback;
    private final boolean showComment;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private volatile int maxSize;
    private AlertDialog dialog;
    private EditText commentView;
    private ProgressBar progressBar;
    private ActivityResultLauncher<String> filePicker;
    private int selectedType = -1;
    private boolean open;

    /**
     * @param types       document types, description to id
     * @param showComment whether the user may add a comment
     */
    public DocumentUploader(Activity activity, Map<String, String> types, DocumentCallback callback,
                            boolean showComment) {
        this.activity = activity;
        this.types = types;
        this.descriptions = new ArrayList<>(types.keySet());
        this.callback = callback;
        this.showComment = showComment;
    }

    /**
     * Largest file accepted, in bytes; 0 or less means no limit. May be called from any thread.
     */
    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Shows the dialog. Does nothing if it is already open, was closed before, or the activity is
     * finishing.
     */
    public void open() {
        if (open || executor.isShutdown() || activity.isFinishing()) {
            return;
        }
        open = true;
        if (activity instanceof ComponentActivity) {
            filePicker = ((ComponentActivity) activity).getActivityResultRegistry().register(
                    "DocumentUploader#" + System.identityHashCode(this),
                    new ActivityResultContracts.GetContent(), this::onFileChosen);
        }

        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(16 * activity.getResources().getDisplayMetrics().density);
        content.setPadding(padding, 0, padding, 0);
        commentView = new EditText(activity);
        commentView.setHint("Comment (optional)");
        commentView.setVisibility(showComment ? View.VISIBLE : View.GONE);
        content.addView(commentView);
        progressBar = new ProgressBar(activity);
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.GONE);
        content.addView(progressBar);

        dialog = new AlertDialog.Builder(activity)
                .setTitle("Upload document")
                .setSingleChoiceItems(descriptions.toArray(new String[0]), -1, (d, which) -> {
                    selectedType = which;
                    updateButtons();
                })
                .setView(content)
                .setPositiveButton("Choose file", null)
                .setNegativeButton(android.R.string.cancel, (d, which) -> close())
                .setOnCancelListener(d -> close())
                .create();
        // The positive button must not dismiss the dialog: the upload result decides.
        dialog.setOnShowListener(d -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> chooseFile());
            updateButtons();
        });
        dialog.show();
        callback.onOpen();
    }

    /**
     * Dismisses the dialog and tells the callback. Safe to call more than once.
     */
    public void close() {
        if (!open) {
            return;
        }
        open = false;
        if (filePicker != null) {
            filePicker.unregister();
            filePicker = null;
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        executor.shutdown();
        callback.onClose();
    }

    /**
     * Ends the progress state after a failed upload, so the user can try again.
     */
    public void hideProgress() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        updateButtons();
    }

    private void chooseFile() {
        if (selectedType < 0) {
            return;
        }
        if (filePicker == null) {
            Toast.makeText(activity, "Choosing a file is not supported here", Toast.LENGTH_LONG).show();
            return;
        }
        filePicker.launch("*/*");
    }

    private void onFileChosen(Uri uri) {
        if (uri == null || !open || selectedType < 0) {
            return;
        }
        final String typeId = types.get(descriptions.get(selectedType));
        final String comment = showComment && commentView != null ? commentView.getText().toString() : "";
        progressBar.setVisibility(View.VISIBLE);
        updateButtons();
        executor.execute(() -> {
            final File file = copyToCache(uri);
            mainHandler.post(() -> {
                if (!open) {
                    return;
                }
                if (file == null) {
                    hideProgress();
                    Toast.makeText(activity, "The file could not be read", Toast.LENGTH_LONG).show();
                } else if (maxSize > 0 && file.length() > maxSize) {
                    file.delete();
                    hideProgress();
                    Toast.makeText(activity, "The file is too large", Toast.LENGTH_LONG).show();
                } else {
                    callback.doUpload(file, typeId, comment, this);
                }
            });
        });
    }

    private void updateButtons() {
        if (dialog == null) {
            return;
        }
        Button choose = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (choose != null) {
            boolean busy = progressBar != null && progressBar.getVisibility() == View.VISIBLE;
            choose.setEnabled(selectedType >= 0 && !busy);
        }
    }

    /**
     * Copies the chosen content to the cache directory, keeping its display name.
     */
    private File copyToCache(Uri uri) {
        ContentResolver resolver = activity.getContentResolver();
        String name = "document";
        try (Cursor cursor = resolver.query(uri, new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                name = new File(cursor.getString(0)).getName();
            }
        } catch (RuntimeException e) {
            // keep the default name
        }
        File dir = new File(activity.getCacheDir(), "document_upload");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        File file = new File(dir, name);
        try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file;
        } catch (IOException | SecurityException e) {
            file.delete();
            return null;
        }
    }
}

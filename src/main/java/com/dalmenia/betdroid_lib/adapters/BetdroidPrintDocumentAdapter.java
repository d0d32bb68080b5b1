/*
 * Feeds an already-rendered document, held as bytes, to the Android print framework. Layout
 * reports one document of unknown page count, and write copies the whole byte array into the file
 * descriptor the framework supplies. Success is reported as all pages written; an I/O error is
 * reported as a failure carrying the exception message. The same bytes, taken at construction, are
 * used for every write.
 */
package com.dalmenia.betdroid_lib.adapters;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import androidx.annotation.NonNull;

import java.io.FileOutputStream;
import java.io.IOException;

public class BetdroidPrintDocumentAdapter extends PrintDocumentAdapter {
    /**
     * Written unchanged by onWrite; the requested page ranges are never consulted, so the whole
     * array goes out each time.
     */
    private final byte[] documentData;

    public BetdroidPrintDocumentAdapter(byte[] documentData) {
        this.documentData = documentData;
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onLayout(PrintAttributes printAttributes, PrintAttributes printAttributes1, CancellationSignal cancellationSignal, LayoutResultCallback layoutResultCallback, Bundle bundle) {
        // The page count stays unknown because the bytes are never parsed here; passing true to
        // onLayoutFinished reports the layout as changed.
        PrintDocumentInfo info = new PrintDocumentInfo.Builder("document.pdf")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT)
                .setPageCount(PrintDocumentInfo.PAGE_COUNT_UNKNOWN)
                .build();
        layoutResultCallback.onLayoutFinished(info, true);
    }

    @Override
    public void onWrite(PageRange[] pageRanges, @NonNull ParcelFileDescriptor parcelFileDescriptor, CancellationSignal cancellationSignal, WriteResultCallback writeResultCallback) {
        // The stream is closed once the write ends or fails, before control leaves onWrite.
        try (FileOutputStream output = new FileOutputStream(parcelFileDescriptor.getFileDescriptor())) {
            output.write(documentData);

            writeResultCallback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (IOException e) {
            e.printStackTrace();

            writeResultCallback.onWriteFailed(e.getMessage());
        }
    }
}

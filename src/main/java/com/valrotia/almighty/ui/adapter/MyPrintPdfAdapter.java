/*
 * Passes a PDF file on disk to the Android print framework unchanged. onLayout describes the
 * document only by its file name and never counts pages, and onWrite streams the file's bytes into
 * the descriptor the framework supplies. The path is fixed at construction and read again on every
 * write.
 */
package com.valrotia.almighty.ui.adapter;

import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Hands an existing PDF file to the print framework as it is. */
public class MyPrintPdfAdapter extends PrintDocumentAdapter {
    private final String path;

    public MyPrintPdfAdapter(String path) {
        this.path = path;
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal,
                         LayoutResultCallback callback, Bundle extras) {
        if (cancellationSignal != null && cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        // The file name becomes the print job's document name. Passing true reports the layout as
        // changed, so the framework goes on to request a write.
        callback.onLayoutFinished(new PrintDocumentInfo.Builder(new File(path).getName())
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_DOCUMENT).build(), true);
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal,
                        WriteResultCallback callback) {
        try (InputStream in = new FileInputStream(path); OutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            callback.onWriteFailed(e.getMessage());
            return;
        }
        // The whole file is copied whatever pages were requested, so ALL_PAGES is reported. After
        // a failed copy, the early return means this line is never reached.
        callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
    }
}

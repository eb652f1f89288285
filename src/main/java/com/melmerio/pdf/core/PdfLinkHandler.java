/*
 * Opens the web links tapped in a PDF (ExtPDFView) in the browser.
 */
package com.melmerio.pdf.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.github.barteksc.pdfviewer.link.LinkHandler;
import com.github.barteksc.pdfviewer.model.LinkTapEvent;

/**
 * Passed to ExtPDFView.Download.setLinkHandler.
 */
public class PdfLinkHandler implements LinkHandler {

    private final Context mContext;

    public PdfLinkHandler(Context context) {
        mContext = context;
    }

    @Override
    public void handleLinkEvent(LinkTapEvent event) {
        String uri = event.getLink().getUri();
        // A tapped link with a null or empty URI is ignored.
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        if (!(mContext instanceof android.app.Activity)) {
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context
            // that is not an Activity, such as the application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            mContext.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
            // no app to open the link
        }
    }
}

/*
 * What ExtPDFView reports about getting a document from its URL.
 */
package com.melmerio.pdf.core;

public interface PdfLoadCallback {

    void onLoadBegin();

    /** progress in percent, -1 while the size is unknown */
    void onProgress(int progress);

    /** isFileAlreadyExists: the file was already in the download folder and was not fetched. */
    void onLoadFinished(boolean isFileAlreadyExists);

    void onLoadError(String msg);
}

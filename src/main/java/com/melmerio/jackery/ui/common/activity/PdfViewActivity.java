/*
 * Shows a PDF in a full-screen viewer, taking the document location and the base title from the
 * launching intent. initView stores both extras and hooks the refresh button, then initData opens
 * the document: a value starting with "http" is downloaded into the app's documents folder first,
 * and any other value is handed to the document loader directly. The callbacks this class
 * implements keep the title showing the page position, log failed pages and walk the bookmark tree
 * once loading ends. A failed download shows a refresh panel whose button resets the viewer.
 */
package com.melmerio.jackery.ui.common.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import com.melmerio.jackery.app.AppActivity;

import app.binding.CommonPdfViewBinding;

import util.FileUtils;

import java.util.List;

import aop.SingleClick;

import com.shockwave.pdfium.PdfDocument;

import com.melmerio.pdf.core.PdfLoadCallback;

import com.melmerio.pdf.core.PdfLinkHandler;

public class PdfViewActivity extends AppActivity<CommonPdfViewBinding>
        implements
        com.github.barteksc.pdfviewer.listener.OnPageChangeListener,
        com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener,
        com.github.barteksc.pdfviewer.listener.OnPageErrorListener {

    private static final String INTENT_KEY_URL = "type";
    private static final String INTENT_KEY_TITLE = "title";
    private static final int PDF_PAGE_MARGIN = 8;
    /**
     * Zero-based current page, updated by onPageChanged and passed to defaultPage whenever displayFromUrl
     * builds a request.
     */
    private Integer pageNumber = 0;
    private String pdfFileName;
    private String mUrl;
    private String mTitle;

    /**
     * The url extra carries the document address or path, which initView reads into mUrl; title
     * becomes the base of the page-counter title.
     */
    public static void start(Context context, String url, String title) {
        Intent starter = new Intent(context, PdfViewActivity.class);
        starter.putExtra(INTENT_KEY_URL, url);
        starter.putExtra(INTENT_KEY_TITLE, title);
        context.startActivity(starter);
    }

    @Override
    public CommonPdfViewBinding getViewBinding() {
        return CommonPdfViewBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        // Relies on initView having already filled mUrl and mTitle.
        displayFromUrl(mUrl);
        setTitle(mTitle);
    }

    @Override
    public void initView() {
        mUrl = getIntent().getStringExtra(INTENT_KEY_URL);
        mTitle = getIntent().getStringExtra(INTENT_KEY_TITLE);
        setOnClickListener(mViewBinding.refreshButton);
    }

    /**
     * url must be non-null, since startsWith is called on it directly; the "http" prefix also
     * matches "https" addresses, so both take the download branch.
     */
    private void displayFromUrl(String url) {
        if (url.startsWith("http")) {
            pdfFileName = FileUtils.getFileName(url);
            // Downloaded files are stored under the app's own documents folder on external
            // storage.
            mViewBinding.pdfView
                    .setDefaultDirectory(getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS).getAbsolutePath());

            mViewBinding.pdfView.setLoadCallback(new PdfLoadCallback() {
                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onLoadError(String msg) {
                    // The only reaction to a load event: on error the refresh panel appears, while
                    // progress, begin and finish are ignored.
                    mViewBinding.refreshLayout.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadFinished(boolean isFileAlreadyExists) {

                }

                @Override
                public void onLoadBegin() {

                }
            });
            mViewBinding.pdfView.fromUrl(url)
                    .defaultPage(pageNumber)
                    .onPageChange(this)
                    .enableAnnotationRendering(true)
                    .onLoad(this)
                    .scrollHandle(new com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle(this, false))
                    .spacing(PDF_PAGE_MARGIN)
                    .onPageError(this);
            // The download starts only after the load callback and the viewer options above have
            // been set.
            mViewBinding.pdfView.startDownload().setLinkHandler(new PdfLinkHandler(this)).start();
        } else {
            // Non-http values are treated as a document location passed to fromAsset, with the same
            // options as the download branch, and the chain ends with load.
            mViewBinding.pdfView.getDocument().fromAsset(url)
                    .defaultPage(pageNumber)
                    .onPageChange(this)
                    .enableAnnotationRendering(true)
                    .onLoad(this)
                    .scrollHandle(new com.github.barteksc.pdfviewer.scroll.DefaultScrollHandle(this, false))
                    .spacing(PDF_PAGE_MARGIN)
                    .onPageError(this)
                    .load();
        }
    }

    @Override
    public void loadComplete(int nbPages) {
        mViewBinding.pdfView.getDocument().getDocumentMeta();
        // Fetches the table of contents from the loaded document and walks it from the top level
        // with a single dash.
        List<PdfDocument.Bookmark> toc = mViewBinding.pdfView.getDocument().getTableOfContents();
        printBookmarksTree(toc, "-");
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        if (v.getId() == mViewBinding.refreshButton.getId()) {
            // The panel is hidden before the reset, so it comes back only if the next attempt
            // fails again.
            mViewBinding.refreshLayout.setVisibility(View.GONE);
            mViewBinding.pdfView.reset();
        }
    }

    @Override
    public void onDestroy() {
        // The base teardown runs first, and the viewer is recycled afterwards.
        super.onDestroy();
        if (mViewBinding.pdfView != null) {
            mViewBinding.pdfView.recycle();
        }
    }

    @Override
    public void onPageChanged(int page, int pageCount) {
        pageNumber = page;
        // page is zero-based, so with a title of Manual, page 0 of 12 shows "Manual 1 / 12".
        setTitle(String.format("%s %s / %s", mTitle, page + 1, pageCount));
    }

    public void printBookmarksTree(List<PdfDocument.Bookmark> tree, String sep) {
        for (PdfDocument.Bookmark b : tree) {
            if (b.hasChildren()) {
                printBookmarksTree(b.getChildren(), sep + "-");
            }
        }
    }

    @Override
    public void onPageError(int page, Throwable t) {
        timber.log.Timber.e("Cannot load page " + page);
    }
}

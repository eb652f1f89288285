/*
 * A PDF viewer (PDFView on pdfium) that can also show a document from a URL: fromUrl gives the
 * viewer options for the file the URL is kept in (in the default directory), startDownload()
 * .start() fetches it unless it is already there and then shows it. The PdfLoadCallback hears
 * begin, progress, finish and errors. reset() tries again; recycle() stops and frees everything.
 */
package com.melmerio.pdf.core;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.link.LinkHandler;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * One download is current at a time: startDownload() cancels the one before it, and every report
 * reaches the PdfLoadCallback on the main thread through mHandler.
 */
public class ExtPDFView extends FrameLayout {

    /**
     * One OkHttpClient shared by every ExtPDFView; client() makes it on first use.
     */
    private static OkHttpClient sClient;

    private final PDFView mPdfView;
    /**
     * Carries progress, finish and error reports from the download thread to the main thread;
     * recycle() drops whatever is still queued here.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mDirectory;
    private PdfLoadCallback mCallback;
    private String mUrl;
    /**
     * The file for the current URL, set by fromUrl; Download.start reads it and checks it against
     * the cache.
     */
    private File mFile;
    private PDFView.Configurator mConfigurator;
    private Download mDownload;

    public ExtPDFView(Context context) {
        this(context, null);
    }

    public ExtPDFView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtPDFView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The inner PDFView fills the whole frame. Files go to the app cache directory until
        // setDefaultDirectory changes it.
        mPdfView = new PDFView(context, null);
        addView(mPdfView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDirectory = context.getCacheDir().getAbsolutePath();
    }

    /** The PDFView that shows the document. */
    public PDFView getDocument() {
        return mPdfView;
    }

    public void setDefaultDirectory(String directory) {
        mDirectory = directory;
    }

    public void setLoadCallback(PdfLoadCallback callback) {
        mCallback = callback;
    }

    /** The viewer options for the document at url; it shows once startDownload().start() has it. */
    public PDFView.Configurator fromUrl(String url) {
        mUrl = url;
        // The file is named after the URL's last path segment, so a path ending in
        // /files/manual.pdf gives manual.pdf. A URL with no path segment gives document.pdf. URLs
        // that end in the same segment map to the same file, so the second is treated as already
        // there.
        String name = Uri.parse(url).getLastPathSegment();
        mFile = new File(mDirectory, name == null || name.isEmpty() ? "document.pdf" : name);
        // The configurator points at mFile, which may not exist yet; only Download.finish calls
        // load(), and it does so once the file is complete.
        mConfigurator = mPdfView.fromFile(mFile);
        return mConfigurator;
    }

    public Download startDownload() {
        // The old download is cancelled so that its late reports are dropped and cannot load over
        // the new document.
        if (mDownload != null) {
            mDownload.cancel();
        }
        mDownload = new Download();
        return mDownload;
    }

    /** Forgets what is shown and gets the document again. */
    public void reset() {
        // Does nothing beyond clearing the view unless a download was started before for a known
        // URL.
        mPdfView.recycle();
        if (mDownload != null && mUrl != null) {
            // Keeps the link handler so the restarted download configures links the same way.
            LinkHandler handler = mDownload.mLinkHandler;
            fromUrl(mUrl);
            // If the earlier fetch completed, the file now exists, so this shows it at once and
            // reports alreadyThere as true.
            startDownload().setLinkHandler(handler).start();
        }
    }

    public void recycle() {
        if (mDownload != null) {
            mDownload.cancel();
        }
        // Pending progress, finish and error posts are removed so none of them run after
        // recycle().
        mHandler.removeCallbacksAndMessages(null);
        mPdfView.recycle();
    }

    /**
     * synchronized so two threads calling at once cannot each build a client.
     */
    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    /** Fetching the document of fromUrl into its file, then showing it. */
    public class Download {

        private LinkHandler mLinkHandler;
        private Call mCall;
        /**
         * volatile so that a cancel() made on one thread is seen by code running on another.
         */
        private volatile boolean mCancelled;

        public Download setLinkHandler(LinkHandler handler) {
            mLinkHandler = handler;
            return this;
        }

        public void start() {
            if (mConfigurator == null) {
                throw new IllegalStateException("fromUrl first");
            }
            // Captured here so a later fromUrl cannot change which configurator this download
            // finally loads.
            PDFView.Configurator configurator = mConfigurator;
            if (mLinkHandler != null) {
                configurator.linkHandler(mLinkHandler);
            }
            if (mCallback != null) {
                // onLoadBegin fires even when the file is already cached.
                mCallback.onLoadBegin();
            }
            // Only a non-empty file counts as already there. The download writes to a .part file
            // and renames it at the end, so a fetch that stops partway never leaves a file at this
            // path.
            if (mFile.exists() && mFile.length() > 0) {
                finish(configurator, true);
                return;
            }
            mCall = client().newCall(new Request.Builder().url(mUrl).build());
            File file = mFile;
            new Thread(() -> {
                File part = new File(file.getPath() + ".part");
                try (Response response = mCall.execute()) {
                    ResponseBody body = response.body();
                    // A non-2xx status or a missing body goes to the error path, and the callback
                    // then gets a message such as "HTTP 404".
                    if (!response.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + response.code());
                    }
                    File dir = file.getParentFile();
                    if (dir != null && !dir.exists() && !dir.mkdirs()) {
                        throw new IOException("cannot create " + dir);
                    }
                    // contentLength() is -1 when the server sends no length. Progress is then -1
                    // throughout.
                    long total = body.contentLength();
                    long done = 0;
                    // Starting at -2, which no percent equals, makes the first chunk always
                    // report, even when that report is -1.
                    int last = -2;
                    try (InputStream in = body.byteStream(); OutputStream out = Files.newOutputStream(part.toPath())) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            // With total 200000, after 8192 bytes the value is 819200 / 200000 =
                            // 4. A post is made only when the percent changes, so the main thread
                            // gets at most 101 progress posts.
                            int progress = total > 0 ? (int) (done * 100 / total) : -1;
                            if (progress != last) {
                                last = progress;
                                mHandler.post(() -> {
                                    if (!mCancelled && mCallback != null) {
                                        mCallback.onProgress(progress);
                                    }
                                });
                            }
                        }
                    }
                    // REPLACE_EXISTING overwrites any earlier file at the target path.
                    Files.move(part.toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                    mHandler.post(() -> finish(configurator, false));
                } catch (IOException e) {
                    // Removes the partial file so nothing half-written stays. A cancelled call
                    // also ends here, but its error is not reported because mCancelled is checked
                    // on the main thread.
                    part.delete();
                    mHandler.post(() -> {
                        if (!mCancelled && mCallback != null) {
                            // String.valueOf turns a null message into the text "null" rather than
                            // passing null.
                            mCallback.onLoadError(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }, "pdf-download").start();
        }

        /**
         * Always runs on the main thread: either straight from start() or through mHandler.
         */
        private void finish(PDFView.Configurator configurator, boolean alreadyThere) {
            if (mCancelled) {
                return;
            }
            if (mCallback != null) {
                // The finish report comes before load(), so the callback hears of it before pdfium
                // starts rendering.
                mCallback.onLoadFinished(alreadyThere);
            }
            configurator.load();
        }

        void cancel() {
            // The flag is set first so reports already queued are dropped. mCall is null when the
            // file was found in the cache.
            mCancelled = true;
            if (mCall != null) {
                mCall.cancel();
            }
        }
    }
}

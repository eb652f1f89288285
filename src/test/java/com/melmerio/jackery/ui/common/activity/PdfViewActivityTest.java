/*
 * Checks PdfViewActivity against manuals fetched over HTTP. A successful download is saved in the
 * app's documents folder, named after the last segment of the URL, and the title bar shows the
 * given title plus "page / count". A file already in that folder is shown without a download. A
 * tap on a link annotation starts a view Intent. A failed download shows a refresh panel whose
 * button retries. PDF fixtures are built with PDFBox, and open starts the screen through its own
 * start method. Every check polls with ScreenTestSupport.waitFor, because downloading, rendering
 * and title updates all arrive asynchronously.
 */
package com.melmerio.jackery.ui.common.activity;

import static com.melmerio.jackery.ui.ScreenTestSupport.call;
import static com.melmerio.jackery.ui.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.barteksc.pdfviewer.PDFView;

import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.melmerio.dx2.R;
import com.melmerio.jackery.http.api.DeviceBindApi;
import com.melmerio.jackery.http.api.ProductInstructionApi;
import com.melmerio.jackery.ui.ScreenTestSupport;
import com.melmerio.pdf.core.ExtPDFView;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDDocumentOutline;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PdfViewActivityTest {

    @Test
    public void theServedManualIsDownloadedAndShownWithPageTitles() throws Exception {
        ScreenTestSupport.start();
        // Logs in first, so the bind and instruction requests below run as that user.
        ScreenTestSupport.login("13800000301");
        // The serial is bound first, and ProductInstructionApi then returns a manual URL for it.
        call(new PostRequest(null).api(new DeviceBindApi().setDevId("SN-PDF-1").setBindKey(1)));
        String url = call(new GetRequest(null).api(new ProductInstructionApi("SN-PDF-1")));

        PdfViewActivity screen = open(url);
        // The expected path uses the last URL segment, so a URL ending in /files/a.pdf is saved as
        // a.pdf in the documents folder.
        File file = new File(screen.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), url.substring(url.lastIndexOf('/') + 1));
        waitFor(file::exists);
        // The saved bytes must equal a second fetch of the same URL, byte for byte, so a truncated
        // or altered download fails here.
        try (InputStream served = new URL(url).openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
        // The refresh panel stays hidden when the download succeeds.
        assertEquals(View.GONE, screen.findViewById(R.id.bt_refresh_ll).getVisibility());
        int pages;
        // The page count is read from the saved file with PDFBox instead of being a fixed number,
        // so the title check fits whatever manual the server returns.
        try (PDDocument served = Loader.loadPDF(file)) {
            pages = served.getNumberOfPages();
        }
        waitForTitle(screen, "Manual 1 / " + pages);
    }

    @Test
    public void aLongerManualScrollsToItsLastPageAndATappedWebLinkOpens() throws Exception {
        String base = ScreenTestSupport.start().getBaseUrl();
        // already in the documents folder, so the viewer shows it without a download
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
        try (PDDocument guide = new PDDocument()) {
            for (int i = 0; i < 3; i++) {
                guide.addPage(new PDPage(PDRectangle.LETTER));
            }
            PDAnnotationLink link = new PDAnnotationLink();
            // PDRectangle takes x, y, width and height in points, measured from the bottom left. A
            // Letter page is 612 × 792, so y 396 with height 396 covers the upper half. The tap at
            // 20 px from the top of the view falls inside it.
            link.setRectangle(new PDRectangle(0, 396, 612, 396));
            PDActionURI action = new PDActionURI();
            action.setURI("https://example.com/help");
            link.setAction(action);
            guide.getPage(0).getAnnotations().add(link);
            // an outline of two levels, which loadComplete walks
            PDDocumentOutline outline = new PDDocumentOutline();
            PDOutlineItem chapter = new PDOutlineItem();
            chapter.setTitle("Charging");
            chapter.setDestination(guide.getPage(1));
            PDOutlineItem section = new PDOutlineItem();
            section.setTitle("Solar");
            section.setDestination(guide.getPage(2));
            chapter.addLast(section);
            outline.addLast(chapter);
            guide.getDocumentCatalog().setDocumentOutline(outline);
            // Saved under the name the URL below ends with, so the viewer finds it in the folder
            // and shows it without a download.
            guide.save(new File(dir, "guide.pdf"));
        }
        PdfViewActivity screen = open(base + "files/guide.pdf");
        // Three pages were added above, so the count is 3.
        waitForTitle(screen, "Manual 1 / 3");

        // a tap on the upper half of the first page
        PDFView view = ((ExtPDFView) screen.findViewById(R.id.pdfView)).getDocument();
        // A down event and an up event at the same point form a single tap, at the horizontal
        // centre of the view and 20 px from the top of page one.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, 20, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, view.getWidth() / 2f, 20, 0));
        // The gesture detector confirms a single tap only after the double-tap timeout, so the
        // looper is advanced by that much before the started Intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getDoubleTapTimeout()));
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://example.com/help", opened.getDataString());

        // jumpTo takes a zero-based index, so 2 is the third page, which the title shows as 3 / 3.
        view.jumpTo(2);
        waitForTitle(screen, "Manual 3 / 3");
    }

    @Test
    public void aFailedDownloadShowsTheRefreshPanel() {
        String base = ScreenTestSupport.start().getBaseUrl();
        // Nothing by this name is in the documents folder, and its download is expected to fail,
        // which brings up the refresh panel.
        PdfViewActivity screen = open(base + "files/missing.pdf");
        View panel = screen.findViewById(R.id.bt_refresh_ll);
        waitFor(() -> panel.getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.bt_refresh).performClick();
        // The click hides the panel at once. The panel shows again when the retried download fails
        // as well.
        assertEquals(View.GONE, panel.getVisibility());
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
    }

    /** Waits until the viewer has put title on the screen's title bar. */
    private static void waitForTitle(PdfViewActivity screen, String title) {
        // String.valueOf turns a null title into "null", so the comparison does not throw before
        // any title is set.
        waitFor(() -> title.equals(String.valueOf(screen.getTitleBar().getTitle())));
    }

    /**
     * Opens the screen with "Manual" as its title, which the viewer extends with the page, for
     * example "Manual 1 / 3".
     */
    private static PdfViewActivity open(String url) {
        Activity caller = Robolectric.setupActivity(Activity.class);
        PdfViewActivity.start(caller, url, "Manual");
        return Robolectric.buildActivity(PdfViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }
}

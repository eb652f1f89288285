/*
 * Stands for the native part of pdfium-android (com.shockwave.pdfium.PdfiumCore), whose libraries are
 * built for Android and cannot load on the JVM. A Robolectric shadow (robolectric.properties names it
 * and instruments com.shockwave.pdfium) that answers the natives the PDF viewer reaches, handing the
 * work on to Apache PDFBox: opening the document, its pages and their sizes, each page rendered into
 * the viewer's bitmap, the document's info, its outline and each page's links. Handles are numbers
 * kept by this shadow; getNumFd keeps the ParcelFileDescriptor's FileDescriptor under the number
 * that the open reads from.
 */
package standin.pdf;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.RectF;
import android.os.ParcelFileDescriptor;

import com.shockwave.pdfium.PdfiumCore;
import com.shockwave.pdfium.util.Size;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.interactive.action.PDAction;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionGoTo;
import org.apache.pdfbox.pdmodel.interactive.action.PDActionURI;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationLink;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDNamedDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineNode;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

@Implements(PdfiumCore.class)
public class PdfiumStandIn {

    private static final Map<Integer, FileDescriptor> FILES = new ConcurrentHashMap<>();
    private static final AtomicInteger NEXT_FILE = new AtomicInteger();

    private final Map<Long, Object> mHandles = new ConcurrentHashMap<>();
    private final AtomicLong mNextHandle = new AtomicLong();

    /** A page opened by nativeLoadPage. */
    private static final class Page {
        final PDDocument document;
        final int index;

        Page(PDDocument document, int index) {
            this.document = document;
            this.index = index;
        }

        PDPage get() {
            return document.getPage(index);
        }
    }

    @Implementation
    protected static int getNumFd(ParcelFileDescriptor fd) {
        int number = NEXT_FILE.incrementAndGet();
        FILES.put(number, fd.getFileDescriptor());
        return number;
    }

    @Implementation
    protected long nativeOpenDocument(int fd, String password) throws IOException {
        // the ParcelFileDescriptor stays open (closeDocument closes it), so the stream is not closed
        byte[] bytes = new FileInputStream(FILES.remove(fd)).readAllBytes();
        return handle(Loader.loadPDF(bytes, password == null ? "" : password));
    }

    @Implementation
    protected void nativeCloseDocument(long docPtr) throws IOException {
        ((PDDocument) mHandles.remove(docPtr)).close();
    }

    @Implementation
    protected int nativeGetPageCount(long docPtr) {
        return document(docPtr).getNumberOfPages();
    }

    @Implementation
    protected long nativeLoadPage(long docPtr, int pageIndex) {
        return handle(new Page(document(docPtr), pageIndex));
    }

    @Implementation
    protected void nativeClosePage(long pagePtr) {
        mHandles.remove(pagePtr);
    }

    @Implementation
    protected Size nativeGetPageSizeByIndex(long docPtr, int pageIndex, int dpi) {
        PDRectangle size = shownSize(document(docPtr).getPage(pageIndex));
        return new Size((int) (size.getWidth() * dpi / 72), (int) (size.getHeight() * dpi / 72));
    }

    /** Draws the page at drawSize, its top left corner at start, into the bitmap on white. */
    @Implementation
    protected void nativeRenderPageBitmap(long pagePtr, Bitmap bitmap, int dpi, int startX, int startY,
                                          int drawSizeHor, int drawSizeVer, boolean renderAnnot) throws IOException {
        Page page = (Page) mHandles.get(pagePtr);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        // the renderer clears the page's area with the background colour too
        graphics.setBackground(Color.WHITE);
        graphics.clearRect(0, 0, width, height);
        graphics.translate(startX, startY);
        PDRectangle size = shownSize(page.get());
        PDFRenderer renderer = new PDFRenderer(page.document);
        renderer.setAnnotationsFilter(annotation -> renderAnnot);
        renderer.renderPageToGraphics(page.index, graphics, drawSizeHor / size.getWidth(), drawSizeVer / size.getHeight());
        graphics.dispose();
        bitmap.setPixels(image.getRGB(0, 0, width, height, null, 0, width), 0, width, 0, 0, width, height);
    }

    @Implementation
    protected String nativeGetDocumentMetaText(long docPtr, String tag) {
        return document(docPtr).getDocumentInformation().getCOSObject().getString(tag, "");
    }

    /** The first entry of the outline (parent null) or of an entry; null when there is none. */
    @Implementation
    protected Long nativeGetFirstChildBookmark(long docPtr, Long bookmarkPtr) {
        PDOutlineNode parent = bookmarkPtr == null
                ? document(docPtr).getDocumentCatalog().getDocumentOutline() : (PDOutlineNode) mHandles.get(bookmarkPtr);
        return parent == null ? null : handleOrNull(parent.getFirstChild());
    }

    @Implementation
    protected Long nativeGetSiblingBookmark(long docPtr, long bookmarkPtr) {
        return handleOrNull(((PDOutlineItem) mHandles.get(bookmarkPtr)).getNextSibling());
    }

    @Implementation
    protected String nativeGetBookmarkTitle(long bookmarkPtr) {
        return ((PDOutlineItem) mHandles.get(bookmarkPtr)).getTitle();
    }

    @Implementation
    protected long nativeGetBookmarkDestIndex(long docPtr, long bookmarkPtr) throws IOException {
        PDOutlineItem item = (PDOutlineItem) mHandles.get(bookmarkPtr);
        return pageIndex(document(docPtr), item.getDestination(), item.getAction());
    }

    @Implementation
    protected long[] nativeGetPageLinks(long pagePtr) throws IOException {
        List<Long> links = new ArrayList<>();
        for (PDAnnotation annotation : ((Page) mHandles.get(pagePtr)).get().getAnnotations()) {
            if (annotation instanceof PDAnnotationLink) {
                links.add(handle(annotation));
            }
        }
        return links.stream().mapToLong(Long::longValue).toArray();
    }

    /** The page an internal link goes to, null for any other link. */
    @Implementation
    protected Integer nativeGetDestPageIndex(long docPtr, long linkPtr) throws IOException {
        PDAnnotationLink link = (PDAnnotationLink) mHandles.get(linkPtr);
        int index = pageIndex(document(docPtr), link.getDestination(), link.getAction());
        return index < 0 ? null : index;
    }

    @Implementation
    protected String nativeGetLinkURI(long docPtr, long linkPtr) {
        PDAction action = ((PDAnnotationLink) mHandles.get(linkPtr)).getAction();
        return action instanceof PDActionURI ? ((PDActionURI) action).getURI() : null;
    }

    /** The link's rectangle in page points (origin at the bottom left): left, top, right, bottom. */
    @Implementation
    protected RectF nativeGetLinkRect(long linkPtr) {
        PDRectangle rect = ((PDAnnotationLink) mHandles.get(linkPtr)).getRectangle();
        return new RectF(rect.getLowerLeftX(), rect.getUpperRightY(), rect.getUpperRightX(), rect.getLowerLeftY());
    }

    /** A point in page points to the device, for the page drawn at size with its top left corner at start. */
    @Implementation
    protected Point nativePageCoordsToDevice(long pagePtr, int startX, int startY, int sizeX, int sizeY,
                                             int rotate, double pageX, double pageY) {
        PDRectangle box = ((Page) mHandles.get(pagePtr)).get().getCropBox();
        return new Point(startX + (int) Math.round((pageX - box.getLowerLeftX()) * sizeX / box.getWidth()),
                startY + (int) Math.round((box.getUpperRightY() - pageY) * sizeY / box.getHeight()));
    }

    private PDDocument document(long docPtr) {
        return (PDDocument) mHandles.get(docPtr);
    }

    private long handle(Object value) {
        long handle = mNextHandle.incrementAndGet();
        mHandles.put(handle, value);
        return handle;
    }

    private Long handleOrNull(Object value) {
        return value == null ? null : handle(value);
    }

    /** The page's size in points as shown, turned with the page's rotation. */
    private static PDRectangle shownSize(PDPage page) {
        PDRectangle box = page.getCropBox();
        return page.getRotation() % 180 == 0 ? box : new PDRectangle(box.getHeight(), box.getWidth());
    }

    /** The index of the page a destination or go-to action leads to, -1 for none. */
    private static int pageIndex(PDDocument document, PDDestination destination, PDAction action) throws IOException {
        if (destination == null && action instanceof PDActionGoTo) {
            destination = ((PDActionGoTo) action).getDestination();
        }
        if (destination instanceof PDNamedDestination) {
            destination = document.getDocumentCatalog().findNamedDestinationPage((PDNamedDestination) destination);
        }
        return destination instanceof PDPageDestination ? ((PDPageDestination) destination).retrievePageNumber() : -1;
    }
}

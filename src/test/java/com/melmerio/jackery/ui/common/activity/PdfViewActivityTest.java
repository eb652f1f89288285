package com.melmerio.jackery.ui.common.activity;

import static com.melmerio.jackery.ui.ScreenTestSupport.call;
import static com.melmerio.jackery.ui.ScreenTestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Environment;
import android.view.View;

import com.hjq.http.request.GetRequest;
import com.hjq.http.request.PostRequest;
import com.melmerio.dx2.R;
import com.melmerio.jackery.http.api.DeviceBindApi;
import com.melmerio.jackery.http.api.ProductInstructionApi;
import com.melmerio.jackery.ui.ScreenTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PdfViewActivityTest {

    @Test
    public void theServedManualIsDownloadedAndShownWithPageTitles() throws Exception {
        ScreenTestSupport.start();
        ScreenTestSupport.login("13800000301");
        call(new PostRequest(null).api(new DeviceBindApi().setDevId("SN-PDF-1").setBindKey(1)));
        String url = call(new GetRequest(null).api(new ProductInstructionApi("SN-PDF-1")));

        PdfViewActivity screen = open(url);
        File file = new File(screen.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS), url.substring(url.lastIndexOf('/') + 1));
        waitFor(file::exists);
        try (InputStream served = new URL(url).openStream()) {
            assertArrayEquals(served.readAllBytes(), Files.readAllBytes(file.toPath()));
        }
        assertEquals(View.GONE, screen.findViewById(R.id.bt_refresh_ll).getVisibility());
        // the viewer reports its pages (pdfium's native renderer does not run on the JVM)
        screen.onPageChanged(1, 4);
        assertEquals("Manual 2 / 4", String.valueOf(screen.getTitleBar().getTitle()));
    }

    @Test
    public void aFailedDownloadShowsTheRefreshPanel() {
        String base = ScreenTestSupport.start().getBaseUrl();
        PdfViewActivity screen = open(base + "files/missing.pdf");
        View panel = screen.findViewById(R.id.bt_refresh_ll);
        waitFor(() -> panel.getVisibility() == View.VISIBLE);

        screen.findViewById(R.id.bt_refresh).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        waitFor(() -> panel.getVisibility() == View.VISIBLE);
    }

    private static PdfViewActivity open(String url) {
        Activity caller = Robolectric.setupActivity(Activity.class);
        PdfViewActivity.start(caller, url, "Manual");
        return Robolectric.buildActivity(PdfViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }
}

/*
 * Inflates every view binding class in the app.binding package and checks that each one yields a
 * root view. It lists the package directories through the class loader, loads each class whose
 * file ends in Binding.class and that implements ViewBinding, and calls its static
 * inflate(LayoutInflater) reflectively. Failures are collected instead of thrown, so a single run
 * reports every broken layout.
 */
package app.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;

import org.robolectric.RuntimeEnvironment;
import androidx.viewbinding.ViewBinding;

import com.melmerio.dx2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingsInflateTest {

    /** Every binding inflates its layout and finds every view it binds (bind throws on a missing one). */
    @Test
    public void everyBindingInflatesItsLayoutAndBindsAllViews() throws Exception {
        // The themed context lets attributes that the layouts take from AppTheme resolve during
        // inflation.
        LayoutInflater inflater = LayoutInflater.from(
                new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme));
        Set<String> names = new TreeSet<>();
        // getResources returns every classpath root that holds the package. The TreeSet merges
        // duplicate names and sorts them, so failures are listed in a stable order.
        for (URL url : Collections.list(getClass().getClassLoader().getResources("app/binding"))) {
            names.addAll(Arrays.asList(new File(url.toURI()).list()));
        }
        List<String> failures = new ArrayList<>();
        int count = 0;
        for (String name : names) {
            // Filters on the file name before Class.forName, so other classes in the package are
            // never loaded or initialised.
            if (!name.endsWith("Binding.class")) {
                continue;
            }
            Class<?> type = Class.forName("app.binding." + name.replace(".class", ""));
            // A matching name is not enough: only ViewBinding implementations are counted and
            // inflated.
            if (!ViewBinding.class.isAssignableFrom(type)) {
                continue;
            }
            count++;
            Method inflate = type.getMethod("inflate", LayoutInflater.class);
            try {
                // inflate is static, so the receiver is null. An exception inside it arrives
                // wrapped in InvocationTargetException, whose cause is recorded so the loop can go
                // on.
                ViewBinding binding = (ViewBinding) inflate.invoke(null, inflater);
                assertNotNull(binding.getRoot());
            } catch (InvocationTargetException e) {
                failures.add(type.getSimpleName() + ": " + e.getCause());
            }
        }
        assertEquals("failed: " + failures, 0, failures.size());
        // Pins the number of bindings found, so a layout that is added or removed fails here until
        // the count is updated. So does a scan that finds nothing.
        assertEquals(79, count);
    }
}

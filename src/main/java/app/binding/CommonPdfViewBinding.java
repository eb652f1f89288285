/*
 * Binds the common_activity_pdfview layout to typed fields for a refresh button, its enclosing
 * layout, an ExtPDFView and a TitleBar under a ConstraintLayout root. Every inflation path ends in
 * bind, which must find each child by id or throw. A binding returned by bind therefore always
 * holds four found views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmerio.dx2.R;
import com.melmerio.pdf.core.ExtPDFView;
import com.hjq.bar.TitleBar;

public final class CommonPdfViewBinding implements ViewBinding {

  @NonNull public final ConstraintLayout rootLayout;

  @NonNull public final AppCompatButton refreshButton;

  @NonNull public final LinearLayoutCompat refreshLayout;

  @NonNull public final ExtPDFView pdfView;

  @NonNull public final TitleBar titleBar;

  public CommonPdfViewBinding(
      @NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatButton refreshButton,
      @NonNull LinearLayoutCompat refreshLayout,
      @NonNull ExtPDFView pdfView,
      @NonNull TitleBar titleBar) {
    this.rootLayout = rootLayout;
    this.refreshButton = refreshButton;
    this.refreshLayout = refreshLayout;
    this.pdfView = pdfView;
    this.titleBar = titleBar;
  }

  /**
   * Returns the same object as getRoot, typed as ConstraintLayout so callers need no cast.
   */
  @NonNull
  public ConstraintLayout getRootLayout() {
    return rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootLayout;
  }

  @NonNull
  public static CommonPdfViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonPdfViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the optional addView below is the only attachment, and
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.common_activity_pdfview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonPdfViewBinding bind(@NonNull View rootView) {
    // The labeled block records each id before its lookup and breaks on the first null. The
    // exception after the block therefore names the earliest missing view in the order bt_refresh,
    // bt_refresh_ll, pdfView, title. For example, a missing pdfView with both refresh views
    // present reports pdfView.
    int id;
    missingId: {
      id = R.id.bt_refresh;
      AppCompatButton refreshButton = ViewBindings.findChildViewById(rootView, id);
      if (refreshButton == null) {
        break missingId;
      }

      id = R.id.bt_refresh_ll;
      LinearLayoutCompat refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.pdfView;
      ExtPDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.title;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout. A root of another type throws ClassCastException
      // here, even though all child lookups passed.
      return new CommonPdfViewBinding((ConstraintLayout) rootView, refreshButton, refreshLayout,
          pdfView, titleBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

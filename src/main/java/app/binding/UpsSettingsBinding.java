/*
 * Binds activity_ups_settings, a LinearLayout root with two required RadioButtons, radio_backup
 * and radio_on. inflate creates the tree, and bind checks both ids before building the binding,
 * otherwise throwing with the missing id's name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.melmerio.dx2.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class UpsSettingsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadioButton radioBackup;

  @NonNull
  public final RadioButton radioOn;

  public UpsSettingsBinding(@NonNull LinearLayout rootView, @NonNull RadioButton backupRadio,
      @NonNull RadioButton onRadio) {
    this.rootView = rootView;
    this.radioBackup = backupRadio;
    this.radioOn = onRadio;
  }

  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static UpsSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; with attachToParent true the root is added to parent here, so
   * parent must then be non-null.
   */
  @NonNull
  public static UpsSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_ups_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpsSettingsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // radio_backup is checked before radio_on, so when both are missing only radio_backup is
    // named.
    missingId: {
      id = R.id.radio_backup;
      RadioButton backupRadio = ViewBindings.findChildViewById(rootView, id);
      if (backupRadio == null) {
        break missingId;
      }

      id = R.id.radio_on;
      RadioButton onRadio = ViewBindings.findChildViewById(rootView, id);
      if (onRadio == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new UpsSettingsBinding((LinearLayout) rootView, backupRadio, onRadio);
    }
    // id is the last value assigned before the break, which is the id that had no matching view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

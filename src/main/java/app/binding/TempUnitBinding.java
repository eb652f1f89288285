/*
 * Binds the temperature-unit layout, a RadioGroup and two AppCompatRadioButton options on a
 * ShapeLinearLayout root. inflate builds the layout and calls bind, which resolves the three
 * children by ID and throws, naming the ID, at the first one not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melmerio.dx2.R;
import com.hjq.shape.layout.ShapeLinearLayout;

public final class TempUnitBinding implements ViewBinding {
  @NonNull
  public final ShapeLinearLayout rootView;

  @NonNull
  public final AppCompatRadioButton celsiusRadio;

  @NonNull
  public final AppCompatRadioButton fahrenheitRadio;

  @NonNull
  public final RadioGroup radioGroup;

  public TempUnitBinding(@NonNull ShapeLinearLayout rootView,
      @NonNull AppCompatRadioButton celsiusRadio, @NonNull AppCompatRadioButton fahrenheitRadio,
      @NonNull RadioGroup radioGroup) {
    this.rootView = rootView;
    this.celsiusRadio = celsiusRadio;
    this.fahrenheitRadio = fahrenheitRadio;
    this.radioGroup = radioGroup;
  }

  @Override
  @NonNull
  public ShapeLinearLayout getRoot() {
    // Typed as ShapeLinearLayout rather than View, so callers can use that type's own methods
    // without a cast.
    return rootView;
  }

  @NonNull
  public static TempUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TempUnitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent supplies layout params only; when attachToParent is true it must be non-null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.mine_activity_temp_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TempUnitBinding bind(@NonNull View rootView) {
    int id;
    // The buttons are checked before the group, so a layout missing both c_radioButton and
    // radio_group reports c_radioButton.
    missingId: {
      id = R.id.c_radioButton;
      AppCompatRadioButton celsiusRadio = ViewBindings.findChildViewById(rootView, id);
      if (celsiusRadio == null) {
        break missingId;
      }

      id = R.id.f_radioButton;
      AppCompatRadioButton fahrenheitRadio = ViewBindings.findChildViewById(rootView, id);
      if (fahrenheitRadio == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // The root is cast to ShapeLinearLayout; a root of another type fails with
      // ClassCastException.
      return new TempUnitBinding((ShapeLinearLayout) rootView, celsiusRadio, fahrenheitRadio,
          radioGroup);
    }
    // id still holds the ID of the failed lookup, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

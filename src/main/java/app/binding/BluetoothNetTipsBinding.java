/*
 * Binds the device_activity_bluetooth_net_tips layout to a button and a Lottie scan animation
 * under a LinearLayout root. inflate loads the layout and hands its root to bind, which resolves
 * both children and throws naming the first one missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melmerio.dx2.R;

public final class BluetoothNetTipsBinding implements ViewBinding {

    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final AppCompatButton flashButton;

    @NonNull
    public final LottieAnimationView scanAnimation;

    public BluetoothNetTipsBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatButton flashButton,
            @NonNull LottieAnimationView scanAnimation) {
        this.rootView = rootView;
        this.flashButton = flashButton;
        this.scanAnimation = scanAnimation;
    }

    @NonNull
    public LinearLayout getRootView() {
        return rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static BluetoothNetTipsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static BluetoothNetTipsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attaching during inflation keeps the returned view the layout root. attachToParent
        // true requires a non-null parent for the manual addView.
        View root = inflater.inflate(R.layout.device_activity_bluetooth_net_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BluetoothNetTipsBinding bind(@NonNull View rootView) {
        int id;
        // There are no break statements; a failed check simply leaves the labeled block, with id
        // holding the ID of the lookup that returned null.
        missingId: {
            id = R.id.btn_icon_flash;
            AppCompatButton flashButton = ViewBindings.findChildViewById(rootView, id);
            if (flashButton != null) {
                id = R.id.lottie_ble_scan;
                LottieAnimationView scanAnimation = ViewBindings.findChildViewById(rootView, id);
                if (scanAnimation != null) {
                    // The cast requires the root to be a LinearLayout.
                    return new BluetoothNetTipsBinding((LinearLayout) rootView, flashButton, scanAnimation);
                }
            }
        }
        // Example: when btn_icon_flash is found but lottie_ble_scan is missing, id is left at the
        // lottie_ble_scan ID, so the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

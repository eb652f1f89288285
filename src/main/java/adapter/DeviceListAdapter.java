/*
 * Binds the home screen's device rows from UserDeviceListApi.Bean items through a ViewHolder that
 * keeps the row's view binding. A full bind sets the name and share tag, then calls bindState and
 * bindElectricity. A payload bind calls only the helper whose payload string matches. Because both
 * paths draw through the same two static helpers, a full redraw and a partial redraw of a row look
 * the same.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melmerio.jackery.http.api.UserDeviceListApi;

import java.util.List;

import app.binding.UserDeviceItemBinding;

/**
 * The user's devices on the home screen: name, share tag, online or offline, battery level.
 * Payload "homeUserDeviceAdapterPayloadsOnline" redraws only the state, and
 * "homeUserDeviceAdapterPayloadsElectricity" only the battery level.
 */
public final class DeviceListAdapter extends BaseQuickAdapter<UserDeviceListApi.Bean, DeviceListAdapter.ViewHolder> {

    public static final String PAYLOAD_ONLINE = "homeUserDeviceAdapterPayloadsOnline";
    public static final String PAYLOAD_ELECTRICITY = "homeUserDeviceAdapterPayloadsElectricity";

    /** Level of a device another user shares with this one. */
    private static final int LEVEL_SHARED = 2;

    public DeviceListAdapter(Context context) {
        // Layout id 0 is passed because onCreateDefViewHolder inflates the row through
        // UserDeviceItemBinding and never uses a layout id; the context argument is not kept.
        super(0);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateDefViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(UserDeviceItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    protected void convert(@NonNull ViewHolder holder, UserDeviceListApi.Bean item) {
        UserDeviceItemBinding binding = holder.binding;
        // A null or empty nickname falls back to devName, e.g. nickname "" with devName "X" shows
        // "X".
        binding.deviceNameText.setText(item.devNickname != null && !item.devNickname.isEmpty() ? item.devNickname : item.devName);
        // Only level 2 shows the share tag; any other level hides it.
        binding.shareTag.setVisibility(item.level == LEVEL_SHARED ? View.VISIBLE : View.GONE);
        bindState(binding, item);
        bindElectricity(binding, item);
    }

    @Override
    protected void convert(@NonNull ViewHolder holder, UserDeviceListApi.Bean item, @NonNull List<?> payloads) {
        // Each payload in one notification is applied in turn, and a payload matching neither
        // constant changes nothing.
        for (Object payload : payloads) {
            if (PAYLOAD_ONLINE.equals(payload)) {
                bindState(holder.binding, item);
            } else if (PAYLOAD_ELECTRICITY.equals(payload)) {
                bindElectricity(holder.binding, item);
            }
        }
    }

    private static void bindState(UserDeviceItemBinding binding, UserDeviceListApi.Bean item) {
        // Any devStateShow other than 0 counts as online. Offline hides the battery text and icon,
        // but bindElectricity still sets the text, so it is current when the device comes back
        // online.
        boolean online = item.devStateShow != 0;
        binding.offlineStateIcon.setVisibility(online ? View.GONE : View.VISIBLE);
        binding.onlineStateLayout.setVisibility(online ? View.VISIBLE : View.GONE);
        binding.electricityText.setVisibility(online ? View.VISIBLE : View.GONE);
        binding.batteryIcon.setVisibility(online ? View.VISIBLE : View.GONE);
    }

    private static void bindElectricity(UserDeviceItemBinding binding, UserDeviceListApi.Bean item) {
        // The level is shown as a number followed by a percent sign, e.g. elec 56 gives "56%".
        binding.electricityText.setText(item.elec + "%");
    }

    public static final class ViewHolder extends BaseViewHolder {
        /**
         * Kept so that convert and the helpers reach the row's views without looking them up.
         */
        final UserDeviceItemBinding binding;

        ViewHolder(UserDeviceItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

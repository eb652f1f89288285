/*
 * The panel's battery-pack rows: each pack's serial, charge, fault icon and a red mark while a
 * firmware upgrade waits for it (the icon).
 */
package adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.melmerio.control.device.bean.body.BatteryPackBody;
import com.melmerio.dx2.R;

import app.binding.ElePacketItemBinding;

/**
 * Built on PackAdapter, so setData supplies the packs and a row tap reaches its
 * OnItemClickListener; each new holder inflates its own layout.
 */
public class BatteryPackAdapter extends PackAdapter<BatteryPackBody> {

    /**
     * Fault icons indexed by a pack's ec code; loaded from resources on the first bind and then
     * reused by every row of this adapter.
     */
    private TypedArray mFaultCodes;

    public BatteryPackAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public PackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PackViewHolder();
    }

    public final class PackViewHolder extends ViewHolder {

        private final ElePacketItemBinding mBinding;

        PackViewHolder() {
            super(R.layout.ele_packet_item);
            mBinding = ElePacketItemBinding.bind(itemView);
        }

        @Override
        public void bindItem(int position) {
            BatteryPackBody pack = getItem(position);
            mBinding.snName.setText(pack.deviceSn);
            // The charge shows with a percent sign, e.g. rb 80 gives "80%".
            mBinding.packEleTv.setText(pack.rb + "%");
            if (mFaultCodes == null) {
                mFaultCodes = context.getResources().obtainTypedArray(R.array.device_fault_code);
            }
            // An ec outside the array, or an entry with no resource, gives 0, and 0 hides the
            // fault icon below; e.g. ec -1, or ec equal to the array length, shows no icon.
            int fault = pack.ec >= 0 && pack.ec < mFaultCodes.length() ? mFaultCodes.getResourceId(pack.ec, 0) : 0;
            mBinding.deviceFaultIv.setImageResource(fault);
            mBinding.deviceFaultIv.setVisibility(fault == 0 ? View.GONE : View.VISIBLE);
            mBinding.icon.setImageResource(R.drawable.device_firmware_upgrade_default);
            // The image is set on every bind because holders are reused; it shows only while the
            // pack's isFirmwareUpgrade is true.
            mBinding.icon.setVisibility(pack.isFirmwareUpgrade ? View.VISIBLE : View.GONE);
        }
    }
}

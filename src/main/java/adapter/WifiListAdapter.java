/*
 * The Wi-Fi setup screen's rows: the network names (SSIDs) the station found; the line under the
 * last row is hidden.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.melmerio.dx2.R;

import app.binding.WifiItemBinding;

/**
 * Built on PackAdapter, so setData supplies the SSIDs and a tap reaches its OnItemClickListener
 * with the row's position.
 */
public class WifiListAdapter extends PackAdapter<String> {

    public WifiListAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public WifiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new WifiViewHolder();
    }

    public final class WifiViewHolder extends ViewHolder {

        private final WifiItemBinding mBinding;

        WifiViewHolder() {
            super(R.layout.device_adapter_select_wifi_item);
            mBinding = WifiItemBinding.bind(itemView);
        }

        @Override
        public void bindItem(int position) {
            mBinding.wifiName.setText(getItem(position));
            // Compares the position with getCount, so with 4 SSIDs only position 3 hides its line;
            // INVISIBLE keeps the line's space, unlike GONE.
            mBinding.line.setVisibility(position == getCount() - 1 ? View.INVISIBLE : View.VISIBLE);
        }
    }
}

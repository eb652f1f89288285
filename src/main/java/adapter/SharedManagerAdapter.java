/*
 * The devices of one share relation: each row shows the device's nickname, else its name.
 */
package adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melmerio.dx2.R;
import com.melmerio.jackery.http.api.DeviceSharedManagerListApi;

public class SharedManagerAdapter extends BaseQuickAdapter<DeviceSharedManagerListApi.Bean, BaseViewHolder> {

    public SharedManagerAdapter() {
        super(R.layout.mine_adapter_shared_manager_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, DeviceSharedManagerListApi.Bean item) {
        holder.setText(R.id.tv_device_nickname, TextUtils.isEmpty(item.devNickname) ? item.devName : item.devNickname);
    }
}

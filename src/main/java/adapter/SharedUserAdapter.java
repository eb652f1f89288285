/*
 * One row per share relation: the other user's avatar (round), account and how many devices are
 * shared.
 */
package adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melmerio.dx2.R;
import com.melmerio.jackery.http.api.DeviceSharedListApi;

/**
 * Rows come from ShareBean items; the context given to the constructor is kept for Glide and for
 * formatting the count.
 */
public class SharedUserAdapter extends BaseQuickAdapter<DeviceSharedListApi.Bean.ShareBean, BaseViewHolder> {

    private final Context mContext;

    public SharedUserAdapter(Context context) {
        super(R.layout.mine_adapter_shared_item);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, DeviceSharedListApi.Bean.ShareBean item) {
        // The avatar is circle-cropped, and the default head image shows until it loads; each bind
        // starts a fresh load into the reused view.
        Glide.with(mContext).load(item.avatar)
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .placeholder(R.drawable.head_default_ic)
                .into((ImageView) holder.getView(R.id.iv_user_head));
        // A null or empty account falls back to the username.
        holder.setText(R.id.tv_user_phone, TextUtils.isEmpty(item.account) ? item.username : item.account);
        // The shared device count is formatted into the shared_device_count string.
        holder.setText(R.id.tv_device_count, mContext.getString(R.string.shared_device_count, item.count));
    }
}

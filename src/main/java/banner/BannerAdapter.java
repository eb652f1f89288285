/*
 * Feeds a pager with one full-size, centre-cropped ImageView per banner entry. The entries sit in
 * a private list that setData replaces as a whole and then redraws. Binding loads the entry's
 * image with Glide, using the card background while loading or when the URL is empty. It also sets
 * a click that opens the entry's link in BrowserActivity and does nothing when the link is empty.
 */
package banner;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melmerio.dx2.R;
import com.melmerio.jackery.http.api.BannerApi;
import com.melmerio.jackery.ui.common.activity.BrowserActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of the home banner: one image per entry; tapping a page with a link opens it in the
 * app's browser. An entry without an image shows the placeholder.
 */
public final class BannerAdapter extends RecyclerView.Adapter<BannerAdapter.ViewHolder> {

    private final Activity mActivity;
    private final List<BannerApi.Bean> mData = new ArrayList<>();

    public BannerAdapter(Activity activity) {
        mActivity = activity;
    }

    /** Replaces the pages. */
    public void setData(List<BannerApi.Bean> data) {
        // The entries are copied into the adapter's own list, so later changes to the caller's
        // list do not show; null leaves the banner with no pages.
        mData.clear();
        if (data != null) {
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Built in code with no layout file; MATCH_PARENT makes each page fill the pager.
        ImageView view = new ImageView(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BannerApi.Bean bean = mData.get(position);
        ImageView view = (ImageView) holder.itemView;
        if (TextUtils.isEmpty(bean.imageUrl)) {
            view.setImageResource(R.drawable.card_bg);
        } else {
            Glide.with(mActivity).load(bean.imageUrl).placeholder(R.drawable.card_bg).into(view);
        }
        // The listener is set again on every bind, so a recycled view always opens the link of the
        // entry it now shows.
        view.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(bean.jumpLink)) {
                BrowserActivity.start(mActivity, bean.jumpLink, null);
            }
        });
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(ImageView view) {
            super(view);
        }
    }
}

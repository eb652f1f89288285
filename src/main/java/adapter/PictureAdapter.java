/*
 * The feedback screen's picture tiles: each item is an image path (or content URI) shown with a
 * delete icon (R.id.iv_delete_picture). The add tile is the adapter's footer view.
 */
package adapter;

import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melmerio.dx2.R;

import java.io.File;
import java.util.List;

public class PictureAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public PictureAdapter() {
        super(R.layout.mine_adapter_feedback_picture_item);
    }

    /** The live list of paths shown. */
    public List<String> getItems() {
        return getData();
    }

    public void addItem(String path) {
        addData(path);
    }

    public boolean hasFooter() {
        return hasFooterLayout();
    }

    @Override
    protected void convert(BaseViewHolder holder, String path) {
        Object source = path.startsWith("content:") || path.startsWith("file:") ? Uri.parse(path) : new File(path);
        Glide.with(getContext()).load(source).into((ImageView) holder.getView(R.id.iv_picture));
    }
}

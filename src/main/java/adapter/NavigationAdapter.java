/*
 * Holds the bottom bar's NavigationItems in the order they are added, plus a single selected
 * position that starts at 0. Binding marks the selected row's icon and title as selected. A tap
 * goes through the public listener field, and the selection moves, redrawing every row, only when
 * the listener accepts the switch. setSelectedPosition moves the selection directly, without
 * asking the listener.
 */
package adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.binding.MainNavigationItemBinding;

/**
 * The bottom navigation of the main screen: one item (icon + title) per page. Tapping an item asks
 * the listener to switch; the item becomes the selected one when the listener accepts.
 */
public final class NavigationAdapter extends RecyclerView.Adapter<NavigationAdapter.ViewHolder> {

    public interface OnNavigationItemSelectedListener {
        /** @return true when the page was switched */
        boolean onNavigationItemSelected(int position);
    }

    public static final class NavigationItem {
        private final String mText;
        private final Drawable mDrawable;

        public NavigationItem(String text, Drawable drawable) {
            mText = text;
            mDrawable = drawable;
        }

        public String getText() {
            return mText;
        }

        public Drawable getDrawable() {
            return mDrawable;
        }
    }

    /**
     * Public field set by the owner; while it is null, taps never change the selection.
     */
    public OnNavigationItemSelectedListener listener;

    private final Context mContext;
    private final List<NavigationItem> mItems = new ArrayList<>();
    /**
     * Starts at 0, so the first item added shows as selected before any tap.
     */
    private int mSelectedPosition;

    public NavigationAdapter(Context context) {
        mContext = context;
    }

    public void addItem(NavigationItem item) {
        mItems.add(item);
        // Notifies only the new last position, e.g. the third add reports an insert at position 2.
        notifyItemInserted(mItems.size() - 1);
    }

    public NavigationItem getItem(int position) {
        return mItems.get(position);
    }

    public int getSelectedPosition() {
        return mSelectedPosition;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
        // Redraws all rows because both the old and the new selected row change their look; the
        // position is not checked against the item count.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the adapter's own context rather than the parent's.
        return new ViewHolder(MainNavigationItemBinding.inflate(LayoutInflater.from(mContext), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        NavigationItem item = mItems.get(position);
        boolean selected = position == mSelectedPosition;
        holder.binding.icon.setImageDrawable(item.getDrawable());
        holder.binding.icon.setSelected(selected);
        holder.binding.title.setText(item.getText());
        holder.binding.title.setSelected(selected);
        // The click listener reads the holder's position when the tap happens instead of capturing
        // position, so a row that has moved since it was bound reports where it is now.
        holder.binding.getRoot().setOnClickListener(v -> {
            int pos = holder.getBindingAdapterPosition();
            // A tap on the row that is already selected, or on a row no longer bound to a
            // position, is dropped without calling the listener.
            if (pos == RecyclerView.NO_POSITION || pos == mSelectedPosition) {
                return;
            }
            // The selection changes only after the listener returns true; false leaves the bar as
            // it was.
            if (listener != null && listener.onNavigationItemSelected(pos)) {
                setSelectedPosition(pos);
            }
        });
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final MainNavigationItemBinding binding;

        ViewHolder(MainNavigationItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

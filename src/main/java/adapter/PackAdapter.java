/*
 * RecyclerView adapter over a list of items: setData replaces the list, getItem/getCount read it,
 * and each ViewHolder inflates its own layout and binds one position; a tap on a row goes to the
 * OnItemClickListener as (list, row view, position).
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * Subclasses supply onCreateViewHolder with a ViewHolder subclass that implements bindItem;
 * onBindViewHolder just hands the position to that holder.
 */
public abstract class PackAdapter<T> extends RecyclerView.Adapter<PackAdapter<T>.ViewHolder> {

    /**
     * Used by holders to inflate their layouts and by subclasses to reach resources.
     */
    protected final Context context;
    /** The items shown; null until setData. */
    public List<T> data;

    /**
     * Set only while attached. It serves as the parent for inflating and is the RecyclerView
     * handed to click listeners, which get null after detach.
     */
    private RecyclerView mRecyclerView;
    private OnItemClickListener mItemClickListener;

    /** A tap on a row. */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    public PackAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setData(List<T> data) {
        // The list is kept as given, not copied, so later changes to it appear only after another
        // notify.
        this.data = data;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        // Returns null instead of throwing for a null list or an out-of-range position, e.g.
        // position 3 of a 3-item list.
        return data == null || position < 0 || position >= data.size() ? null : data.get(position);
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindItem(position);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = null;
    }

    public abstract class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(int layoutId) {
            // Inflates against the attached RecyclerView so the row's layout params are resolved,
            // or against a throwaway FrameLayout before attachment; false leaves adding the view
            // to RecyclerView.
            this(LayoutInflater.from(context).inflate(layoutId,
                    mRecyclerView != null ? mRecyclerView : new FrameLayout(context), false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
            // The click listener is set once per holder and reads the current position on each
            // tap. No listener, or NO_POSITION for a row being removed, means no callback.
            itemView.setOnClickListener(view -> {
                int position = getBindingAdapterPosition();
                if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mItemClickListener.onItemClick(mRecyclerView, itemView, position);
                }
            });
        }

        /**
         * Typed lookup within the row, e.g. a TextView can be assigned from findViewById(id)
         * without a cast.
         */
        public final <V extends View> V findViewById(int id) {
            return itemView.findViewById(id);
        }

        public abstract void bindItem(int position);
    }
}

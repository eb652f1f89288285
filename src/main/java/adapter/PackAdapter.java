/*
 * The app's base list adapter: it keeps the rows' data, inflates each row's layout into the list
 * it is attached to, binds a row through its ViewHolder and reports row taps as
 * (list, row view, position).
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class PackAdapter<T> extends RecyclerView.Adapter<PackAdapter<T>.ViewHolder> {

    /** A tap on a row. */
    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, View itemView, int position);
    }

    private final Context mContext;
    private RecyclerView mRecyclerView;
    private OnItemClickListener mItemClickListener;

    /** The rows (null while none are set). */
    public List<T> data;

    public PackAdapter(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public List<T> getData() {
        return data;
    }

    /** Replaces the rows; null clears them. */
    public void setData(List<T> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return data == null || position < 0 || position >= data.size() ? null : data.get(position);
    }

    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getItemCount() {
        return getCount();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = null;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindItem(position);
    }

    /** One row: its layout inflated into the list, bound by bindItem. */
    public abstract class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ViewHolder(@LayoutRes int layoutId) {
            this(LayoutInflater.from(mContext).inflate(layoutId, mRecyclerView, false));
        }

        public ViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        public <V extends View> V findViewById(@IdRes int id) {
            return itemView.findViewById(id);
        }

        public abstract void bindItem(int position);

        @Override
        public void onClick(View view) {
            int position = getBindingAdapterPosition();
            if (mItemClickListener != null && position != RecyclerView.NO_POSITION) {
                mItemClickListener.onItemClick(mRecyclerView, itemView, position);
            }
        }
    }
}

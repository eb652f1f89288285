/*
 * Builds a bottom-anchored picker dialog that lists strings in a scrolling wheel and reports which
 * one is picked. The Builder inflates the layout and attaches a PickerLayoutManager and a
 * MenuAdapter to the same RecyclerView. The adapter holds the item list, and the layout manager
 * tracks which row is centred. Callers set the title, description and items, then optionally
 * scroll to a start row and set a listener. Confirm and cancel both close the dialog before the
 * listener is told. Confirm reads the picked row from the layout manager and the matching text
 * from the adapter.
 */
package app.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.melmerio.base.BaseDialog;
import com.melmerio.dx2.R;
import com.melmerio.jackery.manager.PickerLayoutManager;

import adapter.PackAdapter;

import anim.AnimAction;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import aop.SingleClick;

import ui.dialog.CommonDialog;

import java.util.List;

/**
 * 下角菜单框
 */
public final class BottomMenu {

    /**
     * Builder that owns the list view, its picker layout manager and its adapter for the dialog's
     * whole life.
     */
    public static final class Builder extends CommonDialog.Builder<BottomMenu.Builder> {

        private final RecyclerView recyclerView;
        /**
         * Source of the picked row index when confirm is pressed.
         */
        private final PickerLayoutManager layoutManager;
        private final MenuAdapter adapter;

        /**
         * Stays null unless setListener is called; clicks then only close the dialog.
         */
        @Nullable
        private MenuListener listener;

        /**
         * numberPerLap becomes the picker's maxItem, the number of rows the wheel shows at once.
         */
        public Builder(Context context, int numberPerLap) {
            super(context);

            setContentView(R.layout.dialog_bottom_menu);
            setAnimStyle(AnimAction.ANIM_BOTTOM);
            // This builder receives clicks for the cancel and confirm views, handled in onClick.
            addOnClickListener(this, R.id.tv_ui_cancel, R.id.tv_ui_confirm);

            recyclerView = findViewById(R.id.rv_menu_list);
            PickerLayoutManager.Builder layoutBuilder = new PickerLayoutManager.Builder(context);
            layoutBuilder.maxItem = numberPerLap;
            layoutManager = layoutBuilder.build();
            adapter = new MenuAdapter(context);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);

            setGravity(Gravity.BOTTOM);
            setWidth(ScreenUtils.getScreenWidth());
        }

        public Builder(Context context) {
            // Defaults to five visible rows.
            this(context, 5);
        }

        @Override
        public BottomMenu.Builder setTitleRes(@StringRes int id) {
            return setTitle(getString(id));
        }

        public BottomMenu.Builder setTitle(String text) {
            ((TextView) findViewById(R.id.tv_ui_title)).setText(text);
            return this;
        }

        public BottomMenu.Builder setDescriptionRes(@StringRes int id) {
            return setDescription(getString(id));
        }

        public BottomMenu.Builder setDescription(String text) {
            ((TextView) findViewById(R.id.tv_ui_describe)).setText(text);
            return this;
        }

        public BottomMenu.Builder setItems(List<String> names) {
            adapter.setData(names);
            return this;
        }

        /**
         * Clamps the index into the list before scrolling, so with three items a request for 7
         * scrolls to 2 and a request for -1 scrolls to 0.
         */
        public BottomMenu.Builder scrollToPosition(int position) {
            if (position < 0) {
                position = 0;
            } else if (position > adapter.getCount() - 1) {
                position = adapter.getCount() - 1;
            }
            recyclerView.scrollToPosition(position);
            return this;
        }

        /**
         * Finds the row by its exact text; an empty item or an unset list scrolls to row 0.
         */
        public BottomMenu.Builder scrollToItem(String item) {
            int position;
            if (TextUtils.isEmpty(item) || adapter.data == null) {
                position = 0;
            } else {
                position = adapter.data.indexOf(item);
            }
            recyclerView.scrollToPosition(position);
            return this;
        }

        public BottomMenu.Builder setListener(MenuListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Each button closes the dialog first and only then calls the listener, so the listener
         * sees an already-dismissed dialog.
         */
        @SingleClick
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_ui_confirm) {
                dismiss();
                if (listener == null) {
                    return;
                }
                // Passes both the picked text and its index, both taken from the layout manager's
                // current picked position.
                listener.onConfirm(dialog, adapter.getItem(layoutManager.getPickedPosition()), layoutManager.getPickedPosition());
                return;
            }
            if (id == R.id.tv_ui_cancel) {
                dismiss();
                if (listener == null) {
                    return;
                }
                listener.onCancel(dialog);
            }
        }
    }

    /**
     * Adapter showing each string in one text row of the picker.
     */
    public static final class MenuAdapter extends PackAdapter<String>  {

        public MenuAdapter(Context context) {
            super(context);
        }

        @NonNull
        @Override
        public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MenuViewHolder();
        }

        public final class MenuViewHolder extends ViewHolder {

            private final TextView nameView;

            public MenuViewHolder() {
                super(R.layout.dialog_bottom_select_item);
                nameView = findViewById(R.id.tv_picker_name);
            }

            @Override
            public void bindItem(int position) {
                nameView.setText(getItem(position));
            }
        }
    }

    /**
     * Callback for the menu result; onCancel has an empty default, so implementers need only
     * handle confirm.
     */
    public interface MenuListener {

        /**
         * 点击确定时触发
         *
         * @param dialog   菜单对话框
         * @param menu     选中到名称
         * @param position 选中到位置
         */
        void onConfirm(BaseDialog dialog, String menu, int position);

        /**
         * 点击取消时触发
         *
         * @param dialog     菜单对话框
         */
        default void onCancel(BaseDialog dialog) {
        }
    }
}

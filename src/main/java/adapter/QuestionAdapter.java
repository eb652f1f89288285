/*
 * The help screen's FAQ rows: each shows a question's name; the line under the last row is hidden.
 */
package adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.melmerio.dx2.R;
import com.melmerio.jackery.http.api.HelpQuestionApi;

import java.util.List;

public class QuestionAdapter extends BaseQuickAdapter<HelpQuestionApi.Bean, BaseViewHolder> {

    public QuestionAdapter() {
        super(R.layout.mine_adapter_help_item);
    }

    /** Replaces the rows; null clears them. */
    public void setItems(List<HelpQuestionApi.Bean> items) {
        setList(items);
    }

    @Override
    protected void convert(BaseViewHolder holder, HelpQuestionApi.Bean item) {
        holder.setText(R.id.tv_question, item.name);
        holder.getView(R.id.view_line).setVisibility(
                holder.getBindingAdapterPosition() == getData().size() - 1 ? View.INVISIBLE : View.VISIBLE);
    }
}

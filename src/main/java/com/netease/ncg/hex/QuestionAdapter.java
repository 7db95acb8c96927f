/*
 * Lists Question items in a RecyclerView through a base item adapter, optionally preceded by a
 * flagged placeholder row that shows the restart-game tip. setQuestions replaces the whole content
 * list and refreshes. onCreateContentView inflates each row, binds its views and attaches a click
 * listener. onBindContentView fills the title and shows or hides the restart view.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.data.Question;
import com.netease.android.cloudgame.gaming.faq.adapter.QuestionItemClickListener;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

import java.util.List;
import kotlin.Unit;

public final class QuestionAdapter extends BaseItemAdapter<Question> {

    @Override
    public int getContentLayoutId(int p0) {
        return R.layout.gaming_item_question;
    }

    @Override
    public void onBindContentView(RecyclerView.ViewHolder holder, int position, List payloads) {
        QuestionViewHolder viewHolder = (QuestionViewHolder) holder;
        Object item = contentList.get(position);
        Intrinsics.checkExpressionValueIsNotNull(item, "contentList[position]");
        Question question2 = (Question) item;

        TextView textView = viewHolder.binding.textTitle;
        Intrinsics.checkExpressionValueIsNotNull(textView, "viewHolder.binding.textTitle");
        textView.setText(question2.title);
        // Only a flagged item at index 0, such as the placeholder setQuestions inserts, shows the
        // restart view and swaps its title for the tip; both branches set visibility because rows
        // are recycled.
        if (position == 0 && question2.flagged) {
            TextView textView2 = viewHolder.binding.restartGame;
            Intrinsics.checkExpressionValueIsNotNull(textView2, "viewHolder.binding.restartGame");
            // 0 is View.VISIBLE here, and 8 below is View.GONE.
            textView2.setVisibility(0);
            TextView textView3 = viewHolder.binding.textTitle;
            Intrinsics.checkExpressionValueIsNotNull(textView3, "viewHolder.binding.textTitle");
            textView3.setText(ExtFunctionsKt.getAppString(R.string.gaming_restart_game_feedback_tips));
        } else {
            TextView textView2 = viewHolder.binding.restartGame;
            Intrinsics.checkExpressionValueIsNotNull(textView2, "viewHolder.binding.restartGame");
            textView2.setVisibility(8);
        }
    }

    public final class QuestionViewHolder extends RecyclerView.ViewHolder {

        public final QuestionItemBinding binding;

        /**
         * Looks up the four required views in order, keeping id at the one being checked, so a
         * missing view fails with its resource name.
         */
        public QuestionViewHolder(View itemView) {
            super(itemView);
            int id = R.id.bottom_divider;
            View bottomDivider = itemView.findViewById(id);
            if (bottomDivider != null) {
                id = R.id.image_enter;
                ImageView imageEnter = (ImageView) itemView.findViewById(id);
                if (imageEnter != null) {
                    id = R.id.restart_game;
                    TextView restartGame = (TextView) itemView.findViewById(id);
                    if (restartGame != null) {
                        id = R.id.text_title;
                        TextView textTitle = (TextView) itemView.findViewById(id);
                        if (textTitle != null) {
                            // The item view must be a ConstraintLayout for this cast.
                            QuestionItemBinding bind = new QuestionItemBinding(
                                    (ConstraintLayout) itemView, bottomDivider, imageEnter, restartGame, textTitle);
                            Intrinsics.checkExpressionValueIsNotNull(bind, "GamingItemQuestionBinding.bind(itemView)");
                            this.binding = bind;
                            return;
                        }
                    }
                }
            }
            String resourceName = itemView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    /**
     * Callback taking a Question; it stays null until assigned from outside.
     */
    public kotlin.jvm.functions.Function1<? super Question, Unit> onItemClick;

    @Override
    public RecyclerView.ViewHolder onCreateContentView(ViewGroup viewGroup, int p1) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.gaming_item_question, viewGroup, false);
        Intrinsics.checkExpressionValueIsNotNull(itemView, "itemView");
        QuestionViewHolder viewHolder = new QuestionViewHolder(itemView);
        // setOnClickFastAction attaches a listener built from this adapter and the new holder.
        ExtFunctionsKt.setOnClickFastAction(itemView, new QuestionItemClickListener(this, viewHolder));
        return viewHolder;
    }

    /**
     * A true z inserts one flagged, otherwise empty Question ahead of the list; for example z true
     * with three questions gives four rows, the first showing the tip. A null list raises through
     * throwParameterIsNullException and leaves contentList untouched.
     */
    public final void setQuestions(boolean z, List<Question> list) {
        if (list != null) {
            contentList.clear();
            if (z) {
                Question question = new Question();
                question.flagged = true;
                contentList.add(question);
            }
            contentList.addAll(list);
            notifyDataSetChanged();
        } else {
            Intrinsics.throwParameterIsNullException("newData");
            throw null;
        }
    }

    public QuestionAdapter(Context context) {
        super(context);
    }
}

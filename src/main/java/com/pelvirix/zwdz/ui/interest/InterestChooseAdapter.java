/*
 * A RecyclerView adapter that shows one row per interest category, each with a title and a
 * TagFlowLayout of clickable tags. getInterests returns the same list that setInterests stored.
 * Clicking a tag writes its new state into the InterestTagModel, so the activity reads selections
 * straight from the models. Each TagViewHolder builds its TagAdapter on first bind and reuses it
 * on later binds by swapping in the new category's tags.
 */
package com.pelvirix.zwdz.ui.interest;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvirix.zwdz.R;
import com.pelvirix.zwdz.model.me.InterestModel;
import com.pelvirix.zwdz.model.me.InterestTagModel;
import com.pelvirix.zwdz.view.flowlayout.FlowLayout;
import com.pelvirix.zwdz.view.flowlayout.TagAdapter;
import com.pelvirix.zwdz.view.flowlayout.TagFlowLayout;

import java.util.List;

/**
 *  兴趣选择
 */

public class InterestChooseAdapter extends RecyclerView.Adapter {
    private List<InterestModel> interests;
    /**
     * This inflater is created from the adapter's context and is used only for tag views. Row
     * views use the parent's context instead.
     */
    private LayoutInflater inflater;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast always holds, because onCreateViewHolder returns only TagViewHolder.
        bindTagViewHolder((TagViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createTagViewHolder(parent,viewType);
    }

    public InterestChooseAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public List<InterestModel> getInterests() {
        return interests;
    }

    public void setInterests(List<InterestModel> interests) {
        this.interests = interests;
        notifyDataSetChanged();
    }

    public TagViewHolder createTagViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_choose_interest, parent, false);
        return new TagViewHolder(view);
    }

    public void bindTagViewHolder(TagViewHolder holder , int position) {
        holder.bind(interests.get(position));
    }

    @Override
    public int getItemCount() {
        // Before setInterests is called the list is null, and the adapter reports zero rows.
        return interests == null ? 0 : interests.size();
    }

    class TagViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.tv_tag_title)
        TextView tv_tag_title;
        @BindView(R.id.tfl_tag)
        TagFlowLayout tfl_tag;
        TagAdapter<InterestTagModel> tagAdapter;
        /**
         * This holds the category bound most recently. The shared click listener writes into its
         * tags, so it is reassigned on every bind before any click can happen.
         */
        InterestModel interestModel;

        public TagViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }

        /**
         * One listener per holder is shared by all tag views in the row. Each view's tag holds its
         * index in the category's tag list.
         */
        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view is toggled first, and then 1 is stored if it is now selected and 0 if
                // not. For example, clicking an unselected tag at index 2 selects the view and
                // sets tags.get(2) to 1.
                view.setSelected(!view.isSelected());
                int position = (int) view.getTag();
                interestModel.getTags().get(position).setSelected((!view.isSelected())?0:1);
            }
        };

        public void bind(InterestModel item) {
            interestModel = item;
            tv_tag_title.setText(item.getName());
            // A recycled holder bound to another category reuses its adapter. setData plus
            // notifyDataChanged makes the TagFlowLayout rebuild its tag views for the new list.
            if (tagAdapter == null) {
                tagAdapter = new TagAdapter<InterestTagModel>(item.getTags()) {
                    @Override
                    public View getView(FlowLayout parent, int position, final InterestTagModel  button) {
                        return createTagView(tfl_tag,button,itemClickListener,position);
                    }

                    @Override
                    public boolean isSelected(int position, InterestTagModel s) {
                        // The initial highlight comes from the model's stored selection, so picks
                        // survive rebinding.
                        return s.getSelected() != 0;
                    }
                };
                tfl_tag.setAdapter(tagAdapter);
            }else {
                tagAdapter.setData(item.getTags());
                tagAdapter.notifyDataChanged();
            }

        }
    }

    /**
     * The position stored as the view's tag is what itemClickListener uses to find the model to
     * update.
     */
    private TextView createTagView(ViewGroup root, InterestTagModel tag, View.OnClickListener listener, int position){
        TextView view = (TextView) inflater.inflate(R.layout.item_choose_interest_tag,root,false);
        view.setText(tag.getTag());
        view.setTag(position);
        view.setOnClickListener(listener);
        return view;
    }
}

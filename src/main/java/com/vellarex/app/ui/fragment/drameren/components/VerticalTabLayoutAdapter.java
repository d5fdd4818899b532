/*
 * Binds a list of TitledValue items as tab rows in a RecyclerView, setting each row's title,
 * subtitle, gravity, selected state and background. getViewHolder inflates the row binding and
 * wraps it in ViewHolder, and bindData styles that holder for one position. The public fields
 * gravity and subtitleVisible are read on every bind, so a change only shows on rows bound after
 * it. mSelectPosition, inherited from XRecyclerAdapter, decides which single row gets the selected
 * look.
 */
package com.vellarex.app.ui.fragment.drameren.components;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.vellarex.app.databinding.LayoutVerticalTabItemBinding;
import app.ui.fragment.drameren.model.TitledValue;
import com.xuexiang.xui.adapter.recyclerview.XRecyclerAdapter;

public final class VerticalTabLayoutAdapter
        extends XRecyclerAdapter {

    /**
     * Starts false as a Java boolean field, so subtitles stay hidden unless this is set to true
     * before rows are bound.
     */
    public boolean subtitleVisible;
    public final Context context;
    /**
     * Gravity given to each row's LinearLayout; the constructor starts it at Gravity.START.
     */
    public int gravity;

    public final class ViewHolder
            extends RecyclerView.ViewHolder {

        public final com.vellarex.app.databinding.LayoutVerticalTabItemBinding binding;

        public ViewHolder(com.vellarex.app.databinding.LayoutVerticalTabItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }


    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, int viewType) {
        // attachToParent is false because the RecyclerView adds the row view itself.
        com.vellarex.app.databinding.LayoutVerticalTabItemBinding binding = com.vellarex.app.databinding.LayoutVerticalTabItemBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );
        return new ViewHolder(binding);
    }

    @Override
    public void bindData(RecyclerView.ViewHolder holder, int position, Object item) {
        // Both casts expect holders from getViewHolder and TitledValue items; any other item type
        // throws ClassCastException, while a null item skips binding and leaves the recycled row
        // as it was.
        ViewHolder viewHolder = (ViewHolder) holder;
        TitledValue grade = (TitledValue) item;
        if (grade != null) {
            final LinearLayout linearLayout2 = viewHolder.binding.linearLayout;
            linearLayout2.setGravity(gravity);
            final TextView title = viewHolder.binding.title;
            // The row whose position equals mSelectPosition is marked selected on both texts, which drives any
            // selected-state styling in the layout.
            title.setSelected(mSelectPosition == position);
            final TextView subtitle = viewHolder.binding.subtitle;
            subtitle.setSelected(mSelectPosition == position);
            final TextView title2 = viewHolder.binding.title;
            // The title text comes from the item's title and the subtitle text from its name
            // field.
            String titleText = grade.title;
            title2.setText(titleText);
            final TextView subtitle2 = viewHolder.binding.subtitle;
            String subtitle3 = grade.name;
            subtitle2.setText(subtitle3);

            // Only the selected tab gets the highlighted background
            Drawable background = null;
            if (mSelectPosition == position) {
                try {
                    background = AppCompatResources.getDrawable(context, 2131230974);
                } catch (Exception e) {
                    // A drawable that fails to load leaves the tab without background
                }
            }
            // Setting null on unselected rows also clears a highlight left from an earlier bind
            // when this recycled row was the selected one.
            viewHolder.binding.getRoot().setBackground(background);
            final TextView subtitle4 = viewHolder.binding.subtitle;
            // GONE rather than INVISIBLE, so a hidden subtitle takes no space in the row.
            subtitle4.setVisibility(subtitleVisible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Keeps the context for loading the selected-row drawable in bindData.
     */
    public VerticalTabLayoutAdapter(Context context) {
        super();

        this.context = context;
        this.gravity = Gravity.START;
    }
}

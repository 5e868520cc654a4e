/*
 * Row holder for an expandable action group whose expand arrow doubles as a loading indicator. A
 * tap on the arrow tags it with the group's id, swaps it for the spinner, reports the requested
 * state to the expand listener and then toggles the row. Later expand and collapse callbacks go
 * through updateArrow. That method keeps the spinner up only while the tagged group still has no
 * children; otherwise it restores the arrow and picks an up or down icon.
 */
package com.dalveren.app.ui.actionbox2.item;

import android.view.View;
import android.widget.ImageView;

import com.bignerdranch.expandablerecyclerview.ParentViewHolder;
import com.dalveren.app.data.viewmodel.ActionContentInfo;
import com.dalveren.app.ui.base.BaseExpandableAdapter;
import com.dalveren.app.util.ListUtils;
import com.dalveren.co.R;

public class ActionContentViewHolder extends ParentViewHolder<ActionContentInfo, ActionContentInfo> {

    private ImageView arrowView;
    private View loadingView;
    /**
     * May be null, in which case a tap only toggles the row locally and nobody is told.
     */
    private final BaseExpandableAdapter.ExpandListener<ActionContentInfo> expandListener;

    public ActionContentViewHolder(View itemView,
            BaseExpandableAdapter.ExpandListener<ActionContentInfo> expandListener) {
        super(itemView);

        this.expandListener = expandListener;

        arrowView = itemView.findViewById(R.id.image_arrow);
        loadingView = itemView.findViewById(R.id.action_loading_progress);

        arrowView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tag records which group started a load. updateArrow compares it with the
                // bound group, so if this holder is reused for another group, that group gets its
                // arrow back at once.
                arrowView.setTag(getParent().getGroupId());
                arrowView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);

                // Runs before the local toggle, so isExpanded() still reports the old state here.
                if (expandListener != null) {
                    // The listener receives the negation of isExpanded() and the current adapter position.
                    expandListener.onExpandChanged(getParent(), !isExpanded(), getAdapterPosition());
                }

                // -1 means the holder is not bound to an adapter position
                if (getAdapterPosition() != -1) {
                    if (isExpanded()) {
                        collapseView();
                    } else {
                        expandView();
                    }
                }
            }
        });
    }


    @Override
    public boolean shouldItemViewClickToggleExpansion() {
        // Returning false means a tap on the row does not toggle it, leaving the arrow listener as
        // the only trigger.
        return false;
    }

    @Override
    public void onExpansionToggled(boolean animate) {
        // onExpansionToggled passes the negation of animate to updateArrow, and setExpanded passes it
        // unchanged.
        super.onExpansionToggled(animate);
        updateArrow(!animate);
    }

    @Override
    public void setExpanded(boolean animate) {
        super.setExpanded(animate);
        updateArrow(animate);
    }

    /**
     * Example: if the tag is 42 and the bound group is 42 with an empty child list, the spinner
     * stays. Once that list has children, or if the bound group is 7, the spinner hides and the
     * arrow shows again.
     */
    public void updateArrow(boolean up) {
        if (getParent() != null) {
            ActionContentInfo groupInfo = getParent();
            if (arrowView.getTag() == null
                    || groupInfo.getGroupId() != (long) arrowView.getTag()) {
                loadingView.setVisibility(View.GONE);
                arrowView.setVisibility(View.VISIBLE);
            } else {
                if (!ListUtils.isNullOrEmpty(
                        getParent().getChildList())) {
                    loadingView.setVisibility(View.GONE);
                    arrowView.setVisibility(View.VISIBLE);
                }
            }
        }

        // The icon is set even when getParent() is null.
        if (up) {
            arrowView.setImageResource(R.drawable.com_ixtefen_shopee_ic_arrow_up);
        } else {
            arrowView.setImageResource(R.drawable.com_ixtefen_shopee_ic_arrow_down);
        }
    }
}

// Stand-in for the device vendor's forked material floating toolbar projection view (not served
// by any registry): one item view per item position, created on first use, that can be hidden.
package com.google.android.material.oneui.floatingactioncontainer;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import java.util.EnumMap;

import floatingbar.ItemPosition;

public class ProjectionView extends LinearLayout {
    private final EnumMap<ItemPosition, View> itemViews = new EnumMap<>(ItemPosition.class);

    public ProjectionView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public View getItemView(ItemPosition position) {
        View view = itemViews.get(position);
        if (view == null) {
            view = new View(getContext());
            itemViews.put(position, view);
            addView(view);
        }
        return view;
    }

    /** Hides the item at this position until it is shown again. */
    public void hideItem(ItemPosition position) {
        getItemView(position).setVisibility(View.GONE);
    }
}

// Stand-in for QMUI's QMUIListPopup (QMUI 1.x): a PopupWindow listing an adapter's items.
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/**
 * Popup with a ListView of the adapter's items. {@link #create} sets its size and item-click
 * listener; {@link #show} opens it at the anchor, below it or, with preferred direction 0, above.
 */
public class QMUIListPopup extends PopupWindow {

    private final Context context;
    private final BaseAdapter adapter;
    private int direction;

    /**
     * @param direction preferred side: 0 above the anchor, anything else below
     * @param adapter   the items
     */
    public QMUIListPopup(Context context, int direction, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.direction = direction;
        this.adapter = adapter;
    }

    /**
     * Builds the list: width in px, height that of the items up to maxHeight px; item clicks go to
     * the listener.
     */
    public void create(int width, int maxHeight, AdapterView.OnItemClickListener onItemClickListener) {
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
        listView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
        setContentView(listView);
        setWidth(width);
        setHeight(Math.min(listView.getMeasuredHeight(), maxHeight));
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        setOutsideTouchable(true);
    }

    /**
     * Shows the popup next to the anchor.
     */
    public void show(View anchor) {
        if (direction == 0) {
            showAsDropDown(anchor, 0, -anchor.getHeight() - getHeight());
        } else {
            showAsDropDown(anchor);
        }
    }

    /**
     * Accepts an animation kind; the stand-in shows and hides without animation.
     */
    public void setAnimStyle(int animStyle) {
    }

    /**
     * Sets the preferred side: 0 above the anchor, anything else below.
     */
    public void setPreferredDirection(int direction) {
        this.direction = direction;
    }
}

/*
 * Drives a root view's action bar by looking up its right and center FrameLayout containers by id
 * on each call; when a container is absent from the layout, the call does nothing.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.FrameLayout;

import com.netease.android.cloudgame.commonui.R;

public class ActionBarHelper 
{
    public final void setRightVisible(boolean b) 
    {
        FrameLayout container = (FrameLayout) rootView.findViewById(R.id.actionbar_right_container);
        if (container != null) 
        {
            // INVISIBLE keeps the container's space in the layout, so hiding it does not shift the
            // rest of the bar.
            container.setVisibility(b ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public final void setCenterView(View view, FrameLayout.LayoutParams layoutParams) 
    {
        FrameLayout container = (FrameLayout) rootView.findViewById(R.id.actionbar_center_container);
        if (container != null) 
        {
            // Existing children are cleared first, so the center container holds only the view
            // passed in.
            container.removeAllViews();
            container.addView(view, layoutParams);
        }
    }

    public final View rootView;
    public final String barName;
    public ActionBarHelper(View rootView) 
    {
        this.rootView = rootView;
        this.barName = "LeftCenterRightActionBar";
    }
}

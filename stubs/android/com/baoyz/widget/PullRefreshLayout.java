// Stand-in for the PullRefreshLayout library, which no registry serves: the support library's
// SwipeRefreshLayout does the work (setOnRefreshListener, setColorSchemeColors, setRefreshing).
package com.baoyz.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class PullRefreshLayout extends SwipeRefreshLayout {

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A SwipeRefreshLayout listener, so setOnRefreshListener hands it on unchanged.
     */
    public interface OnRefreshListener extends SwipeRefreshLayout.OnRefreshListener {
    }
}

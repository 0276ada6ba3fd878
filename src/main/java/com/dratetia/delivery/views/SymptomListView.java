package com.dratetia.delivery.views;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;

import com.dratetia.delivery.R;

/**
 * Expandable list whose open group keeps its title pinned at the top while its content scrolls.
 * The header is a group row (symptom_grid_item) that the adapter fills through HeaderAdapter.
 * Tapping the pinned header closes its group.
 */
public class SymptomListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * Header states: 0 gone, 1 visible, 2 pushed up by the next group. childPosition -1 stands for
     * the group row.
     */
    public interface HeaderAdapter {
        int getHeaderState(int groupPosition, int childPosition);

        void configureHeader(View header, int groupPosition, int childPosition, int alpha);

        void setGroupClickStatus(int groupPosition, int status);

        int getGroupClickStatus(int groupPosition);
    }

    private HeaderAdapter headerAdapter;
    private View headerView;
    private boolean headerVisible;
    private boolean touchInHeader;

    public SymptomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerView = LayoutInflater.from(context).inflate(R.layout.symptom_grid_item, this, false);
        // The header stands for an open group row: no summary line, arrow up.
        headerView.findViewById(R.id.tv_disease_content).setVisibility(View.GONE);
        ((ImageView) headerView.findViewById(R.id.im_right)).setImageResource(R.mipmap.ic_arrow_up);
        setOnScrollListener(this);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        headerAdapter = (HeaderAdapter) adapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        headerView.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        configureHeaderView(getFirstVisiblePosition());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        configureHeaderView(firstVisibleItem);
    }

    /**
     * Shows, hides or pushes up the header for the group of the first visible row.
     */
    private void configureHeaderView(int firstVisibleItem) {
        long packed = getExpandableListPosition(firstVisibleItem);
        int groupPosition = getPackedPositionGroup(packed);
        int childPosition = getPackedPositionChild(packed);
        if (headerAdapter == null || groupPosition < 0) {
            headerVisible = false;
            return;
        }
        int state = headerAdapter.getHeaderState(groupPosition, childPosition);
        int y = 0;
        int alpha = 255;
        if (state == 2 && getChildCount() > 0) {
            // The last row of the group is leaving the top: the header moves up with its bottom.
            int bottom = getChildAt(0).getBottom();
            int height = headerView.getMeasuredHeight();
            if (bottom < height) {
                y = bottom - height;
                alpha = 255 * bottom / height;
            }
        }
        headerVisible = state != 0;
        if (headerVisible) {
            headerAdapter.configureHeader(headerView, groupPosition, childPosition, alpha);
            // The header has no parent to lay it out again after its text changes.
            headerView.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            headerView.layout(0, y, headerView.getMeasuredWidth(), y + headerView.getMeasuredHeight());
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (headerVisible)
            drawChild(canvas, headerView, getDrawingTime());
    }

    /**
     * Touches that start on the pinned header belong to it and do not reach the rows beneath; a
     * tap on it closes its group.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN)
            touchInHeader = headerVisible && ev.getY() < headerView.getBottom();
        if (!touchInHeader)
            return super.dispatchTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_UP && ev.getY() < headerView.getBottom()) {
            int groupPosition = getPackedPositionGroup(getExpandableListPosition(getFirstVisiblePosition()));
            collapseGroup(groupPosition);
            headerAdapter.setGroupClickStatus(groupPosition, 0);
            setSelectedGroup(groupPosition);
        }
        return true;
    }
}

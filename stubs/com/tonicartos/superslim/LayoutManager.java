// Stand-in for SuperSLIM's LayoutManager (SuperSLIM is served by no registry), written from this
// app's callers only: a vertical list of sections, each a header line followed by rows of
// numColumns items. Headers scroll with their section (no sticky or overlaid headers).
package com.tonicartos.superslim;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Lays out the rows top to bottom: a section header (see GridSLM.LayoutParams) takes a line of
 * its own, the section's items follow in rows of numColumns cells of equal width, and every cell
 * of a row gets the row's height. Only rows on screen stay attached; the others are recycled.
 */
public class LayoutManager extends RecyclerView.LayoutManager {

    private int pendingPosition = RecyclerView.NO_POSITION;

    /**
     * The callers pass their context; this layout needs nothing from it.
     */
    public LayoutManager(Context context) {
        super();
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new GridSLM.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(Context c, AttributeSet attrs) {
        return new GridSLM.LayoutParams(c, attrs);
    }

    @Override
    public RecyclerView.LayoutParams generateLayoutParams(ViewGroup.LayoutParams lp) {
        return GridSLM.LayoutParams.from(lp);
    }

    @Override
    public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
        return lp instanceof GridSLM.LayoutParams;
    }

    @Override
    public boolean canScrollVertically() {
        return true;
    }

    /**
     * The row holding position goes to the top on the next layout.
     */
    @Override
    public void scrollToPosition(int position) {
        pendingPosition = position;
        requestLayout();
    }

    /**
     * Lays the rows out again from an anchor: the pending scroll target at the top, else the
     * first row on screen where it was; a gap left below the last row is closed from above.
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            return;
        }
        int anchor = 0;
        int top = getPaddingTop();
        if (pendingPosition != RecyclerView.NO_POSITION) {
            anchor = pendingPosition;
            pendingPosition = RecyclerView.NO_POSITION;
        } else if (getChildCount() > 0) {
            anchor = getPosition(getChildAt(0));
            top = topOf(getChildAt(0));
        }
        detachAndScrapAttachedViews(recycler);
        addRow(recycler, rowStart(recycler, Math.min(anchor, getItemCount() - 1)), top, false);
        int bottom = getHeight() - getPaddingBottom();
        fillDown(recycler, bottom);
        scrollBy(Math.min(0, bottomOf(getChildAt(getChildCount() - 1)) - bottom), recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return getChildCount() == 0 ? 0 : scrollBy(dy, recycler);
    }

    /**
     * Moves the rows by dy (positive moves them up), adding the rows that come into view and
     * stopping at the first and the last row; returns the distance moved.
     */
    private int scrollBy(int dy, RecyclerView.Recycler recycler) {
        int top = getPaddingTop();
        int bottom = getHeight() - getPaddingBottom();
        if (dy > 0) {
            fillDown(recycler, bottom + dy);
            dy = Math.min(dy, Math.max(0, bottomOf(getChildAt(getChildCount() - 1)) - bottom));
        } else {
            fillUp(recycler, top + dy);
            dy = Math.max(dy, Math.min(0, topOf(getChildAt(0)) - top));
        }
        offsetChildrenVertical(-dy);
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (bottomOf(child) <= top || topOf(child) >= bottom) {
                removeAndRecycleView(child, recycler);
            }
        }
        return dy;
    }

    private void fillDown(RecyclerView.Recycler recycler, int limit) {
        View last = getChildAt(getChildCount() - 1);
        int next = getPosition(last) + 1;
        while (next < getItemCount() && bottomOf(last) < limit) {
            next = addRow(recycler, next, bottomOf(last), false);
            last = getChildAt(getChildCount() - 1);
        }
    }

    private void fillUp(RecyclerView.Recycler recycler, int limit) {
        View first = getChildAt(0);
        while (getPosition(first) > 0 && topOf(first) > limit) {
            addRow(recycler, rowStart(recycler, getPosition(first) - 1), topOf(first), true);
            first = getChildAt(0);
        }
    }

    /**
     * First position of the row holding position: a header is its own row, the items after a
     * header are counted off in rows of numColumns.
     */
    private int rowStart(RecyclerView.Recycler recycler, int position) {
        View view = recycler.getViewForPosition(position);
        GridSLM.LayoutParams lp = (GridSLM.LayoutParams) view.getLayoutParams();
        int start = position;
        if (!lp.isHeader()) {
            int firstItem = lp.getFirstPosition() + 1;
            start = firstItem + (position - firstItem) / lp.getNumColumns() * lp.getNumColumns();
        }
        recycler.recycleView(view);
        return start;
    }

    /**
     * Adds the row starting at start with its top at y or, when up, its bottom at y, and returns
     * the position after it. A row ends after numColumns items or before the next header.
     */
    private int addRow(RecyclerView.Recycler recycler, int start, int y, boolean up) {
        List<View> row = new ArrayList<>();
        View first = recycler.getViewForPosition(start);
        GridSLM.LayoutParams firstLp = (GridSLM.LayoutParams) first.getLayoutParams();
        boolean header = firstLp.isHeader();
        int columns = header ? 1 : firstLp.getNumColumns();
        row.add(first);
        int next = start + 1;
        while (row.size() < columns && next < getItemCount()) {
            View view = recycler.getViewForPosition(next);
            if (((GridSLM.LayoutParams) view.getLayoutParams()).isHeader()) {
                recycler.recycleView(view);
                break;
            }
            row.add(view);
            next++;
        }

        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int cell = width / columns;
        int height = 0;
        for (int i = 0; i < row.size(); i++) {
            View view = row.get(i);
            addView(view, up ? i : getChildCount());
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            int marginsX = lp.leftMargin + lp.rightMargin;
            int widthSpec = header
                    ? getChildMeasureSpec(width, getWidthMode(), marginsX, lp.width, false)
                    : View.MeasureSpec.makeMeasureSpec(Math.max(0, cell - marginsX), View.MeasureSpec.EXACTLY);
            view.measure(widthSpec, getChildMeasureSpec(getHeight(), getHeightMode(),
                    getPaddingTop() + getPaddingBottom() + lp.topMargin + lp.bottomMargin, lp.height, true));
            height = Math.max(height, view.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
        }
        int top = up ? y - height : y;
        for (int i = 0; i < row.size(); i++) {
            View view = row.get(i);
            ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            int cellHeight = height - lp.topMargin - lp.bottomMargin;
            if (view.getMeasuredHeight() != cellHeight) {
                view.measure(View.MeasureSpec.makeMeasureSpec(view.getMeasuredWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(cellHeight, View.MeasureSpec.EXACTLY));
            }
            int left = getPaddingLeft() + i * cell;
            int cellWidth = header ? view.getMeasuredWidth() + lp.leftMargin + lp.rightMargin : cell;
            layoutDecoratedWithMargins(view, left, top, left + cellWidth, top + height);
        }
        return next;
    }

    private int topOf(View view) {
        return getDecoratedTop(view) - ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin;
    }

    private int bottomOf(View view) {
        return getDecoratedBottom(view) + ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).bottomMargin;
    }
}

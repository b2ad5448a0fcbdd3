// Stand-in for SuperSLIM's GridSLM (SuperSLIM is served by no registry), written from this app's
// callers only: the grid section id and the layout params every sectioned row carries.
package com.tonicartos.superslim;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * Grid sections: a header line, then the section's items in rows of numColumns equal cells.
 */
public class GridSLM {

    /**
     * Id passed to LayoutParams.setSlm for grid sections.
     */
    public static final int ID = 2;

    /**
     * Per-row section data for LayoutManager. firstPosition is the adapter position of the row's
     * section header, so the row whose firstPosition is its own position is that header.
     */
    public static class LayoutParams extends RecyclerView.LayoutParams {

        private static final int HEADER_INLINE = 1;
        private static final int HEADER_OVERLAY = 8;

        /**
         * Header bits: 1 inline, 8 overlay, 0x10 sticky. LayoutManager puts every header on a line
         * of its own, whatever the bits say.
         */
        public int headerDisplay;
        /**
         * Margin settings of non-inline headers; kept for the callers, LayoutManager does not use
         * them.
         */
        public boolean headerStartMarginIsAuto;
        public boolean headerEndMarginIsAuto;
        public int headerMarginStart;

        private int slm;
        private int numColumns = 1;
        private int firstPosition;

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(ViewGroup.MarginLayoutParams source) {
            super(source);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }

        /**
         * The given params themselves when they are GridSLM params, else a copy that keeps size
         * and margins.
         */
        public static LayoutParams from(ViewGroup.LayoutParams lp) {
            if (lp instanceof LayoutParams) {
                return (LayoutParams) lp;
            } else if (lp instanceof ViewGroup.MarginLayoutParams) {
                return new LayoutParams((ViewGroup.MarginLayoutParams) lp);
            }
            return new LayoutParams(lp);
        }

        public boolean isHeaderInline() {
            return (headerDisplay & HEADER_INLINE) != 0;
        }

        public boolean isHeaderOverlay() {
            return (headerDisplay & HEADER_OVERLAY) != 0;
        }

        public boolean isHeader() {
            return firstPosition == getViewLayoutPosition();
        }

        public void setSlm(int slm) {
            this.slm = slm;
        }

        public void setNumColumns(int numColumns) {
            this.numColumns = numColumns;
        }

        /**
         * Columns of the row: numColumns for a grid section, one for any other section.
         */
        public int getNumColumns() {
            return slm == ID ? Math.max(1, numColumns) : 1;
        }

        public void setFirstPosition(int firstPosition) {
            this.firstPosition = firstPosition;
        }

        public int getFirstPosition() {
            return firstPosition;
        }
    }
}

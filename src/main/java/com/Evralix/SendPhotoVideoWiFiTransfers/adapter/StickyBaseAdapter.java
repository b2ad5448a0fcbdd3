package com.Evralix.SendPhotoVideoWiFiTransfers.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.Evralix.SendPhotoVideoWiFiTransfers.model.FileInMemory;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.AppUtilityMethods;
import com.Evralix.SendPhotoVideoWiFiTransfers.utility.ICallBack;

import java.util.ArrayList;

/**
 * Base of the sectioned pick lists: subclasses fill mItems with a header row before each section
 * and read the header settings that FilesBaseFragment passes in when they bind a header.
 */
public abstract class StickyBaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected ICallBack callBack;
    protected AppUtilityMethods appUtilityMethods;
    /**
     * Edge in pixels of a tile or icon, worked out from the screen width by each subclass.
     */
    protected int size;
    /**
     * GridSLM header bits: 1 inline, 8 overlay, 0x10 sticky.
     */
    protected int mHeaderDisplay;
    protected boolean mMarginsFixed;
    protected ArrayList<LineItem> mItems;

    /**
     * Rows are bound again, so headers on screen take the new bits.
     */
    public void setHeaderDisplay(int headerDisplay) {
        mHeaderDisplay = headerDisplay;
        notifyDataSetChanged();
    }

    public void setMarginsFixed(boolean marginsFixed) {
        mMarginsFixed = marginsFixed;
        notifyDataSetChanged();
    }

    /**
     * One row of the list: a header with its text, or a file. sectionFirstPosition is the
     * position of the header of the row's section (a header's own position).
     */
    public static class LineItem {
        public String text;
        public boolean isHeader;
        public FileInMemory fileInMemory;
        public int sectionFirstPosition;

        public LineItem(String text, boolean isHeader, FileInMemory fileInMemory, int sectionFirstPosition) {
            this.text = text;
            this.isHeader = isHeader;
            this.fileInMemory = fileInMemory;
            this.sectionFirstPosition = sectionFirstPosition;
        }
    }
}

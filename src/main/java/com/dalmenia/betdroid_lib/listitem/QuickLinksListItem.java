/*
 * Lays quick links out as a grid of two columns, each cell showing a title and font icon and
 * opening the link as a deep link when tapped. The row count is fixed in the constructor from the
 * list size, and each bind clears the container and rebuilds every row and cell. Only cells
 * outside the first column show a left divider and only cells outside the first row show a top
 * divider, so lines fall between cells.
 */
package com.dalmenia.betdroid_lib.listitem;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.pos.QuickLink;
import com.dalmenia.betdroid_lib.ui.view.FontIconTextView;
import com.dalmenia.betdroid_lib.util.SystemHelper;

import java.util.List;

public class QuickLinksListItem extends BaseGeneralListItem<QuickLinksListItem.Holder> {

    private static final int VIEW_RESOURCE = R.layout.list_item_quick_links;

    private final List<QuickLink> mQuickLinks;
    /**
     * Computed once at construction from the list size.
     */
    private final int mRows;
    private final int mCols = 2;

    public class Holder extends ListItemHolder {
        LinearLayout container;

        public Holder(View rootView) {
            super(rootView);
            container = (LinearLayout) rootView.findViewById(R.id.list_item_quick_links_container);
        }
    }

    public QuickLinksListItem(List<QuickLink> quickLinks) {
        super(Holder.class);
        mQuickLinks = quickLinks;
        mRows = calcRowsCount(quickLinks.size(), mCols);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext()).inflate(VIEW_RESOURCE, parent, false);
        return new Holder(rootView);
    }

    @Override
    public void onBindViewHolder(ViewGroup parent, @NonNull Holder holder, boolean isLast) {
        bindContainer(holder);
    }

    private void bindContainer(Holder holder) {
        // With no links the container is cleared and the method returns without adding rows.
        if (mQuickLinks.isEmpty()) {
            holder.container.removeAllViews();
            return;
        }
        Context context = holder.rootView.getContext();
        // Clearing first means rebinding a reused holder does not stack duplicate rows.
        holder.container.removeAllViews();
        int currentItemPos = 0;
        for (int rowIdx = 0; rowIdx < mRows; rowIdx++) {
            LinearLayout row = createRow(context);
            for (int colIdx = 0; colIdx < mCols; colIdx++) {
                // The last row can be short: 5 links in 2 columns give 3 rows, the third holding
                // one cell.
                if (currentItemPos < mQuickLinks.size()) {
                    final View cell = createCell(context, rowIdx, colIdx, mQuickLinks.get(currentItemPos));
                    row.addView(cell);
                    currentItemPos++;
                }
            }
            holder.container.addView(row);
        }
    }

    /**
     * Ceiling division: 5 elements in 2 columns gives 5/2 = 2 with remainder 1, so 3 rows; 4 gives
     * exactly 2; 0 gives 0.
     */
    private int calcRowsCount(int elementsCount, int colsCount) {
        int rem = elementsCount % colsCount;
        int res = elementsCount / colsCount;
        if (rem != 0) {
            res++;
        }
        return res;
    }

    private View createCell(final Context context, int rowIdx, int colIdx, final QuickLink quickLink) {
        View cell = LayoutInflater.from(context).inflate(R.layout.quick_link_cell, null);
        CellHolder cellHolder = new CellHolder(cell);
        cellHolder.title.setText(quickLink.getTitle());
        setIcon(cellHolder, quickLink);
        // Cells in column 0 or row 0 leave that divider at its layout default.
        if (colIdx > 0) {
            cellHolder.leftDivider.setVisibility(View.VISIBLE);
        }
        if (rowIdx > 0) {
            cellHolder.topDivider.setVisibility(View.VISIBLE);
        }
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the holder root's context captured when the cell was built.
                SystemHelper.openDeepLinkUri(context, quickLink.getLink(), null);
            }
        });
        return cell;
    }

    private LinearLayout createRow(Context context) {
        // A new LinearLayout is horizontal by default, so a row's cells sit side by side.
        LinearLayout row = new LinearLayout(context);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        row.setLayoutParams(llp);
        return row;
    }

    private void setIcon(CellHolder holder, QuickLink quickLink) {
        // The link's icon name is mapped to a glyph through the application's font icon table.
        String iconCode = BetdroidApplication.instance().getFontIcons().getIcon(quickLink.getIcon());
        holder.icon.setText(iconCode);
    }

    @Override
    public ListItemViewType getViewType() {
        return ListItemViewType.QUICK_LINKS;
    }

    /**
     * Finds a cell's views once and gives the cell its row layout params, so it is ready to add to
     * a row.
     */
    public class CellHolder {
        View rootView;
        TextView title;
        View titleContainer;
        FontIconTextView icon;
        View leftDivider;
        View topDivider;

        public CellHolder(View rootView) {
            this.rootView = rootView;
            this.title = (TextView) rootView.findViewById(R.id.quick_link_cell_title);
            this.titleContainer = rootView.findViewById(R.id.quick_link_cell_title_container);
            this.icon = (FontIconTextView) rootView.findViewById(R.id.quick_link_cell_icon);
            this.topDivider = rootView.findViewById(R.id.quick_link_cell_divider_top);
            this.leftDivider = rootView.findViewById(R.id.quick_link_cell_divider_left);
            setLayoutParams(rootView);
        }

        /**
         * Weight 1 on each wrap-content cell splits a row's spare width equally between its cells;
         * a lone cell takes all of it.
         */
        private void setLayoutParams(View rootView) {
            LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    1);
            rootView.setLayoutParams(llp);
        }
    }
}

/*
 * Lays out market templates as a two-column grid of tappable views and marks the one matching a
 * given id as selected. On a tap it moves the selection to that template and reports it, with the
 * sport id, to a Listener. initializeMarkets must run before anything else, because it sets the
 * inflater, the listener and the list of views that setSelectedMarketFilter walks. Each row is a
 * horizontal LinearLayout with a weight sum of 2 holding weight-1 cells, so every cell takes half
 * the row.
 */
package com.dalmenia.betdroid_lib.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.pos.MarketTemplate;
import com.dalmenia.betdroid_lib.util.UiHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MarketTemplatesViewContainer extends LinearLayout {
    /**
     * Computed once when the class loads, from the application instance: 6 dp in pixels, used as
     * the margin on all four sides of each cell.
     */
    private static final int MARGIN = UiHelper.getPixelForDp(BetdroidApplication.instance(), 6.0F);
    private Listener mClickListener;
    /**
     * Context and inflater are set only in initializeMarkets, not in the constructors.
     */
    private Context mContext;
    private LayoutInflater mInflater;
    private List<MarketTemplate> mMarketTemplates;
    /**
     * Only views built for real templates; placeholders are not in this list, so selection never
     * touches them.
     */
    private List<View> mMarketViews;
    private int mSportId;

    public MarketTemplatesViewContainer(Context context) {
        super(context);
    }

    public MarketTemplatesViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static Listener getClickListener(MarketTemplatesViewContainer container) {
        return container.mClickListener;
    }

    public static int getSportId(MarketTemplatesViewContainer container) {
        return container.mSportId;
    }

    private LinearLayout createItemsHorizontalContainer(int weightSum) {
        LinearLayout container = new LinearLayout(this.mContext);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: the row spans the full width and is as tall
        // as its cells.
        container.setLayoutParams(new LayoutParams(-1, -2));
        container.setOrientation(HORIZONTAL);
        container.setWeightSum((float)weightSum);
        return container;
    }

    private View createMarketView(final MarketTemplate marketTemplate, boolean selected) {
        byte typefaceStyle = 0;
        // Inflating with a null parent drops the root layout params from the XML, which is why the
        // params are set right after.
        final View marketView = this.mInflater.inflate(R.layout.market_filter, null);
        marketView.setLayoutParams(this.generateMarketViewLayoutParams());
        TextView titleView = (TextView)marketView.findViewById(R.id.market_filter_title);
        titleView.setText(marketTemplate.getName());
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setSelected(selected);
        if (selected) {
            typefaceStyle = 1;
        }

        UiHelper.setTypeface(titleView, typefaceStyle);
        marketView.setOnClickListener(new OnClickListener() {
            // Selection is updated before the listener runs, and the listener is read at click
            // time and may be null.
            @Override
            public void onClick(View clickedView) {
                MarketTemplatesViewContainer.this.setSelectedMarketFilter(marketTemplate);
                MarketTemplatesViewContainer.Listener listener = MarketTemplatesViewContainer.getClickListener(MarketTemplatesViewContainer.this);
                if (listener != null) {
                    listener.onMarketTemplateClick(MarketTemplatesViewContainer.getSportId(MarketTemplatesViewContainer.this), marketTemplate);
                }

            }
        });
        marketView.setSelected(selected);
        return marketView;
    }

    private LayoutParams generateMarketViewLayoutParams() {
        // Zero width with weight 1 lets the row divide its width by weight, giving each cell half.
        LayoutParams params = new LayoutParams(0, -2);
        params.leftMargin = MARGIN;
        params.rightMargin = MARGIN;
        params.topMargin = MARGIN;
        params.bottomMargin = MARGIN;
        params.weight = 1.0F;
        return params;
    }

    /**
     * Rows are appended to whatever children the container already holds, while the list of market
     * views is replaced.
     */
    public void initializeMarkets(int sportId, List<MarketTemplate> marketTemplates, int selectedTemplateId, MarketTemplatesViewContainer.Listener clickListener) {
        this.mContext = this.getContext();
        this.mInflater = LayoutInflater.from(this.mContext);
        this.mClickListener = clickListener;
        this.mSportId = sportId;
        this.mMarketTemplates = marketTemplates;
        this.mMarketViews = new ArrayList<>();

        // two market views per row
        for(int row = 0; row < this.mMarketTemplates.size(); row += 2) {
            LinearLayout rowLayout = this.createItemsHorizontalContainer(2);
            rowLayout.setBackgroundColor(-1);

            for(int column = 0; column < 2; ++column) {
                int templateIndex = row + column;
                View itemView;
                // With an odd count the last row gets an empty placeholder with the same params so
                // the lone template still takes half the width; e.g. 3 templates give rows (0, 1)
                // and (2, placeholder).
                if (templateIndex >= this.mMarketTemplates.size()) {
                    itemView = new View(this.mContext);
                    itemView.setLayoutParams(this.generateMarketViewLayoutParams());
                    rowLayout.addView(itemView);
                    break;
                }

                MarketTemplate template = (MarketTemplate)this.mMarketTemplates.get(templateIndex);
                // A null entry gets no view, leaving its half of the row empty while still using
                // up a grid slot.
                if (template != null) {
                    boolean selected;
                    // Initial selection matches by id, whereas setSelectedMarketFilter later
                    // matches by equals on the tag.
                    if (template.getId() == selectedTemplateId) {
                        selected = true;
                    } else {
                        selected = false;
                    }

                    itemView = this.createMarketView(template, selected);
                    // The tag is what setSelectedMarketFilter compares against to find the view
                    // for a template.
                    itemView.setTag(template);
                    rowLayout.addView(itemView);
                    this.mMarketViews.add(itemView);
                }
            }

            this.addView(rowLayout);
        }

    }

    /**
     * Marks each template view selected only if its tag equals the given template, so a template
     * equal to none of them leaves every view unselected.
     */
    public void setSelectedMarketFilter(MarketTemplate template) {
        Iterator<View> iterator = this.mMarketViews.iterator();

        while(iterator.hasNext()) {
            View view = (View)iterator.next();
            Object tag = view.getTag();
            boolean selected;
            if (tag instanceof MarketTemplate && tag.equals(template)) {
                selected = true;
            } else {
                selected = false;
            }

            view.setSelected(selected);
        }

    }

    public interface Listener {
        void onMarketTemplateClick(int sportId, MarketTemplate marketTemplate);
    }
}

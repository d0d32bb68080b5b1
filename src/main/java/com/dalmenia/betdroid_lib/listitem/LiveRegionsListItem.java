/*
 * Binds a horizontal strip of region pills for live events, one pill per Region, highlights the
 * selected region and scrolls it into view. The holder keeps a list of LiveRegionPill wrappers
 * that starts with the pills already in the inflated layout; binding adds pills until there are at
 * least as many as regions and never removes any, so surplus pills get a null region and are
 * hidden. Tapping a pill notifies the Listener with the region id, moves the selection to that
 * pill, scrolls to it and saves it in Prefs as the last live region. A pill defers its scroll
 * until layout when the scroll view is not yet measured.
 */
package com.dalmenia.betdroid_lib.listitem;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.search.Region;
import com.dalmenia.betdroid_lib.ui.view.CircularImageView;
import com.dalmenia.betdroid_lib.ui.view.SetVisibleItemInScrollViewTask;
import com.dalmenia.betdroid_lib.util.FlagsHelper;

import java.util.ArrayList;
import java.util.List;

public class LiveRegionsListItem extends BaseGeneralListItem<LiveRegionsListItem.LiveRegionHolder> {
    private final List<Region> mRegions;
    /**
     * Region id to select on bind; equals is called on it for every non-null region, so it must be
     * non-null whenever regions are present.
     */
    private final Long mSelectedRegionId;
    /**
     * When true, binding scrolls to the selected pill without animation.
     */
    private final boolean isFirstUpdate;
    private final boolean isShowCountryIcon;
    private final Listener mListener;

    public LiveRegionsListItem(List<Region> regions,
                               Long selectedRegionId,
                               boolean isShowCountryIcon,
                               boolean isFirstUpdate,
                               Listener listener) {
        super(LiveRegionHolder.class);
        mRegions = regions;
        mSelectedRegionId = selectedRegionId;
        this.isShowCountryIcon = isShowCountryIcon;
        this.isFirstUpdate = isFirstUpdate;
        mListener = listener;
    }

    @Override
    public void onBindViewHolder(ViewGroup parent, final LiveRegionHolder holder, boolean isLast
    ) {
        // This is the holder's own list, so pills added here persist across later binds of the
        // same holder.
        final List<LiveRegionPill> pills = holder.pills;
        int oldPillsSize = pills.size();

        // Grows the strip to match the region count: with 2 existing pills and 5 regions, 3 pills
        // are inflated and appended to the container. Fewer regions than pills adds nothing.
        if (mRegions.size() > oldPillsSize) {
            int newPillsCount = mRegions.size() - oldPillsSize;

            for (int i = 0; i < newPillsCount; i++) {
                LiveRegionPill liveRegionPill = new LiveRegionPill(parent.getContext());
                pills.add(liveRegionPill);
                holder.container.addView(LiveRegionPill.getRootView(liveRegionPill));
            }
        }

        for (int pillIndex = 0; pillIndex < pills.size(); pillIndex++) {
            final Region region;

            // Pills past the region count get a null region, which hides them.
            if (mRegions.size() > pillIndex) {
                region = mRegions.get(pillIndex);
            } else {
                region = null;
            }

            final LiveRegionPill pill = pills.get(pillIndex);
            pill.update(region, isShowCountryIcon);
            // The listener is replaced on each bind, so the captured region and pill match the
            // current data.
            LiveRegionPill.getRootView(pill).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hidden pills carry no region and ignore taps.
                    if (region == null) return;
                    getListener(LiveRegionsListItem.this).onRegionClicked(region.getId());
                    // The previous selection is found by scanning for the selected flag, so only
                    // the tapped pill stays selected.
                    LiveRegionPill lastSelectedPill = getSelectedPill(LiveRegionsListItem.this, pills);
                    if(lastSelectedPill != null) {
                        lastSelectedPill.setSelected(false);
                    }
                    pill.setSelected(true);
                    LiveRegionPill.scrollToPill(pill, true);
                    Prefs.setLastLiveRegion(v.getContext(), region.getId());
                }
            });

            // Selection is recomputed from mSelectedRegionId on each bind, replacing any selection
            // made by earlier taps.
            pill.setSelected(region != null && mSelectedRegionId.equals(region.getId()));
        }

        // When no region id matched, the first pill is selected as a fallback.
        if(!holder.pills.isEmpty() && findSelectedPill(holder.pills) == null){
            holder.pills.get(0).setSelected(true);
        }
        // The fallback above guarantees a selected pill here, so the first-update scroll always
        // has a target.
        if (!holder.pills.isEmpty() && isFirstUpdate) {
            LiveRegionPill.scrollToPill(findSelectedPill(holder.pills), false);
        }
    }

    @Override
    public LiveRegionHolder onCreateViewHolder(ViewGroup parent) {
        // Inflated with a null root, so layout params declared on the XML root are not applied.
        View rootView = LayoutInflater.from(parent.getContext()).inflate(R.layout.live_region_pills, null);
        return new LiveRegionHolder(rootView);
    }

    /**
     * Static accessors give the anonymous click listener access to private state.
     */
    public static Listener getListener(LiveRegionsListItem item) {
        return item.mListener;
    }

    public static LiveRegionPill getSelectedPill(LiveRegionsListItem item, List<LiveRegionPill> pills) {
        return item.findSelectedPill(pills);
    }

    @Override
    public ListItemViewType getViewType() {
        return ListItemViewType.LIVE_REGIONS;
    }

    /**
     * Returns the first pill whose selected flag is set, or null when none is.
     */
    private LiveRegionPill findSelectedPill(List<LiveRegionPill> pills) {
        for (LiveRegionPill pill : pills) {
            if (LiveRegionPill.isSelected(pill)) {
                return pill;
            }
        }
        return null;
    }

    /**
     * Treats the inflated root's first child as the pill container and wraps each child already in
     * it as a pill, so pills declared in the layout are reused before new ones are inflated.
     */
    public static class LiveRegionHolder extends ListItemHolder {
        ViewGroup container;
        List<LiveRegionPill> pills = new ArrayList<>();

        public LiveRegionHolder(View itemView) {
            super(itemView);
            ViewGroup pillsContainer = (ViewGroup) itemView;
            container = (ViewGroup) pillsContainer.getChildAt(0);

            for (int i = 0; i < container.getChildCount(); i++) {
                LiveRegionPill pill = new LiveRegionPill((ViewGroup) container.getChildAt(i));
                pills.add(pill);
            }
        }
    }

    public interface Listener {
        void onRegionClicked(Long regionId);
    }

    /**
     * Wraps one pill view, tracking its selected flag and region; it registers itself as a layout
     * listener on its root so a pending scroll can run once the view is laid out.
     */
    public static class LiveRegionPill implements View.OnLayoutChangeListener {
        private final ViewGroup mRootView; //root view that contains the icon and the title
        private final CircularImageView mImage;
        private final TextView mTitle;
        private final View mPillShapeView; // the view that will be selected
        private Runnable mOnLayoutTask;
        private boolean isSelected;
        private Region mRegion;

        public LiveRegionPill(Context context) {
            this((ViewGroup) LayoutInflater.from(context).inflate(R.layout.live_region_pill, null));
        }

        public LiveRegionPill(ViewGroup rootView) {
            mRootView = rootView;
            mImage = (CircularImageView) mRootView.findViewById(R.id.live_region_pill_icon);
            mTitle = (TextView) mRootView.findViewById(R.id.live_region_pill_text);
            mPillShapeView = mRootView.findViewById(R.id.live_region_pill_shape_view);
            mRootView.addOnLayoutChangeListener(this);
        }

        public static boolean isSelected(LiveRegionPill pill) {
            return pill.isSelected;
        }

        /**
         * Expects the pill's grandparent to be the HorizontalScrollView (pill, container, scroll
         * view). A zero right edge on the scroll view's visible rect is taken as not yet laid out,
         * and the task is stored to run on this pill's next layout change; otherwise it runs at
         * once.
         */
        private void adjustItemInScroll(boolean isAnimated) {
            HorizontalScrollView scrollView = (HorizontalScrollView) this.mRootView.getParent().getParent();
            Runnable task = new SetVisibleItemInScrollViewTask(scrollView, this.mRootView, isAnimated);

            Rect scrollVisibleRegion = new Rect();
            scrollView.getLocalVisibleRect(scrollVisibleRegion);
            if (scrollVisibleRegion.right != 0) {
                task.run();
            } else {
                this.mOnLayoutTask = task;
            }
        }

        public static ViewGroup getRootView(LiveRegionPill pill) {
            return pill.mRootView;
        }

        public static void scrollToPill(LiveRegionPill pill, boolean isAnimated) {
            pill.adjustItemInScroll(isAnimated);
        }

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Runs a deferred scroll once and clears it, so later layout passes do not scroll
            // again.
            if (mOnLayoutTask != null) {
                mOnLayoutTask.run();
                mOnLayoutTask = null;
            }
        }

        /**
         * Keeps the flag read by isSelected in step with the shape view, and shows the shadow
         * view, found through the shape view's parent, only while selected.
         */
        public void setSelected(boolean isSelected) {
            this.isSelected = isSelected;
            mPillShapeView.setSelected(isSelected);
            ((ViewGroup) mPillShapeView.getParent()).findViewById(R.id.pill_shadow).setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }

        public void setVisibility(int visibility) {
            mRootView.setVisibility(visibility);
        }

        public void update(Region region, boolean isShowCountryIcon) {
            mRegion = region;
            // A null region hides the pill and leaves the image and title from any earlier region
            // as they were.
            if(region == null){
                mRootView.setVisibility(View.GONE);
                return;
            } else {
                mRootView.setVisibility(View.VISIBLE);
            }

            mImage.setDrawBorder(false);
            // The flag is decoded unscaled in ARGB_4444, looked up by the region id narrowed to
            // int; with country icons off it is still decoded but hidden.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inScaled = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_4444;
            int resourceId = FlagsHelper.getFlagResourceId((int) region.getId().longValue());
            mImage.setImageBitmap(BitmapFactory.decodeResource(mRootView.getResources(), resourceId, options));
            mImage.setVisibility(isShowCountryIcon ? View.VISIBLE : View.GONE);
            mTitle.setText(region.getCodeName());
            // Title text is 16 with icons shown and 14 without.
            mTitle.setTextSize(isShowCountryIcon ? 16f : 14f);
        }
    }
}

/*
 * Base for list screens that supply a BwinDataAdapter and get a ListView wired to it. onCreate
 * reads the breadcrumb path from the arguments, hands its last entry to the adapter and pre-builds
 * list item views for that content type. onCreateView sets up the list with its sticky header
 * container, optional header, footer and swipe-to-refresh, then attaches the adapter's list
 * adapter. onViewCreated runs the adapter's init and registers for ListUpdateEvent; exit, cover,
 * activity pause, stop and edit mode on a settled screen detach the load listeners and pause the
 * adapter, and onStop also unregisters from the event bus.
 */
package com.dalmenia.betdroid_lib.ui.fragment;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalmenia.betdroid_lib.InitializeManager;
import com.dalmenia.betdroid_lib.Prefs;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.adapters.AbstractListAdapter;
import com.dalmenia.betdroid_lib.carousel.CarouselType;
import com.dalmenia.betdroid_lib.content_description.ContentDescription;
import com.dalmenia.betdroid_lib.content_description.ContentDescriptionType;
import com.dalmenia.betdroid_lib.data.BwinDataAdapter;
import com.dalmenia.betdroid_lib.data.DataCache;
import com.dalmenia.betdroid_lib.data.IBwinDataLoadListener;
import com.dalmenia.betdroid_lib.data.UpdateDataListener;
import com.dalmenia.betdroid_lib.data.info.BetSearchItemsInfo;
import com.dalmenia.betdroid_lib.data.info.Info;
import com.dalmenia.betdroid_lib.data.loadtask.PeriodicalDataLoadTask;
import com.dalmenia.betdroid_lib.eventbus.ListUpdateEvent;
import com.dalmenia.betdroid_lib.eventbus.ListUpdateListener;
import com.dalmenia.betdroid_lib.listitem.GameListItem;
import com.dalmenia.betdroid_lib.listitem.GameResultsListItem;
import com.dalmenia.betdroid_lib.listitem.GridEventListItem;
import com.dalmenia.betdroid_lib.listitem.event.EventCardListItem;
import com.dalmenia.betdroid_lib.listitem.eventpager.EventPagerAdapter;
import com.dalmenia.betdroid_lib.listitem.eventpager.EventPagerListItem;
import com.dalmenia.betdroid_lib.pos.SiteCoreData;
import com.dalmenia.betdroid_lib.ui.ListViewWrapper;
import com.dalmenia.betdroid_lib.ui.view.StickyHeaderListView;
import com.dalmenia.betdroid_lib.ui.view.SwipeRefreshLayoutEx;
import com.dalmenia.betdroid_lib.util.UiHelper;

import org.greenrobot.eventbus.ThreadMode;

import java.util.Arrays;

//TODO Do we need this abstraction may be only interface would be enaugh(IListFragment contract for class with list)?
public abstract class AbstractBwinListFragment extends AbstractNavigableFragment implements SwipeRefreshLayout.OnRefreshListener, IBwinDataLoadListener, ListUpdateListener {
    protected SwipeRefreshLayoutEx mSwipeToRefreshLayout;
    /**
     * Read from the "breadCrumbReplaceAll" argument; it stays true when there are no arguments.
     */
    protected boolean replaceAllBreadCrumb = true;
    /**
     * This runs during field initialisation, before any subclass field initialiser or constructor
     * body, so an override must not rely on subclass state.
     */
    protected BwinDataAdapter<?> mBwinDataAdapter = getDataAdapter();
    protected ListViewWrapper mListViewWrapper = new ListViewWrapper();

    /**
     * Breadcrumb path from the "breadCrumbData" argument, whose last entry is the current content;
     * null when that argument is absent.
     */
    protected ContentDescription[] mBreadCrumbData;
    protected View mRootView;

    /**
     * Set only when site core data was missing at activation; deactivateUpdate unregisters it.
     */
    private UpdateDataListener<SiteCoreData> mSiteCoreDataListener;

    @Override
    public ContentDescription getContentDescription() {
        return mBwinDataAdapter.getContentDescription();
    }
    
    @Override
    public int getContentLayoutID() {
        return mListViewWrapper.getLayoutId();
    }
    
    public ListView getListView() {
        return mListViewWrapper.getListView();
    }

    public abstract BwinDataAdapter<?> getDataAdapter();

    public String getEmptyDataMessage() {
        return mContext.getString(R.string.string_empty);
    }
    
    @Override
    public boolean isSwipeable() {
        return true;
    }

    /**
     * Returning true requires the layout to contain R.id.swipe_refresh_layout as a
     * SwipeRefreshLayoutEx, because onCreateView and onStop use it without a null check.
     */
    public boolean isEnabledSwipeToRefresh() {
        return false;
    }

    /**
     * True for any path deeper than one entry, or for a single entry from the TOP_SPORT carousel;
     * a two-entry path gives true, while a single entry from another carousel or a null path gives
     * false.
     */
    public boolean isBetSearchContentOverviewPage() {
        boolean isBetSearchContentOverviewPage = false;
        if (mBreadCrumbData != null) {
            if (mBreadCrumbData.length > 1) {
                isBetSearchContentOverviewPage = true;
            } else if (mBreadCrumbData.length == 1) {
                if (CarouselType.TOP_SPORT.equals(mBreadCrumbData[0].getCarouselType())) {
                    isBetSearchContentOverviewPage = true;
                }
            }
        }
        return isBetSearchContentOverviewPage;
    }

    public boolean isFavouritePage() {
        // Only the last breadcrumb's type decides, so a favourites entry earlier in the path does
        // not count.
        if (mBreadCrumbData != null && mBreadCrumbData.length > 0) {
            ContentDescription contentDescription = mBreadCrumbData[mBreadCrumbData.length - 1];
            return ContentDescriptionType.favorites_events_list.equals(contentDescription.type);
        } else {
            return false;
        }
    }

    /**
     * Resumes the adapter with the user's auto-refresh preference and attaches the list wrapper
     * and this fragment as load listeners. If site core data has not arrived yet, it registers a
     * listener that redraws the list when it does. Only then does it start loading, so both
     * listeners are attached for the first result.
     */
    private void activateUpdate(String msg) {
        mBwinDataAdapter.onActivityResume(mHomeActivity, Prefs.getAutoRefresh(mContext));

        mBwinDataAdapter.addDataLoadListener(mListViewWrapper);
        mBwinDataAdapter.addDataLoadListener(this);

        if (mApplication.getSiteCoreData() == null) {
            mSiteCoreDataListener = getSiteCoreDataListener();

            InitializeManager.getInstance().addSiteCoreListener(mSiteCoreDataListener);
        }
        
        mBwinDataAdapter.startLoad();
    }

    private void activateUpdate() {
    }

    /**
     * Undoes activation: drops the site core listener if one was created, detaches both load
     * listeners, then pauses the adapter. Several lifecycle paths call it, such as activity pause
     * followed by stop, so it can run more than once in a row.
     */
    private void deactivateUpdate() {
        if (mSiteCoreDataListener != null) {
            InitializeManager.getInstance().removeSiteCoreListener(mSiteCoreDataListener);
        }
        mBwinDataAdapter.removeDataLoadListener(mListViewWrapper);
        mBwinDataAdapter.removeDataLoadListener(this);
        mBwinDataAdapter.onActivityPause();
    }

    @Override
    public void refresh() {
        super.refresh();

        // The adapter refresh is skipped while mHomeActivity is null; the superclass refresh still
        // runs.
        if (mHomeActivity != null) {
            mBwinDataAdapter.refresh();
        }
    }

    @Override
    public void stopRefresh() {
        super.stopRefresh();

        mBwinDataAdapter.cancelUpdateTask();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments the breadcrumbs stay null and the adapter's content description is
        // never set.
        if (bundle == null) {
            return;
        }

        replaceAllBreadCrumb = bundle.getBoolean("breadCrumbReplaceAll", true);

        ContentDescription contentDescription = null;
        if (bundle.containsKey("breadCrumbData")) {
            Parcelable[] breadCrumbParcelables = getArguments().getParcelableArray("breadCrumbData");
            // Arrays.copyOf retypes the Parcelable array as ContentDescription[], and an element
            // of another type throws ArrayStoreException. The last entry is the content this
            // screen shows.
            mBreadCrumbData = Arrays.copyOf(breadCrumbParcelables, breadCrumbParcelables.length, ContentDescription[].class);
            contentDescription = mBreadCrumbData[mBreadCrumbData.length - 1];
        }

        if (mBreadCrumbData != null && mBreadCrumbData.length > 0) {
            ContentDescription currentContentDescription = mBreadCrumbData[mBreadCrumbData.length - 1];
            generateViewsForList(currentContentDescription);
        }

        // Null when the arguments carry no breadcrumbs.
        mBwinDataAdapter.setContentDescription(contentDescription);
    }

    /**
     * Pre-builds item views or holders with a count for each content type; a lobby, for example,
     * gets 4 EventCardListItem, 2 EventPagerListItem and 6 EventPagerAdapter views plus 30
     * GridEventListItem holders. Types not listed build nothing.
     */
    private void generateViewsForList(ContentDescription contentDescription) {
        switch (contentDescription.type) {
            case lobby_page:
                EventCardListItem.generateViewsInStack(mHomeActivity, 4);
                EventPagerListItem.generateViewsInStack(mHomeActivity, 2);
                EventPagerAdapter.generateViewsInStack(mHomeActivity, 6);
                GridEventListItem.preCacheHolders(mHomeActivity, 30);
                break;
            case special_tournament_page:
            case favorites_events_list:
                GridEventListItem.preCacheHolders(mHomeActivity, 6);
                break;
            case event_detail:
                GameResultsListItem.generateViewsInStack(mHomeActivity, 5);
                GameListItem.generateViewsInStack(mHomeActivity, 3);
                break;
            case empty_bet_slip:
                EventCardListItem.generateViewsInStack(mHomeActivity, 1);
                break;
            case bet_search_common:
                // Sizing depends on cached data: with no BetSearchItemsInfo cached for this
                // description nothing is built, Leagues and Sport lists get 2 grid holders, and
                // Events lists get 6.
                Info itemsInfo = DataCache.get(contentDescription);
                if (itemsInfo instanceof BetSearchItemsInfo) {
                    BetSearchItemsInfo betSearchItemsInfo = (BetSearchItemsInfo) itemsInfo;
                    switch (betSearchItemsInfo.getBetSearchListType()) {
                        case Leagues:
                        case Sport:
                            GridEventListItem.preCacheHolders(mHomeActivity, 2);
                            break;
                        case Events:
                            GridEventListItem.preCacheHolders(mHomeActivity, 6);
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = super.onCreateView(inflater, container, savedInstanceState);
        UiHelper.setClickListenerMock(mRootView);

        if (isEnabledSwipeToRefresh()) {
            mSwipeToRefreshLayout = (SwipeRefreshLayoutEx) mRootView.findViewById(R.id.swipe_refresh_layout);

            mSwipeToRefreshLayout.setEnabled(true);
            // default indicator size
            mSwipeToRefreshLayout.setSize(0);
            // The strategy is null unless a subclass overrides getSwipeRefreshStrategy.
            mSwipeToRefreshLayout.setSwipeRefreshStrategy(getSwipeRefreshStrategy());
            mSwipeToRefreshLayout.setOnRefreshListener(this);
        }

        mListViewWrapper.onCreateView(mRootView);
        mListViewWrapper.setEmptyHeaderTitle(getEmptyDataMessage());

        // The layout's list must be a StickyHeaderListView, or this cast throws
        // ClassCastException.
        StickyHeaderListView listView = (StickyHeaderListView) mListViewWrapper.getListView();
        listView.setCacheColorHint(mContext.getResources().getColor(R.color.normal));

        // Sticky headers are shown in R.id.sticky_header_container within this fragment's root.
        listView.setHeaderContainer((ViewGroup) mRootView.findViewById(R.id.sticky_header_container));

        final View headerView = getListViewHeader();
        if (headerView != null) {
            listView.addHeaderView(headerView);
        }

        // The activity's footer container is always added as a list footer, even when this
        // fragment supplies no footer view.
        ViewGroup footerContainer = mHomeActivity.getListViewFooterContainer();
        final View footerView = getListViewFooter();
        if (footerView != null) {
            footerContainer.addView(footerView);
        }
        listView.addFooterView(footerContainer);

        // Headers and footers are added before setAdapter, which older ListView versions require.
        listView.setAdapter(mBwinDataAdapter.getListAdapter(mContext));

        return mRootView;
    }

    public SwipeRefreshLayoutEx.SwipeRefreshStrategy getSwipeRefreshStrategy() {
        return null;
    }

    @Nullable
    public View getListViewHeader() {
        return null;
    }

    @Nullable
    public View getListViewFooter() {
        return null;
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onEndContentLoad(Info info, PeriodicalDataLoadTask.RequestResult requestResult) {
        // Stops the swipe-to-refresh spinner whenever a load ends, whatever its result.
        if (isEnabledSwipeToRefresh() && mSwipeToRefreshLayout != null) {
            mSwipeToRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onStartContentLoad() {
        // do nothing
    }

    @Override
    public void onStartExit(NavigableFragment nextFragment) {
        super.onStartExit(nextFragment);

        // Updates stop as soon as this screen starts to exit.
        deactivateUpdate();
    }

    @Override
    public void onCover(NavigableFragment nextFragment) {
        super.onCover(nextFragment);

        // Updates also stop while another fragment covers this one.
        deactivateUpdate();
    }

    @Override
    public void onUncover() {
        super.onUncover();

        // Points the activity's list callbacks back at this fragment's list, as onViewCreated does
        // at creation.
        mHomeActivity.getListViewCallbackDispatcher().onListViewChanged(getListView());

        activateUpdate();
    }

    @Override
    public void onEndEnter() {
        super.onEndEnter();

        activateUpdate();
    }

    @Override
    public void onEditModeEnabled() {
        super.onEditModeEnabled();

        // Only a settled fragment changes its update state when edit mode toggles.
        if (isSettled()) {
            deactivateUpdate();
        }
    }

    @Override
    public void onEditModeDisabled() {
        super.onEditModeDisabled();

        if (isSettled()) {
            activateUpdate();
        }
    }

    /**
     * The adapter holds these listeners; remove them with removeOnDataListener.
     */
    public void addOnDataLoadedListener(IBwinDataLoadListener dataLoadedListener) {
        mBwinDataAdapter.addDataLoadListener(dataLoadedListener);
    }

    public void removeOnDataListener(IBwinDataLoadListener dataLoadedListener) {
        mBwinDataAdapter.removeDataLoadListener(dataLoadedListener);
    }

    @Override
    public void onActivityResume() {
        super.onActivityResume();
    }

    @Override
    public void onActivityPause() {
        super.onActivityPause();

        // Pausing the activity detaches the listeners and pauses the adapter; onActivityResume
        // does not reattach them.
        deactivateUpdate();
    }

    @Override
    public void onStop() {
        super.onStop();
        // The refresh listener is cleared only when the layout was set up in onCreateView.
        if (isEnabledSwipeToRefresh()) {
            mSwipeToRefreshLayout.setOnRefreshListener(null);
        }
        getListView().getViewTreeObserver().removeOnTouchModeChangeListener(getListView());

        // Pairs with the register call in onViewCreated.
        mApplication.getEventBus().unregister(this);

        deactivateUpdate();
    }

    @Override
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ListUpdateEvent event) {
        // Redraws rows on the main thread when any ListUpdateEvent arrives, but only if the list's
        // adapter is an AbstractListAdapter.
        ListAdapter adapter = getListView().getAdapter();
        if (adapter instanceof AbstractListAdapter) {
            ((AbstractListAdapter) adapter).notifyDataSetChanged();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // listeners are attached only for the duration of init()
        mBwinDataAdapter.addDataLoadListener(mListViewWrapper);
        mBwinDataAdapter.addDataLoadListener(this);
        mBwinDataAdapter.init();
        mBwinDataAdapter.removeDataLoadListener(mListViewWrapper);
        mBwinDataAdapter.removeDataLoadListener(this);

        // Hands the newly created list to the activity's list callback dispatcher.
        mHomeActivity.getListViewCallbackDispatcher().onListViewChanged(mListViewWrapper.getListView());

        // This registration is undone in onStop.
        mApplication.getEventBus().register(this);
    }

    public UpdateDataListener<SiteCoreData> getSiteCoreDataListener() {
        // Returns a new listener on each call, which redraws the list adapter when site core data
        // arrives; activateUpdate(String) registers it only while site core data is still missing.
        return new UpdateDataListener<SiteCoreData>() {

            @Override
            public void onDataReceived(SiteCoreData siteCoreData) {
                mBwinDataAdapter.getListAdapter(mHomeActivity).notifyDataSetChanged();
            }
        };
    }
}

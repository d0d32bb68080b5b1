/*
 * Drives a drill-down screen of alert lists with up to three levels, each shown in its own
 * container and kept as a page on a stack whose index matches its level. createView builds the
 * starting pages from the delegate's alert map, one level per entry in map order. openPage then
 * moves between levels: it updates the top page in place, pushes a deeper page with an enter
 * animation, or pops the top page with an exit animation. The isTransitioning flag, set by
 * openPage and cleared when either animation ends, blocks new navigation while a transition runs.
 * Only the top page is resumed, and it is paused before another page takes over.
 */
package com.dalmenia.betdroid_lib.live_alerts.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.adapters.SuicidalItemsAdapter;
import com.dalmenia.betdroid_lib.data.loadtask.PeriodicalDataLoadTask;
import com.dalmenia.betdroid_lib.live_alerts.Constants;
import com.dalmenia.betdroid_lib.live_alerts.MyAlert;
import com.dalmenia.betdroid_lib.live_alerts.MyAlertsComponent;
import com.dalmenia.betdroid_lib.ui.ListViewWrapper;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.betdroid_lib.ui.animation.AnimationListenerAdapter;
import com.dalmenia.betdroid_lib.ui.animation.BwinAnimationUtils;
import com.dalmenia.betdroid_lib.util.UiHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Stack;

public class MyAlertsUIController {

    ///////////////////////////////////////////////////////////////////////////
    // Private members
    ///////////////////////////////////////////////////////////////////////////
    private final Context mContext;
    /**
     * Source of the alert data and level types, and the target of open, close and back requests.
     */
    private final MyAlertsComponent.MyAlertsDelegate mAlertsDelegate;
    /**
     * Application handler used to post mBackTask outside the list-count callback; pause removes
     * any pending post.
     */
    private final Handler mHandler;
    private final Animation mEnterAnimation;
    private final Animation mExitAnimation;
    /**
     * The top page is the visible one, and a page's stack index equals its level (0 to 2).
     */
    private final Stack<MyAlertsPage> mPages;
    private HomeActivity mHomeActivity;
    private final View.OnClickListener mCloseListener;
    private final Animation.AnimationListener mPageTransitionListener;
    private final Runnable mBackTask;
    private LayoutInflater mInflater;
    /**
     * True from the start of an animated openPage until the shared animation listener's
     * onAnimationEnd; back and openPage do nothing while it is set.
     */
    private boolean isTransitioning;
    private ViewGroup mRootContainer;
    private TextView mAlertsDisclaimer;
    /**
     * One container per level: 0 for the root list, 1 and 2 for the deeper pages.
     */
    private ViewGroup mContainer0;
    private ViewGroup mContainer1;
    private ViewGroup mContainer2;


    ///////////////////////////////////////////////////////////////////////////
    // Public constructor
    ///////////////////////////////////////////////////////////////////////////
    public MyAlertsUIController(@NonNull BetdroidApplication application, MyAlertsComponent.MyAlertsDelegate delegate) {
        mContext = application.getApplicationContext();
        mHandler = application.getHandler();
        mPages = new Stack<>();
        isTransitioning = false;
        mAlertsDelegate = delegate;
        // Shared by every deeper page: the close button closes the whole fragment, while a click
        // anywhere on the header goes back one level.
        mCloseListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = view.getId();
                if (id == R.id.ms2_header_close_button) {
                    mAlertsDelegate.closeFragment();
                } else if (id == R.id.ms2_fragment_header) {
                    back();
                }
            }
        };

        // Attached to both the enter and exit animations, so the end of either transition
        // re-enables navigation.
        mPageTransitionListener = new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                isTransitioning = false;
            }
        };

        mBackTask = new Runnable() {
            @Override
            public void run() {
                back();
            }
        };

        mEnterAnimation = AnimationUtils.loadAnimation(mContext, R.anim.frag_slide_right_in);
        mExitAnimation = AnimationUtils.loadAnimation(mContext, R.anim.frag_slide_right_out);
        mEnterAnimation.setInterpolator(BwinAnimationUtils.DECELERATE_INTERPOLATOR);
        mExitAnimation.setInterpolator(BwinAnimationUtils.ACCELERATE_INTERPOLATOR);
        // The enter slide runs 600 ms and decelerates, while the exit slide runs 320 ms and
        // accelerates. Fill-before applies the first frame before each animation starts.
        mEnterAnimation.setDuration(600);
        mExitAnimation.setDuration(320);
        mEnterAnimation.setFillEnabled(true);
        mExitAnimation.setFillEnabled(true);
        mEnterAnimation.setFillBefore(true);
        mExitAnimation.setFillBefore(true);
        mEnterAnimation.setAnimationListener(mPageTransitionListener);
        mExitAnimation.setAnimationListener(mPageTransitionListener);
    }


    ///////////////////////////////////////////////////////////////////////////
    // Public methods
    ///////////////////////////////////////////////////////////////////////////
    public void attach(HomeActivity activity) {
        mHomeActivity = activity;
    }

    /**
     * Must run before resume, pause or openPage, since they rely on the stack and containers set
     * up here.
     */
    public void createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle, @NonNull ViewGroup root) {
        mInflater = inflater;
        mRootContainer = root;

        mAlertsDisclaimer = mRootContainer.findViewById(R.id.my_alerts_disclaimer);
        // The disclaimer is filled in here but shown or hidden later by each page's count
        // listener.
        mAlertsDisclaimer.setText(UiHelper.replaceBrandName(mContext, mContext.getString(R.string.string_empty)));

        mContainer0 = mRootContainer.findViewById(R.id.my_alerts_container_main);
        mContainer1 = mRootContainer.findViewById(R.id.my_alerts_container_next_1);
        mContainer2 = mRootContainer.findViewById(R.id.my_alerts_container_next_2);

        int level = 0;
        // Each map entry becomes one level in iteration order, and its type is taken from
        // getLevels at the same index. For example, two entries give a root page in container 0
        // and a deeper page in container 1.
        for (Map.Entry<MyAlert, List<MyAlert>> entry : mAlertsDelegate.getMyAlerts().entrySet()) {
            final MyAlert alert = entry.getKey();
            final List<MyAlert> alerts = entry.getValue();
            final String type = (String) mAlertsDelegate.getLevels().get(level);
            MyAlertsPage page = null;

            switch (level) {
                case 0:
                    page = new MyAlertsPage(mContext, mContainer0, inflater, type, alerts, alert);
                    break;
                case 1:
                    page = new MyAlertsNextPage(mContext, mContainer1, inflater, type, alerts, alert, mCloseListener);
                    break;
                case 2:
                    page = new MyAlertsNextPage(mContext, mContainer2, inflater, type, alerts, alert, mCloseListener);
                    break;
            }
            level++;

            mPages.push(page);
        }

        // With no alerts, a root page with an empty list and EMPTY_ALERT is still pushed so that
        // resume and pause always find a top page.
        if (level == 0) { // no alerts at all
            mPages.push(new MyAlertsPage(mContext, mContainer0, inflater, "", new ArrayList<MyAlert>(), Constants.EMPTY_ALERT));
        } else if (level > 1) {
            // show the deepest page
            mPages.peek().getContainer().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Resets the views and stack made by createView; resume, pause and openPage need createView to
     * run again afterwards, as peek on the empty stack would throw.
     */
    public void destroyView() {
        mContainer0.removeAllViews();
        mContainer1.removeAllViews();
        mContainer2.removeAllViews();
        mRootContainer.removeAllViews();

        mRootContainer = null;
        mContainer0 = null;
        mContainer1 = null;
        mContainer2 = null;
        mPages.clear();
    }

    public void detach() {
        mHomeActivity = null;
    }

    /**
     * Only the top page loads data; the pages below it stay paused.
     */
    public void resume() {
        mPages.peek().resume(mHomeActivity);
    }

    public void pause() {
        // Drops any pending back step so it cannot run while the screen is paused.
        mHandler.removeCallbacks(mBackTask);
        mPages.peek().pause();
    }

    /**
     * Returns true while a transition runs, which marks the back press as handled without starting
     * another step; otherwise the delegate decides and reports whether there was a previous level.
     */
    public boolean back() {
        if (isTransitioning) {
            return true;
        }

        return mAlertsDelegate.showPreviousAlertContent();
    }

    /**
     * level is the target stack index; it is compared with the current top index to choose among
     * opening the fragment, updating in place, going deeper or going back.
     */
    public void openPage(String type, MyAlert alert, List<MyAlert> alerts, int level) {
        if (isTransitioning) {
            return;
        }

        isTransitioning = true;
        // Index of the top page; -1 means no page exists, for example after destroyView.
        final int size = mPages.size() - 1 ;
        MyAlertsPage page = null;

        if (size < 0) {
            performOpenFragment();
            return;
        }

        // Same level: the top page's data is swapped with no animation, so the flag is cleared at
        // once.
        if (size == level) {
            performPageUpdate(type, alert, alerts);
            return;
        }

        // Going deeper: the target container is cleared of the list left by an earlier page at
        // that level before the new page adds its own. Levels 1 and 2 drop only their last child
        // when they hold two, so the first child remains.
        if (size < level) {
            switch (level) {
                case 0:
                    if (mContainer0.getChildCount() > 0) {
                        mContainer0.removeAllViews();
                    }
                    page = new MyAlertsPage(mContext, mContainer0, mInflater, type, alerts, alert);
                    break;
                case 1:
                    if (mContainer1.getChildCount() == 2) {
                        mContainer1.removeViewAt(mContainer1.getChildCount() - 1);
                    }
                    page = new MyAlertsNextPage(mContext, mContainer1, mInflater, type, alerts, alert, mCloseListener);
                    break;
                case 2:
                    if (mContainer2.getChildCount() == 2) {
                        mContainer2.removeViewAt(mContainer2.getChildCount() - 1);
                    }
                    page = new MyAlertsNextPage(mContext, mContainer2, mInflater, type, alerts, alert, mCloseListener);
                    break;
            }

            // A level above 2 yields no page, so the flag is reset here because no animation will
            // clear it.
            if (page != null) {
                mPages.peek().pause();
                page.resume(mHomeActivity);
                mPages.push(page);
                performPageTransition(mPages.peek().getContainer(), mEnterAnimation, View.VISIBLE);
            } else {
                isTransitioning = false;
            }

        } else if (size > level) {
            MyAlertsPage currentPage = mPages.pop();
            MyAlertsPage nextPage = mPages.peek();
            currentPage.pause();
            nextPage.resume(mHomeActivity);
            nextPage.getContainer().setVisibility(View.VISIBLE);
            performPageTransition(currentPage.getContainer(), mExitAnimation, View.GONE);
        } else {
            isTransitioning = false;
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // Private methods
    ///////////////////////////////////////////////////////////////////////////
    private void performPageUpdate(String type, MyAlert alert, List<MyAlert> alerts) {
        mPages.peek().updatePage(type, alert, alerts);
        isTransitioning = false;
    }

    /**
     * reset and clearAnimation let the shared Animation object restart from the beginning even if
     * it ran or was interrupted before; the final visibility is set right after the animation
     * starts.
     */
    private void performPageTransition(ViewGroup container, Animation animation, int visibility) {
        animation.reset();
        container.clearAnimation();
        container.startAnimation(animation);
        container.setVisibility(visibility);
    }

    /**
     * Opening the fragment involves no animation, so the flag is cleared at once.
     */
    private void performOpenFragment() {
        mAlertsDelegate.openFragment();
        isTransitioning = false;
    }


    ///////////////////////////////////////////////////////////////////////////
    // MyAlertsPage
    ///////////////////////////////////////////////////////////////////////////
    public class MyAlertsPage {

        ///////////////////////////////////////////////////////////////////////////
        // Protected members
        ///////////////////////////////////////////////////////////////////////////
        protected ViewGroup mContainer;
        /**
         * Each page owns its own data adapter, so pages at different levels hold separate alert
         * lists.
         */
        protected MyAlertsDataAdapter mDataAdapter;
        protected ViewGroup mListContainer;
        protected ListViewWrapper mListViewWrapper;
        protected ListView mListView;


        ///////////////////////////////////////////////////////////////////////////
        // Private members
        ///////////////////////////////////////////////////////////////////////////
        private final SuicidalItemsAdapter.ListCountListener mCountListener;
        /**
         * Non-final because updatePage replaces it; its ID decides what the count listener does
         * when the list becomes empty.
         */
        private MyAlert mAlert;


        ///////////////////////////////////////////////////////////////////////////
        // Constructors
        ///////////////////////////////////////////////////////////////////////////
        private MyAlertsPage(Context context, ViewGroup container, LayoutInflater inflater, String type, List<MyAlert> alerts, MyAlert alert) {
            mContainer = container;
            mAlert = alert;
            mCountListener = createCountListener();
            mDataAdapter = new MyAlertsDataAdapter(context, mAlertsDelegate, type, mAlert, alerts);
            mListViewWrapper = new ListViewWrapper();
            // The list layout is inflated with attachToRoot false and then added to the container
            // by hand, so a container that already holds a header keeps that header first.
            mListContainer = (ViewGroup) inflater.inflate(mListViewWrapper.getLayoutId(), mContainer, false);

            mContainer.addView(mListContainer);
            mListViewWrapper.onCreateView(mListContainer);
            mListViewWrapper.setEmptyTitle("" + "\n" + "\n" + context.getString(R.string.string_empty));
            mListViewWrapper.setEmptySubtitle("" + "\n" + "\n" + "\n" + context.getString(R.string.string_empty)
                    + "\n" + "\n" + "\n" + "\n" + mContext.getString(R.string.string_empty));
            ((FrameLayout.LayoutParams) mListViewWrapper.getEmptyView().findViewById(R.id.main_message_area).getLayoutParams()).gravity = Gravity.TOP;

            // Assumes the data adapter's list adapter is a SuicidalItemsAdapter, since the cast
            // fails otherwise; the count listener is registered on it so that size changes drive
            // the disclaimer and navigation.
            final SuicidalItemsAdapter listAdapter = (SuicidalItemsAdapter) mDataAdapter.getListAdapter(context);
            listAdapter.addListCountListener(mCountListener);
            mListView = mListViewWrapper.getListView();
            mListView.setAdapter(listAdapter);
            mListView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.my_alerts_background));
            final View footerView = listAdapter.getFooterView();
            footerView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.my_alerts_background));

            mListView.addFooterView(footerView);
            mListView.setContentDescription("LiveAlertListView");
        }

        ///////////////////////////////////////////////////////////////////////////
        // Public methods
        ///////////////////////////////////////////////////////////////////////////
        public ViewGroup getContainer() {
            return mContainer;
        }

        public void updatePage(String type, MyAlert alert, List<MyAlert> alerts) {
            mAlert = alert;
            mDataAdapter.updateContentData(type, alerts);
        }

        /**
         * Order matters: the adapter is resumed, which redraws its list, and the wrapper is added
         * as a load listener before startLoad is called.
         */
        public void resume(HomeActivity homeActivity) {
            mDataAdapter.onActivityResume(homeActivity, false);
            mDataAdapter.addDataLoadListener(mListViewWrapper);
            mDataAdapter.startLoad();
        }

        /**
         * Removing the wrapper as a listener keeps a paused page's adapter from updating its view.
         */
        public void pause() {
            mDataAdapter.onActivityPause();
            mDataAdapter.removeDataLoadListener(mListViewWrapper);
        }


        ///////////////////////////////////////////////////////////////////////////
        // Private methods
        ///////////////////////////////////////////////////////////////////////////
        private SuicidalItemsAdapter.ListCountListener createCountListener() {
            return new SuicidalItemsAdapter.ListCountListener() {
                @Override
                public void onListSizeChanged(int size) {
                    // An empty list hides the disclaimer. A page whose alert ID is 0, such as the
                    // root page made with EMPTY_ALERT, shows its empty state. Any other page posts
                    // a back step, so a deeper level that loses all its alerts returns to the
                    // level before it.
                    if (size < 1) {
                        mAlertsDisclaimer.setVisibility(View.GONE);
                        if (mAlert.getID() == 0) {
                            mListViewWrapper.onEndContentLoad(null, PeriodicalDataLoadTask.RequestResult.SUCCESS_CACHE);
                        } else {
                            mHandler.post(mBackTask);
                        }
                    } else {
                        // A non-empty list fades the disclaimer in and ends the load so the
                        // wrapper shows the rows.
                        BwinAnimationUtils.toAppearView(mContext, mAlertsDisclaimer, 320, 300);
                        mListViewWrapper.onEndContentLoad(null, PeriodicalDataLoadTask.RequestResult.SUCCESS_CACHE);
                    }
                }
            };
        }
    }


    ///////////////////////////////////////////////////////////////////////////
    // MyAlertsNextPage
    ///////////////////////////////////////////////////////////////////////////
    public class MyAlertsNextPage extends MyAlertsPage {

        /**
         * Adds a header with the alert's name and back and close controls on top of the base
         * page's list.
         */
        private MyAlertsNextPage(Context context, ViewGroup container, @NonNull LayoutInflater inflater, String type, List<MyAlert> alerts, MyAlert alert, View.OnClickListener closeListener) {
            super(context, container, inflater, type, alerts, alert);
            // Replaces the content description set by the base constructor so deeper lists can be
            // told apart from the root list.
            mListView.setContentDescription("LiveAlertListViewNext");
            initializeBackHeader(alert.getName(), closeListener);
        }

        private void initializeBackHeader(String header, View.OnClickListener clickListener) {
            final ViewGroup headerContainer = (ViewGroup) mContainer.findViewById(R.id.ms2_fragment_header);
            final TextView titleContainer = (TextView) headerContainer.findViewById(R.id.ms2_header_title_text);
            final TextView backButton = (TextView) headerContainer.findViewById(R.id.ms2_header_button_back_icon);
            final TextView closeButton = (TextView) headerContainer.findViewById(R.id.ms2_header_close_button);
            final View dummy = headerContainer.findViewById(R.id.ms2_header_dummy);

            titleContainer.setText(header);
            backButton.setText("\ue978");
            closeButton.setText("\uea34");
            titleContainer.setVisibility(View.VISIBLE);
            backButton.setVisibility(View.VISIBLE);
            closeButton.setVisibility(View.VISIBLE);
            dummy.setVisibility(View.VISIBLE);
            // The header and the close button share mCloseListener, which tells them apart by view
            // ID: a tap on the header goes back and a tap on close closes the fragment.
            headerContainer.setOnClickListener(clickListener);
            closeButton.setOnClickListener(clickListener);
        }
    }
}

/*
 * ViewPager that routes every touch through the item on the current page and reports slider events
 * to two listener lists. onInterceptTouchEvent claims all events. onTouchEvent passes each one to
 * the current item's TouchDelegate and, depending on the returned code, lets the pager scroll,
 * consumes the event or tells the action listeners that the game is not accessible. An inner
 * page-change listener, added in the constructor, records recent scroll states; when scrolling
 * stops it reports opened if the current page is the adapter's game position and closed otherwise.
 * The adapter must be a SliderAdapter and the current item a TouchDelegate, because both are cast
 * without checks.
 */
package com.dalmenia.slidergamelib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

class SliderPager extends ViewPager{

    /**
     * Both lists are created lazily on the first add, so each notify method checks for null first.
     */
    private List<PagerActionListener> mActionListener;
    private List<SliderGameScrollListener> mScrollListeners;
    /**
     * Set after the first not-accessible report in a gesture and cleared on ACTION_DOWN, so a
     * gesture reports at most once.
     */
    private boolean mNotifiedInaccessible;
    
    public class PageChangeListenerImpl implements OnPageChangeListener{

        /**
         * Keeps a window of the most recent scroll states: adding to a full list drops the oldest,
         * so with length 3, adding DRAGGING, SETTLING, IDLE, IDLE leaves [SETTLING, IDLE, IDLE].
         * Index-based add and set throw, so elements are only appended at the end.
         */
        public class FixedLinkedList extends LinkedList<Integer> {

            private final int maxLength;

            public FixedLinkedList(final int length) {
                this.maxLength = length;
            }

            /**
             * True only when the last three states are exactly DRAGGING, SETTLING, IDLE, meaning
             * the user dragged and released and the pager then settled. A scroll that did not
             * start with a drag, or a drag that went straight to idle with no settle phase, gives
             * false.
             */
            public boolean isSlideWithHandler() {
                return (this.size() == maxLength && this.get(0) == SCROLL_STATE_DRAGGING &&
                        this.get(1) == SCROLL_STATE_SETTLING &&
                        this.get(2) == SCROLL_STATE_IDLE);
            }

            @Override
            public void add(final int location, final Integer object) {
                throw new UnsupportedOperationException();
            }

            @Override
            public boolean add(final Integer object) {
                if (this.size() < maxLength) {
                    super.add(object);
                } else {
                    this.removeFirst();
                    super.add(object);
                }

                return true;
            }

            @Override
            public Integer set(final int location, final Integer object) {
                throw new UnsupportedOperationException();
            }
        }

        private final FixedLinkedList scrollStatesList = new FixedLinkedList(3);

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            notifyScrolling(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // The state is recorded before the switch so that isSlideWithHandler sees the IDLE
            // just added. SETTLING is only recorded, and no listener is told about it.
            scrollStatesList.add(state);
            switch (state){

                case SCROLL_STATE_IDLE:
                    boolean withHandler = scrollStatesList.isSlideWithHandler();
                    if(getSliderAdapter().getGamePosition() == getCurrentItem()){
                        notifyOpened(withHandler);
                    }else{
                        notifyClosed();
                    }
                    break;
                case SCROLL_STATE_DRAGGING:
                    notifyStartScrolling();
                    break;
            }
        }
        
    }

    public SliderPager(final Context context) {
        this(context, null);
    }

    public SliderPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.addOnPageChangeListener(new PageChangeListenerImpl());
    }
    
    private TouchDelegate getOpenedItem(){
        return (TouchDelegate) this.getSliderAdapter().getItem(getCurrentItem());
    }
    
    private SliderAdapter getSliderAdapter(){
        return (SliderAdapter) this.getAdapter();
    }

    private void notifyClosed() {
        if(mScrollListeners != null) {
            for (SliderGameScrollListener listener : mScrollListeners ){
                listener.onSliderClosed();
            }
        }
    }

    private void notifyNotAccessible() {
        if (mActionListener != null) {
            for (PagerActionListener listener : mActionListener) {
                listener.onMissingScreenName();
            }
        }
    }

    private void notifyOpened(final boolean withHandler) {
        if(mScrollListeners != null) {
            for (SliderGameScrollListener listener : mScrollListeners ){
                listener.onSliderOpened(withHandler);
            }
        }
    }
    
    private void notifyScrolling(final int position , final float positionOffset, final int positionOffsetPixels) {
        if(mScrollListeners != null) {
            for (SliderGameScrollListener listener : mScrollListeners ){
                listener.onSliderScrolling(position, positionOffset, positionOffsetPixels);
            }
        }
    }

    private void notifyStartScrolling() {
        if(mScrollListeners != null) {
            for (SliderGameScrollListener listener : mScrollListeners ){
                listener.onSliderStartScrolling();
            }
        }
    }

    /**
     * Adds an action listener.
     *
     * @param listener listener to action.
     */
    public void addActionListener(PagerActionListener listener){
        if(mActionListener == null) mActionListener = new ArrayList<>();
        mActionListener.add(listener);
    }

    /**
     * Adds an action listener if the {@link PagerActionListener} is not already in the list.
     *
     * @param listener listener to action.
     */
    public void addActionUniqueListener(PagerActionListener listener) {
        if (mActionListener == null) mActionListener = new ArrayList<>();
        // indexOf compares with equals, so an equal listener counts as already present.
        if (-1 == mActionListener.indexOf(listener)) {
            mActionListener.add(listener);
        }
    }

    /**
     * Adds listener to sliding state when slider scrolling.
     *
     * @param listener listener to action.
     */
    public void addScrollListener(SliderGameScrollListener listener){
        if(mScrollListeners == null) mScrollListeners = new ArrayList<>();
        mScrollListeners.add(listener);
    }

    /**
     * Adds listener to sliding state when slider scrolling if {@link SliderGameScrollListener} not
     * exists in list.
     *
     * @param listener listener to action.
     */
    public void addScrollUniqueListener(SliderGameScrollListener listener) {
        if (mScrollListeners == null) mScrollListeners = new ArrayList<>();
        if (-1 == mScrollListeners.indexOf(listener)) {
            mScrollListeners.add(listener);
        }
    }

    /**
     * Changes the game look.
     * 
     * @param look current style resource id. 
     */
    public void changeLook(final int look){
        getSliderAdapter().updateLook(look);
    }

    /**
     * Close slider game.
     * @param smooth smooth state close.
     */
    public void close(final boolean smooth){
        // A smooth close is reported by the page-change listener when the scroll reaches idle; for
        // an instant jump the listeners are notified here directly.
        setCurrentItem(getSliderAdapter().getHandlerPosition(), smooth);
        if(!smooth)
            notifyClosed();
    }

    public boolean isOpened(){
        return this.getSliderAdapter().isSliderGamePage(getCurrentItem());
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // Intercepting every event sends all of them to onTouchEvent, where the current item
        // decides how each one is handled.
        return true;
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        // While the pager is hidden, the event itself is changed to ACTION_CANCEL and passed to
        // the current item so it can end any gesture in progress, and the pager reports it as not
        // handled.
        if(this.getVisibility() != VISIBLE){
            ev.setAction(MotionEvent.ACTION_CANCEL);
            this.getOpenedItem().dispatchTouch(ev);
            return false;
        }

        if(ev.getAction() == MotionEvent.ACTION_DOWN) {
            // always reset inaccessible state on down event.
            mNotifiedInaccessible = false;
        }

        // 1: let the pager scroll, 2: consume the touch, 3: game not accessible
        int action = this.getOpenedItem().dispatchTouch(ev);
        switch (action){
            case 1:
                try {
                    // An IllegalArgumentException from the ViewPager's own touch handling is
                    // treated as not consumed.
                    return super.onTouchEvent(ev);
                }catch (IllegalArgumentException e){
                    return false;
                }

            case 3:
                if (!mNotifiedInaccessible) {
                    // notify only for first event in stream, not every last pointer
                    notifyNotAccessible();
                    mNotifiedInaccessible = true;
                }
                return false;

            case 2:
                return true;
        }
        // Any other code returned by dispatchTouch is treated as not consumed.
        return false;
    }

    /** Opens slider. **/
    public void open(){
        // Posted so the scroll runs on a later pass of the UI message queue. Because the scroll is
        // smooth, the opened report comes from the page-change listener once scrolling stops.
        post(new Runnable() {
            @Override
            public void run() {
                setCurrentItem(getSliderAdapter().getGamePosition(), true);
            }
        });
    }

    /** Remove listener which was registered to action state.
     * 
     * @param listener listener.
     */
    public void removeActionListener(PagerActionListener listener){
        if(mActionListener != null)
        mActionListener.remove(listener);
    }

    /** Remove listener which was registered to scroll state.
     * 
     * @param listener listener.
     */
    public void removeScrollListener(SliderGameScrollListener listener){
        if(mScrollListeners != null)
        mScrollListeners.remove(listener);
    }
    
}

/*
 * Measures how far a ListView has scrolled between onScroll callbacks and passes that pixel delta,
 * together with the header's vertical offset from the list on screen, to a StickyViewLogic. Each
 * callback takes a ScrollStamp of the visible children's adapter positions and tops, compares it
 * with the previous one, and keeps it for the next call. Scroll state changes are passed on as a
 * moving-or-idle flag.
 */
package com.dalmenia.betdroid_lib.ui.view;

import android.view.View;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

public class ListViewStickyViewLogic implements AbsListView.OnScrollListener {
   /**
    * Reused buffers for getLocationOnScreen, so a scroll callback allocates no arrays for them.
    */
   private final int[] listViewHeaderLocation = new int[2];
   private final int[] listViewLocation = new int[2];
   private final View listViewHeader;
   private ListViewStickyViewLogic.ScrollStamp savedScrollState;
   private final StickyViewLogic stickyViewLogic;
   private final View stickyView;

   public ListViewStickyViewLogic(final View stickyView, final int offset, View listViewHeader) {
      this.stickyViewLogic = new StickyViewLogic(stickyView, offset);
      this.stickyView = stickyView;
      this.listViewHeader = listViewHeader;
   }

   /**
    * Finds an item visible in both stamps and returns how far its top moved, negative when content
    * moved up. With old items 5 to 9, item 9 at top 400, and new items 7 to 11, item 9 at 250, the
    * delta is -150. With no overlap a full list height is assumed, and an anchor missing from the
    * new stamp yields 0.
    */
   private int calculateScrollDelta(@NonNull final ListViewStickyViewLogic.ScrollStamp oldStamp, @NonNull final ListViewStickyViewLogic.ScrollStamp newStamp, final int listHeight) {
      if (oldStamp.itemViewIndexes.length == 0 || newStamp.itemViewIndexes.length == 0) {
         return 0;
      } else {
         int delta;
         // Same first item in both stamps: the difference of its tops is the delta.
         if (newStamp.itemViewIndexes[0] == oldStamp.itemViewIndexes[0]) {
            delta = newStamp.itemViewPositions[0] - oldStamp.itemViewPositions[0];
         } else {
            int anchorIndex;
            int anchorPosition;
            if (newStamp.itemViewIndexes[0] > oldStamp.itemViewIndexes[0]) {
               if (newStamp.itemViewIndexes[0] > oldStamp.itemViewIndexes[oldStamp.itemViewIndexes.length - 1]) {
                  delta = -listHeight;
               } else {
                  // scrolled down: follow the last item that was visible before
                  anchorIndex = oldStamp.itemViewIndexes[oldStamp.itemViewIndexes.length - 1];
                  anchorPosition = oldStamp.itemViewPositions[oldStamp.itemViewIndexes.length - 1];

                  for (int i = 0; i < newStamp.itemViewIndexes.length; ++i) {
                     if (newStamp.itemViewIndexes[i] == anchorIndex) {
                        return newStamp.itemViewPositions[i] - anchorPosition;
                     }
                  }

                  delta = 0;
               }
            } else if (newStamp.itemViewIndexes[newStamp.itemViewIndexes.length - 1] < oldStamp.itemViewIndexes[0]) {
               delta = listHeight;
            } else {
               // scrolled up: follow the first item that was visible before
               anchorIndex = oldStamp.itemViewIndexes[0];
               anchorPosition = oldStamp.itemViewPositions[0];

               for (int i = newStamp.itemViewIndexes.length - 1; i >= 0; --i) {
                  if (newStamp.itemViewIndexes[i] == anchorIndex) {
                     return newStamp.itemViewPositions[i] - anchorPosition;
                  }
               }

               delta = 0;
            }
         }

         return delta;
      }
   }

   @Override
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
      // 0 is View.VISIBLE; while the sticky view is hidden, no stamp is taken and the saved stamp
      // keeps its older value.
      if (this.stickyView.getVisibility() == 0) {
         ListViewStickyViewLogic.ScrollStamp stamp = ListViewStickyViewLogic.this.new ScrollStamp(view);
         // The first stamp is compared with itself, so the first callback reports a delta of 0.
         if (this.savedScrollState == null) {
            this.savedScrollState = stamp;
         }

         int scrollDelta = this.calculateScrollDelta(this.savedScrollState, stamp, view.getHeight());
         this.savedScrollState = stamp;
         view.getLocationOnScreen(this.listViewLocation);
         this.listViewHeader.getLocationOnScreen(this.listViewHeaderLocation);
         // Header's top relative to the list's top on screen, so it is independent of where the
         // list sits in the window.
         int headerOffset = this.listViewHeaderLocation[1] - this.listViewLocation[1];
         this.stickyViewLogic.handleScrollYDelta(view, scrollDelta, headerOffset);
      }

   }

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
      // 0 is SCROLL_STATE_IDLE, so any other state is passed on as scrolling.
      this.stickyViewLogic.handleScrollStateChanged(view, scrollState != 0);
   }

   public class ScrollStamp {
      final int[] itemViewIndexes;
      final int[] itemViewPositions;

      /**
       * Parallel arrays of equal length: adapter positions are consecutive from the first visible
       * position, and each entry pairs with that child's top.
       */
      private ScrollStamp(@NonNull AbsListView view) {
         int firstVisiblePosition = view.getFirstVisiblePosition();
         int childCount = view.getChildCount();
         this.itemViewIndexes = new int[childCount];
         this.itemViewPositions = new int[childCount];

         for(int i = 0; i < childCount; ++i) {
            this.itemViewIndexes[i] = firstVisiblePosition + i;
            this.itemViewPositions[i] = view.getChildAt(i).getTop();
         }

      }
   }
}

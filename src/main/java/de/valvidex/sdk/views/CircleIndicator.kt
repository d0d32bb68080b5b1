/*
 * Binds a page-dot indicator to a ViewPager. setViewPager must be called first. It stores the
 * pager, sizes the dots from the adapter's count and current item, and attaches an internal
 * listener that moves the highlighted dot on each page selection. setOnPageChangeListener needs
 * that stored pager.
 */
package de.valvidex.sdk.views

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager
import app.data.provider.CircleIndicator2

internal class CircleIndicator : CircleIndicator2 {

  constructor(context: Context) : super(context)

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

  private var viewPager: ViewPager? = null

  private val pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}

    override fun onPageSelected(position: Int) {
      // Ignores selection events while the pager has no adapter or an empty one, so no position is
      // set when there are no dots.
      if (viewPager?.adapter != null && (viewPager?.adapter?.count ?: 0) > 0) {
        setCurrentPosition(position)
      }
    }
  }

  fun updateIndicator() {
    // With no pager or adapter, both values fall back to 0. For example, an adapter with 5 pages
    // on item 2 gives setIndicatorCount(5, 2).
    setIndicatorCount(viewPager?.adapter?.count ?: 0, viewPager?.currentItem ?: 0)
  }

  // Removes the listener first so it is never registered twice.
  fun setOnPageChangeListener(listener: ViewPager.OnPageChangeListener?) {
    // Throws if setViewPager has not stored a pager yet. A null listener is then silently ignored.
    val pager = viewPager ?: throw NullPointerException("can not find Viewpager , setViewPager first")
    listener?.let {
      pager.removeOnPageChangeListener(it)
      viewPager?.addOnPageChangeListener(it)
    }
  }

  fun setViewPager(viewPager: ViewPager?) {
    this.viewPager = viewPager

    this.viewPager?.adapter?.run {
      mLastPosition = -1
      updateIndicator()
      this@CircleIndicator.viewPager?.run {
        removeOnPageChangeListener(pageChangeListener)
        addOnPageChangeListener(pageChangeListener)
        // Calling onPageSelected directly highlights the pager's current item at once, without
        // waiting for the user to change pages.
        pageChangeListener.onPageSelected(currentItem)
      }
    }
  }
}

/*
 * Keeps a stack of NavigationPages and lets only one open or close transition run at a time. A
 * page is pushed only when its open finishes: openPage registers this object as the page's
 * listener, and onOpened hides the previous top page and pushes the new one. Closing runs the
 * other way: closeCurrentPage shows the page below and starts the close, and onClosed pops the top
 * page and calls onReleased on the new top. While isTransitioning is set, openPage returns false
 * and onBackPressed consumes the press.
 */
package com.dalmenia.betdroid_lib.page;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

import java.util.Iterator;
import java.util.Stack;

public class PageNavigation implements NavigationPage.Listener {

    private boolean isTransitioning;

    private final Stack<NavigationPage> mPages = new Stack<NavigationPage>();

    public PageNavigation() {
    }

    public NavigationPage getCurrentPage() {
        if (mPages.isEmpty()) {
            return null;
        }

        return mPages.peek();
    }

    public boolean openPage(final NavigationPage page) {
        return openPage(page, false);
    }

    public boolean openPageInstantly(final NavigationPage page) {
        return openPage(page, true);
    }

    private boolean openPage(final NavigationPage page, boolean instantly) {
        if (isTransitioning) {
            return false;
        }
        isTransitioning = true;

        // Registered before opening, so openInstantly, which notifies listeners at once, still
        // reaches onOpened.
        page.registerListener(this);

        // Notify that the old page is being overlapped
        final NavigationPage previousPage = mPages.isEmpty() ?
                null : mPages.peek();

        if (previousPage != null) {
            previousPage.onOverlapping();
        }


        if (instantly) {
            page.openInstantly();
        } else {
            page.open();
        }


        return true;
    }

    @Override
    public void onOpened(NavigationPage page) {
        page.unregisterListener(this);

        // The new page is not on the stack yet, so peek still returns the page it now covers.
        final NavigationPage previousPage = mPages.isEmpty() ?
                null : mPages.peek();

        if (previousPage != null) {
            // Hide the page
            previousPage.onOverlapped();
            previousPage.getView().setVisibility(View.GONE);
        }

        addPageToStack(page);

        isTransitioning = false;

    }

    private void addPageToStack(NavigationPage page) {
        mPages.push(page);
    }

    private void closeCurrentPage() {
        final NavigationPage currentPage = mPages.peek();

        isTransitioning = true;

        currentPage.registerListener(this);

        // Show the previous page
        final NavigationPage previousPage = mPages.size() > 1 ?
                mPages.get(mPages.size() - 2) : null;


        currentPage.close();



        // The page second from the top is shown before the close animation runs, so it is visible
        // beneath the page sliding away.
        if (previousPage != null) {
            previousPage.getView().setVisibility(View.VISIBLE);
            previousPage.onReleasing();
        }
    }

    @Override
    public void onClosed(NavigationPage page) {
        page.unregisterListener(this);

        // The closing page is still on top here, so peek returns it; it is popped only after its
        // view has been reset.
        View view = mPages.peek().getView();
        view.setVisibility(View.GONE);

        // Reset the closed view's animated properties
        ViewHelper.setTranslationX(view, 0.0F);
        ViewHelper.setTranslationY(view, 0.0F);

        removeCurrentPageFromStack();

        mPages.peek().onReleased();
        isTransitioning = false;
    }

    public boolean onBackPressed() {
        if (isTransitioning) {
            return true;
        }

        NavigationPage currentPage = mPages.peek();

        // If this page handles the back press, prevent any further action
        if (currentPage.onBackPressed()) {
            return true;
        }

        // Only the root page is left, let the caller handle the back press
        if (mPages.size() == 1) {
            return false;
        }

        // Close current page
        closeCurrentPage();

        return true;
    }

    private NavigationPage removeCurrentPageFromStack() {
        return mPages.pop();
    }


    /**
     * Only the top page is paused or resumed; pages below it get neither call.
     */
    public void onPause() {
        getCurrentPage().onPause();
    }

    public void onResume() {
        getCurrentPage().onResume();
    }


    /**
     * Every page on the stack, covered or not, drops its animators.
     */
    public void notifyPagesDestroyed() {
        Iterator<NavigationPage> i = mPages.iterator();

        while (i.hasNext()) {
            NavigationPage page = i.next();
            page.onDestroy();
        }
    }

}

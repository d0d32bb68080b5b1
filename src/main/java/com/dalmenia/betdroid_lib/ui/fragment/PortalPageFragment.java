/*
 * Hosts a web-based portal page and delegates its work to a PortalHomePageController. The
 * controller is picked by the carousel type of the first ContentDescription in the
 * "breadCrumbData" argument. It is built in onAttach, so it exists before the view is created and
 * before any lifecycle callback is forwarded to it. On an enter animation or on being uncovered,
 * the fragment marks its carousel type as active in CarouselProvider. It also supplies slide
 * animations and limits swiping to touches that start near the left edge.
 */
package com.dalmenia.betdroid_lib.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.carousel.CarouselProvider;
import com.dalmenia.betdroid_lib.carousel.CarouselType;
import com.dalmenia.betdroid_lib.content_description.ContentDescription;
import com.dalmenia.betdroid_lib.portal.CasinoLobbyPageController;
import com.dalmenia.betdroid_lib.portal.LiveCasinoPageController;
import com.dalmenia.betdroid_lib.portal.PortalHomePageController;
import com.dalmenia.betdroid_lib.portal.PromotionsPageController;
import com.dalmenia.betdroid_lib.ui.compat.Compat;
import com.dalmenia.betdroid_lib.web.BaseWebViewClient;
import com.dalmenia.slidergamelib.SliderGameDisplayable;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.Animator;

import java.util.Arrays;

public class PortalPageFragment extends AbstractNavigableFragment implements SliderGameDisplayable {

    private PortalHomePageController mPortalController;
    private boolean mSwipeable;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Creating the controller on attach ensures onCreateView, the lifecycle forwards and
        // getContentDescription all have it available.
        mPortalController = createController();
    }

    private PortalHomePageController createController() {
        Bundle args = getArguments();
        // Requires arguments holding a non-empty "breadCrumbData" array; Arrays.copyOf retypes it
        // to ContentDescription[] and throws ArrayStoreException if an element is of another type.
        Parcelable[] parcelables = args.getParcelableArray("breadCrumbData");
        ContentDescription[] contentDescriptions = Arrays.copyOf(parcelables, parcelables.length, ContentDescription[].class);

        CarouselType type = contentDescriptions[0].getCarouselType();

        switch (type) {
            case LIVE_CASINO:
                return new LiveCasinoPageController(mHomeActivity, contentDescriptions);
            case PROMOTIONS:
                return new PromotionsPageController(mHomeActivity, contentDescriptions);
            case CASINO:
                // The casino lobby ignores the breadcrumb descriptions and uses the casino
                // controller's own description.
                return new CasinoLobbyPageController(mHomeActivity, mApplication.getCasinoController().getContentDescription());
            default: {
                // Any other type gets a plain controller with a default WebChromeClient that
                // leaves the progress bar untouched, a BaseWebViewClient, and a fixed active index
                // of 0.
                return new PortalHomePageController(mHomeActivity, contentDescriptions) {
                    @Override
                    public WebChromeClient getWebChromeClient(ProgressBar progressBar) {
                        return new WebChromeClient();
                    }

                    @Override
                    public WebViewClient getWebViewClient() {
                        return new BaseWebViewClient(mHomeActivity);
                    }

                    @Override
                    public int getActiveIndex() {
                        return 0;
                    }
                };
            }
        }
    }

    @Override
    public void onCover(NavigableFragment toFragment) {
        super.onCover(toFragment);
        mPortalController.onCover();
    }

    @Override
    public void onUncover() {
        super.onUncover();
        CarouselProvider.instance().setActiveCarouselType(getType());
        mPortalController.onUncover();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        if (enter) {
            CarouselProvider.instance().setActiveCarouselType(getType());
            // Tells the controller whether the entering transition uses the empty animation
            // resource.
            mPortalController.onOpening(nextAnim == R.anim.empty);
        }
        return super.onCreateAnimation(transit, enter, nextAnim);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.frag_carousel_web, null);
        ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progressBar);
        Compat.setLayoutTransition(rootView);
        View wv = mPortalController.createWebView(progressBar);
        // Index 0 puts the web view beneath the layout's existing children, such as the progress
        // bar.
        rootView.addView(wv, 0);
        // Bottom padding equals the bottom navigation's reserved height, so page content is not
        // hidden behind it.
        rootView.setPadding(0, 0, 0, mHomeActivity.getBottomNavLayout().getReservedHeight());
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mPortalController.onViewCreated();
    }

    @Override
    public void onPause() {
        super.onPause();
        mPortalController.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mPortalController.onDestroy();
    }

    @Override
    public void onChangedContent(Bundle args) {
        super.onChangedContent(args);
        mPortalController.onUpdate();
    }

    @Override
    public void onResume() {
        super.onResume();
        mPortalController.onResume();
    }

    @Override
    public boolean isContent() {
        return true;
    }

    @Override
    public ContentDescription getContentDescription() {
        return mPortalController.getContentDescription();
    }

    @Override
    public CarouselType getType() {
        // Comes from the controller's description, so for the casino lobby it reflects the casino
        // controller's type, not the breadcrumb's.
        return getContentDescription().getCarouselType();
    }

    @Override
    public boolean isSwipeable() {
        return mSwipeable;
    }

    @Override
    public Animator getEnterAnimation(float from, float to) {
        // Slides horizontally from the given offset back to the resting position.
        return ObjectAnimator.ofFloat(getView(), "translationX", from, 0f);
    }

    @Override
    public Animator getExitAnimation() {
        // Slides the view right by its full width over 320 ms.
        ObjectAnimator ofFloat = ObjectAnimator.ofFloat(getView(), "translationX", 0f, getView()
                .getWidth());
        ofFloat.setDuration(320L);
        return ofFloat;
    }

    @Override
    public void onTouchDown(MotionEvent event, View bg) {
        super.onTouchDown(event, bg);

        final float x = event.getX();
        // For example, with a 1080-pixel-wide background a touch at x=40 gives about 0.037, so the
        // page is swipeable, while x=100 gives about 0.093, so it is not.
        float ratio = x / bg.getWidth();
        double eps = 0.05;

        // Swiping is only allowed when the touch starts near the left edge
        mSwipeable = ratio < eps;
    }

    @Override
    public void onTouchUp(MotionEvent event, View bg) {
        super.onTouchUp(event, bg);
        // After the finger lifts, swiping is allowed again until the next touch-down re-evaluates
        // the position.
        mSwipeable = true;
    }

    @Override
    public boolean isShowSliderGame() {
        return true;
    }
}

package com.dalmenia.betdroid_lib.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.content_description.ContentDescription;
import com.dalmenia.betdroid_lib.ui.HomeFragmentManager;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.betdroid_lib.ui.dialog.AbstractDialogFragment;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen tutorial of swipeable pages. The slider game page is included only when slider
 * games can be played. It can be shown as a dialog or opened on the navigation stack; back steps
 * to the previous page before the tutorial closes.
 */
public class TutorialFragment extends AbstractDialogFragment implements NavigableFragment {

    private ViewPager mPager;
    private Button mNextButton;
    private final List<Integer> mPageLayouts = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mPageLayouts.add(R.layout.tutorial_page_welcome);
        mPageLayouts.add(R.layout.tutorial_page_menu);
        if (BetdroidApplication.instance().isTutorialSliderGamePageAvailable()) {
            mPageLayouts.add(R.layout.tutorial_page_slider_game);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tutorial, container, false);
        mPager = view.findViewById(R.id.tutorial_pager);
        mPager.setAdapter(new TutorialPagerAdapter(inflater));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateNextButton();
            }
        });
        mNextButton = view.findViewById(R.id.tutorial_next);
        mNextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLastPage()) {
                    close();
                } else {
                    mPager.setCurrentItem(mPager.getCurrentItem() + 1, true);
                }
            }
        });
        view.findViewById(R.id.tutorial_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        updateNextButton();
        return view;
    }

    private boolean isLastPage() {
        return mPager.getCurrentItem() >= mPageLayouts.size() - 1;
    }

    private void updateNextButton() {
        mNextButton.setText(isLastPage() ? R.string.tutorial_done : R.string.tutorial_next);
    }

    /**
     * @return <code>true</code> if the back key moved to the previous page; <code>false</code>
     * on the first page, where back closes the tutorial.
     */
    public boolean onBackPressed() {
        if (mPager != null && mPager.getCurrentItem() > 0) {
            mPager.setCurrentItem(mPager.getCurrentItem() - 1, true);
            return true;
        }
        return false;
    }

    private void close() {
        if (getShowsDialog()) {
            dismissAllowingStateLoss();
        } else if (getActivity() instanceof HomeActivity) {
            HomeFragmentManager manager = ((HomeActivity) getActivity()).getHomeFManager();
            // Only while the tutorial is the screen on top, so no other screen is closed instead.
            if (manager != null && manager.getCurrentVisibleFragment() == this) {
                manager.onActivityBackPressed();
            }
        }
    }

    @Override
    public Fragment getInstance() {
        return this;
    }

    @Override
    public boolean isContent() {
        return false;
    }

    @Override
    public boolean isLoggedInRequired() {
        return false;
    }

    /**
     * @return null, the tutorial is not content.
     */
    @Override
    public ContentDescription getContentDescription() {
        return null;
    }

    /**
     * Every entry starts at the first page.
     */
    @Override
    public void onStartEnter(boolean isAnimated) {
        if (mPager != null) {
            mPager.setCurrentItem(0, false);
        }
    }

    @Override
    public void onEndEnter() {
        if (mPager != null) {
            mPager.requestFocus();
        }
    }

    @Override
    public void onStartExit(NavigableFragment nextFragment) {
        if (mPager != null) {
            mPager.clearFocus();
        }
    }

    @Override
    public void onCover(NavigableFragment nextFragment) {
        if (mPager != null) {
            mPager.clearFocus();
        }
    }

    @Override
    public void onUncover() {
        if (mPager != null) {
            mPager.requestFocus();
        }
    }

    /**
     * Slides in from the right; <code>from</code> is the screen width.
     */
    @Override
    public Animator getEnterAnimation(float from, float to) {
        return ObjectAnimator.ofFloat(getView(), "translationX", from, 0f);
    }

    @Override
    public Animator getExitAnimation() {
        View view = getView();
        float width = view != null ? view.getWidth() : 0f;
        return ObjectAnimator.ofFloat(view, "translationX", 0f, width);
    }

    /**
     * One inflated layout per tutorial page.
     */
    private final class TutorialPagerAdapter extends PagerAdapter {

        private final LayoutInflater mInflater;

        TutorialPagerAdapter(LayoutInflater inflater) {
            mInflater = inflater;
        }

        @Override
        public int getCount() {
            return mPageLayouts.size();
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = mInflater.inflate(mPageLayouts.get(position), container, false);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }
    }
}

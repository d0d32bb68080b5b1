/*
 * Hosts the slider game as a FrameLayout that stacks three children built in code: a full-size
 * SliderPager at the bottom, a width-filling header container above it, and a full-size
 * PrompterView on top. The view, the header and the prompter start invisible. Callers reach the
 * children through the getters, and they learn about visibility changes of the whole view by
 * registering OnVisibilityChanged listeners, which setVisibility calls in registration order with
 * the new value.
 */
package com.dalmenia.slidergamelib;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class SliderGameView extends FrameLayout {

    public interface OnVisibilityChanged {
        void onSliderVisibilityChanged(int visibility);
    }

    private FrameLayout headerContainer;
    private List<OnVisibilityChanged> mVisibilityListeners;
    private SliderPager pager;
    private PrompterView prompter;

    public SliderGameView(@NonNull Context context) {
        this(context, null);
    }

    public SliderGameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SliderGameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SliderGameView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * The listener list is created before setVisibility(INVISIBLE) because the override iterates
     * it. The children are added in pager, header, prompter order, so later ones draw above
     * earlier ones.
     */
    private void init() {
        mVisibilityListeners = new ArrayList<>();
        setVisibility(INVISIBLE);
        initPager();
        initHeader();
        initPrompter();
        addView(pager);
        addView(headerContainer);
        addView(prompter);
    }

    private void initHeader(){
        headerContainer = new FrameLayout(getContext());
        headerContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        headerContainer.setVisibility(INVISIBLE);
    }

    private void initPager() {
        pager = new SliderPager(getContext());
        pager.setId(R.id.slider_pager);
        pager.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void initPrompter() {
        prompter = new PrompterView(getContext());
        prompter.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        prompter.setVisibility(INVISIBLE);
    }

    /**
     * Duplicates are not filtered, so a listener added twice is called twice for each change.
     */
    public boolean addVisibilityListener(OnVisibilityChanged listener) {
        return mVisibilityListeners.add(listener);
    }

    public FrameLayout getHeaderContainer() {
        return headerContainer;
    }

    public SliderPager getPager() {
        return pager;
    }

    public PrompterView getPrompter() {
        return prompter;
    }

    public boolean removeVisibilityListener(OnVisibilityChanged listener) {
        return mVisibilityListeners.remove(listener);
    }

    @Override
    public void setVisibility(int visibility) {
        // Listeners are called on every call with the value passed, even when it matches the
        // current visibility.
        super.setVisibility(visibility);
        for (OnVisibilityChanged listener : mVisibilityListeners) {
            listener.onSliderVisibilityChanged(visibility);
        }
    }
}

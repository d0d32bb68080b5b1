/*
 * Full-screen dialog fragment that lists market templates for one sport through
 * MarketTemplatesViewContainer. On its first layout it slides its content up from the bottom while
 * fading in a background, and it reverses that animation before it actually closes. onCreate reads
 * the arguments written by instantiate, and onCreateView uses them. Every dismiss path goes
 * through the disappear animation, whose end calls the superclass dismiss. Template clicks and
 * dismissal are reported to the Listener given to setMarketClickListener, which must be set before
 * either happens.
 */
package com.dalmenia.betdroid_lib.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.pos.MarketTemplate;
import com.dalmenia.betdroid_lib.ui.view.MarketTemplatesViewContainer;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.lang.reflect.Type;
import java.util.List;

public class MarketTemplateDialog extends AbstractDialogFragment {

    /**
     * Bundle keys for the arguments written by instantiate and read back in onCreate.
     */
    private static final String SPORT_ID = "sport_id";
    private static final String MARKET_TEMPLATES = "market_templates";
    private static final String SELECTED_EMPLATE_EXTRA = "selected_market";

    private int mSportId;
    private int mSelectedMarketId;
    private List<MarketTemplate> mMarketTemplates;
    /**
     * Both views are assigned in onCreateView and are null before it.
     */
    private View mAnimatedContainer;
    private View mBackground;
    private Listener mListener;

    public interface Listener extends MarketTemplatesViewContainer.Listener{
        void onDismiss();
    }

    /**
     * Sits between the view container and mListener, so a template click also starts the closing
     * animation after the outer listener has been told.
     */
    private final Listener mInnerListener = new Listener() {
        @Override
        public void onMarketTemplateClick(final int sportId, final MarketTemplate marketTemplate) {
            mListener.onMarketTemplateClick(sportId, marketTemplate);
            dismissAllowingStateLoss();
        }

        @Override
        public void onDismiss() {
            mListener.onDismiss();
        }
    };

    private final View.OnClickListener mDismissListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            dismissAllowingStateLoss();
        }
    };

    /**
     * The templates are stored as a JSON string in the arguments, so they come back with the
     * fragment when the system recreates it.
     */
    public static MarketTemplateDialog instantiate(final int sportId, final List<MarketTemplate> marketTemplates, final int selectedMarketId){
        final MarketTemplateDialog marketTemplateDialog = new MarketTemplateDialog();
        final Bundle args = new Bundle();
        args.putInt(SPORT_ID, sportId);
        args.putString(MARKET_TEMPLATES, new Gson().toJson(marketTemplates));
        args.putInt(SELECTED_EMPLATE_EXTRA, selectedMarketId);
        marketTemplateDialog.setArguments(args);
        return marketTemplateDialog;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Holo_Light);
        // TypeToken keeps the generic List element type, which Gson needs to rebuild
        // MarketTemplate objects rather than maps. This code assumes the arguments were set, as
        // instantiate does.
        Type collectionType = new TypeToken<List<MarketTemplate>>(){}.getType();
        mSportId = getArguments().getInt(SPORT_ID);
        mMarketTemplates = new Gson().fromJson(getArguments().getString(MARKET_TEMPLATES), collectionType);
        mSelectedMarketId = getArguments().getInt(SELECTED_EMPLATE_EXTRA);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        // The back press is routed to the animated dismiss instead of closing the window at once.
        final Dialog dialog = new Dialog(getActivity(), getTheme()){
            @Override
            public void onBackPressed() {
                dismissAllowingStateLoss();
            }
        };
        // requestFeature must run before any content is set. Together with the next lines it gives
        // a title-less, transparent, full-screen window, so the layout draws its own background.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        dialog.getWindow().setLayout(params.width, params.height);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {
        final View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_market_filter, null);
        final MarketTemplatesViewContainer marketTemplatesViewContainer = (MarketTemplatesViewContainer) view.findViewById(R.id.market_filters_container);
        marketTemplatesViewContainer.initializeMarkets(mSportId, mMarketTemplates, mSelectedMarketId, mInnerListener);

        final TextView closeButton =(TextView)view.findViewById(R.id.market_filter_popup_close);
        closeButton.setText("\ue95e");
        closeButton.setOnClickListener(mDismissListener);
        // A tap anywhere on the root view, not only on the close button, dismisses the dialog.
        view.setOnClickListener(mDismissListener);

        mBackground = view.findViewById(R.id.dialog_market_filter_background);
        mAnimatedContainer = view.findViewById(R.id.dialog_market_filter_container);
        // The container's height is zero until it is laid out, so the appear animation waits for
        // the first layout. It then unregisters itself so later layouts do not replay it.
        mAnimatedContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(final View v, final int left, final int top, final int right,
                                       final int bottom, final int leftWas, final int topWas,
                                       final int rightWas, final int bottomWas) {
                getAnimatedContainer().removeOnLayoutChangeListener(this);
                runAnimation(true, null);
            }
        });

        return view;
    }

    /**
     * Both dismiss overrides only start the animation; the real dismissal happens when the
     * animation ends.
     */
    @Override
    public void dismiss() {
        startDisappearAnimation();
    }

    @Override
    public void dismissAllowingStateLoss() {
        startDisappearAnimation();
    }

    /**
     * The appear animation slides the container from its height to 0 and fades the background from
     * 0 to 1; the disappear animation does the reverse. For example, a 600 px container starts 600
     * px down and reaches its laid-out position after 300 ms, with both animators running
     * together.
     */
    private void runAnimation(final boolean isAppearAnimation, @Nullable final AnimatorListenerAdapter mAnimatorListener) {
        final float fromY = isAppearAnimation ? getAnimatedContainer().getHeight() : 0;
        final float toY = isAppearAnimation ? 0 : getAnimatedContainer().getHeight();

        final float fromAlpha = isAppearAnimation ? 0 : 1;
        final float toAlpha = isAppearAnimation ? 1 : 0;

        final ObjectAnimator appearAnimator = ObjectAnimator.ofFloat(getAnimatedContainer(), "translationY", fromY, toY);
        appearAnimator.setDuration(300);

        final ObjectAnimator dimAnimator = ObjectAnimator.ofFloat(getBackground(), "alpha", fromAlpha, toAlpha);
        dimAnimator.setDuration(300);


        final AnimatorSet animatorSet = new AnimatorSet();
        if(mAnimatorListener != null){
            animatorSet.addListener(mAnimatorListener);
        }

        animatorSet.playTogether(dimAnimator, appearAnimator);
        animatorSet.start();
    }

    /**
     * Forwards the framework's dismiss event, so mListener must be non-null by then.
     */
    @Override
    public void onDismiss(final DialogInterface dialog) {
        super.onDismiss(dialog);
        mListener.onDismiss();
    }

    public void setMarketClickListener(final Listener listener){
        mListener = listener;
    }

    private void startDisappearAnimation(){
        runAnimation(false, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                super.onAnimationEnd(animation);
                // The qualified super call bypasses this class's own dismissAllowingStateLoss,
                // which would otherwise start another disappear animation in a loop.
                MarketTemplateDialog.super.dismissAllowingStateLoss();
            }
        });
    }

    /**
     * Non-null only after onCreateView, so animations must not run before it.
     */
    @NonNull
    private View getAnimatedContainer(){
        return mAnimatedContainer;
    }

    @NonNull
    private View getBackground(){
        return mBackground;
    }
}

package com.dalmenia.betdroid_lib.listitem.decorator;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Shows the rows of a section as one card: the row gets the card colour, a shadow above the first
 * row of a section and below its last row.
 */
public class CardShadowDecorator implements ListItemViewDecorator {

    private final int mCardColor;
    private final int mTopShadowResId;
    private final int mBottomShadowResId;
    private final int mShadowHeight;

    public CardShadowDecorator(int cardColor, int topShadowResId, int bottomShadowResId, int shadowHeight) {
        mCardColor = cardColor;
        mTopShadowResId = topShadowResId;
        mBottomShadowResId = bottomShadowResId;
        mShadowHeight = shadowHeight;
    }

    @Override
    public View removeDecoration(View view) {
        if (!(view instanceof Card)) {
            return view;
        }
        Card card = (Card) view;
        View row = card.getChildAt(1);
        card.removeAllViews();
        return row;
    }

    @Override
    public View addDecoration(View view, boolean isFirstInList, boolean isFirstInSection, boolean isLastInList,
            boolean isLastInSection) {
        Card card = new Card(view);
        card.addView(shadow(card, mTopShadowResId, isFirstInList || isFirstInSection));
        view.setBackgroundColor(mCardColor);
        card.addView(view, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        card.addView(shadow(card, mBottomShadowResId, isLastInSection));
        return card;
    }

    private View shadow(Card card, int resId, boolean visible) {
        View shadow = new View(card.getContext());
        shadow.setBackgroundResource(resId);
        shadow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mShadowHeight));
        shadow.setVisibility(visible ? View.VISIBLE : View.GONE);
        return shadow;
    }

    private static class Card extends LinearLayout {
        Card(View row) {
            super(row.getContext());
            setOrientation(VERTICAL);
            if (row.getParent() instanceof ViewGroup) {
                ((ViewGroup) row.getParent()).removeView(row);
            }
        }
    }
}

/*
 * Holds per-view settings for the cascade slide layout. It has three capability flags and two
 * orderings, fixed when the object is built, and mutable layout state: the expanded flag plus four
 * pixel-style values. Other code updates that state through the setters and through
 * incExpandDistance.
 */
package com.dalmenia.betdroid_lib.ui.view.cascadeslidelayout;

@SuppressWarnings("WeakerAccess")
class AdditionalViewData {

    /**
     * Fixed at construction. Of the constructor arguments, only isExpanded can change later.
     */
    private final boolean collapsible;
    private final boolean stretchable;
    private final boolean draggable;
    private final int expandOrder;
    private final int collapseOrder;

    /**
     * Starts at the constructor value. After that, only setIsExpanded changes it.
     */
    private boolean isExpanded;
    /**
     * This and the three fields below start at zero, because the constructor never sets them.
     */
    private int expandDistance;
    private int stretchDistance;
    private int heightAddition;
    private int translationY;


    public AdditionalViewData(boolean collapsible, boolean stretchable,
                              boolean draggable, int expandOrder,
                              int collapseOrder, boolean isExpanded) {
        this.collapsible = collapsible;
        this.stretchable = stretchable;
        this.draggable = draggable;
        this.expandOrder = expandOrder;
        this.collapseOrder = collapseOrder;
        this.isExpanded = isExpanded;
    }

    public int getCollapseOrder() {
        return collapseOrder;
    }

    public int getExpandDistance() {
        return expandDistance;
    }

    public int getExpandOrder() {
        return expandOrder;
    }

    public int getHeightAddition() {
        return heightAddition;
    }

    public int getStretchDistance() {
        return stretchDistance;
    }

    public int getTranslationY() {
        return translationY;
    }

    /**
     * Adds to the current value rather than replacing it. From zero, calls with 5 and then 3 leave
     * 8, and a negative value lowers it.
     */
    public void incExpandDistance(int value) {
        expandDistance += value;
    }

    public boolean isCollapsible() {
        return collapsible;
    }

    public boolean isDraggable() {
        return draggable;
    }

    public boolean isExpanded() {
        return isExpanded;
    }

    public boolean isStretchable() {
        return stretchable;
    }

    public void setExpandDistance(int expandDistance) {
        this.expandDistance = expandDistance;
    }

    public void setHeightAddition(int heightAddition) {
        this.heightAddition = heightAddition;
    }

    public void setIsExpanded(boolean isExpanded) {
        this.isExpanded = isExpanded;
    }

    public void setStretchDistance(int stretchDistance) {
        this.stretchDistance = stretchDistance;
    }

    public void setTranslationY(int translationY) {
        this.translationY = translationY;
    }
}

/*
 * Two selectable shapes, each carrying a plain and a checked drawable resource for its icon.
 */
package app.data.provider;

import de.valvidex.sdk.R;

public enum ShapeOption {

    OVAL(R.drawable.oval_icon_checked, R.drawable.oval_icon),
    SQUARE(R.drawable.square_icon_checked, R.drawable.square_icon);

    public final int icon;
    public final int checkedIcon;

    /**
     * Takes the checked icon first, the reverse of the field order, so the constants pass the
     * checked drawable before the plain one.
     */
    private ShapeOption(int checkedIcon, int icon) {
        this.icon = icon;
        this.checkedIcon = checkedIcon;
    }

    public static ShapeOption[] all() {
        // Returns a new array on each call, in declaration order.
        return new ShapeOption[]{OVAL, SQUARE};
    }

    public int getCheckedIcon() {
        return checkedIcon;
    }

    public int getIcon() {
        return icon;
    }
}

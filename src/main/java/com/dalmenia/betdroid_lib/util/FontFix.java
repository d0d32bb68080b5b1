/*
 * Replaces the platform's default typefaces with Roboto Condensed fonts and reapplies them to
 * dialog views. fixTypeface writes four font assets into Typeface's static defaults by reflection,
 * so it has to run first for Typeface.DEFAULT to mean the condensed font. fixtView walks a view
 * tree depth-first and hands each TextView to fixTextView. The showDialog methods and fixtDialog
 * run that walk when a dialog is shown, and wire show and dismiss callbacks to the current content
 * activity or a HomeActivity owner.
 */
package com.dalmenia.betdroid_lib.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalmenia.betdroid_lib.AppHelper;
import com.dalmenia.betdroid_lib.R;
import com.dalmenia.betdroid_lib.ui.activity.HomeActivity;
import com.dalmenia.slidergamelib.SliderGameActivity;

import java.lang.reflect.Field;

/**
 * used for font fix <BR>
 * change a view and its subviews (if any) from the system default font to Roboto-Condensed
 */
public class FontFix {

    /**
     * Shows the dialog with the current content activity as both show and dismiss listener, then
     * restyles its views; the walk runs after show() so it reaches the content the dialog built
     * while showing.
     */
    public static void showDialog(@NonNull Dialog dialog) {
        dialog.setOnShowListener(AppHelper.getInstance().getCurrentContentActivity());
        dialog.setOnDismissListener(AppHelper.getInstance().getCurrentContentActivity());
        dialog.show();
        fixtView(dialog.getWindow().getDecorView());
    }

    public static void showDialog(Dialog dialog, @NonNull final DialogInterface.OnDismissListener lDismiss) {
        dialog.setOnShowListener(AppHelper.getInstance().getCurrentContentActivity());
        // The caller's dismiss listener runs first, then the current content activity is told;
        // that activity is looked up again at dismiss time and skipped if there is none by then.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface di) {
                lDismiss.onDismiss(di);
                final SliderGameActivity currentContentActivity = AppHelper.getInstance().getCurrentContentActivity();
                if (currentContentActivity != null) {
                    currentContentActivity.onDismiss(di);
                }
            }
        });
        dialog.show();
        fixtView(dialog.getWindow().getDecorView());
    }

    /**
     * A null typeface or the NORMAL style falls through to DEFAULT, while BOLD, ITALIC and
     * BOLD_ITALIC keep the typeface they already have.
     */
    public static void fixTextView(TextView paramTextView) {
        Typeface tf = paramTextView.getTypeface();
        if (tf != null &&
                (tf.getStyle() == Typeface.BOLD || tf.getStyle() == Typeface.ITALIC || tf.getStyle() == Typeface.BOLD_ITALIC)) {
        	/*already bold or italic*/
        } else
        {
            //set our font directly because this is what changes condensed font to regular or something
            paramTextView.setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * All four assets are loaded before any field is written, so a missing asset leaves every
     * default untouched; a failure later in the writes keeps the fields already replaced.
     */
    public static void fixTypeface(Context context) {
        try {
            final Typeface fontBoldItalic = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_condensed_bold_italic.ttf");
            final Typeface fontBold = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_condensed_bold.ttf");
            final Typeface fontItalic = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_condensed_italic.ttf");

            final Typeface fontNormal = Typeface.createFromAsset(context.getAssets(), "fonts/roboto_condensed.ttf");
            // Order follows the style constants NORMAL, BOLD, ITALIC and BOLD_ITALIC, whose values
            // 0 to 3 serve as indexes into this array.
            final Typeface[] sDefaults = new Typeface[]{fontNormal,
                    fontBold, fontItalic, fontBoldItalic};

            Field DEFAULT = Typeface.class.getDeclaredField("DEFAULT");
            DEFAULT.setAccessible(true);
            DEFAULT.set(null, fontNormal);

            Field DEFAULT_BOLD = Typeface.class.getDeclaredField("DEFAULT_BOLD");
            DEFAULT_BOLD.setAccessible(true);
            DEFAULT_BOLD.set(null, fontBold);

            Field sDefaults_ = Typeface.class.getDeclaredField("sDefaults");
            sDefaults_.setAccessible(true);
            sDefaults_.set(null, sDefaults);

            // replace the remaining defaults
            Field SANS_SERIF = null;
            // Serif and monospace families point at the normal condensed font as well, so text
            // asking for those families also gets it.
            SANS_SERIF = Typeface.class.getDeclaredField("SANS_SERIF");
            SANS_SERIF.setAccessible(true);
            SANS_SERIF.set(null, fontNormal);

            Field SERIF = Typeface.class.getDeclaredField("SERIF");
            SERIF.setAccessible(true);
            SERIF.set(null, fontNormal);

            Field MONOSPACE = Typeface.class.getDeclaredField("MONOSPACE");
            MONOSPACE.setAccessible(true);
            MONOSPACE.set(null, fontNormal);
        } catch (Throwable e) {
            // failures are ignored so the application keeps running with the system fonts
        }
    }

    /**
     * <OL>
     * <LI>set an onShowListener on the Dialog that notifies a HomeActivity owner</LI>
     * <LI>inside the dialogs OnShowListener the font is fixed and the listener reset!</LI>
     * </OL>
     *
     * @param dialog
     * @return given dialog
     */
    @NonNull
    public static Dialog fixtDialog(Dialog dialog) {
        // Replaces any show listener already set on the dialog; this one clears itself after the
        // first show, so showing the same dialog again neither notifies the owner nor walks its
        // views a second time.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                if (dialogInterface instanceof Dialog) {
                    Dialog dialog1 = (Dialog) dialogInterface;

                    Activity ownerActivity = dialog1.getOwnerActivity();
                    if(ownerActivity instanceof HomeActivity){
                        ((HomeActivity) ownerActivity).onShow(dialogInterface);
                    }

                    fixtView(dialog1.getWindow().getDecorView());
                    dialog1.setOnShowListener(null);
                    Context context = dialog1.getContext();
                    if (context==null) {
                        return;
                    }
                    // Only dialogs holding a ProgressBar with the platform id
                    // android.R.id.progress get their spinner tinted; others stop here.
                    ProgressBar progressBar = (ProgressBar)dialog1.findViewById(android.R.id.progress);
                    if(progressBar == null){
                        return;
                    }
                    Drawable indeterminateDrawable = progressBar.getIndeterminateDrawable();
                    if (indeterminateDrawable != null) {
                        indeterminateDrawable.setColorFilter(context.getResources().getColor(R.color.white), PorterDuff.Mode.MULTIPLY);
                    }
                }
            }
        });

        // Returns the same instance so the call can wrap a dialog inline.
        return dialog;
    }

    /**
     * iterates all view controls and fixes text-view-font
     *
     * @see #fixTextView(TextView)
     */
    public static void fixtView(View v) {
        try {
            // ViewGroup is tested first, so containers are only recursed into; each child gets its
            // own try block, so an exception in one subtree still lets its siblings be processed.
            if (v instanceof ViewGroup) {
                ViewGroup vg = (ViewGroup) v;
                for (int i = 0; i < vg.getChildCount(); i++) {

                    View child = vg.getChildAt(i);
                    fixtView(child);
                }
            } else if (v instanceof TextView) {
                TextView tv = (TextView) v;
                fixTextView(tv);
            }
        } catch (Exception e) {
            // exceptions are ignored
        }
    }
}

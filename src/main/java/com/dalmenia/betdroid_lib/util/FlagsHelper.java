/*
 * Draws a blurred countdown background the width of the screen, with two faded region flags at its
 * sides, and loads single flag images by region id.
 */
package com.dalmenia.betdroid_lib.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

import com.dalmenia.betdroid_lib.BetdroidApplication;
import com.dalmenia.betdroid_lib.R;

public class FlagsHelper {

    private final static BetdroidApplication application = BetdroidApplication.instance();
    public static Bitmap getCountdownBackground(int leftRegionId, int rightRegionId) {
        Point screenSize = UiHelper.getScreenSize(application);
        int screenWidth = screenSize.x;
        int sectionHeight = (int) application.getResources().getDimension(R.dimen.countdown_section_height);

        // Flag side is the smaller of width/2.4 and the section height, scaled by 1.15. Example:
        // width 1080 and height 300 give min(450, 300) = 300, flagSize 345, offsetX -69, and
        // offsetY (300-345)/2 + 69 = -22 + 69 = 47.
        final double DEFAULT_FLAG_SIZE_IN_ROW = Math.min((double)screenWidth / 2.4, sectionHeight);
        final int flagSize = (int) (DEFAULT_FLAG_SIZE_IN_ROW * 1.15);
        // slightly move outside of the screen
        final int offsetX = -(flagSize / 5);
        final int offsetY = (sectionHeight - flagSize) / 2 + (flagSize / 5);

        // load flags
        Bitmap leftFlag = getFlag(leftRegionId);
        Bitmap rightFlag = getFlag(rightRegionId);

        // prepare background
        Bitmap background = Bitmap.createBitmap(screenWidth, sectionHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(background);
        canvas.drawColor(application.getResources().getColor(R.color.countdown_backgroud));
        // draw left flag
        Rect leftFlagRect = new Rect(offsetX, offsetY, offsetX + flagSize, offsetY + flagSize);
        Paint paint = new Paint();
        // Alpha 100 out of 255 draws the flags partly transparent over the background colour.
        paint.setAlpha(100);
        canvas.drawBitmap(leftFlag, null, leftFlagRect, paint);

        // draw right flag
        Rect rightFlagRect = new Rect(screenWidth - flagSize + (-offsetX), offsetY, screenWidth  + (-offsetX), offsetY + flagSize);
        paint = new Paint();
        paint.setAlpha(100);
        canvas.drawBitmap(rightFlag, null, rightFlagRect, paint);

        int blurRadius = (int) application.getResources().getDimension(R.dimen.countdown_background_blur_radius);
        // The blur runs over the whole composed bitmap, and its result is what gets returned.
        background = BlurHelper.stackBlur(background, blurRadius);
        return background;
    }

    public static Bitmap getFlag(int regionId) {
        int resId = RegionsHelper.regionIdToIconResourceId(regionId);
        // Decodes a new full-size bitmap on each call, with no caching.
        return BitmapFactory.decodeResource(BetdroidApplication.instance().getResources(), resId);
    }

    public static int getFlagResourceId(int regionId) {
        return RegionsHelper.regionIdToIconResourceId(regionId);
    }

}

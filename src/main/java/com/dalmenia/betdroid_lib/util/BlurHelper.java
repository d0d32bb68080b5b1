package com.dalmenia.betdroid_lib.util;

import android.graphics.Bitmap;

/** Blurs bitmaps. */
public final class BlurHelper {

    private BlurHelper() {
    }

    /**
     * A blurred copy of the bitmap: each colour channel is averaged over the radius twice in each
     * direction, which weighs near pixels more than far ones as a stack blur does.
     */
    public static Bitmap stackBlur(Bitmap source, int radius) {
        Bitmap out = source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return out;
        }
        int w = out.getWidth();
        int h = out.getHeight();
        int[] pixels = new int[w * h];
        out.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 2; pass++) {
            for (int y = 0; y < h; y++) {
                blurLine(pixels, y * w, 1, w, radius);
            }
            for (int x = 0; x < w; x++) {
                blurLine(pixels, x, w, h, radius);
            }
        }
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    private static void blurLine(int[] pixels, int start, int step, int length, int radius) {
        int[] line = new int[length];
        for (int i = 0; i < length; i++) {
            line[i] = pixels[start + i * step];
        }
        for (int i = 0; i < length; i++) {
            int from = Math.max(0, i - radius);
            int to = Math.min(length - 1, i + radius);
            int a = 0, r = 0, g = 0, b = 0;
            for (int j = from; j <= to; j++) {
                a += line[j] >>> 24;
                r += (line[j] >> 16) & 0xFF;
                g += (line[j] >> 8) & 0xFF;
                b += line[j] & 0xFF;
            }
            int n = to - from + 1;
            pixels[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
        }
    }
}

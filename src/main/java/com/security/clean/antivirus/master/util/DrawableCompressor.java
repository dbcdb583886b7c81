/*
 * Both public methods first turn the drawable into a bitmap through toBitmap, then either shrink
 * it or encode it.
 */
package com.security.clean.antivirus.master.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;

/**
 * Turns app icons into bitmaps: a small one for notifications, or encoded bytes to save.
 */
public class DrawableCompressor {
    /** The longest side of a notification icon, in pixels. */
    private static final int MAX_SIZE = 128;
    /** The side used for a drawable without an intrinsic size (a colour, a shape). */
    private static final int DEFAULT_SIZE = 96;

    /**
     * The drawable as a bitmap no larger than MAX_SIZE on its longest side; null for no drawable.
     */
    public static Bitmap compress(Drawable drawable) {
        Bitmap bitmap = toBitmap(drawable);
        if (bitmap == null) {
            return null;
        }
        // Example: 512 by 256 gives scale 0.25 and a 128 by 64 result. Smaller bitmaps are
        // returned as they are, without a copy.
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longest <= MAX_SIZE) {
            return bitmap;
        }
        float scale = (float) MAX_SIZE / longest;
        // Math.max keeps each side at least 1 pixel: 1000 by 2 scales the short side to 0.256,
        // which would round to 0.
        return Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
    }

    /**
     * The drawable encoded in the given format at full quality; an empty array for no drawable.
     */
    public static byte[] toByteArray(Drawable drawable, Bitmap.CompressFormat format) {
        Bitmap bitmap = toBitmap(drawable);
        if (bitmap == null) {
            return new byte[0];
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Quality 100 is the highest setting; the bytes are whatever the chosen format encodes.
        bitmap.compress(format, 100, out);
        return out.toByteArray();
    }

    private static Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        // A bitmap drawable hands back its own bitmap, so the result can be the very bitmap the
        // drawable draws with.
        if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : DEFAULT_SIZE;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : DEFAULT_SIZE;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // setBounds changes the bounds of the drawable passed in, and they stay after this call.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}

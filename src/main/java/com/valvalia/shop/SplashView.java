/*
 * Draws the splash in two parts: first the glow over the full view, then the icon, label and shine
 * inside one offscreen layer. A ValueAnimator runs a single progress value from 0 to 1000 over
 * 1000 ms, so progress counts milliseconds. Each draw step maps its own window of milliseconds
 * onto 0-1 through normalizedProgress. onSizeChanged must run before drawing, because it sets the
 * bounds and both shaders. The owner calls startAnimation to begin and cancelAnimation to stop.
 */
package com.valvalia.shop;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.resources.ResourceIdGroupTwo;

/**
 * SplashView draws the animated splash screen: the logo scales and fades in, the label slides in,
 * a shine sweeps across both and a glow pulses behind them.
 */
final class SplashView extends View {
    /**
     * LauncherActivity also uses this colour for the status and navigation bars, so the bars match
     * the splash.
     */
    static final int BACKGROUND = 0xFF142D24;
    /**
     * The colours are ARGB; the edge has alpha 0, so the shine band fades out on both sides.
     */
    private static final int SHINE_EDGE = 0x00FFF4CF;
    private static final int SHINE_MID = 0x55FFF1C2;
    private static final int SHINE_CENTER = 0xE6FFFFFF;

    /**
     * Fraction of the icon height, measured from its top, used as the vertical centre for both the
     * icon scaling and the glow.
     */
    private static final float LOGO_CENTER_Y = 0.425f;
    private static final float GRADIENT_RADIUS_DP = 160f;
    private static final float SHINE_WIDTH_DP = 76f;
    private static final float SHINE_OVERDRAW_DP = 38f;
    private static final float ICON_DISTANCE_DP = 8f;
    private static final float SHINE_DIP_DP = 12f;

    /**
     * Timeline in milliseconds of progress: the icon runs 0-340, the glow 200-940, the label
     * 240-560 and the shine 260-860.
     */
    private static final long LOGO_IN_END = 340;
    private static final long GRADIENT_START = 200;
    private static final long TEXT_IN_START = 240;
    private static final long TEXT_IN_END = 560;
    private static final long SHINE_START = 260;
    private static final long GRADIENT_END = 940;
    private static final long SHINE_END = 860;

    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint shinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private final RectF bounds = new RectF();
    private final Bitmap iconBitmap;
    private final Bitmap labelBitmap;
    /**
     * With a duration of 1000 and a linear interpolator, the animated value equals the elapsed
     * milliseconds.
     */
    private final ValueAnimator animator = ValueAnimator.ofFloat(0, 1000);
    private final float density;

    private float progress;

    /** Constructs the SplashView. */
    SplashView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        iconBitmap = BitmapFactory.decodeResource(context.getResources(), ResourceIdGroupTwo.firstResourceId);
        labelBitmap =
                BitmapFactory.decodeResource(context.getResources(), ResourceIdGroupTwo.secondResourceId);
        // SRC_ATOP paints the shine only over pixels the layer already holds from the icon and
        // label, so the band never shows on empty background.
        shinePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(
                animation -> {
                    progress = (Float) animation.getAnimatedValue();
                    invalidate();
                });
    }

    /**
     * Cubic ease-out that slightly overshoots before settling at 1.
     */
    private static float easeOut(float fraction) {
        // With m = f - 1: f = 0 gives -2.2 + 1.2 + 1 = 0, f = 1 gives 1, and f = 0.5 gives -0.275
        // + 0.3 + 1 = 1.025, which is the overshoot.
        float m = fraction - 1;
        float m3 = m * m * m;
        float m2 = m * m;
        return 2.2f * m3 + 1.2f * m2 + 1;
    }

    /**
     * Computes a symmetrical bump that rises from 0 at start to 1 halfway and falls back to 0 at
     * end.
     */
    private float bump(float start, float end) {
        // For the glow, progress 570 lies halfway between 200 and 940, so the result is sin(0.5π)
        // = 1.
        return (float) Math.sin(normalizedProgress(start, end) * Math.PI);
    }

    private void drawIcon(Canvas c) {
        float fraction = normalizedProgress(0, LOGO_IN_END);
        // The scale goes from 0.88 to 1 by 340 ms and passes just over 1 on the way, for example
        // 0.88 + 1.025 * 0.12 ≈ 1.003 at 170 ms.
        float scale = 0.88f + easeOut(fraction) * 0.12f;
        c.save();
        // Scaling around the logo centre makes the icon grow in place; save and restore keep the
        // scale away from the label and shine.
        c.scale(scale, scale, bounds.left + bounds.width() * 0.5f, bounds.top + bounds.height() * LOGO_CENTER_Y);
        // Multiplying by 1.6 brings the icon to full alpha at fraction 0.625, which is about 212
        // ms.
        bitmapPaint.setAlpha(Math.round(Math.min(1f, fraction * 1.6f) * 0xFF));
        c.drawBitmap(iconBitmap, bounds.left, bounds.top, bitmapPaint);
        c.restore();
    }

    private void drawLabel(Canvas c) {
        float fraction = normalizedProgress(TEXT_IN_START, TEXT_IN_END);
        // drawIcon uses the same bitmapPaint, so the alpha has to be set again here.
        bitmapPaint.setAlpha(Math.round(fraction * 0xFF));
        // The label starts 8 dp below its resting place and slides up into it; at density 2 and
        // fraction 0.5 it sits 8 px low.
        c.drawBitmap(
                labelBitmap,
                bounds.left,
                bounds.top + density * ICON_DISTANCE_DP * (1 - fraction),
                bitmapPaint);
    }

    private void drawShine(Canvas c) {
        float fraction = normalizedProgress(SHINE_START, SHINE_END);
        if (fraction <= 0 || fraction >= 1) return;
        // At fraction 0 the band sits 38 dp left of the icon, and at fraction 1 it starts 38 dp
        // past the right edge. With density 1 and a 200 px icon, travel is 200 + 152 = 352 px.
        float travel = bounds.width() + (SHINE_WIDTH_DP + SHINE_OVERDRAW_DP * 2) * density;
        float startOffset = bounds.left - (SHINE_WIDTH_DP + SHINE_OVERDRAW_DP) * density;
        matrix.setTranslate(startOffset + travel * fraction, bounds.top);
        // The gradient is moved through its local matrix rather than rebuilt every frame; the
        // shader itself is created in onSizeChanged.
        shinePaint.getShader().setLocalMatrix(matrix);
        c.drawRect(
                bounds.left,
                bounds.top - density * SHINE_DIP_DP,
                bounds.right,
                bounds.bottom + density * SHINE_DIP_DP,
                shinePaint);
    }

    /** Gets the progress within the given range, clamped into the 0-1 range. */
    private float normalizedProgress(float start, float end) {
        // Example: progress 400 in the range 240-560 gives (400 - 240) / 320 = 0.5.
        return Math.max(0, Math.min(1, (progress - start) / (end - start)));
    }

    /** Starts the animation. */
    void startAnimation() {
        animator.start();
    }

    /** Stops the animation. */
    void cancelAnimation() {
        animator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(BACKGROUND);
        // Bounds stay empty until onSizeChanged has run with a non-empty icon, and the shaders are
        // unset until then.
        if (bounds.isEmpty()) return;
        float gradientStrength = bump(GRADIENT_START, GRADIENT_END);
        if (gradientStrength > 0) {
            gradientPaint.setAlpha(Math.round(gradientStrength * 0xFF));
            canvas.drawRect(0, 0, getWidth(), getHeight(), gradientPaint);
        }
        // The layer keeps SRC_ATOP working on the icon and label only, not on the background or
        // glow. It reaches SHINE_DIP_DP above and below the bounds so the sliding label and the
        // shine fit inside.
        int layer =
                canvas.saveLayer(
                        bounds.left,
                        bounds.top - density * SHINE_DIP_DP,
                        bounds.right,
                        bounds.bottom + density * SHINE_DIP_DP,
                        null);
        drawIcon(canvas);
        drawLabel(canvas);
        // The shine has to be drawn last, after the icon and label it is composited onto.
        drawShine(canvas);
        canvas.restoreToCount(layer);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Centres the icon bitmap in the view; the label is drawn from the same top-left corner.
        float logoX = (w - iconBitmap.getWidth()) / 2f;
        float logoY = (h - iconBitmap.getHeight()) / 2f;
        bounds.set(logoX, logoY, logoX + iconBitmap.getWidth(), logoY + iconBitmap.getHeight());

        float gradientCenterX = bounds.left + bounds.width() * 0.5f;
        float gradientCenterY = bounds.top + bounds.height() * LOGO_CENTER_Y;
        // The glow is centred on the logo centre with a 160 dp radius and fades to transparent at
        // its edge; onDraw changes its alpha.
        gradientPaint.setShader(
                new RadialGradient(
                        gradientCenterX,
                        gradientCenterY,
                        GRADIENT_RADIUS_DP * density,
                        0x66D4AF37,
                        0x00D4AF37,
                        Shader.TileMode.CLAMP));

        float shineWidth = SHINE_WIDTH_DP * density;
        // The gradient axis drops 0.36 of its width across the band, which slants the shine.
        float shineHeight = SHINE_WIDTH_DP * 0.36f * density;
        shinePaint.setShader(
                new LinearGradient(
                        0f,
                        0f,
                        shineWidth,
                        shineHeight,
                        new int[] {
                                SHINE_EDGE, SHINE_MID, SHINE_CENTER, SHINE_MID, SHINE_EDGE
                        },
                        new float[] {0f, 0.34f, 0.5f, 0.66f, 1f},
                        Shader.TileMode.CLAMP));
    }
}

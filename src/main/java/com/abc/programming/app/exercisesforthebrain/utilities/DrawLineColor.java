/*
 * A custom view that animates a path being drawn from its start to its end and then clears it.
 * onSizeChanged creates the paints and an empty path. createPhaseAnimator installs the path to
 * draw and returns an animator that drives setPhase, and each setPhase call changes the dash
 * effect and redraws. Because linePaint is created in onSizeChanged, the view must have been sized
 * before the returned animator runs.
 */
package com.abc.programming.app.exercisesforthebrain.utilities;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Keep;

import com.abc.programming.app.exercisesforthebrain.R;

public class DrawLineColor extends View {
    Paint linePaint, clearPaint;
    final int lineColor = getResources().getColor(R.color.colorOrangeLinePoints);
    Path path;
    final int levelOffset;
    @SuppressWarnings({"FieldCanBeLocal", "unused"})
    ObjectAnimator animator;
    float pathLength;


    public DrawLineColor(Context context, AttributeSet attrs) {
        super(context, attrs);
        levelOffset = 0;
    }

    private static PathEffect createDashEffect(float size, float phase) {
        // Dash and gap both equal the path length, so the offset alone decides how much shows.
        // With length 200, phase 1 gives offset 200 and starts in the gap, so nothing is drawn.
        // Phase 0.5 gives offset 100 and draws the first 100 units, and phase 0 draws the whole
        // path.
        return new DashPathEffect(new float[]{size, size}, Math.max(phase * size, 0));
    }

    public void initPaints() {
        linePaint = new Paint();
        linePaint.setColor(lineColor);
        linePaint.setStrokeWidth(10);
        linePaint.setStyle(Paint.Style.STROKE);
        clearPaint = new Paint();
        clearPaint.setColor(Color.TRANSPARENT);
        clearPaint.setStrokeWidth(10);
        clearPaint.setStyle(Paint.Style.STROKE);
        path = new Path();
    }

    public ObjectAnimator createPhaseAnimator(Path path, int levelCount, String level) {
        this.path = path;
        PathMeasure measure = new PathMeasure(this.path, false);
        // Kept for setPhase, which sizes the dash pattern from it.
        pathLength = measure.getLength();
        // Animates the property named phase from 1 to 0, which ObjectAnimator resolves to setPhase
        // by reflection.
        animator = ObjectAnimator.ofFloat(this, "phase", 1, 0);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Resets the caller's own Path object, since it is held by reference, so the line
                // disappears once the animation ends.
                DrawLineColor.this.path.reset();
                invalidate();
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        // Counts 6 and 7 get the longest duration at each level, and any other count gets the
        // shorter one. For example, mediumlevel runs 600 ms with 7 and 400 ms with 8. An
        // unrecognized level string leaves the animator's default duration.
        switch (level) {
            case "low_level":
                if (levelCount < 6) {
                    animator.setDuration(500);
                } else if (levelCount <= 7) {
                    animator.setDuration(700);
                } else animator.setDuration(500);
                break;
            case "mediumlevel":
                if (levelCount < 6) {
                    animator.setDuration(400);
                } else if (levelCount <= 7) {
                    animator.setDuration(600);
                } else animator.setDuration(400);
                break;
            case "highlevel":
                if (levelCount < 6) {
                    animator.setDuration(300);
                } else if (levelCount <= 7) {
                    animator.setDuration(400);
                } else animator.setDuration(300);
                break;
        }
        return animator;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, linePaint);

    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        initPaints();
    }

    /**
     * Kept so that shrinking does not remove a method reached only by reflection.
     */
    @Keep
    @SuppressWarnings({"unused", "WeakerAccess"})
    public void setPhase(float phase) {
        linePaint.setPathEffect(createDashEffect(pathLength, phase));
        invalidate();
    }
}

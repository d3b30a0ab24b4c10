/*
 * A view for finger drawing. paths and paints are parallel lists with one entry each per stroke,
 * so index i of both always refers to the same stroke. A touch-down starts a stroke with a copy of
 * the current pen, moves extend it and any other action ends it. render draws the stretched
 * background and then every stroke in order, both on screen and into getImageBitmap.
 */
package com.valrotia.almighty.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** Finger drawing over a background bitmap; each stroke keeps the pen it was drawn with. */
public class DrawingView extends View {
    private final List<Path> paths = new ArrayList<>();
    private final List<Paint> paints = new ArrayList<>();
    /**
     * Settings for the next stroke only; changing them never alters strokes already drawn.
     */
    private Paint pen;
    private Path current;
    private Bitmap background;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initializePen();
    }

    public void initializePen() {
        pen = new Paint(Paint.ANTI_ALIAS_FLAG);
        pen.setStyle(Paint.Style.STROKE);
        pen.setStrokeCap(Paint.Cap.ROUND);
        pen.setStrokeJoin(Paint.Join.ROUND);
        pen.setColor(Color.BLACK);
        pen.setStrokeWidth(10);
    }

    public void setPenSize(int size) {
        pen.setStrokeWidth(size);
    }

    public void setPenColor(int color) {
        pen.setColor(color);
    }

    /**
     * Removes the newest stroke from both lists together to keep them paired; with no strokes left
     * it does nothing.
     */
    public void undo() {
        if (!paths.isEmpty()) {
            paths.remove(paths.size() - 1);
            paints.remove(paints.size() - 1);
            invalidate();
        }
    }

    public void loadImage(Bitmap bitmap) {
        background = bitmap;
        invalidate();
    }

    /** The picture as shown: the view's size, or the background's while the view has none. */
    public Bitmap getImageBitmap() {
        int w = getWidth();
        int h = getHeight();
        if ((w == 0 || h == 0) && background != null) {
            w = background.getWidth();
            h = background.getHeight();
        }
        // createBitmap rejects a zero size, so a view never laid out and with no background yields
        // a 1 x 1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        render(new Canvas(bitmap), w, h);
        return bitmap;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        render(canvas, getWidth(), getHeight());
    }

    private void render(Canvas canvas, int w, int h) {
        if (background != null) {
            // The background is stretched to w x h whatever its aspect ratio.
            canvas.drawBitmap(background, null, new Rect(0, 0, w, h), new Paint(Paint.FILTER_BITMAP_FLAG));
        }
        for (int i = 0; i < paths.size(); i++) {
            canvas.drawPath(paths.get(i), paints.get(i));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                current = new Path();
                current.moveTo(x, y);
                paths.add(current);
                // A copy, so later setPenSize or setPenColor calls affect only new strokes.
                paints.add(new Paint(pen));
                break;
            case MotionEvent.ACTION_MOVE:
                if (current != null) {
                    current.lineTo(x, y);
                }
                break;
            default:
                // Up, cancel and any other action end the stroke, and moves are ignored until the
                // next down.
                current = null;
                break;
        }
        invalidate();
        return true;
    }
}

/*
 * Drawing pad that turns each touch gesture into a Path kept in a list. Every onDraw redraws all
 * stored paths with one shared red stroke that has round caps and joins. clear and undo edit the
 * list and request a redraw. The only constructor takes just a Context, so the view must be
 * created in code, not inflated from XML.
 */
package com.lanrozo.z_common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 涂鸦板：手指画线，clear 清空，undo 撤销最后一笔。
 */
public class SimpleDoodleView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Path> paths = new ArrayList<>();
    private Path currentPath;

    public SimpleDoodleView(Context context) {
        super(context);
        paint.setColor(Color.RED);
        paint.setStyle(Paint.Style.STROKE);
        // The width is 3 density-independent pixels, so on a density 2.0 screen the stroke is 6 px
        // wide.
        paint.setStrokeWidth(getResources().getDisplayMetrics().density * 3);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                currentPath = new Path();
                currentPath.moveTo(x, y);
                // The path is stored as soon as the finger goes down, so it appears while being
                // drawn and undo can remove a stroke that is still in progress.
                paths.add(currentPath);
                break;
            case MotionEvent.ACTION_MOVE:
                // currentPath is null after clear or undo during a gesture, so later MOVE events
                // are dropped instead of extending a path that was removed.
                if (currentPath != null) {
                    currentPath.lineTo(x, y);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                currentPath = null;
                break;
            // Other actions, such as a second finger going down, are not consumed and cause no
            // redraw.
            default:
                return false;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Path path : paths) {
            canvas.drawPath(path, paint);
        }
    }

    /**
     * 清空画板
     */
    public void clear() {
        paths.clear();
        currentPath = null;
        invalidate();
    }

    /**
     * 撤销最后一笔
     */
    public void undo() {
        if (!paths.isEmpty()) {
            paths.remove(paths.size() - 1);
            currentPath = null;
            invalidate();
        }
    }

}

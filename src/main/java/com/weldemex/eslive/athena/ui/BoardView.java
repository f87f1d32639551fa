/*
 * Renders a list of strokes in the view's own pixel coordinates, reusing one Path and one Paint
 * for every stroke. Setting a new list replaces the old one and triggers a redraw.
 */
package com.weldemex.eslive.athena.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.weldemex.eslive.athena.entity.BrushPath;
import com.weldemex.eslive.athena.entity.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the strokes of a blackboard or courseware page, each as a polyline in its colour and
 * thickness. Points are fractions of the view's width and height.
 */
public class BoardView extends View {
    /**
     * Starts empty so a draw before any data draws nothing; getBrushPaths hands back this same
     * list for inspection.
     */
    private List<BrushPath> mBrushPaths = new ArrayList<>();
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path mPath = new Path();

    public BoardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBrushPaths(List<BrushPath> brushPaths) {
        mBrushPaths = brushPaths;
        invalidate();
    }

    public List<BrushPath> getBrushPaths() {
        return mBrushPaths;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (BrushPath brushPath : mBrushPaths) {
            List<Point> points = brushPath.getPoints();
            // Strokes without points are skipped, since Gson leaves points null when the JSON has
            // none.
            if (points == null || points.isEmpty()) {
                continue;
            }
            // The reset clears the previous stroke, because the one Path object is reused for
            // every stroke.
            mPath.reset();
            mPath.moveTo(points.get(0).x * getWidth(), points.get(0).y * getHeight());
            for (Point point : points) {
                mPath.lineTo(point.x * getWidth(), point.y * getHeight());
            }
            // A missing colour draws black; otherwise the string is parsed as an Android colour.
            mPaint.setColor(brushPath.getColor() != null ? Color.parseColor(brushPath.getColor()) : Color.BLACK);
            mPaint.setStrokeWidth(brushPath.getThick());
            canvas.drawPath(mPath, mPaint);
        }
    }
}

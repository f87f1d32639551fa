/*
 * Holds one stroke or shape from a blackboard or courseware page, as the blackboard and courseware
 * endpoints return it: color, line and shape type and thickness, the page and frame it sits on,
 * two timestamps, a list of points and an externs string. Every field has a plain getter and
 * setter, with no checks or defaults.
 */
package com.weldemex.eslive.athena.entity;

import java.io.Serializable;
import java.util.List;

public class BrushPath implements Serializable {
    private String color;
    /**
     * Kept as a raw string; nothing here parses it.
     */
    private String externs;
    private int    frame;
    private int    lineType;
    private int    page;
    private int    shapeType;
    private float  thick;
    private long   time;
    private long   triggerTime;
    /**
     * The getter returns the stored list itself, which may be null when the payload has no points.
     */
    private List<Point> points;

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getExterns() {
        return externs;
    }

    public void setExterns(String externs) {
        this.externs = externs;
    }

    public int getFrame() {
        return frame;
    }

    public void setFrame(int frame) {
        this.frame = frame;
    }

    public int getLineType() {
        return lineType;
    }

    public void setLineType(int lineType) {
        this.lineType = lineType;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getShapeType() {
        return shapeType;
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public float getThick() {
        return thick;
    }

    public void setThick(float thick) {
        this.thick = thick;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTriggerTime() {
        return triggerTime;
    }

    public void setTriggerTime(long triggerTime) {
        this.triggerTime = triggerTime;
    }

    public List<Point> getPoints() {
        return points;
    }

    public void setPoints(List<Point> points) {
        this.points = points;
    }
}

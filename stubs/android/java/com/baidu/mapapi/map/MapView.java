// Stand-in for the Baidu map SDK's MapView: the real one renders map tiles with a native engine.
// This one is a FrameLayout on a plain background: each marker and the shown InfoWindow are child
// views placed (bottom centre on their point) by the Projection of the current map state, polygons
// are drawn as outlines, and a tap that no child takes is reported as a map click.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

public class MapView extends FrameLayout {

    private static String customMapStylePath;

    private final BaiduMap map = new BaiduMap(this);
    private final Paint outlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(0xFFF2EFE9);
        outlinePaint.setStyle(Paint.Style.STROKE);
    }

    /** The style file of the real renderer; this one draws no base map, so it is only kept. */
    public static void setCustomMapStylePath(String path) {
        customMapStylePath = path;
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The real map's scale bar; this one has none to show or hide. */
    public void showScaleControl(boolean show) {
    }

    /** The real map's zoom buttons; this one has none to show or hide. */
    public void showZoomControls(boolean show) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    void addAnchored(View view, LatLng position, int yOffset) {
        addView(view, new Anchor(position, yOffset));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getLayoutParams() instanceof Anchor) {
                Anchor anchor = (Anchor) child.getLayoutParams();
                Point p = map.getProjection().toScreenLocation(anchor.position);
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int x = p.x - w / 2;
                int y = p.y - h + anchor.yOffset;
                child.layout(x, y, x + w, y + h);
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (PolygonOptions polygon : map.polygons) {
            path.reset();
            for (int i = 0; i < polygon.points.size(); i++) {
                Point p = map.getProjection().toScreenLocation(polygon.points.get(i));
                if (i == 0) {
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
            }
            path.close();
            outlinePaint.setColor(polygon.stroke.color);
            outlinePaint.setStrokeWidth(polygon.stroke.strokeWidth);
            canvas.drawPath(path, outlinePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            map.onMapTap((int) event.getX(), (int) event.getY());
        }
        return true;
    }

    /** Layout params of a child placed on a map point. */
    private static final class Anchor extends FrameLayout.LayoutParams {
        final LatLng position;
        final int yOffset;

        Anchor(LatLng position, int yOffset) {
            super(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            this.position = position;
            this.yOffset = yOffset;
        }
    }
}

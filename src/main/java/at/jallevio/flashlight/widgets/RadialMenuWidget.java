/*
 * Draws a pie menu around a fixed center. updateSlices turns the item list into an inner ring of
 * slices with one icon each, and updateOuterBounds adds a matching outer ring; both split the
 * circle evenly with slice 0 centred straight up. onTouchEvent hit-tests a press against the slice
 * angles and radii, highlights the pressed inner slice and, on release, passes that item's label
 * to its listener. All instances share one static Paint, and each fill or stroke sets its colour,
 * alpha and style again.
 */
package at.jallevio.flashlight.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

import at.jallevio.flashlight.R;

import unnamed.RadialMenuEntry;
import unnamed.SliceHelper;
import unnamed.SlicePath;

/**
 * Radial menu drawn as an inner ring of item slices surrounded by an outer
 * ring.
 */
public final class RadialMenuWidget extends View {
    private static final int FILL_COLOR = Color.rgb(0xFF, 0xFF, 0xFF);
    private static final int RING_COLOR = Color.rgb(0xBE, 0xCF, 0xDC);
    /**
     * This Paint is shared by every instance and by both static helpers, so each draw must set
     * colour, alpha and style because the previous draw leaves them changed.
     */
    private static final Paint paint = new Paint();

    // ==========================================================;
    //
    //
    // Members
    //
    //
    // ==========================================================;

    /** Best set as a centered location down slightly from the center */
    private int centerX, centerY;

    /** Used for padding and drawing */
    private final float density = getContext().getResources().getDisplayMetrics().density;

    /** Bounds of the icon drawn on each slice */
    private Rect[] iconBounds;
    /** Colour and alpha of the slice outlines */
    private int outlineColor;
    private int outlineAlpha;
    /** Initial location of the pie menu */
    private int sourceX, sourceY;
    private SlicePath[] innerSlices;
    private Rect[] outerIconBounds;
    /** Pie slice paths */
    private SlicePath[] outerSlices;
    /** Helper for slice calculations */
    private final SliceHelper sliceHelper;
    /** Alpha of the selected slice */
    private int selectedAlpha;
    private SlicePath selectedInnerSlice;
    private int selectedColor;
    private int sliceCount;
    private SlicePath selectedOuterSlice;
    private int innerMinRadius;
    private int innerMaxRadius;
    private int outerMinRadius;
    private int outerMaxRadius;
    private int minIconSize;
    private int iconSize;
    private int textSize;
    /** Touch event detectors */
    private boolean innerPressed, outerPressed;

    /*****************************************************
     * Members
     *****************************************************/
    private final List<RadialMenuEntry> items = new ArrayList<RadialMenuEntry>();

    public RadialMenuWidget(Context context) {
        super(context);

        // Inits
        outlineColor = Color.rgb(34, 96, 120);
        outlineAlpha = 0xFF;
        selectedColor = Color.rgb(70, 130, 180);
        selectedAlpha = 210;
        // sliceCount starts at 1 so the Rect arrays below have one slot before any items are set.
        sliceCount = 1;
        // no slices until setItems
        innerSlices = new SlicePath[0];
        selectedInnerSlice = null;
        iconBounds = new Rect[sliceCount];
        outerSlices = new SlicePath[0];
        selectedOuterSlice = null;
        // Radii are given in dp and converted to pixels: the inner ring spans 40 to 110 dp and the
        // outer ring 110 to 135 dp, which at density 2 is 80 to 220 px and 220 to 270 px.
        innerMinRadius = toPixels(40);
        innerMaxRadius = toPixels(110);
        outerMinRadius = innerMaxRadius + toPixels(0);
        outerMaxRadius = outerMinRadius + toPixels(0 + 25);
        // Icons are clamped between minIconSize (15 dp) and iconSize (35 dp).
        minIconSize = toPixels(15);
        iconSize = toPixels(15 + 20);
        textSize = toPixels(15);
        centerX = toPixels(0);
        centerY = toPixels(0);
        sourceX = 0;
        sourceY = 0;
        innerPressed = false;
        outerPressed = false;
        outerIconBounds = new Rect[sliceCount];
        sliceHelper = new SliceHelper();

        final PopupWindow pieView = new PopupWindow(context);
        pieView.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        pieView.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
        pieView.setTouchable(true);
        pieView.setFocusable(true);
        pieView.setOutsideTouchable(true);
        pieView.setBackgroundDrawable(new BitmapDrawable());
        // The center is moved to half the screen width and 50 dp above half the screen height; on
        // a 1080x1920 screen at density 3 that is (540, 810).
        centerX = getResources().getDisplayMetrics().widthPixels >> 1;
        centerY = (getResources().getDisplayMetrics().heightPixels >> 1) - toPixels(50);
        // The slice helper is updated only after both center coordinates are final.
        sliceHelper.updateSource(this, centerX, centerY, sourceX, sourceY);
    }

    private static int clamp(final int val, final int lo, final int hi) {
        // Values at or below lo return lo and values above hi return hi; with lo 30 and hi 70, an
        // intrinsic size of 96 becomes 70 and 20 becomes 30.
        return val <= lo ? lo : (val > hi ? hi : val);
    }

    private static void fillSlice(final Canvas canvas, final SlicePath slice, final int color,
            final int alpha) {
        paint.setColor(color);
        paint.setAlpha(alpha);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(slice, paint);
    }

    private static void strokeSlice(final Canvas canvas, final SlicePath slice, final int color,
            final int alpha) {
        paint.setColor(color);
        paint.setAlpha(alpha);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(slice, paint);
    }

    /**
     * density comes from a field initializer, which runs after super(context), so getContext() is
     * already set when the constructor calls this method. Adding 0.5 rounds the result: 15 dp at
     * density 1.5 gives 22.5 + 0.5, which truncates to 23.
     */
    private int toPixels(final int dp) {
        return (int)(dp * density + 0.5f);
    }

    /**
     * Set the list of menu items
     * 
     * @param items
     */
    public final void setItems(final List<RadialMenuEntry> items) {
        // The entries are copied into the widget's own list, so later changes to the caller's list
        // have no effect. For an empty list, updateSlices rebuilds nothing and the previous slices
        // stay in place.
        this.items.clear();
        this.items.addAll(items);
        updateSlices();
    }

    public final void setIconSize(final int minSize, final int maxSize) {
        // Sizes are given in dp, and the slices and icon bounds are rebuilt so that the new sizes
        // take effect at once.
        minIconSize = toPixels(minSize);
        iconSize = toPixels(maxSize);
        updateSlices();
    }

    /*****************************************************
     * Methods
     *****************************************************/
    /*
     * (non-Javadoc)
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    protected final void onDraw(final Canvas canvas) {
        // Anti-aliasing and stroke width are set on every draw because the paint is static and
        // shared.
        paint.setAntiAlias(true);
        paint.setStrokeWidth(3f);

        // Draw the first layer
        int index = 0;
        // innerSlices, iconBounds and items are parallel, so index i of each describes the same
        // menu entry.
        for(final SlicePath slice : innerSlices) {
            fillSlice(canvas, slice, FILL_COLOR, 0xFF);
            strokeSlice(canvas, slice, outlineColor, outlineAlpha);
            if(slice == selectedInnerSlice) {
                // The selection colour is painted over the white fill, so with a selectedAlpha
                // below 0xFF some of the white still shows through.
                fillSlice(canvas, slice, selectedColor, selectedAlpha);
            }
            if(items.get(index).iconResId != 0) {
                final Rect bounds = iconBounds[index];
                if(items.get(index).iconResId != 0) {
                    final Drawable icon = getItemIcon(index);
                    icon.setBounds(bounds);
                    icon.setAlpha(0xFF);
                    icon.draw(canvas);
                }
            }
            index++;
        }

        // Draw the second layer
        for(final SlicePath slice : outerSlices) {
            // The outer ring is filled with RING_COLOR at the selected alpha and gets no icons.
            fillSlice(canvas, slice, RING_COLOR, selectedAlpha);
            strokeSlice(canvas, slice, outlineColor, outlineAlpha);
        }
    }

    /*
     * (non-Javadoc)
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        int index = 0;
        double rSlice;
        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // rStart = 3π/2 − rSlice/2 centres slice 0 straight up, because screen y grows
                // downward; with 4 items rSlice is π/2 and slice 0 spans 5π/4 to 7π/4.
                rSlice = 2 * Math.PI / sliceCount;
                double rStart = 3f / 2 * Math.PI - rSlice / 2;
                for(final SlicePath slice : innerSlices) {
                    innerPressed = SliceHelper.hitTest(event.getX(), event.getY(), centerX,
                            centerY, innerMinRadius, innerMaxRadius, index * rSlice + rStart,
                            rSlice);
                    // The first slice hit becomes selected; a press that hits no slice leaves any
                    // earlier selection unchanged.
                    if(innerPressed) {
                        selectedInnerSlice = slice;
                        break;
                    }
                    index++;
                }
                index = 0;
                for(final SlicePath slice : outerSlices) {
                    outerPressed = SliceHelper.hitTest(event.getX(), event.getY(), centerX,
                            centerY, outerMinRadius, outerMaxRadius, index * rSlice + rStart,
                            rSlice);
                    if(outerPressed) {
                        selectedOuterSlice = slice;
                        break;
                    }
                    index++;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Move events are not consumed and trigger no redraw.
                return false;
            case MotionEvent.ACTION_UP:
                // The selected inner slice is found by identity to recover its item index; its
                // label is logged and sent to that item's listener, and the highlight is cleared.
                if(selectedInnerSlice != null) {
                    index = 0;
                    for(final SlicePath slice : innerSlices) {
                        if(slice == selectedInnerSlice) {
                            final RadialMenuEntry item = items.get(index);
                            Log.i(item.getClass().getName(), item.label + " menu pressed.");
                            if(item.listener != null) {
                                item.listener.onMenuSelectionChanged(item.label);
                            }
                            selectedInnerSlice = null;
                        }
                        index++;
                    }
                }
                // The outer selection is only cleared, because no action is attached to it.
                if(selectedOuterSlice != null) {
                    for(final SlicePath slice : outerSlices) {
                        if(slice == selectedOuterSlice) {
                            selectedOuterSlice = null;
                        }
                    }
                }
                break;
        }
        invalidate();
        // Returning true from ACTION_DOWN is what makes this view receive the matching ACTION_UP.
        return true;
    }

    public final void setInnerRingColor(final int color, final int alpha) {
    }

    public final void setOutlineColor(final int color, final int alpha) {
        outlineColor = color;
        outlineAlpha = alpha;
    }

    public final void setSelectedColor(final int color, final int alpha) {
        selectedColor = color;
        // selectedAlpha also sets the outer ring's fill alpha in onDraw.
        selectedAlpha = alpha;
    }

    public final void setSourceLocation(final int x, final int y) {
        sourceX = x;
        sourceY = y;
        // The helper is refreshed with the current center and the new source point.
        sliceHelper.updateSource(this, centerX, centerY, sourceX, sourceY);
    }

    public final void setTextColor(final int color, final int alpha) {
    }

    public final void setTextSize(final int size) {
        textSize = toPixels(size);
    }

    private Drawable getItemIcon(int position) {
        // Returns null when no resources are available; callers only request icons for items with
        // a non-zero iconResId.
        if(getResources() != null) { return getResources().getDrawable(
                items.get(position).iconResId); }
        return null;
    }

    private void updateSlices() {
        final int itemCount = items.size();
        // With no items, nothing is rebuilt, and sliceCount and the slice arrays keep their old
        // values.
        if(itemCount > 0) {
            sliceCount = itemCount;
            double rSlice = 2 * Math.PI / sliceCount;
            double rStart = 3f / 2 * Math.PI - rSlice / 2;
            // The same layout is computed twice: in radians for icon positions and hit testing,
            // and in degrees for SlicePath, where 270° corresponds to 3π/2.
            final float degSlice = 360f / sliceCount;
            final float start_degSlice = 270f - degSlice / 2;
            innerSlices = new SlicePath[sliceCount];
            outerSlices = new SlicePath[sliceCount];
            iconBounds = new Rect[sliceCount];
            for(int idx = 0; idx < innerSlices.length; idx++) {
                innerSlices[idx] = new SlicePath(centerX, centerY, innerMinRadius, innerMaxRadius,
                        idx * degSlice + start_degSlice, degSlice);
                // Each icon is centred on its slice's bisector at the ring's mid radius. With 4
                // items and radii of 80 to 220 px, the angle is 3π/2 + idx·π/2 and the radius is
                // 150, so slice 0's icon sits at (centerX, centerY − 150).
                float iconX = (float)(Math.cos(idx * rSlice + .5 * rSlice + rStart) * (innerMaxRadius + innerMinRadius) / 2) + centerX;
                float iconY = (float)(Math.sin(idx * rSlice + .5 * rSlice + rStart) * (innerMaxRadius + innerMinRadius) / 2) + centerY;
                int iconH = iconSize;
                int iconW = iconSize;
                if(items.get(idx).iconResId != 0) {
                    final Drawable icon = getItemIcon(idx);
                    iconH = clamp(icon.getIntrinsicHeight(), minIconSize, iconSize);
                    iconW = clamp(icon.getIntrinsicWidth(), minIconSize, iconSize);
                }
                // Halving with integer division makes odd sizes one pixel smaller, so a 35 px icon
                // gets bounds 34 px wide.
                iconBounds[idx] = new Rect((int)iconX - iconW / 2, (int)iconY - iconH / 2, (int)iconX + iconW / 2, (int)iconY + iconH / 2);
            }

            // This call must come after innerSlices is rebuilt, because updateOuterBounds loops
            // over innerSlices.length.
            updateOuterBounds();

            invalidate();
        }
    }

    /**
     * Rebuilds the outer ring slices and their marker bounds.
     */
    private void updateOuterBounds() {
        final int size = items.size();
        if(size > 0) {
            sliceCount = size;
            final double rSlice = 2 * Math.PI / sliceCount;
            final double rStart = 3f / 2 * Math.PI - rSlice / 2;
            final float degSlice = 360f / sliceCount;
            final float start_degSlice = 270f - degSlice / 2;
            outerSlices = new SlicePath[sliceCount];
            outerIconBounds = new Rect[sliceCount];
            // innerSlices.length equals items.size() here because updateSlices rebuilt the array
            // just before this call.
            for(int idx = 0; idx < innerSlices.length; idx++) {
                outerSlices[idx] = new SlicePath(centerX, centerY, outerMinRadius, outerMaxRadius,
                        idx * degSlice + start_degSlice, degSlice);
                final float iconX = (float)(Math.cos(idx * rSlice + .5 * rSlice + rStart)
                        * (outerMaxRadius + outerMinRadius) / 2) + centerX;
                final float iconY = (float)(Math.sin(idx * rSlice + .5 * rSlice + rStart)
                        * (outerMaxRadius + outerMinRadius) / 2) + centerY;
                int iconH = iconSize;
                int iconW = iconSize;
                // Every outer slice uses the same marker drawable, clamped like the item icons and
                // centred at the outer ring's mid radius.
                final Drawable icon = getResources().getDrawable(R.drawable.marker_dynamic);
                iconH = clamp(icon.getIntrinsicHeight(), minIconSize, iconSize);
                iconW = clamp(icon.getIntrinsicWidth(), minIconSize, iconSize);
                outerIconBounds[idx] = new Rect((int)iconX - iconW / 2, (int)iconY - iconH / 2,
                        (int)iconX + iconW / 2, (int)iconY + iconH / 2);
            }
        }
    }
}

/*
 * A TextView that always reports itself as focused, so focus-dependent TextView behaviour such as
 * marquee scrolling keeps running; losses of focus and of window focus are swallowed instead of
 * being passed on.
 */
package at.jallevio.flashlight.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.TextView;

/*****************************************************
 * Flashlight
 *****************************************************/
public class AppTextView extends TextView {

	public AppTextView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);
		setHorizontalFadingEdgeEnabled(false);
	}

	public AppTextView(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		setHorizontalFadingEdgeEnabled(false);
	}

	public AppTextView(final Context context) {
		super(context);
		setHorizontalFadingEdgeEnabled(false);
	}

	@Override
	public boolean isFocused() {
		return true;
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction,
			android.graphics.Rect previouslyFocusedRect) {
		// Only gaining focus reaches TextView; a loss is dropped, so TextView's focus-lost
		// handling never runs.
		if(focused) super.onFocusChanged(focused, direction, previouslyFocusedRect);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// In the same way, only window focus gains are forwarded.
		if(hasWindowFocus) super.onWindowFocusChanged(hasWindowFocus);
	}
}

/*
 * Text field that shows a clear icon as its right compound drawable while it has focus and holds
 * text. An up-touch over that icon empties the field. Focus and text-change callbacks both
 * recompute whether the icon shows, and the touch test relies on the icon being present.
 */
package com.jalmetor.allcollection.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

import com.jalmetor.allcollection.common.Utils;

/**
 * 带清除按钮的输入框：有文字且获得焦点时右侧显示清除图标，点它清空内容。
 */
public class ClearEditText extends EditText {

	private Drawable mClearDrawable;
	private boolean mHasFocus;

	public ClearEditText(Context context) {
		super(context);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mClearDrawable = getContext().getResources().getDrawable(
				android.R.drawable.ic_menu_close_clear_cancel);
		// The bounds must be set because setCompoundDrawables, unlike the WithIntrinsicBounds
		// variant, draws the drawable with its own bounds.
		int size = Utils.dip2px(getContext(), 20);
		mClearDrawable.setBounds(0, 0, size, size);
		setClearIconVisible(false);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Index 2 of the compound drawables is the right one, and it is non-null only while the
		// icon shows.
		if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
			// The hit area is the band between the text's right edge (width minus the total right
			// padding, which includes the icon) and the right padding line, so it covers the icon.
			boolean touchable = event.getX() > (getWidth() - getTotalPaddingRight())
					&& event.getX() < (getWidth() - getPaddingRight());
			if (touchable) {
				setText("");
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
		super.onFocusChanged(focused, direction, previouslyFocusedRect);
		mHasFocus = focused;
		setClearIconVisible(focused && length() > 0);
	}

	@Override
	protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
		super.onTextChanged(text, start, lengthBefore, lengthAfter);
		// onTextChanged can run from the EditText constructor before init has loaded the drawable,
		// hence the null check.
		if (mClearDrawable != null) {
			setClearIconVisible(mHasFocus && text.length() > 0);
		}
	}

	private void setClearIconVisible(boolean visible) {
		Drawable right = visible ? mClearDrawable : null;
		Drawable[] drawables = getCompoundDrawables();
		// Keeps the left, top and bottom drawables and swaps only the right one.
		setCompoundDrawables(drawables[0], drawables[1], right, drawables[3]);
	}
}

/*
 * Draws a vertical A–Z index strip and turns touches on it into letter picks. onDraw paints each
 * letter in an equal slice of the height and highlights the slice held in choose.
 * dispatchTouchEvent maps the touch Y to a slice, reports a changed letter to the listener,
 * mirrors it in the optional TextView and redraws. Lifting or cancelling the touch clears the
 * choice, hides the TextView and restores the transparent background.
 */
package com.jalmetor.allcollection.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalmetor.allcollection.common.Utils;

/**
 * 右侧 A-Z 字母索引条：按住或滑过某个字母时回调该字母，并在 TextView 中放大显示。
 */
public class AlphaView extends View {

	private static final String[] b = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z" };

	private OnTouchingLetterChangedListener onTouchingLetterChangedListener;
	/**
	 * Index into b of the letter under the finger, or -1 when nothing is held; onDraw highlights
	 * this slice.
	 */
	private int choose = -1;
	private Paint paint = new Paint();
	private TextView mTextDialog;

	public AlphaView(Context context) {
		super(context);
	}

	public AlphaView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AlphaView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setTextView(TextView mTextDialog) {
		this.mTextDialog = mTextDialog;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getHeight();
		int width = getWidth();
		// Integer division, so with a 260 px height each of the 26 slices is 10 px and any
		// remainder is left blank at the bottom.
		int singleHeight = height / b.length;
		for (int i = 0; i < b.length; i++) {
			paint.setColor(i == choose ? 0xFF3399FF : 0xFF666666);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
			paint.setAntiAlias(true);
			paint.setTextSize(Utils.dip2px(getContext(), 12));
			float xPos = width / 2 - paint.measureText(b[i]) / 2;
			// The baseline sits at the bottom of slice i: for i = 2 and 10 px slices, the letter
			// is drawn on y = 30.
			float yPos = singleHeight * i + singleHeight;
			canvas.drawText(b[i], xPos, yPos, paint);
			// reset clears the color, typeface and size, so each letter is set up afresh on the
			// next pass.
			paint.reset();
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		final int action = event.getAction();
		final float y = event.getY();
		final int oldChoose = choose;
		// Maps Y to a slice: with a 260 px height, y = 95 gives 95 / 260 * 26 = 9.5, truncated to
		// 9, which is "J". A touch far enough outside the view gives an index outside 0..25, and
		// the range check below ignores it.
		final int c = (int) (y / getHeight() * b.length);

		switch (action) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			setBackgroundColor(Color.TRANSPARENT);
			choose = -1;
			invalidate();
			if (mTextDialog != null) {
				mTextDialog.setVisibility(View.INVISIBLE);
			}
			break;

		default:
			setBackgroundColor(0x33000000);
			// Only a move onto a different letter fires the listener, so sliding within one slice
			// reports that letter once.
			if (oldChoose != c && c >= 0 && c < b.length) {
				if (onTouchingLetterChangedListener != null) {
					onTouchingLetterChangedListener.onTouchingLetterChanged(b[c]);
				}
				if (mTextDialog != null) {
					mTextDialog.setText(b[c]);
					mTextDialog.setVisibility(View.VISIBLE);
				}
				choose = c;
				invalidate();
			}
			break;
		}
		// Always consumes the event, so the strip keeps receiving the move and up events of the
		// gesture.
		return true;
	}

	public void setOnTouchingLetterChangedListener(
			OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
		this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
	}

	public interface OnTouchingLetterChangedListener {
		void onTouchingLetterChanged(String s);
	}
}

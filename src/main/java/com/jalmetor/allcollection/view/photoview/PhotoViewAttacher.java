/*
 * Installs itself as the ImageView's touch listener and feeds every event to a GestureDetector. A
 * confirmed single tap is reported to the listener with the view and the tap position inside it.
 */
package com.jalmetor.allcollection.view.photoview;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * 挂在 ImageView 上识别单击，单击时回调 OnViewTapListener。
 */
public class PhotoViewAttacher implements View.OnTouchListener {

	private ImageView mImageView;
	private GestureDetector mGestureDetector;
	private OnViewTapListener mViewTapListener;

	public PhotoViewAttacher(ImageView imageView) {
		mImageView = imageView;
		mGestureDetector = new GestureDetector(imageView.getContext(),
				new GestureDetector.SimpleOnGestureListener() {
					@Override
					public boolean onDown(MotionEvent e) {
						// Returning true on down makes the detector claim the gesture; without it,
						// the later events needed to confirm a tap are not delivered.
						return true;
					}

					@Override
					public boolean onSingleTapConfirmed(MotionEvent e) {
						if (mViewTapListener != null) {
							mViewTapListener.onViewTap(mImageView, e.getX(), e.getY());
						}
						return true;
					}
				});
		// Replaces any touch listener already set on the view.
		imageView.setOnTouchListener(this);
	}

	public void setOnViewTapListener(OnViewTapListener listener) {
		mViewTapListener = listener;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	/**
	 * 点击图片控件时回调，x、y 为点击位置。
	 */
	public interface OnViewTapListener {
		void onViewTap(View view, float x, float y);
	}
}

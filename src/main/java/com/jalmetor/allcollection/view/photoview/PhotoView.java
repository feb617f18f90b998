/*
 * ImageView that creates a PhotoViewAttacher in its constructor and passes its tap listener
 * through to it, so single taps on the image reach that listener.
 */
package com.jalmetor.allcollection.view.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 看大图用的 ImageView，单击通过 PhotoViewAttacher 报告。
 */
public class PhotoView extends ImageView {

	private final PhotoViewAttacher mAttacher;

	public PhotoView(Context context) {
		// Delegates to the two-argument constructor so that both paths create the attacher.
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mAttacher = new PhotoViewAttacher(this);
	}

	public void setOnViewTapListener(PhotoViewAttacher.OnViewTapListener listener) {
		mAttacher.setOnViewTapListener(listener);
	}
}

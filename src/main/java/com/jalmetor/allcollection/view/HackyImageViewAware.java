/*
 * Image-loader view wrapper that reports the fixed width and height given at construction instead
 * of the view's measured size. The loader therefore sizes its decode to those numbers even before
 * the view has been laid out.
 */
package com.jalmetor.allcollection.view;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * 以给定宽高解码图片的 ImageViewAware（控件还没量好尺寸时也按屏幕大小加载）。
 */
public class HackyImageViewAware extends ImageViewAware {

	private int width;
	private int height;

	public HackyImageViewAware(ImageView imageView, int width, int height) {
		super(imageView);
		this.width = width;
		this.height = height;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public int getHeight() {
		return height;
	}
}

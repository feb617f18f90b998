/*
 * Callback contract that receives an ObservableScrollView's new scroll offsets followed by its
 * previous ones.
 */
package com.jalmetor.allcollection.inter;

import com.jalmetor.allcollection.view.ObservableScrollView;

public interface ScrollViewListener {
    void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);

}

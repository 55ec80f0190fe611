/*
 * Resizes a view to fit the window area that the soft keyboard leaves visible. On each global
 * layout it compares the visible window height with the root view height; a hidden part larger
 * than a quarter of the screen means the keyboard is up.
 */
package com.weldeno.webview;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/**
 * <li>根据软键盘的弹出的显示动态调整contentView的高度
 */
public class KeyboardResizer {
	/**需要随软键盘调整高度的视图*/
	private View contentView;
	/**contentView的layoutParams*/
	private ViewGroup.LayoutParams contentParams;
	/**上一次的可见视图高度*/
	private int lastVisibleHeight;
	/**
	 * 为rootView注册软键盘高度调整
	 */
	public static void attach(ViewGroup rootView) {

		new KeyboardResizer(rootView);
	}

	private KeyboardResizer(final ViewGroup contentView) {
		this.contentView = contentView;
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {

				resizeForKeyboard();
			}
		});
		this.contentParams = contentView.getLayoutParams();
	}

	/**
	 * 可见高度变化时，根据软键盘是否弹出调整contentView的高度
	 */
	final void resizeForKeyboard() {
		// 相对于软键盘的可见部分。
		int visibleHeight = getVisibleHeight();

		// 检查可见高度是否发生变化
		if (visibleHeight != lastVisibleHeight) {

			// 保存屏幕总高度
			int screenHeight = contentView.getRootView().getHeight();

			// 被软键盘遮挡的高度
			int keyboardVisibleHeight = screenHeight - visibleHeight;
			// 如果被遮挡的高度大于屏幕高度1/4 则我们设置contentView的高度
			if (keyboardVisibleHeight > screenHeight / 4) {
				// 软键盘弹出
				contentParams.height = screenHeight - keyboardVisibleHeight;
			}
			else {
				// 软键盘收起，恢复为屏幕高度
				contentParams.height = screenHeight;
			}

			// For example, with a 1920 px root and 1000 px visible, 920 px are hidden, which
			// exceeds 480, so the height becomes 1000. With 1850 px visible only 70 px are hidden,
			// and the height goes back to 1920.
			contentView.requestLayout();

			// Stops the layout requested above from repeating the resize. Because the value starts
			// at 0, the first layout always resizes.
			lastVisibleHeight = visibleHeight;
		}
	}

	private int getVisibleHeight() {
		// 获取窗口当前的可见区域高度
		Rect r = new Rect();

		contentView.getWindowVisibleDisplayFrame(r);

		return r.bottom - r.top;
	}

}

/*
 * Lets code pass an anonymous subclass to setAnimationListener and override only, for example,
 * onAnimationEnd, since all three callbacks do nothing here.
 */
package com.vellarex.app.utils;

import android.view.animation.Animation;

/**
 * AnimationListener 的空实现, 子类只覆盖需要的方法
 */
public class KTAnimationListener implements Animation.AnimationListener {

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}

/*
 * Keeps one view, shared through static fields, whose background frame animation is started and
 * stopped by static calls. setCurPlayView must come before startAnim, and the runnable stops the
 * animation and clears the view.
 */
package com.zalnetor.pocsdk.utils;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

public class AnimManager {
	public static View curPlayView = null;
	public static AnimationDrawable mAnimationDrawable = null;

	public static void setCurPlayView(View v) {
		curPlayView = v;
	}

	public static View getCurPlayView() {
		return curPlayView;
	}

	public static void startAnim() {

		// The view's background must be an AnimationDrawable, or the cast throws.
		mAnimationDrawable = (AnimationDrawable) curPlayView.getBackground();
        mAnimationDrawable.start();
	}

	public static void stopAnim() {
		if(mAnimationDrawable!=null){
			if (mAnimationDrawable.isRunning()) {
				mAnimationDrawable.stop();
				// Rewinds to the first frame so the view shows its resting image again.
				mAnimationDrawable.selectDrawable(0);
			}
		}
	}

	public static Runnable runnable = new Runnable() {

		@Override
		public void run() {
			// stop自己
			stopAnim();
			curPlayView = null;

		}
	};

}

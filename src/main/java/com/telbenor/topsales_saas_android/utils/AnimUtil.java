/*
 * Plays an animation resource on a view by loading it with the application context.
 */
package com.telbenor.topsales_saas_android.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.telbenor.topsales_saas_android.global.TopSalesApplication;

public class AnimUtil {

	public static void loadAnimation(View v, int resId) {
		Animation circle_anim = AnimationUtils.loadAnimation(TopSalesApplication.getContext(), resId);
		// Keeps the view in the animation's end state after it finishes, instead of snapping back.
		circle_anim.setFillAfter(true);
		v.startAnimation(circle_anim);
	}
}

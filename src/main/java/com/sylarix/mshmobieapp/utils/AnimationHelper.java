/*
 * Loads an animation resource with AnimationUtils and starts it on the view at once. The two slide
 * helpers only choose which of two fixed animation resources to play.
 */
package com.sylarix.mshmobieapp.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.sylarix.msinsurance.R;

public class AnimationHelper {

    public static void startAnimation(final Context context,final View view,int anim_res_id){
        view.startAnimation(AnimationUtils.loadAnimation(context,anim_res_id));
    }

    public static void slideInFromLeft(Context context,View view){
        startAnimation(context,view,R.anim.slide_from_left);
    }

    public static void slideInFromRight(Context context,View view){
        startAnimation(context,view,R.anim.slide_from_right);
    }
}

/*
 * Static helpers that start view animations: horizontal slide-ins, a grid of spinning and growing
 * particles, a scale pulse and a fast wobble. Each helper builds its animation and starts it on
 * the view straight away, except createSlideInFromLeft, which only returns one for the caller to
 * start. The public, non-final duration field is used only by the slide-ins, so changing it
 * affects every later slide-in.
 */
package app.util;

import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

import app.ids.StringIds;

public class Animations {

	public static int duration=400;
	
	public static void slideInFromRight(View view, int viewWidth)
	{
		// Starts one view width to the right and ends at the view's laid-out place; fillAfter
		// keeps the end state once the animation is over.
		TranslateAnimation translate = new TranslateAnimation(viewWidth, 0, 0 ,0);
		translate.setDuration(Animations.duration);        		
		translate.setFillAfter(true); 		
		view.startAnimation(translate);
	
	}
	
	public static void slideInFromLeft(View view, int viewWidth)
	{
		view.startAnimation(Animations.createSlideInFromLeft(viewWidth));
	}
	
	public static TranslateAnimation createSlideInFromLeft(final int viewWidth)
	{
		TranslateAnimation translate = new TranslateAnimation(-viewWidth, 0, 0 ,0);
		translate.setDuration(duration);        		
		translate.setFillAfter(true); 		
		return translate;
	}
	
	
	/**
	 * Splits the screen into a 5 by 5 grid and drops one particle per cell at a random offset
	 * inside it, so each call adds 25 views to the layout. The particle side is a twenty-fifth of
	 * the screen width, so a width of 1080 gives 43 px.
	 */
	public static void spawnParticles(Activity activity, RelativeLayout layout, int screen_width, int screen_height)
	{
				
		int particleSize=screen_width/25;
		int xGap=screen_width/5;
		int yGap=screen_height/5;
		
		for(int x=0;x<=4;x++)
		{
				
			for(int y=0;y<=4;y++)
			{
				// This local duration shadows the class field, so each particle gets its own
				// timing from ResourceHelper.randomInt.
				int duration=ResourceHelper.randomInt(1500, 500);
				
				int posX=xGap*x+ResourceHelper.randomInt(xGap,0);
				
				int posY=yGap*y+ResourceHelper.randomInt(yGap,0);
				
						
				RelativeLayout particle=new RelativeLayout(activity);		
				particle.setBackgroundResource(StringIds.helpText);
				layout.addView(particle);
				
				// The params are read after addView, so the layout has attached RelativeLayout
				// params that the cast can use. The parent-left and parent-top rules make the
				// margins offsets from the layout's corner.
				RelativeLayout.LayoutParams buttonParams=(RelativeLayout.LayoutParams)particle.getLayoutParams();		
				buttonParams.leftMargin=posX;
				buttonParams.topMargin=posY;
				buttonParams.width=particleSize;
				buttonParams.height=particleSize;
				buttonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
				buttonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.TRUE);
				particle.setLayoutParams(buttonParams);
				particle.requestLayout();
				
				RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF, 0.5f);				 
				rotate.setDuration(duration);
				rotate.setRepeatMode(Animation.RESTART);
				rotate.setRepeatCount(Animation.INFINITE);
				
				ScaleAnimation scale = new ScaleAnimation(0.4f, 2.8f, 0.4f, 2.8f, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f );
				scale.setDuration(duration);
				scale.setRepeatMode(Animation.RESTART);
				scale.setRepeatCount(Animation.INFINITE);
				
				// Passing false lets rotate and scale keep their own interpolators. Both pivot on
				// the particle's centre and restart forever.
				AnimationSet animationSet = new AnimationSet(false);
				animationSet.addAnimation(rotate);
				animationSet.addAnimation(scale);
				
				particle.startAnimation(animationSet);
				
				
			}
			
		}
		
		
	}
	
	
	
	/**
	 * Scales about the view's centre to scaleTo, starting from 0 when zero is true and from full
	 * size otherwise. With repeat true it loops forever, otherwise it plays once. There is no
	 * fillAfter, so the view returns to its normal size after a single run.
	 */
	public static void pulse(View view, int duration, float scaleTo, boolean repeat, boolean zero)
	{
		float from=zero ? 0.0f : 1.0f;
		
		ScaleAnimation scale = new ScaleAnimation(from, scaleTo, from, scaleTo, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF,0.5f );
		scale.setDuration(duration);
		scale.setRepeatMode(Animation.RESTART);
		
		if(repeat)
		{
			scale.setRepeatCount(Animation.INFINITE);			
		}
		
		view.startAnimation(scale);
		
	}
	
	/**
	 * Swings between -dg and +dg degrees around the centre in 50 ms legs, reversing each time and
	 * repeating forever, so it runs until the view's animation is cleared or replaced.
	 */
	public static void wobble(View view, int dg)
	{
		RotateAnimation rotate = new RotateAnimation(dg*-1, dg, Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF, 0.5f);				 
		rotate.setDuration(50);
		rotate.setFillAfter(true);
		rotate.setRepeatCount(Animation.INFINITE);
		rotate.setRepeatMode(Animation.REVERSE);
		view.startAnimation(rotate);
		
	}
	
}

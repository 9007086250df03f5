/*
 * Shows a full-screen, non-cancelable progress dialog made of a background picture, a rounded
 * progress bar, a message label and a percent label. All of them are placed at absolute pixel
 * coordinates derived from the screen size. onCreate builds the views and sets mInitSucceed last.
 * Callers then push values through setProgress, where 99 is drawn as full and 100 hides the views
 * and dismisses the dialog.
 */
package org.cocos2dx.lib;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.graphics.drawable.shapes.Shape;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import java.io.InputStream;

public class Cocos2dxProgress extends Dialog {

	/**
	 * Set only at the end of onCreate; guards the view updates in setProgress and destory against
	 * calls made before the dialog is first shown.
	 */
	private boolean mInitSucceed = false;
	private ProgressBar mProgressBar;
	private String mUnzipMsg = "";
	private TextView mText;
	private TextView mPercent;
	private ImageView mImageView;
	
	public Cocos2dxProgress(Context pContext) {
		super(pContext, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
	}
	/**
	 * Scales by horizontal dpi over the 160-dpi baseline and rounds: at xdpi 320, 15 dp gives
	 * round(15 * 2.0) = 30 px.
	 */
	public int dp2px(Context context, int dp) {  
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();  
		int px = Math.round(dp * (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
		return px;  
	} 
	
	/**
	 * All eight corner radii (x and y for each corner) are 15 dp with no inset, so the shape is a
	 * filled rounded rectangle. Each call returns a new shape, so the fill and the track do not
	 * share one.
	 */
	public Shape getDrawableShape()
	{
		float[] outerR = new float[]{0,0,0,0,0,0,0,0};
		for(int index = 0; index < outerR.length;index ++)
		{
			outerR[index] = dp2px(getContext(), 15);
		}
		return new RoundRectShape(outerR,null,null);
	}

	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		getWindow().setBackgroundDrawable(new ColorDrawable(0xff1b2632));
		
		DisplayMetrics window_info = this.getContext().getResources().getDisplayMetrics();
		
		// The picture sits 1/10 of the screen height from the top, is 3/5 of the height tall and
		// twice that wide, and is centered horizontally. On a 2400x1080 screen that gives y 108,
		// height 648, width 1296 and x (2400-1296)/2 = 552. The other views are placed relative to
		// this rectangle.
		int image_y_start = window_info.heightPixels / 10;
		int image_height = window_info.heightPixels * 3 / 5;
		int image_width = image_height * 2; 
		int image_x_start = (window_info.widthPixels - image_width) / 2;
		
		
		RelativeLayout layout = new RelativeLayout(this.getContext());
		LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
		                ViewGroup.LayoutParams.FILL_PARENT);
		
		layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, -1);
		
		mImageView = new ImageView(this.getContext());
		
		// If the asset cannot be opened or decoded, the picture is not added, but the bar and
		// labels still use the computed rectangle.
		try {
			InputStream imageStream = this.getContext().getResources().getAssets().open("phone/unzipbg.png");
			Drawable image = Drawable.createFromStream(imageStream, "");
			imageStream.close();
			mImageView.setImageDrawable(image);
		    mImageView.setMinimumHeight(image_height);
		    mImageView.setMinimumWidth(image_width);
		    
		    mImageView.setX(image_x_start);
		    mImageView.setY(image_y_start);
		    
		    LayoutParams imageParams = new LayoutParams(image_width, image_height);
		    layout.addView(mImageView, imageParams);

		} 
		catch (Exception e) {
			Log.i("ImageView", "ImageView error");
		}
		
		mProgressBar = new ProgressBar(this.getContext(), null, android.R.attr.progressBarStyleHorizontal);		
		
		mProgressBar.setIndeterminate(false);		
		LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(image_width * 9 / 20, 40);		
		mProgressBar.setLayoutParams(barParams);
		
	    // The fill is wrapped in a ClipDrawable because ProgressBar drives the progress drawable's
	    // level, and the clip shows only that fraction of the rounded shape.
	    ShapeDrawable shapeDrawable=new ShapeDrawable(getDrawableShape());
	    shapeDrawable.getPaint().setColor(0xff518f25);
	    ClipDrawable colour = new ClipDrawable(shapeDrawable, Gravity.LEFT, ClipDrawable.HORIZONTAL);//显示方向为左起开始
	    mProgressBar.setProgressDrawable(colour);
	    
        ShapeDrawable bgshapeDrawable=new ShapeDrawable(getDrawableShape());
        bgshapeDrawable.getPaint().setColor(0xff575757);
	    mProgressBar.setBackground(bgshapeDrawable);
	    mProgressBar.setHorizontalFadingEdgeEnabled(true);
	    
		// The bar starts 20 px left of the picture's center line, 20 px plus 1/8 of the picture
		// height below its center, and under the message label. With the numbers above that gives
		// x = 648 + 552 - 20 = 1180 and y = 324 + 108 + 20 + 81 = 533.
		mProgressBar.setX(image_width / 2 + image_x_start - 20);
		mProgressBar.setY(image_height / 2 + image_y_start + 20 + image_height / 8);
		
		LayoutParams progressParams = new LayoutParams(image_width * 9 / 20, 40);
		layout.addView(mProgressBar, progressParams);
		
		
		mText = new TextView(this.getContext());
		mText.setText(mUnzipMsg);
		mText.setX(image_width / 2 + image_x_start - 20);
		mText.setY(image_height / 2 + image_y_start);
		TextPaint tp = mText.getPaint();
		tp.setFakeBoldText(true);
		mText.setTextSize(12);
		
		LayoutParams textParams = new LayoutParams(image_width / 2, 80);
		
	    layout.addView(mText, textParams);	
	    
		mPercent = new TextView(this.getContext());
		mPercent.setText("0%");
		mPercent.setX(image_width * 19 / 20 + image_x_start - 110);
		mPercent.setY(image_height / 2 + image_y_start + image_height / 8 + 80);
		TextPaint pertp = mPercent.getPaint();
		pertp.setFakeBoldText(true);
			
		LayoutParams perParams = new LayoutParams(200, 80);
	    layout.addView(mPercent, perParams);	
	    
		this.setContentView(layout, layoutParams);			

        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.setCancelable(false);
        
		this.mInitSucceed = true;
	}
	
	/**
	 * With the bar's default maximum of 100 the value reads as a percent. 99 is drawn as a full
	 * bar and 100%, and 100 calls destory to hide the views and dismiss the dialog.
	 */
	protected void setProgress(int value) {
		
		if(this.mInitSucceed) {
			this.mProgressBar.setProgress(value);
			this.mPercent.setText(value + "%");
		}
		
		if(value == 99)
		{
			this.mProgressBar.setProgress(100);
			this.mPercent.setText(100 + "%");
		}
		
		if(value == 100)
		{
			this.destory();
		}
	}
	
	/**
	 * Only stores the text; the label reads it once in onCreate, so it must be called before the
	 * dialog is first shown for the message to appear.
	 */
	public void setMessage(String msg){
		this.mUnzipMsg = msg;
	}
	
	public void destory() {
		if(this.mInitSucceed) {
			mProgressBar.setVisibility(View.INVISIBLE);
			mImageView.setVisibility(View.INVISIBLE);
			mText.setVisibility(View.INVISIBLE);
			mPercent.setVisibility(View.INVISIBLE);
						
			this.dismiss();
		}
	}
}

/*
 * Runs a timed chain. onCreate fills the screen with one ImageView and lists the asset folder.
 * showNext then shows the picture at mIndex and posts itself again after PIC_MILLIS. With two
 * pictures, onSplashStop runs about 3000 ms after onCreate.
 */
package com.wx.onekeysdk.proxy;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.wx.onekeysdk.proxy.utils.Constants;
import com.wx.onekeysdk.proxy.utils.MLog;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shows each picture of the assets folder Constants.SPLASH_PIC_ASSETS in turn on the background
 * colour, for a moment each, then calls onSplashStop(); with no picture it calls it at once.
 */
public abstract class WX_SplashBaseActivity extends Activity {
	private static final long PIC_MILLIS = 1500;
	/**
	 * Created with the activity on the main thread, so the delayed calls run there and can update
	 * the view.
	 */
	private final Handler mHandler = new Handler();
	private ImageView mImageView;
	private String[] mPics;
	private int mIndex;

	public abstract int getBackgroundColor();

	public abstract void onSplashStop();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mImageView = new ImageView(this);
		mImageView.setBackgroundColor(getBackgroundColor());
		setContentView(mImageView);
		try {
			mPics = getAssets().list(Constants.SPLASH_PIC_ASSETS);
		} catch (IOException e) {
			// A folder that cannot be listed counts as empty, which ends the splash at once.
			mPics = new String[0];
		}
		showNext();
	}

	private void showNext() {
		if (mIndex >= mPics.length) {
			onSplashStop();
			return;
		}
		// The index moves on before loading, so an unreadable picture still uses its turn and is
		// not retried.
		String pic = Constants.SPLASH_PIC_ASSETS + "/" + mPics[mIndex++];
		try (InputStream in = getAssets().open(pic)) {
			mImageView.setImageDrawable(Drawable.createFromStream(in, pic));
		} catch (IOException e) {
			// For this turn the view keeps the previous picture, or shows only the background
			// colour.
			MLog.d("WX", "splash picture unreadable: " + pic);
		}
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				showNext();
			}
		}, PIC_MILLIS);
	}
}

/*
 * Splash screen whose color comes from the manifest and which hands off to the game activity when
 * the SDK ends the splash.
 */
package org.dravirel.clientapp;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import com.wx.onekeysdk.proxy.WXUtils;
import com.wx.onekeysdk.proxy.WX_SplashBaseActivity;

public class WX_SplashActivity extends WX_SplashBaseActivity {

	@Override
	public int getBackgroundColor() {
		String bgColor = WXUtils.getManifestMeta(this, "weixun_channelSplashColor");
		if (TextUtils.isEmpty(bgColor)) {
			return Color.WHITE;
		}
		// Prefixes '#' to the meta value; a value parseColor cannot read makes it throw
		// IllegalArgumentException.
		return Color.parseColor("#" + bgColor);
	}

	@Override
	public void onSplashStop() {// 闪屏结束，进入游戏主界面

		Intent intent = new Intent(this, clientapp.class);
		startActivity(intent);
		finish();
	}
}

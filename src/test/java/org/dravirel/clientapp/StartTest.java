/*
 * Checks app start-up: the Application reading channel name and app id from manifest meta-data
 * with fallbacks, the splash screen's colour and timed hand-off to the game activity, the game
 * activity's audio device and SDK delegate, and the service that hands the push client id to the
 * game.
 */
package org.dravirel.clientapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.wx.onekeysdk.proxy.utils.Constants;

import java.time.Duration;

import org.cocos2dx.lib.Cocos2dxSDKHelper;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Clears the meta-data Robolectric built from the manifest, so code reading it afterwards sees
	 * none; onCreate must run again for the Application to re-read it.
	 */
	private void removeMetaData() {
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.clear();
	}

	@Test
	public void applicationReadsChannelAndAppidFromManifestOrDefaults() {
		assertEquals("OBRANEX", Constants.V5ChannelName);
		assertEquals("5218", Constants.V5Appid);
		removeMetaData();
		app.onCreate();
		assertEquals("TEST", Constants.V5ChannelName);
		assertEquals("5000", Constants.V5Appid);
	}

	@Test
	public void splashShowsPicturesOnManifestColourThenOpensGame() {
		ActivityController<WX_SplashActivity> splash = Robolectric.buildActivity(WX_SplashActivity.class).setup();
		ImageView view = (ImageView) ((ViewGroup) splash.get().findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(Color.parseColor("#1B2632"), splash.get().getBackgroundColor());
		assertNotNull(view.getDrawable());
		assertNull(shadowOf(app).getNextStartedActivity());
		// The game activity starts only after a delay; advancing the main looper's clock two
		// seconds runs it and finishes the splash.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(clientapp.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.get().isFinishing());
	}

	@Test
	public void splashIsWhiteWithoutColour() {
		removeMetaData();
		assertEquals(Color.WHITE, Robolectric.buildActivity(WX_SplashActivity.class).setup().get().getBackgroundColor());
	}

	@Test
	public void gameActivityRunsAudioAndJoinsDelegate() {
		ActivityController<clientapp> game = Robolectric.buildActivity(clientapp.class).setup();
		Cocos2dxSDKHelper.callMethodCallback("SDKInit", "");
		game.stop();
		// Entry 0 comes from setup and entry 1 from stop, so the audio device follows the
		// activity's lifecycle.
		assertEquals("audio device started", ShadowLog.getLogsForTag("FMOD").get(0).msg);
		assertEquals("audio device stopped", ShadowLog.getLogsForTag("FMOD").get(1).msg);
		assertEquals("SDKInit Start!", ShadowLog.getLogsForTag("SDKDelegate").get(1).msg);
	}

	@Test
	public void serviceGivesPushClientIdToGame() {
		// getuiCID is static, so it is reset to keep an id from another test from passing the
		// check.
		clientapp.getuiCID = "";
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		Robolectric.buildActivity(clientapp.class).setup();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(NotifitionService.class.getName(),
				app.getPackageManager().resolveService(started, 0).serviceInfo.name);
		Robolectric.buildService(NotifitionService.class, started).create().startCommand(0, 1);
		String cid = Cocos2dxSDKHelper.callMethodString("GeTuiCID", "");
		// The push client id is a name-based UUID of package and device id with its dashes
		// removed, 32 hex digits; an unknown method name answers an empty string.
		assertEquals(32, cid.length());
		assertEquals("", Cocos2dxSDKHelper.callMethodString("Other", ""));
	}
}

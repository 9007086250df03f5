// The start: stands in for Android's system and for the native game (libgame.so), neither of which
// is part of this project. Under Robolectric it launches the app from its manifest, starts the V5
// server stand-in, then plays a script of what the game, the system and the player do (see the
// README) and prints what the game gets back, each dialog that shows and the app's log.
package org.dravirel.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.channel.sdk.ChannelSdk;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxProgress;
import org.cocos2dx.lib.Cocos2dxSDKHelper;
import org.cocos2dx.lib.Cocos2dxVoiceRecognition;
import org.dravirel.clientapp.clientapp;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GameHost {
	private final Application app = RuntimeEnvironment.getApplication();
	private ActivityController<clientapp> game;
	private Cocos2dxProgress progress;
	private String shownDialog = "";
	private int printed;

	@Test
	public void run() throws Exception {
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			System.out.println(item.tag + ": " + item.msg);
		}
		ShadowLog.stream = System.out;
		V5Server server = V5Server.start();
		try {
			Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class),
					launch).setup();
			settle();
			game = Robolectric.buildActivity(clientapp.class, shadowOf(app).getNextStartedActivity()).setup();
			Intent service = shadowOf(app).getNextStartedService();
			String serviceClass = app.getPackageManager().resolveService(service, 0).serviceInfo.name;
			Robolectric.buildService(Class.forName(serviceClass).asSubclass(Service.class), service)
					.create().startCommand(0, 1);
			for (String line : Files.readAllLines(Paths.get(System.getProperty("game.script")))) {
				if (line.isBlank() || line.startsWith("#")) {
					continue;
				}
				System.out.println("> " + line);
				String[] words = line.trim().split(" ", 3);
				play(words[0], words.length > 1 ? words[1] : "", words.length > 2 ? words[2] : "");
				settle();
			}
		} finally {
			server.stop();
		}
	}

	private void play(String what, String name, String param) throws Exception {
		switch (what) {
			case "callback": Cocos2dxSDKHelper.callMethodCallback(name, param); break;
			case "bool": System.out.println("= " + Cocos2dxSDKHelper.callMethodBool(name, param)); break;
			case "int": System.out.println("= " + Cocos2dxSDKHelper.callMethodInt(name, param)); break;
			case "float": System.out.println("= " + Cocos2dxSDKHelper.callMethodFloat(name, param)); break;
			case "string": System.out.println("= \"" + Cocos2dxSDKHelper.callMethodString(name, param) + "\""); break;
			case "voice":
				if (name.equals("init")) {
					Cocos2dxVoiceRecognition.init(game.get());
				} else if (name.equals("destroy")) {
					Cocos2dxVoiceRecognition.Destory();
				} else {
					Cocos2dxVoiceRecognition.startVoiceDataRecognition(name);
				}
				break;
			case "unzip":
				progress = new Cocos2dxProgress(game.get());
				progress.setMessage((name + " " + param).trim());
				progress.show();
				break;
			case "progress":
				// The game calls it through JNI, which does not check access.
				Method setProgress = Cocos2dxProgress.class.getDeclaredMethod("setProgress", int.class);
				setProgress.setAccessible(true);
				setProgress.invoke(progress, Integer.parseInt(name));
				break;
			case "device": Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, name); break;
			case "signout": ChannelSdk.signOut(); break;
			case "pause": game.pause(); break;
			case "resume": game.resume(); break;
			case "stop": game.stop(); break;
			case "restart": game.restart(); break;
			case "destroy": game.destroy(); break;
			case "press": press(ShadowDialog.getLatestDialog().getWindow().getDecorView(), (name + " " + param).trim()); break;
			default: System.out.println("unknown line");
		}
	}

	private static void press(View view, String text) {
		for (View v : views(view, new ArrayList<View>())) {
			if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
				v.performClick();
				return;
			}
		}
		System.out.println("no button " + text);
	}

	private static List<View> views(View view, List<View> all) {
		all.add(view);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				views(((ViewGroup) view).getChildAt(i), all);
			}
		}
		return all;
	}

	/** Lets the main looper, the splash's timers and pending network replies finish, then reports. */
	private void settle() throws InterruptedException {
		long quietSince = System.currentTimeMillis();
		int seen = NativeGame.received.size();
		while (System.currentTimeMillis() - quietSince < 800) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
			Thread.sleep(50);
			if (NativeGame.received.size() != seen) {
				seen = NativeGame.received.size();
				quietSince = System.currentTimeMillis();
			}
		}
		for (; printed < NativeGame.received.size(); printed++) {
			System.out.println("game <- " + NativeGame.received.get(printed));
		}
		Dialog dialog = ShadowDialog.getLatestDialog();
		StringBuilder texts = new StringBuilder();
		if (dialog != null && dialog.isShowing()) {
			for (View v : views(dialog.getWindow().getDecorView(), new ArrayList<View>())) {
				if (v instanceof TextView && v.isShown() && ((TextView) v).length() > 0) {
					texts.append(" [").append(((TextView) v).getText()).append(']');
				}
			}
		}
		if (!texts.toString().equals(shownDialog)) {
			shownDialog = texts.toString();
			System.out.println(shownDialog.isEmpty() ? "dialog closed" : "dialog:" + shownDialog);
		}
	}
}

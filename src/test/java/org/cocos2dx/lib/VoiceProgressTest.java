/*
 * Checks two things the native game drives: voice recognition, whose outcome reaches the game
 * through the recorded native callbacks, and the unpack progress dialog, whose bar, percent text
 * and closing are read back from its views.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.dravirel.host.NativeGame;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VoiceProgressTest {

	@Test
	public void recognitionReportsTextOrError() throws Exception {
		// 3200 zero bytes: the understander reports length as bytes divided by 32, so this file
		// reads as 100 ms of audio.
		File audio = new File(RuntimeEnvironment.getApplication().getFilesDir(), "voice.pcm");
		Files.write(audio.toPath(), new byte[3200]);
		// The received list is static and shared by every test, so it is emptied before indexes 0
		// and 1 are checked.
		NativeGame.received.clear();
		Cocos2dxVoiceRecognition.init(RuntimeEnvironment.getApplication());
		Cocos2dxVoiceRecognition.startVoiceDataRecognition(audio.getPath());
		// This path does not exist, so the understander reads no audio and reports an error; the
		// game is expected to get state 1 with empty text.
		Cocos2dxVoiceRecognition.startVoiceDataRecognition(audio.getPath() + ".missing");
		Cocos2dxVoiceRecognition.Destory();
		// Only the prefix is compared because a CRC of the audio follows; zh_cn and pcm are the
		// language and audio_format parameters echoed back.
		assertTrue(NativeGame.received.get(0).startsWith("RecognitionState 0 zh_cn pcm, 100 ms"));
		assertEquals("RecognitionState 1 ", NativeGame.received.get(1));
		// Index 1: one other entry under this tag is expected before the release that destroy()
		// logs.
		assertEquals("released", ShadowLog.getLogsForTag("SpeechUnderstander").get(1).msg);
	}

	@Test
	public void unpackDialogShowsProgressAndCloses() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Cocos2dxProgress dialog = new Cocos2dxProgress(activity);
		dialog.setMessage("Unpacking");
		dialog.show();
		// The content holds one layout whose children are, in order, the image, the bar, the
		// message text and the percent text.
		ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		assertNotNull(((ImageView) layout.getChildAt(0)).getDrawable());
		ProgressBar bar = (ProgressBar) layout.getChildAt(1);
		TextView percent = (TextView) layout.getChildAt(3);
		assertEquals("Unpacking", ((TextView) layout.getChildAt(2)).getText().toString());
		dialog.setProgress(42);
		assertEquals(42, bar.getProgress());
		assertEquals("42%", percent.getText().toString());
		// 99 is expected to show as 100 while the dialog stays open; only a call with 100 closes
		// it, once the main looper is idled.
		dialog.setProgress(99);
		assertEquals(100, bar.getProgress());
		assertEquals("100%", percent.getText().toString());
		assertTrue(dialog.isShowing());
		dialog.setProgress(100);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
	}
}

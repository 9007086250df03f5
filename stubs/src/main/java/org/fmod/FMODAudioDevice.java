// Stand-in for FMOD's audio device (libfmodex): plain, it only logs when it starts and stops.
package org.fmod;

import android.util.Log;

public class FMODAudioDevice {
	public void start() {
		Log.i("FMOD", "audio device started");
	}

	public void stop() {
		Log.i("FMOD", "audio device stopped");
	}
}

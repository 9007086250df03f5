package org.dravirel.clientapp;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import com.push.sdk.PushClient;

/**
 * Background service that clientapp starts: it registers with the push service and keeps the
 * client id that it gets in clientapp.getuiCID.
 */
public class NotifitionService extends Service {

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Runs on the main thread for every start command, and the id is stored again each time.
		clientapp.getuiCID = PushClient.register(this);
		Log.i("NotifitionService", "push client id: " + clientapp.getuiCID);
		// START_STICKY asks the system to restart the service if it is killed.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}

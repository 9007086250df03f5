/*
 * Runs two demonstrations in one Robolectric test. First, a HelloTask sends a Hello entity to a
 * PluginServer on a pool thread, and the test waits until the task's listener sets a flag. Then it
 * writes loader records for version 220 that point at a temporary file. It prints what
 * UpgradeVersions.getLocalFilePath gives while the file exists and again after the file is
 * deleted, and finally the version keys that are left.
 */
import android.content.Context;
import android.content.SharedPreferences;

import com.telvovex.plugin.a.b.Configuration;
import com.telvovex.plugin.a.d.AsyncRequestTask;
import com.telvovex.plugin.b.Loader;
import com.telvovex.plugin.b.UpgradeVersions;
import com.telvovex.plugin.core.Request;
import com.telvovex.plugin.entity.KSBaseEntity;

import java.io.File;

import org.dravirel.host.PluginServer;
import org.dravirel.host.V5Server;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs a signed request against the stand-in server, then the loader's version lookup. */
@RunWith(RobolectricTestRunner.class)
public class PluginExample {
    /**
     * Gson writes this entity as {"greeting":"hello"}. The task adds a sign over that text, as
     * AsyncRequestTaskTest checks for its own entity.
     */
    static class Hello extends KSBaseEntity {
        String greeting = "hello";
    }

    static class Echo extends KSBaseEntity {
        String echo;
    }

    static class HelloTask extends AsyncRequestTask<Hello, Echo> {
        HelloTask(String url) {
            super(new Configuration(RuntimeEnvironment.getApplication(), "example"), url);
        }
    }

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PluginServer server = PluginServer.start();
        // A one-element array is used because the lambda may only capture effectively final locals
        // but still has to record the call.
        boolean[] told = {false};
        HelloTask task = new HelloTask(server.url);
        task.setListener(() -> {
            told[0] = true;
            System.out.println("listener told: the server accepted the signed request");
        });
        task.executeOnExecutor(AsyncRequestTask.getExecutor(), new Request(new Hello()));
        // Blocks until the flag is set, because the request runs off the test thread; the server
        // is stopped only after that.
        V5Server.await(() -> told[0]);
        server.stop();

        File file = File.createTempFile("loader", ".apk");
        SharedPreferences list = context.getSharedPreferences("LoaderUpgradeVersionList", Context.MODE_PRIVATE);
        list.edit().putInt("versionUsing", 220).commit();
        // Version 220 is above 210, finished, and points at an existing file, so
        // UpgradeVersionsTest expects its path to be returned.
        context.getSharedPreferences("LoaderUpgrade_220", Context.MODE_PRIVATE).edit().putBoolean("finished", true)
                .putString("filePath", file.getPath()).putInt("versionCode", 220).commit();
        UpgradeVersions versions = new UpgradeVersions(new Loader(context));
        System.out.println("local file: " + versions.getLocalFilePath());
        file.delete();
        // Makes 220 the pending version too, as record() in UpgradeVersionsTest does. With the
        // file gone, the result should be null, a cleared LoaderUpgrade_220, versionToUse -1 and
        // "-1" in versionList.
        list.edit().putInt("versionToUse", 220).commit();
        System.out.println("after delete: " + versions.getLocalFilePath());
        System.out.println("versionToUse=" + list.getInt("versionToUse", 0) + " versionList="
                + list.getStringSet("versionList", null));
    }
}

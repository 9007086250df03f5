/*
 * Tests UpgradeVersions.getLocalFilePath against SharedPreferences records.
 * LoaderUpgradeVersionList names the version in use and the pending one, and LoaderUpgrade_<v>
 * holds that version's download state. A path is expected only for a finished version above 210
 * whose file exists. After a missing-file case, that version's record must be cleared,
 * versionToUse must be -1, and versionList must contain "-1".
 */
package com.telvovex.plugin.b;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpgradeVersionsTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Robolectric gives each test a fresh application, so records never carry over from one test
     * to the next.
     */
    private final UpgradeVersions versions = new UpgradeVersions(new Loader(context));

    private SharedPreferences prefs(String name) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private String existingFile() throws Exception {
        File file = new File(context.getFilesDir(), "loader.apk");
        // Uses the same name on each call; createNewFile simply returns false when the file
        // already exists.
        file.createNewFile();
        return file.getPath();
    }

    /** Records version v as in use and pending, with its download state. */
    private void record(int v, boolean finished, String path) {
        // commit writes synchronously, so the next getLocalFilePath call sees the record.
        prefs("LoaderUpgradeVersionList").edit().putInt("versionUsing", v).putInt("versionToUse", v).commit();
        prefs("LoaderUpgrade_" + v).edit().putBoolean("finished", finished).putString("filePath", path)
                .putInt("versionCode", v).commit();
    }

    @Test
    public void finishedExistingFileAbove210IsReturned() throws Exception {
        String path = existingFile();
        record(211, true, path);
        // 211 is the lowest version that passes.
        assertEquals(path, versions.getLocalFilePath());
    }

    @Test
    public void unusableFileGivesNullAndWipesPendingRecord() throws Exception {
        String path = existingFile();
        record(210, true, path);
        // 210 gives null, so the bound is strict.
        assertNull(versions.getLocalFilePath());
        record(211, false, path);
        // An unfinished download gives null even though the file exists.
        assertNull(versions.getLocalFilePath());
        // The suffix names a file that was never created.
        record(211, true, path + ".missing");
        assertNull(versions.getLocalFilePath());
        assertTrue(prefs("LoaderUpgrade_211").getAll().isEmpty());
        assertEquals(-1, prefs("LoaderUpgradeVersionList").getInt("versionToUse", 0));
        assertTrue(prefs("LoaderUpgradeVersionList").getStringSet("versionList", null).contains("-1"));
    }
}

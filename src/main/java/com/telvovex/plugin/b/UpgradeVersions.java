/*
 * Keeps the loader's upgrade bookkeeping in SharedPreferences. The list file
 * LoaderUpgradeVersionList holds the in-use, used and to-use version numbers plus a versionList
 * set. One file per version, LoaderUpgrade_<version>, holds that version's download record.
 * getLocalFilePath reads the record for the in-use version and, if it is not usable, discards the
 * pending to-use record.
 */
package com.telvovex.plugin.b;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import java.io.File;
import java.util.Set;
import java.util.TreeSet;

public final class UpgradeVersions {
    private Context context;
    private Loader loader;

    public UpgradeVersions(Loader loader) {
        this.loader = loader;
        context = this.loader.getContext();
    }

    public final int getUsingVersion() {
        // Falls back to 210 when nothing was stored. This is the same base version that
        // getLocalFilePath requires a record to exceed.
        return context.getSharedPreferences("LoaderUpgradeVersionList", Context.MODE_PRIVATE).getInt("versionUsing", 210);
    }

    public final void setUsingVersion(int version) {
        Editor e = context.getSharedPreferences("LoaderUpgradeVersionList", Context.MODE_PRIVATE).edit();
        e.putInt("versionUsing", version);
        // apply writes to disk in the background, but the new value is visible to the next read at
        // once.
        e.apply();
    }

    public final int getUsedVersion() {
        return context.getSharedPreferences("LoaderUpgradeVersionList", Context.MODE_PRIVATE).getInt("versionUsed", 0);
    }

    public final void setUsedVersion(int version) {
        Editor e = context.getSharedPreferences("LoaderUpgradeVersionList", Context.MODE_PRIVATE).edit();
        e.putInt("versionUsed", version);
        e.apply();
    }

    public final String getLocalFilePath() {
        int usingVersion = getUsingVersion();
        SharedPreferences sp = context.getSharedPreferences("LoaderUpgrade_" + usingVersion, Context.MODE_PRIVATE);
        boolean finished = sp.getBoolean("finished", false);
        String path = sp.getString("filePath", null);
        int version = sp.getInt("versionCode", -1);
        // A path is returned only if the record is marked finished, the path is non-empty, the
        // file exists and its versionCode is above 210. For example, using version 215 reads
        // LoaderUpgrade_215, and a record with versionCode 210 or the default -1 falls through.
        if (finished && path != null && !path.equals("") && new File(path).exists() && version > 210) {
            return path;
        }
        try {
            SharedPreferences sp2 = context.getSharedPreferences("LoaderUpgradeVersionList", Context.MODE_PRIVATE);
            int toUse = sp2.getInt("versionToUse", 0);
            // With no positive to-use version, the throw skips all cleanup and the method returns
            // null; the catch below ignores any failure.
            if (toUse <= 0) {
                throw new Exception("No ToUse Version Record");
            }
            Editor editor = context.getSharedPreferences("LoaderUpgrade_" + toUse, Context.MODE_PRIVATE).edit();
            editor.clear();
            editor.apply();
            Editor editor2 = context.getSharedPreferences("LoaderUpgradeVersionList", Context.MODE_PRIVATE).edit();
            // Both the per-version record and the to-use marker are reset, so a later call reads
            // -1 here and throws before repeating this cleanup.
            editor2.putInt("versionToUse", -1);
            editor2.apply();
            // A copy of the set from getStringSet is modified and stored, as that set must not be
            // changed; -1 is added once, as the set ignores duplicates.
            Set<String> list = sp2.getStringSet("versionList", null);
            if (list == null) {
                list = new TreeSet<String>();
            } else {
                list = new TreeSet<String>(list);
            }
            String str = String.valueOf(-1);
            if (!list.contains(str)) {
                list.add(str);
            }
            Editor edit2 = context.getSharedPreferences("LoaderUpgradeVersionList", Context.MODE_PRIVATE).edit();
            edit2.putStringSet("versionList", list);
            edit2.apply();
        } catch (Exception e) {
        }
        // Reached whenever no usable path was found, whether or not the cleanup ran.
        return null;
    }
}

/*
 * Copies an asset folder into the app's files folder recursively, keeping the same relative path.
 * For example, asset "web/a/b.js" becomes filesDir/web/a/b.js.
 */
package com.weldeno.util;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies a folder of the SDK's assets into the app's files folder, keeping its path.
 */
public class AssetCopier {

    public static void copyAssets(Context context, String assetDir) {
        try {
            // Any IOException stops the whole copy and is only logged, so files copied before it
            // stay in place.
            copy(context.getAssets(), assetDir, new File(context.getFilesDir(), assetDir));
        } catch (IOException e) {
            Logger.exception(e, "copyAssets", assetDir);
        }
    }

    private static void copy(AssetManager assets, String path, File target) throws IOException {
        String[] children = assets.list(path);
        // A path that lists children is treated as a folder. A file lists none, and so does an
        // empty folder, so an empty folder is opened as a file and fails.
        if (children != null && children.length > 0) {
            target.mkdirs();
            for (String child : children) {
                copy(assets, path + "/" + child, new File(target, child));
            }
            return;
        }
        InputStream in = assets.open(path);
        // An existing file at the target is overwritten.
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}

package com.valtador.shtts.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FileUtil {
    public static String getAssetsCacheFile(Context context, String filename) {
        File cacheFile = new File(context.getCacheDir(), filename);
        // Overwrites any earlier cached copy on each call; on IOException the partial copy is
        // deleted and the path is still returned, so callers must check the file.
        try (InputStream is = context.getAssets().open(filename);
             FileOutputStream fos = new FileOutputStream(cacheFile)) {
            byte[] buffer = new byte[1024];
            int size;
            while ((size = is.read(buffer)) > 0) {
                fos.write(buffer, 0, size);
            }
        } catch (IOException e) {
            e.printStackTrace();
            cacheFile.delete();
        }
        return cacheFile.getAbsolutePath();
    }

}

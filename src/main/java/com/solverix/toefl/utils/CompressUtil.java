/*
 * Streams a zip archive entry by entry into a destination folder using one shared buffer, then
 * removes the archive. Any IOException propagates, and the zip then stays on disk.
 */
package com.solverix.toefl.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class CompressUtil {

    /**
     * Unpacks a zip into destDir (null: the zip's own folder), then deletes the zip. A media pack
     * holds one top-level folder named like the zip, so it lands beside it under that name.
     */
    public static void unzip(String zipPath, String destDir) throws IOException {
        File zipFile = new File(zipPath);
        // With zipPath .../material/Test3.zip and no destDir, an entry Test3/a.mp3 is written to
        // .../material/Test3/a.mp3.
        File dest = destDir == null ? zipFile.getParentFile() : new File(destDir);
        ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File file = new File(dest, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are made for every file too, since an archive need not list its
                // directory entries or may list them after their files.
                file.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(file);
                try {
                    int n;
                    // in.read stops at the end of the current entry, not of the archive, so this
                    // loop copies exactly one file.
                    while ((n = in.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                }
            }
        } finally {
            in.close();
        }
        zipFile.delete();
    }
}

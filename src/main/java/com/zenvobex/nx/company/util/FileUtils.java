/*
 * Copies byte streams into files with a 1024-byte buffer loop. loadDbFile fills a target file with
 * the raw resource custom_config_roadcolor. The File variant of moveFile opens the target and
 * hands off to the stream variant, which copies and then closes both streams. I/O errors are
 * printed rather than thrown, so callers cannot tell a failed copy from a successful one.
 */
package com.zenvobex.nx.company.util;

import android.content.res.Resources;

import com.zenvobex.nx.company.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
* 复制文件的工具类
*/
class FileUtils {
    public static String TAG="com.zenvobex.mobile.android.app.database.CheckAndTransportDBFile.FileUtils";
    public static void loadDbFile(int id,File file,Resources resources,String currentPackageName){
        // Try-with-resources closes both the resource stream and the file stream even when a write
        // throws; opening the output stream creates or truncates the file.
        try (InputStream dbInputStream = resources.openRawResource(R.raw.custom_config_roadcolor);
             FileOutputStream fos = new FileOutputStream(file)) {
            byte[] buffer = new byte[1024];
            int count = 0;  //循环写出
            while ((count = dbInputStream.read(buffer)) > 0) {
                fos.write(buffer, 0, count);
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * If the file cannot be opened (for example because its parent directory is missing), it
     * returns without copying.
     */
    public static  void moveFile(InputStream inputStream, File file) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }
        moveFile(inputStream,fos);
    }
    /**
     * Takes ownership of both streams: the finally block closes them whether or not the copy
     * succeeds, so callers must not reuse them afterwards.
     */
    public static  void moveFile(InputStream inputStream, OutputStream outputStream){
        try {
            byte[] buffer = new byte[1024];
            int count = 0;  //循环写出
            // read returns -1 at end of stream, which ends the loop; each pass writes only the
            // count bytes actually read.
            while ((count = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, count);
            }
        }catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
                outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

package com.obmeno.sharephoto.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 *
 * SD卡操作工具类
 */

public class SDCardUtils {

    /**
     * sd卡是否可用
     *
     * @return true : sd卡可用<br>false : sd卡不可用
     */
    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 获取当前手机的 sd卡路径
     *
     * @return sd卡路径
     */
    public static String getSDCardPath() {
        // Returns null when external storage is not mounted.
        if (!isSDCardEnable()) {
        	return null;
        }

        Runtime runtime = Runtime.getRuntime();
        Process proc = null;
        BufferedReader reader = null;
        try {
            proc = runtime.exec("cat /proc/mounts");
            reader = new BufferedReader(new InputStreamReader(new BufferedInputStream(proc.getInputStream())));
            String curline = reader.readLine();
            while (curline != null) {
                // Mount lines are separated by spaces, and field 1 is the mount point; the
                // .android_secure suffix is removed to leave the card root.
                if (curline.contains("sdcard") && curline.contains(".android_secure")) {
                    String[] strings = curline.split(" ");
                    if (strings != null && strings.length >= 5) {
                        return strings[1].replace("/.android_secure", "");
                    }
                }
                // Exit code 1 of a cat that has ended stops the scan. A cat still running is not
                // waited for, since it stops writing once the unread output fills the pipe.
                try {
                    if (proc.exitValue() == 1) {
                        break;
                    }
                } catch (IllegalThreadStateException stillRunning) {
                    // read on
                }
                curline = reader.readLine();
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        finally {
            if (reader != null) {
                try {
                    reader.close();
                }
                catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Ends cat if it still runs and closes its streams.
            if (proc != null) {
                proc.destroy();
            }
        }

        // Falls back to the primary external storage directory when no matching mount line is
        // found.
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 获取 sd卡的完整空间大小
     * @return sd卡大小，单位：字节
     */
    public static long getTotalSize() {
        if (!isSDCardEnable()) return 0;
        File file = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(file.getPath());
        // The long casts keep the product from overflowing int, e.g. 4096-byte blocks times
        // 16,000,000 blocks is about 65GB.
        return (long) stat.getBlockSize() * (long) stat.getBlockCount();
    }

    /**
     * 获取 sd获取可用的空间
     * @return 空闲sd卡空间，单位：字节
     */
    public static long getFreeSize() {
        if (!isSDCardEnable()) {
        	return 0;
        }

        long freeSize=0;
        StatFs stat = new StatFs(getSDCardPath());
        // Below API 18 the long getters do not exist, so 0 is returned there.
        if (Build.VERSION.SDK_INT >= 18) {
            freeSize=stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
        }
        return freeSize;
    }

    /**
     * 获取当前应用的缓存地址
     */
    public static String getCurrentAppCashPath(Context context) {
        // Without mounted shared storage getExternalFilesDir returns null, and the app's own files
        // folder is used.
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getPath();
}
}

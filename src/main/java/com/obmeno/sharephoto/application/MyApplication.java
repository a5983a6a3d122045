package com.obmeno.sharephoto.application;

import android.content.Context;
import android.os.Environment;

import cn.jiguang.share.android.api.JShareInterface;
import cn.brinevo.common_core.base.app.BaseApplication;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Starts sharing and crash reporting, then copies the default photo asset to storage on a worker
 * thread.
 */
public class MyApplication extends BaseApplication {
    /**
     * Null until the worker thread sets it, so readers at startup must handle null. Volatile, so
     * the main thread sees the worker's write.
     */
    public static volatile String ImagePath;

    @Override
    public void onCreate() {
        super.onCreate();
        JShareInterface.init(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        // The asset copy runs here so that file I/O stays off the main thread during onCreate.
        new Thread(){
            @Override
            public void run() {
                File file = copyResurces("photo_default.png", "photo_default.png", 0);
                    if (file != null){
                        ImagePath = file.getAbsolutePath();
                    }
                super.run();
            }
        }.start();

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * 把assets文件中的资源拷贝到手机文件系统中，并返回拷贝的文件
     *
     * @param assetsName assets中的文件名称
     * @param fileName   手机文件系统中的文件名称
     * @param type       存储的方式,0代表SD卡,1代表内部存储
     * @return 拷贝后的文件
     */
    private File copyResurces(String assetsName, String fileName, int type) {
        File file = null, parentDir = null;
        try {
            if (type == 0) {
                // FileOutputStream does not create missing folders, so the parent folder is made
                // first.
                file = new File(Environment.getExternalStorageDirectory().getAbsoluteFile() + "/jiguang/" + fileName);
                parentDir = file.getParentFile();
                if (!parentDir.exists()) {
                    parentDir.mkdirs();
                }
            } else {
                file = new File(this.getFilesDir(), fileName);
            }
            // An existing file is reused as is; only a missing file gets the asset copied in.
            if (!file.exists()) {
                file.createNewFile();
                // Both streams are closed when the copy ends, also on an error.
                try (InputStream in = getAssets().open(assetsName);
                     FileOutputStream out = new FileOutputStream(file)) {
                    byte[] buff = new byte[4096];
                    int read = 0;
                    // Only the bytes actually read are written, because the last chunk is usually
                    // shorter than 4096.
                    while ((read = in.read(buff)) != -1) {
                        out.write(buff, 0, read);
                    }
                }
                return file;
            }
            return file;
        } catch (IOException e) {
            e.printStackTrace();
            // A failed copy removes its empty or partial file, so the next start copies it again,
            // and returns no file.
            file.delete();
            file = null;
            // SD卡失败时改用内部存储
            if (type == 0) {
                // Retries once with internal storage; with type 1 the recursion stops, so it goes
                // at most one level deep.
                file = copyResurces(assetsName, fileName, 1);
            }
        }
        return file;
    }

}

/*
 * Shows an album's QR invite card and saves it to the gallery. initData encodes the album's qrcode
 * string into a bitmap with the app logo and fills in the name and member count. Tapping save
 * disables the button and requests storage permissions. Once they are granted, the card layout is
 * drawn into a bitmap, written as a JPEG under the app's cache path, and registered with the media
 * store and scanner. Each outcome of the permission request and the file write re-enables the
 * button.
 */
package com.obmeno.sharephoto.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.ycbjie.ycstatusbarlib.StatusBarUtils;
import cn.ycbjie.ycstatusbarlib.bar.YCAppBar;
import cn.brinevo.common_core.base.mvp.activity.BaseActivity;
import cn.brinevo.common_core.utils.ScreenUtil;

import com.kdp.starbarcode.codec.QRCodeCodec;
import com.pedaily.yc.ycdialoglib.toast.ToastUtils;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.obmeno.sharephoto.R;
import com.obmeno.sharephoto.entity.InviteAlbum;
import com.obmeno.sharephoto.ui.widget.TopBar;
import com.obmeno.sharephoto.utils.SDCardUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

public class InviteByFaceActivity extends BaseActivity {

    @BindView(R.id.topbar)
    TopBar topbar;
    @BindView(R.id.tv_album_name)
    TextView tvAlbumName;
    @BindView(R.id.tv_member_number)
    TextView tvMemberNumber;
    @BindView(R.id.iv_qcode)
    ImageView ivQcode;
    @BindView(R.id.ll_qcode)
    LinearLayout llQcode;
    @BindView(R.id.bt_save)
    Button btSave;
    InviteAlbum inviteAlbum;
    private QRCodeCodec qrCodeCodec=new QRCodeCodec();
    /**
     * The file of the latest save; it is set only after the target directory is known to exist.
     */
    private File downLoadFile;

    public static void actionTo(Context mContext, InviteAlbum inviteAlbum){
        Intent intent =new Intent(mContext,InviteByFaceActivity.class);
        intent.putExtra("inviteAlbum",inviteAlbum);
        mContext.startActivity(intent);
    }

    @Override
    protected void initParams() {
        inviteAlbum = (InviteAlbum) getIntent().getSerializableExtra("inviteAlbum");

    }

    @Override
    protected void initData() {
        YCAppBar.setStatusBarLightMode(this, Color.WHITE);
        StatusBarUtils.StatusBarLightMode(this);
        //创建二维码图片
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_logo);
        // The side of 200 dp is converted to pixels, so the code has the same physical size on
        // every screen density. The decoded logo is passed to the codec along with the content.
        Bitmap qrBitmap = qrCodeCodec.encodeQRCode(inviteAlbum.getQrcode(), ScreenUtil.dip2px(this, 200), logo);
        ivQcode.setImageBitmap(qrBitmap);
        tvAlbumName.setText(inviteAlbum.getName());
        // Shows the member count followed by 人.
        tvMemberNumber.setText(inviteAlbum.getMember_sum()+"人");
    }

    @Override
    protected void initListener() {
        topbar.setBackClickListener(() -> finish());
        btSave.setOnClickListener(view -> {
            // Disabled before the asynchronous permission request, so repeated taps cannot start a
            // second save.
            btSave.setEnabled(false);
            checkPermissionForCreateFile();
        });
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_invite_by_face;
    }

    /**检查权限*/
    private void checkPermissionForCreateFile(){
        // Both read and write storage permissions must be granted. Any denial only re-enables the
        // button, with no message.
        PermissionX.init(this)
                .permissions(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE )
                .request(new RequestCallback() {
                    @Override
                    public void onResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
                        if (allGranted){
                            savePhoto();
                        } else {
                            btSave.setEnabled(true);
                        }
                    }
                });

    }

    /** 保存位图到本地 */
    private void savePhoto() {
        //开启DrawingCache
        llQcode.setDrawingCacheEnabled(true);
        //生成DrawingCache
        llQcode.buildDrawingCache();
        //将DrawingCache转为bitmap
        Bitmap bitmap = Bitmap.createBitmap(llQcode.getDrawingCache());
        //释放DrawingCache内存
        llQcode.destroyDrawingCache();
        // Saves llQcode as it is drawn on screen, not the qrBitmap made in initData.
        saveBitmap(bitmap);
    }

    /** 将位图保存到本地 */
    private void saveBitmap(Bitmap bitmap) {
        String cacheDir= SDCardUtils.getCurrentAppCashPath(this);
        // The millisecond timestamp name gives each save its own file rather than overwriting the
        // last one.
        String fileName = System.currentTimeMillis() + ".jpg";
        File destDir = new File(cacheDir);
        // mkdirs returns false when the directory already exists, so isDirectory accepts that
        // case. The save stops only when the directory can be neither made nor found.
        if (destDir.mkdirs() || destDir.isDirectory()) {
            //在指定的文件夹中创建文件

            downLoadFile = new File(destDir, fileName);
        } else {
            ToastUtils.showToast("保存失败");
            btSave.setEnabled(true);
            return;
        }
        downLoadFile.getAbsolutePath();
        try {
            OutputStream outStream = new FileOutputStream(downLoadFile);
            // 100 is the highest JPEG quality.
            // compress returns false when the picture could not be written, as on a full storage.
            boolean written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.close();
            // A false result from compress becomes an IOException, so it gets the same failure
            // toast and button reset as write errors.
            if (!written) {
                throw new IOException("the picture was not written");
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showToast("保存失败");
            btSave.setEnabled(true);
            return;
        }
        // Reached only after a successful write, so the gallery steps get a complete file.
        galleryAddPic(downLoadFile,fileName);
        btSave.setEnabled(true);
        ToastUtils.showToast("保存成功，请在相册中查看");
    }


    //把文件插入到系统图库
    private void galleryAddPic(File file,String fileName) {
        try {
            // Inserts the file into the media store under fileName. A FileNotFoundException is
            // only logged, and the scan below still runs.
            MediaStore.Images.Media.insertImage(this.getContentResolver(),file.getAbsolutePath(),fileName,null);
        }
        catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // On API 19 and above, the single saved file is scanned. The completion callback posts
            // an empty task to the UI thread.
            MediaScannerConnection.scanFile(this,
                    new String[] { file.getAbsolutePath() }, null,
                    (path, uri) -> runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                        }
                    }));
        } else {
            // Below API 19, a media-mounted broadcast on the parent folder asks for that folder to
            // be rescanned instead.
            String relationDir = file.getParent();
            File parentDir = new File(relationDir);
            this.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.fromFile(parentDir.getAbsoluteFile())));
        }

    }


}

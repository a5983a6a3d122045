/*
 * Static helpers for bitmaps. They shrink an image toward a byte budget, make thumbnails, scale
 * with a matrix, and render a view into a bitmap. They also save a bitmap as a JPEG on shared
 * storage with an EXIF date and register it with the media store, and decode a file scaled to fit
 * a box. ImageCompress does its resizing through zoomImage, and handleBitmap sizes each side with
 * getResizedDimension before scaling. saveAndNotifyGalley calls galleryAddPic only after the file
 * has been written.
 */
package com.obmeno.sharephoto.utils;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * 位图操作相关的一些类
 */

public class BitmapUtil {

	/**
	 * 压缩bitmap图片,用于进行图片上传
	 */
	public static Bitmap ImageCompress(Bitmap orbitmap){
		ByteArrayOutputStream byt = new ByteArrayOutputStream();
		orbitmap.compress(Bitmap.CompressFormat.JPEG, 100, byt);
		// The full-quality JPEG is encoded only to measure its size; integer division floors the
		// result to whole kilobytes.
		int sizeKb = byt.toByteArray().length / 1024;
		//大于 32K 就压缩
		if (sizeKb > 32) {
			// Pixel count falls by this ratio, so each side is divided by its square root. For
			// example, 128 KB gives ratio 4, and 1000x800 becomes 500x400. This assumes encoded
			// size tracks pixel count, and the result is not measured again.
			double ratio = (double) sizeKb/32;
			double width  = (double) orbitmap.getWidth() / Math.sqrt(ratio);
			double height = (double) orbitmap.getHeight() / Math.sqrt(ratio);
			orbitmap = zoomImage(orbitmap, width, height);
		}
		return orbitmap;
	}

	/**
	 * 创建缩略图
	 *
	 * @param source
	 * 源图片
	 * @return bitmap 返回来的 bitmap
	 */
	public static Bitmap createThumbnailImage(Bitmap source) {
		// Each side becomes one fifth of the source, e.g. 1000x500 gives 200x100. The aspect ratio
		// is kept, so extractThumbnail has little or nothing to crop.
		int thumbHeight = (int) (source.getHeight() / 5f);
		int thumbWidth = (int) (source.getWidth() / 5f);
		return ThumbnailUtils.extractThumbnail(source, thumbWidth,
				thumbHeight);
	}

	/**
	 * 缩放图片
	 */
	public static Bitmap zoomImage(Bitmap bgimage, double newWidth, double newHeight) {
		// 获取这个图片的宽和高
		float width = bgimage.getWidth();
		float height = bgimage.getHeight();
		// 创建操作图片用的 matrix 对象
		Matrix matrix = new Matrix();
		// 计算宽高缩放率
		float scaleWidth = ((float) newWidth) / width;
		// Each axis gets its own factor, so the aspect ratio can change; e.g. 1000 wide scaled to
		// 500 gives 0.5.
		float scaleHeight = ((float) newHeight) / height;
		// 缩放图片动作
		matrix.postScale(scaleWidth, scaleHeight);
		// The whole source goes through the matrix with filtering on, which gives smoother
		// scaling.
		return Bitmap.createBitmap(bgimage, 0, 0, (int) width, (int) height, matrix, true);
	}


	/**
	 * 把View转化为bitmap
	 */
	public static Bitmap viewConvertBitmap(View view) {
		// Uses the measured size, so the view must be measured first; a zero width or height makes
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(),
											Bitmap.Config.RGB_565);//会影响图片质量
		Canvas canvas = new Canvas(bitmap);
		// RGB_565 has no alpha, so a fixed background is painted first to fill the areas the view
		// leaves transparent.
		canvas.drawColor(Color.parseColor("#f4f6f6"));
		view.draw(canvas);
		return bitmap;
	}

	/**
	 * 把图片保存到本地并更新相册
	 */
    public static boolean saveAndNotifyGalley(Context context, Bitmap bmp) {

        // 首先保存图片
        String imageName = "JPEG_down" + UUID.randomUUID().toString();
        // The random UUID keeps repeated saves from overwriting each other.
        String fileName = imageName + ".jpg";

        File opDir = new File(Environment.getExternalStorageDirectory(), "files");
        if (!opDir.exists()) {
            if (!opDir.mkdirs()) {
                // Returns false when the folder is missing and cannot be created.
                return false;
            }
        }
        File file = new File(opDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Written at full JPEG quality. A write failure returns false before the gallery is
            // touched.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.close();
        }
        catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        String imageUri = file.getPath();
        //添加文件日期
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy:MM:dd HH:mm:ss");
        // EXIF dates use this colon-separated date pattern.
        String dateTime = sdf.format(new Date(System.currentTimeMillis()));
        try
        {
            ExifInterface exif = new ExifInterface(imageUri);
            // DateTimeOriginal is set only from Android 7.0 on, while the plain DateTime tag is
            // written on every version.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                exif.setAttribute("DateTimeOriginal", dateTime); //拍摄时间
            }

            exif.setAttribute(ExifInterface.TAG_DATETIME, dateTime);
            exif.saveAttributes();
        }
        catch (IOException e) {
            // EXIF failures are only logged. The image is still added to the gallery, and the
            // method returns true.
            e.printStackTrace();
        }

        //在相册内显示
        galleryAddPic(context, file);
        return true;
    }

	private static void galleryAddPic(Context context, File file) {
		ContentValues values = new ContentValues();
		// Inserts a media store row that points at the file path with a JPEG MIME type.
		values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());
		values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
		context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

		//适配Android 7.0
		Uri mediaScanIntentUri;
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
			mediaScanIntentUri = FileProvider.getUriForFile(context,
					"com.obmeno.sharephoto",
							new File(file.getAbsolutePath()));
		} else {
			mediaScanIntentUri = Uri.fromFile(new File(file.getAbsolutePath()));
		}
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, mediaScanIntentUri);
		// The broadcast asks the media scanner to index the new file.
		context.sendBroadcast(mediaScanIntent);
	}

    /**
     * 图片处理
     */
    public static Bitmap handleBitmap(String fileAbsolutePath, int maxWidth, int maxHeight) {
        Bitmap bp = null;
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size and allocates no pixels.
        options.inJustDecodeBounds = true;
        // Decode bounds to get image size
        BitmapFactory.decodeFile(fileAbsolutePath, options);
        int actualHeight = options.outHeight;
        int actualWidth = options.outWidth;
        // For images 2000 px tall or more, the height limit is replaced by half the actual height.
        if (actualHeight >= 2000) {
            maxHeight = actualHeight / 2;
        }
        // Example: a 3000x4000 file with limits 1080x1920 gets maxHeight 2000. The width stays
        // 1080, since 1080 times 4/3 is 1440, which fits under 2000. The height is then bounded by
        // the 1080 width to 1440, giving 1080x1440.
        int desiredWidth = getResizedDimension(maxWidth, maxHeight, actualWidth, actualHeight);
        int desiredHeight = getResizedDimension(maxHeight, maxWidth, actualHeight, actualWidth);
        // decode imageURL to Bitmap.
        options.inJustDecodeBounds = false; // Decode given bitmap to fit the decoding options (for options
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        options.inPurgeable = true;
        options.inInputShareable = true;
        // Decodes at full resolution, since no sample size is set; returns null if the file cannot
        // be decoded.
        bp = BitmapFactory.decodeFile(fileAbsolutePath, options);
        // If necessary, scale down to the maximal acceptable size.
        if (bp != null && (bp.getWidth() > desiredWidth || bp.getHeight() > desiredHeight)) {
            // Scales only when a side exceeds its target; a bitmap that already fits is returned
            // as decoded. The full-size bitmap is recycled once the scaled copy exists.
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bp, desiredWidth, desiredHeight, true);
            bp.recycle();
            bp = scaledBitmap;
        }
        return bp;
    }


    /**
     * Returns the primary side that fits both limits while keeping the aspect ratio; a zero limit
     * leaves that axis unconstrained.
     */
    private static int getResizedDimension(int maxPrimary, int maxSecondary, int actualPrimary, int actualSecondary) {
        // If no dominant value at all, just return the actual.
        if ((maxPrimary == 0) && (maxSecondary == 0)) {
            return actualPrimary;
        }
        // If primary is unspecified, scale primary to match secondary's scaling ratio.
        if (maxPrimary == 0) {
            double ratio = (double) maxSecondary / (double) actualSecondary;
            return (int) (actualPrimary * ratio);
        }
        if (maxSecondary == 0) {
            // With no secondary limit, the primary limit is returned as is, even when it is larger
            // than the actual size.
            return maxPrimary;
        }
        // Example: for actual 4000x3000 with limits 2000 and 1080, the ratio is 0.75. A primary of
        // 2000 needs 1500, which exceeds 1080, so the result is 1080 / 0.75 = 1440.
        double ratio = (double) actualSecondary / (double) actualPrimary;
        int resized = maxPrimary;
        if (resized * ratio > maxSecondary) {
            resized = (int) (maxSecondary / ratio);
        }
        return resized;
    }
}

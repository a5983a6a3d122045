package com.obmeno.sharephoto;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import androidx.exifinterface.media.ExifInterface;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.obmeno.sharephoto.entity.OSSObjectResultEntity;
import com.obmeno.sharephoto.network.RetrofitService;
import com.obmeno.sharephoto.network.oss.OSSUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * Data a job starts from, made for the signed-in user over the app's own client, as the screens
 * that make it do: albums, and pictures put into the album's storage and stored.
 */
public final class Seed {

    private static int files;

    private Seed() {
    }

    public static Map<String, String> map(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public static JSONObject json(okhttp3.ResponseBody body) throws Exception {
        return new JSONObject(body.string());
    }

    /** Creates an album (types 0 shared, 1 personal); returns its id. */
    public static String album(String name, int types) throws Exception {
        JSONObject reply = json(RetrofitService.getInstance()
                .createAlbum(map("name", name, "types", String.valueOf(types))).blockingFirst());
        return reply.getJSONObject("data").getString("album_id");
    }

    /**
     * The phones' users ask to join the signed-in creator's album with its code, as the code
     * screen does, and the creator accepts each request from his dynamics, as home does; ends
     * signed in as the creator.
     */
    public static void members(String albumId, String creatorPhone, String... phones) throws Exception {
        String code = RetrofitService.getInstance().reqeustAlbumInformation(map("album_id", albumId))
                .blockingFirst().getData().getInvitation_code();
        for (String phone : phones) {
            AppDriver.signIn(phone);
            RetrofitService.getInstance().applyJoin(map("code", code, "type", "3")).blockingFirst();
        }
        AppDriver.signIn(creatorPhone);
        JSONArray pending = json(RetrofitService.getInstance().dynamicMessage().blockingFirst()).getJSONArray("data");
        for (int i = 0; i < pending.length(); i++) {
            JSONObject dynamic = pending.getJSONObject(i);
            if (albumId.equals(dynamic.getString("album_id"))) {
                RetrofitService.getInstance().handleDynamic(
                        map("dynamic_id", dynamic.getString("dynamic_id"), "type", "1")).blockingFirst();
            }
        }
    }

    /** A small PNG file on the device, of one colour. */
    public static File image(int color) throws IOException {
        return picture(color, Bitmap.CompressFormat.PNG, ".png");
    }

    private static File picture(int color, Bitmap.CompressFormat format, String suffix) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "seed" + (++files) + suffix);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 90, out);
        }
        return file;
    }

    /**
     * A camera photo on the device: a JPEG of one colour whose EXIF tells when ("yyyy:MM:dd
     * HH:mm:ss") and where (degrees) it was taken.
     */
    public static File photo(int color, String taken, double lat, double lon) throws IOException {
        File file = picture(color, Bitmap.CompressFormat.JPEG, ".jpg");
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_DATETIME_ORIGINAL, taken);
        exif.setLatLong(lat, lon);
        exif.saveAttributes();
        return file;
    }

    /** Puts the files into the album's storage and stores them as the album's pictures. */
    public static void pictures(String albumId, File... images) throws Exception {
        Map<String, String> params = map("album_id", albumId, "file_type", "1");
        OSSObjectResultEntity sts = RetrofitService.getInstance().getStsInfo(params).blockingFirst();
        OSSUtils.getInstance().initOSS(null, sts);
        StringBuilder keys = new StringBuilder();
        for (File image : images) {
            String key = sts.getData().getDir() + "/seed/" + image.getName();
            OSSUtils.getInstance().getOss().putObject(
                    new PutObjectRequest(sts.getData().getBUCKET(), key, image.getPath()));
            keys.append(keys.length() == 0 ? "" : ",").append(key);
        }
        params.put("img_url", keys.toString());
        JSONObject reply = json(RetrofitService.getInstance().saveImage(params).blockingFirst());
        if (reply.getInt("statusCode") != 5001) {
            throw new IllegalStateException(reply.toString());
        }
    }

    /** Two pictures of two colours in the album. */
    public static void twoPictures(String albumId) throws Exception {
        pictures(albumId, image(Color.RED), image(Color.BLUE));
    }
}

package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.Http.fail;
import static backend.Http.obj;
import static backend.Http.ok;

/**
 * Part of the stand-in for the app's backend and OSS storage, which can't be had: the pictures of
 * albums (recorded from stored objects), their lists and feeds, deleting, and sharing them.
 */
final class MediaApi {
    private static final int DEFAULT_WIDTH = 640;
    private static final int DEFAULT_HEIGHT = 480;

    private final Store s;

    MediaApi(Store s) {
        this.s = s;
    }

    void addTo(Map<String, Http.Route> routes) {
        routes.put("/applet/aliimg/storeimage", this::storeImage);
        routes.put("/applet/albums/albumsimgsmall", this::albumsImgSmall);
        routes.put("/applet/albums/albumsimgafter", this::albumsImgAfter);
        routes.put("/applet/albums/albumsimginfo", this::albumsImgInfo);
        routes.put("/applet/albums/albumsimgdel", this::albumsImgDel);
        routes.put("/applet/albums/albumsimgnews", this::albumsImgNews);
        routes.put("/applet/albums/albumsimgmonths", this::albumsImgMonths);
        routes.put("/applet/albums/addshareimg", this::addShareImg);
        routes.put("/applet/albums/shiftsharealbums", this::shiftShareAlbums);
    }

    /** One picture as every feed shows it, with its comments (likes are comments "赞", type 2). */
    Map<String, Object> picture(Store.Picture p) {
        List<Object> commentList = new ArrayList<>();
        List<Object> praiseList = new ArrayList<>();
        for (Store.Comment c : s.commentsOf(p.id)) {
            commentList.add(comment(c));
            if (c.type == 2) {
                praiseList.add(obj("img_id", p.id, "member_id", c.userId, "realname", s.name(c.userId)));
            }
        }
        Store.Album a = s.albums.get(p.albumId);
        return obj("img_id", p.id, "album_id", p.albumId, "album_name", a == null ? "" : a.name,
                "member_id", p.uploaderId, "realname", s.name(p.uploaderId), "head_img", s.head(p.uploaderId),
                "types", p.types, "img_url", s.imgUrl(p), "video_url", s.videoUrl(p), "size", p.size,
                "img_width", p.width, "img_height", p.height, "width", p.width, "height", p.height,
                "time", Store.time(p.shotTime), "exif_time", Store.seconds(p.shotTime),
                "exif_date", Store.day(p.shotTime), "img_address", s.address(p),
                "img_city", p.place == null ? "" : p.place.city, "img_area", p.place == null ? "" : p.place.scenic,
                "comment_num", commentList.size() - praiseList.size(), "praise_num", praiseList.size(),
                "comment_list", commentList, "praise_list", praiseList);
    }

    Map<String, Object> comment(Store.Comment c) {
        String content = c.replyUserId > 0 ? "回复" + s.name(c.replyUserId) + "：" + c.content : c.content;
        return obj("comment_id", c.id, "img_id", c.imgId, "member_id", c.userId, "realname", s.name(c.userId),
                "head_img", s.head(c.userId), "type", c.type, "content", content, "time", Store.time(c.time));
    }

    /** A page of a picture feed that starts at the picture img_id (or at the top). */
    Map<String, Object> feedFrom(List<Store.Picture> list, Http.Req q) {
        int start = 0;
        int imgId = q.getInt("img_id", 0);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id == imgId) {
                start = i;
            }
        }
        List<Object> items = new ArrayList<>();
        for (Store.Picture p : Store.page(list.subList(start, list.size()), q, 20)) {
            items.add(picture(p));
        }
        return ok("成功", obj("data", items));
    }

    static boolean isVideo(String key) {
        String ext = key.substring(key.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        return ext.equals("mp4") || ext.equals("avi") || ext.equals("mov") || ext.equals("3gp") || ext.equals("mkv");
    }

    /** Records the stored file under key, reading its size, date and place from the bytes. */
    private Store.Picture record(Store.Album a, Store.User u, String key, byte[] bytes) {
        MediaInfo info = MediaInfo.read(bytes);
        Store.Picture p = new Store.Picture();
        p.id = s.newPictureId();
        p.albumId = a.id;
        p.uploaderId = u.id;
        p.key = key;
        p.size = bytes.length;
        p.types = isVideo(key) ? 2 : 1;
        p.width = info.width > 0 ? info.width : DEFAULT_WIDTH;
        p.height = info.height > 0 ? info.height : DEFAULT_HEIGHT;
        p.uploadTime = System.currentTimeMillis();
        p.shotTime = info.shotTime > 0 ? info.shotTime : p.uploadTime;
        p.place = Places.near(info.lat, info.lon);
        s.pictures.put(p.id, p);
        return p;
    }

    /** img_url holds the object keys put to OSS under the caller's directory. */
    private Map<String, Object> storeImage(Http.Req q, Store.User u) {
        Store.Album a = s.memberAlbum(q.getInt("album_id", 0), u);
        if (a == null) {
            return fail("相册不存在或你不是成员");
        }
        int photos = 0;
        int videos = 0;
        for (String key : q.get("img_url").split(",")) {
            key = key.trim();
            byte[] bytes = key.startsWith("u" + u.id + "/") ? s.oss.get(key) : null;
            if (bytes != null) {
                if (record(a, u, key, bytes).types == 1) {
                    photos++;
                } else {
                    videos++;
                }
            }
        }
        if (photos + videos == 0) {
            return fail("文件不存在，请重新上传");
        }
        a.version++;
        String what = (photos > 0 ? photos + "张照片" : "") + (photos > 0 && videos > 0 ? "和" : "")
                + (videos > 0 ? videos + "个视频" : "");
        for (int id : a.members) {
            if (id != u.id) {
                s.notice(id, u.realname + "在「" + a.name + "」上传了" + what);
            }
        }
        return ok("上传成功", null);
    }

    private Map<String, Object> albumsImgSmall(Http.Req q, Store.User u) {
        Store.Album a = s.memberAlbum(q.getInt("album_id", 0), u);
        if (a == null) {
            return fail("相册不存在或你不是成员");
        }
        List<Store.Picture> all = s.picturesOf(a.id);
        List<Object> items = new ArrayList<>();
        for (Store.Picture p : Store.page(all, q, 20)) {
            int likes = 0;
            int comments = 0;
            for (Store.Comment c : s.commentsOf(p.id)) {
                if (c.type == 2) {
                    likes++;
                } else {
                    comments++;
                }
            }
            items.add(obj("img_id", p.id, "img_url", s.imgUrl(p), "video_url", s.videoUrl(p), "types", p.types,
                    "comment_num", comments, "praise_num", likes));
        }
        return ok("成功", obj("data", items, "total", all.size()));
    }

    private Map<String, Object> albumsImgAfter(Http.Req q, Store.User u) {
        Store.Album a = s.memberAlbum(q.getInt("album_id", 0), u);
        if (a == null) {
            return fail("相册不存在或你不是成员");
        }
        return feedFrom(s.picturesOf(a.id), q);
    }

    /** The picture if it exists and the user is a member of its album, else null. */
    Store.Picture visible(int imgId, Store.User u) {
        Store.Picture p = s.pictures.get(imgId);
        return p != null && s.memberAlbum(p.albumId, u) != null ? p : null;
    }

    private Map<String, Object> albumsImgInfo(Http.Req q, Store.User u) {
        Store.Picture p = visible(q.getInt("img_id", 0), u);
        if (p == null) {
            return fail("图片不存在");
        }
        return ok("成功", picture(p));
    }

    /** The uploader or the album's creator may delete a picture. */
    private Map<String, Object> albumsImgDel(Http.Req q, Store.User u) {
        Store.Picture p = visible(q.getInt("img_id", 0), u);
        if (p == null) {
            return fail("图片不存在");
        }
        Store.Album a = s.albums.get(p.albumId);
        if (p.uploaderId != u.id && a.creatorId != u.id) {
            return fail("只能删除自己上传的照片");
        }
        s.deletePicture(p);
        a.version++;
        return ok("删除成功", null);
    }

    /** The album's activity: uploads (type 1), likes (2), comments (3) and replies (4). */
    private Map<String, Object> albumsImgNews(Http.Req q, Store.User u) {
        Store.Album a = s.memberAlbum(q.getInt("album_id", 0), u);
        if (a == null) {
            return fail("相册不存在或你不是成员");
        }
        List<Object[]> events = new ArrayList<>();
        for (Store.Picture p : s.picturesOf(a.id)) {
            events.add(new Object[]{p.uploadTime, news(p, 1, p.uploaderId, "", p.uploadTime, 0)});
            for (Store.Comment c : s.commentsOf(p.id)) {
                int type = c.type == 2 ? 2 : c.replyUserId > 0 ? 4 : 3;
                events.add(new Object[]{c.time, news(p, type, c.userId, (String) comment(c).get("content"), c.time, c.id)});
            }
        }
        events.sort((x, y) -> Long.compare((Long) y[0], (Long) x[0]));
        List<Object> items = new ArrayList<>();
        for (Object[] e : Store.page(events, q, 20)) {
            items.add(e[1]);
        }
        return ok("成功", obj("data", items));
    }

    /** One row of the feed; commentId names the comment, like or reply (0 for an upload). */
    private Map<String, Object> news(Store.Picture p, int type, int userId, String content, long time, int commentId) {
        return obj("type", String.valueOf(type), "img_id", p.id, "comment_id", commentId, "img_url", s.imgUrl(p), "types", p.types,
                "realname", s.name(userId), "head_img", s.head(userId), "content", content,
                "exif_time", Store.seconds(time), "img_address", s.address(p));
    }

    /** The months in which the album's pictures were taken, newest first. */
    private Map<String, Object> albumsImgMonths(Http.Req q, Store.User u) {
        Store.Album a = s.memberAlbum(q.getInt("album_id", 0), u);
        if (a == null) {
            return fail("相册不存在或你不是成员");
        }
        List<Store.Picture> list = s.picturesOf(a.id);
        list.sort((x, y) -> Long.compare(y.shotTime, x.shotTime));
        Map<String, Integer> months = new LinkedHashMap<>();
        SimpleDateFormat f = new SimpleDateFormat("yyyy年M月");
        for (Store.Picture p : list) {
            String m = f.format(new Date(p.shotTime));
            months.put(m, months.containsKey(m) ? months.get(m) + 1 : 1);
        }
        List<Object> items = new ArrayList<>();
        for (String m : Store.page(new ArrayList<>(months.keySet()), q, 20)) {
            items.add(obj("months", m, "img_sum", months.get(m)));
        }
        return ok("成功", items);
    }

    private Map<String, Object> addShareImg(Http.Req q, Store.User u) {
        Store.Album a = s.memberAlbum(q.getInt("album_id", 0), u);
        if (a == null) {
            return fail("相册不存在或你不是成员");
        }
        List<Integer> ids = new ArrayList<>();
        for (int id : q.ids("img_id")) {
            Store.Picture p = s.pictures.get(id);
            if (p != null && p.albumId == a.id) {
                ids.add(id);
            }
        }
        if (ids.isEmpty()) {
            return fail("请选择图片");
        }
        Store.Share share = new Store.Share();
        do {
            share.code = s.code(8);
        } while (s.shares.containsKey(share.code));
        share.albumId = a.id;
        share.ownerId = u.id;
        share.imgIds = ids;
        s.shares.put(share.code, share);
        return ok("成功", obj("code", share.code));
    }

    /** Copies the share's pictures into each chosen album of the caller that has room. */
    private Map<String, Object> shiftShareAlbums(Http.Req q, Store.User u) {
        Store.Share share = s.shares.get(q.get("code").trim());
        if (share == null) {
            return fail("分享已失效");
        }
        List<Integer> targets = q.ids("albums_id");
        if (targets.isEmpty()) {
            return fail("请选择相册");
        }
        List<Store.Picture> source = new ArrayList<>();
        long size = 0;
        for (int id : share.imgIds) {
            Store.Picture p = s.pictures.get(id);
            if (p != null) {
                source.add(p);
                size += p.size;
            }
        }
        if (source.isEmpty()) {
            return fail("分享的图片已被删除");
        }
        int done = 0;
        boolean full = false;
        for (int id : targets) {
            Store.Album a = s.memberAlbum(id, u);
            if (a == null || a.id == share.albumId) {
                continue;
            }
            Store.User creator = s.users.get(a.creatorId);
            if (s.used(creator) + size > s.space(creator)) {
                full = true;
                continue;
            }
            for (Store.Picture p : source) {
                Store.Picture copy = record(a, u, p.key, s.oss.get(p.key));
                copy.shotTime = p.shotTime;
                copy.place = p.place;
            }
            a.version++;
            for (int member : a.members) {
                if (member != u.id) {
                    s.notice(member, u.realname + "向「" + a.name + "」共享了" + source.size() + "张照片");
                }
            }
            done++;
        }
        if (done == 0) {
            return fail(full ? "相册空间不足" : "请选择要共享到的相册");
        }
        return ok(full ? "已共享到" + done + "个相册，部分相册空间不足" : "已共享到" + done + "个相册", null);
    }
}

package backend;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the app's backend and OSS storage, which can't be had: the state the
 * server keeps in memory (users, albums, pictures, comments, dynamics, messages, shares, person
 * tags) and the queries the endpoints share. Callers hold the Store's lock.
 */
final class Store {
    static final long GB = 1024L * 1024 * 1024;
    static final String FREE_GRADE = "普通用户";
    static final int FREE_GB = 5;
    /** The plans on offer: grade_id, name, GB, price, original price, years. */
    static final Grade[] GRADES = {
            new Grade(1, "黄金会员", 100, 98, 198, 1),
            new Grade(2, "铂金会员", 500, 198, 398, 1),
            new Grade(3, "钻石会员", 2000, 498, 998, 2),
    };

    static final class Grade {
        final int id;
        final String name;
        final int gb;
        final int price;
        final int originalPrice;
        final int years;

        Grade(int id, String name, int gb, int price, int originalPrice, int years) {
            this.id = id;
            this.name = name;
            this.gb = gb;
            this.price = price;
            this.originalPrice = originalPrice;
            this.years = years;
        }
    }

    static final class User {
        int id;
        String phone;
        String realname;
        String headImg = "";
        /** 0 is the free grade. */
        int gradeId;
        /** The plan of the last unpaid order, 0 if none. */
        int orderGradeId;
        /** A space set by test code, or -1 for the grade's space. */
        long spaceLimit = -1;
    }

    static final class Album {
        int id;
        String name;
        /** 0 shared, 1 personal. */
        int types;
        int creatorId;
        String code;
        long created;
        final List<Integer> members = new ArrayList<>();
        /** Raised on every change; checkAlbumsData compares it. */
        int version;
    }

    static final class Picture {
        int id;
        int albumId;
        int uploaderId;
        String key;
        long size;
        /** 1 photo, 2 video. */
        int types;
        int width;
        int height;
        long shotTime;
        long uploadTime;
        /** Null when the file tells no place. */
        Places.Place place;
    }

    static final class Comment {
        int id;
        int imgId;
        int userId;
        /** 1 comment, 2 like. */
        int type;
        /** The author of the comment answered, 0 for none. */
        int replyUserId;
        String content;
        long time;
    }

    static final class Dynamic {
        int id;
        /** The user who sees it. */
        int targetId;
        /** 1 join request, 2 invitation, 3 removal prompt. */
        int type;
        int albumId;
        /** The user who joins or is removed. */
        int subjectId;
        /** The user who asked or invited. */
        int actorId;
        String title;
        boolean handled;
    }

    static final class Notice {
        final String text;
        final long time;

        Notice(String text, long time) {
            this.text = text;
            this.time = time;
        }
    }

    static final class Share {
        String code;
        int albumId;
        int ownerId;
        List<Integer> imgIds;
    }

    static final class Person {
        int id;
        int ownerId;
        String name;
        List<Integer> imgIds;
    }

    final String baseUrl;
    final Oss oss;
    final SecureRandom random = new SecureRandom();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    /** phone -> {code, expiry millis}. */
    final Map<String, String[]> smsCodes = new HashMap<>();
    final Map<Integer, Album> albums = new LinkedHashMap<>();
    final Map<Integer, Picture> pictures = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final Map<Integer, Dynamic> dynamics = new LinkedHashMap<>();
    /** Album changes per user (messageList). */
    final Map<Integer, List<Notice>> messages = new HashMap<>();
    /** Picture activity per user (downloadMsg). */
    final Map<Integer, List<Notice>> notices = new HashMap<>();
    final Map<String, Share> shares = new HashMap<>();
    final Map<Integer, Person> persons = new LinkedHashMap<>();
    /** "device|album|type" -> the album version last answered. */
    final Map<String, Integer> seen = new HashMap<>();
    /** Classification groups by key; the index + 1 is the show_id. */
    final List<String> showKeys = new ArrayList<>();
    private int nextUser = 1;
    private int nextAlbum = 1;
    private int nextPicture = 1;
    private int nextComment = 1;
    private int nextDynamic = 1;
    private int nextPerson = 1;

    Store(String baseUrl) {
        this.baseUrl = baseUrl;
        this.oss = new Oss();
    }

    int newUserId() {
        return nextUser++;
    }

    int newAlbumId() {
        return nextAlbum++;
    }

    int newPictureId() {
        return nextPicture++;
    }

    int newCommentId() {
        return nextComment++;
    }

    int newDynamicId() {
        return nextDynamic++;
    }

    int newPersonId() {
        return nextPerson++;
    }

    User userByToken(String token) {
        Integer id = token == null ? null : tokens.get(token.trim());
        return id == null ? null : users.get(id);
    }

    User userByPhone(String phone) {
        for (User u : users.values()) {
            if (u.phone.equals(phone)) {
                return u;
            }
        }
        return null;
    }

    String name(int userId) {
        User u = users.get(userId);
        return u == null ? "" : u.realname;
    }

    String head(int userId) {
        User u = users.get(userId);
        return u == null ? "" : u.headImg;
    }

    /** Random text from letters and digits that are hard to mix up. */
    String code(int length) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(random.nextInt(chars.length())));
        }
        return sb.toString();
    }

    Grade grade(int id) {
        for (Grade g : GRADES) {
            if (g.id == id) {
                return g;
            }
        }
        return null;
    }

    String gradeName(User u) {
        Grade g = grade(u.gradeId);
        return g == null ? FREE_GRADE : g.name;
    }

    long space(User u) {
        if (u.spaceLimit >= 0) {
            return u.spaceLimit;
        }
        Grade g = grade(u.gradeId);
        return (g == null ? FREE_GB : g.gb) * GB;
    }

    /** What the user's albums hold: a creator pays for the pictures of the albums he made. */
    long used(User u) {
        long sum = 0;
        for (Picture p : pictures.values()) {
            Album a = albums.get(p.albumId);
            if (a != null && a.creatorId == u.id) {
                sum += p.size;
            }
        }
        return sum;
    }

    static int spaceGb(long bytes) {
        return (int) Math.max(1, (bytes + GB - 1) / GB);
    }

    static double usedGb(long bytes) {
        return Math.round(bytes * 1e6 / GB) / 1e6;
    }

    /** The album if the user is one of its members, else null. */
    Album memberAlbum(int albumId, User u) {
        Album a = albums.get(albumId);
        return a != null && a.members.contains(u.id) ? a : null;
    }

    List<Album> albumsOf(User u) {
        List<Album> out = new ArrayList<>();
        for (Album a : albums.values()) {
            if (a.members.contains(u.id)) {
                out.add(0, a);
            }
        }
        return out;
    }

    /** The album's pictures, newest upload first. */
    List<Picture> picturesOf(int albumId) {
        List<Picture> out = new ArrayList<>();
        for (Picture p : pictures.values()) {
            if (p.albumId == albumId) {
                out.add(0, p);
            }
        }
        return out;
    }

    List<Comment> commentsOf(int imgId) {
        List<Comment> out = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (c.imgId == imgId) {
                out.add(c);
            }
        }
        return out;
    }

    void deletePicture(Picture p) {
        pictures.remove(p.id);
        comments.values().removeIf(c -> c.imgId == p.id);
    }

    /** A display URL with the w_/h_ size parts the app rewrites. */
    String imgUrl(Picture p) {
        String process = p.types == 1 ? "image/resize,m_lfit,w_300,h_300" : "video/snapshot,t_0,f_jpg,w_300,h_300,m_fast";
        return oss.url(p.key) + "?x-oss-process=" + process;
    }

    String videoUrl(Picture p) {
        return oss.url(p.key);
    }

    /** The text of an album's QR code: its query starts with album_code=<invitation code>. */
    String qrText(String code) {
        return baseUrl + "/join?album_code=" + code;
    }

    String address(Picture p) {
        return p.place == null ? "" : p.place.city + "·" + p.place.scenic;
    }

    void message(int userId, String text) {
        add(messages, userId, text);
    }

    void notice(int userId, String text) {
        add(notices, userId, text);
    }

    /** An album change, told to every member but the one who made it. */
    void tellMembers(Album a, int exceptUserId, String text) {
        for (int id : a.members) {
            if (id != exceptUserId) {
                message(id, text);
            }
        }
    }

    private static void add(Map<Integer, List<Notice>> to, int userId, String text) {
        List<Notice> list = to.get(userId);
        if (list == null) {
            list = new ArrayList<>();
            to.put(userId, list);
        }
        list.add(0, new Notice(text, System.currentTimeMillis()));
    }

    /** The classification group's show_id, made on first use. */
    int showId(String key) {
        int i = showKeys.indexOf(key);
        if (i < 0) {
            showKeys.add(key);
            i = showKeys.size() - 1;
        }
        return i + 1;
    }

    String showKey(int showId) {
        return showId >= 1 && showId <= showKeys.size() ? showKeys.get(showId - 1) : null;
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    static String day(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    /** Unix seconds as text, the form the app's DateUtil reads. */
    static String seconds(long millis) {
        return String.valueOf(millis / 1000);
    }

    /** The page (1-based, page <= 0 read as 1) of a list. */
    static <T> List<T> page(List<T> list, Http.Req req, int defaultSize) {
        int page = Math.max(1, req.getInt("page", 1));
        int size = req.getInt("page_size", defaultSize);
        if (size <= 0) {
            size = defaultSize;
        }
        int from = (int) Math.min(list.size(), (page - 1L) * size);
        return new ArrayList<>(list.subList(from, (int) Math.min(list.size(), (long) from + size)));
    }
}

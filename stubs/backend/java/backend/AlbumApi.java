/*
 * Each album path in the route map gets its own handler. A handler reads the request's fields and,
 * for most album actions, checks through the store's membership lookup that the caller belongs to
 * the album. It then reads or changes the shared Store and answers with an ok or fail map. Albums
 * carry a version number that renaming, leaving, joining and removal raise, and checkAlbumsData
 * compares it with the version last recorded for the same device, album and tab. Join requests
 * (type 1), invitations (type 2) and, when someone other than the creator invited a new member, a
 * prompt letting the creator remove him (type 3) are all kept as dynamics. pending() refuses a
 * second open dynamic of the same kind for the same album and person, and handleDynamic marks a
 * dynamic handled before it acts on it.
 */
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static backend.Http.fail;
import static backend.Http.obj;
import static backend.Http.ok;

/**
 * Part of the stand-in for the app's backend and OSS storage, which can't be had: albums, members,
 * joining by code (a request the creator accepts), invitations, the home dynamics and messages.
 */
final class AlbumApi {
    private final Store s;

    AlbumApi(Store s) {
        this.s = s;
    }

    void addTo(Map<String, Http.Route> routes) {
        routes.put("/applet/albums/albumsindex", this::albumsIndex);
        routes.put("/applet/albums/addalbums", this::addAlbums);
        routes.put("/applet/albums/albumsinfo", this::albumsInfo);
        routes.put("/applet/albums/savealbums", this::saveAlbums);
        routes.put("/applet/albums/outalbums", this::outAlbums);
        routes.put("/applet/albums/checkalbumsspace", this::checkAlbumsSpace);
        routes.put("/applet/albums/checkalbumsdata", this::checkAlbumsData);
        routes.put("/applet/albums/invitealbumsmembercode", this::joinByCode);
        routes.put("/applet/albums/invitealbumsothers", this::otherAlbums);
        routes.put("/applet/albums/albumsmember", this::albumsMember);
        routes.put("/applet/albums/invitealbumsmember", this::inviteMembers);
        routes.put("/applet/albums/dynamiclist", this::dynamicList);
        routes.put("/applet/albums/handledynamic", this::handleDynamic);
        routes.put("/applet/albums/messagelist", this::messageList);
        routes.put("/applet/albums/downloadmsg", this::downloadMsg);
        routes.put("/applet/albums/newdynamic", this::newDynamic);
    }

    /** The newest photo of the album (a video only when it holds no photo), or "". */
    private String cover(Store.Album a) {
        List<Store.Picture> list = s.picturesOf(a.id);
        for (Store.Picture p : list) {
            if (p.types == 1) {
                return s.imgUrl(p);
            }
        }
        return list.isEmpty() ? "" : s.imgUrl(list.get(0));
    }

    private Map<String, Object> albumsIndex(Http.Req q, Store.User u) {
        List<Object> shared = new ArrayList<>();
        List<Object> personal = new ArrayList<>();
        for (Store.Album a : s.albumsOf(u)) {
            int images = 0;
            int videos = 0;
            for (Store.Picture p : s.picturesOf(a.id)) {
                if (p.types == 1) {
                    images++;
                } else {
                    videos++;
                }
            }
            Store.User creator = s.users.get(a.creatorId);
            (a.types == 0 ? shared : personal).add(obj("album_id", a.id, "name", a.name, "types", a.types,
                    "time", Store.day(a.created), "cover_img", cover(a), "member_sum", a.members.size(),
                    "img_sum", images, "video_sum", videos, "is_space", s.used(creator) < s.space(creator) ? 1 : 0));
        }
        return ok("成功", obj("share_list", shared, "personal_list", personal));
    }

    private Map<String, Object> addAlbums(Http.Req q, Store.User u) {
        String name = q.get("name").trim();
        int types = q.getInt("types", -1);
        if (name.isEmpty()) {
            return fail("相册名称不能为空");
        }
        if (name.length() > 20) {
            return fail("相册名称不能超过20个字");
        }
        if (types != 0 && types != 1) {
            return fail("相册类型错误");
        }
        Store.Album a = new Store.Album();
        a.id = s.newAlbumId();
        a.name = name;
        a.types = types;
        a.creatorId = u.id;
        a.created = System.currentTimeMillis();
        do {
            a.code = s.code(6);
        } while (byCode(a.code) != null);
        a.members.add(u.id);
        s.albums.put(a.id, a);
        return ok("创建成功", obj("album_id", a.id));
    }

    private Store.Album byCode(String code) {
        for (Store.Album a : s.albums.values()) {
            if (a.code.equalsIgnoreCase(code)) {
                return a;
            }
        }
        return null;
    }

    private Map<String, Object> albumsInfo(Http.Req q, Store.User u) {
        Store.Album a = s.memberAlbum(q.getInt("album_id", 0), u);
        if (a == null) {
            return fail("相册不存在或你不是成员");
        }
        List<Object> members = new ArrayList<>();
        for (int id : a.members) {
            members.add(obj("member_id", id, "realname", s.name(id), "head_img", s.head(id),
                    "is_creator", id == a.creatorId ? 1 : 0));
        }
        Store.User creator = s.users.get(a.creatorId);
        return ok("成功", obj("album_id", a.id, "name", a.name, "types", a.types, "cover_img", cover(a),
                "member_sum", a.members.size(), "member_list", members,
                "total_size", Store.spaceGb(s.space(creator)), "use_size", Store.usedGb(s.used(creator)),
                "grade", s.gradeName(creator), "invitation_code", a.code,
                "qrcode", s.qrText(a.code), "is_creator", a.creatorId == u.id ? 1 : 0));
    }

    private Map<String, Object> saveAlbums(Http.Req q, Store.User u) {
        Store.Album a = s.memberAlbum(q.getInt("album_id", 0), u);
        String name = q.get("name").trim();
        if (a == null) {
            return fail("相册不存在或你不是成员");
        }
        if (name.isEmpty()) {
            return fail("相册名称不能为空");
        }
        if (name.length() > 20) {
            return fail("相册名称不能超过20个字");
        }
        if (!name.equals(a.name)) {
            s.tellMembers(a, u.id, u.realname + "把「" + a.name + "」改名为「" + name + "」");
            a.name = name;
            a.version++;
        }
        return ok("修改成功", null);
    }

    /** The creator deletes the album with all it holds; a member leaves it. */
    private Map<String, Object> outAlbums(Http.Req q, Store.User u) {
        Store.Album a = s.memberAlbum(q.getInt("album_id", 0), u);
        if (a == null) {
            return fail("相册不存在或你不是成员");
        }
        if (a.creatorId == u.id) {
            s.tellMembers(a, u.id, "「" + a.name + "」已被创建者解散");
            for (Store.Picture p : s.picturesOf(a.id)) {
                s.deletePicture(p);
            }
            for (Store.Dynamic d : s.dynamics.values()) {
                if (d.albumId == a.id) {
                    d.handled = true;
                }
            }
            s.shares.values().removeIf(sh -> sh.albumId == a.id);
            s.albums.remove(a.id);
            return ok("相册已删除", null);
        }
        a.members.remove(Integer.valueOf(u.id));
        a.version++;
        s.tellMembers(a, u.id, u.realname + "退出了「" + a.name + "」");
        return ok("已退出相册", null);
    }

    private Map<String, Object> checkAlbumsSpace(Http.Req q, Store.User u) {
        Store.Album a = s.memberAlbum(q.getInt("album_id", 0), u);
        if (a == null) {
            return fail("相册不存在或你不是成员");
        }
        Store.User creator = s.users.get(a.creatorId);
        if (s.used(creator) >= s.space(creator)) {
            return fail(BackendServer.NO_SPACE, "相册空间不足，请升级空间后再上传");
        }
        return ok("空间充足", null);
    }

    /** 5001 when the album changed since this device last asked for this tab, else 5002. */
    private Map<String, Object> checkAlbumsData(Http.Req q, Store.User u) {
        Store.Album a = s.memberAlbum(q.getInt("album_id", 0), u);
        if (a == null) {
            return fail("相册不存在或你不是成员");
        }
        String key = q.get("device") + "|" + a.id + "|" + q.get("type");
        Integer last = s.seen.get(key);
        if (last != null && last == a.version) {
            return fail(BackendServer.UNCHANGED, "数据无变化");
        }
        s.seen.put(key, a.version);
        return ok("数据有更新", null);
    }

    /** Joining by code or scan: a request the album's creator accepts in his dynamics. */
    private Map<String, Object> joinByCode(Http.Req q, Store.User u) {
        String code = q.get("code").trim().toUpperCase(Locale.ROOT);
        if (code.isEmpty()) {
            return fail("请输入邀请码");
        }
        Store.Album a = byCode(code);
        if (a == null) {
            return fail("邀请码无效");
        }
        if (a.members.contains(u.id)) {
            return fail("你已是该相册成员");
        }
        if (a.types == 1) {
            return fail("个人相册不能加入");
        }
        if (pending(1, a.id, u.id) != null) {
            return fail("已申请加入，请等待创建者同意");
        }
        addDynamic(a.creatorId, 1, a, u.id, u.id, u.realname + "申请加入「" + a.name + "」");
        return ok("申请已提交", obj("title", "已申请加入「" + a.name + "」，等待创建者同意"));
    }

    private Store.Dynamic pending(int type, int albumId, int subjectId) {
        for (Store.Dynamic d : s.dynamics.values()) {
            if (!d.handled && d.type == type && d.albumId == albumId && d.subjectId == subjectId) {
                return d;
            }
        }
        return null;
    }

    private void addDynamic(int targetId, int type, Store.Album a, int subjectId, int actorId, String title) {
        Store.Dynamic d = new Store.Dynamic();
        d.id = s.newDynamicId();
        d.targetId = targetId;
        d.type = type;
        d.albumId = a.id;
        d.subjectId = subjectId;
        d.actorId = actorId;
        d.title = title;
        s.dynamics.put(d.id, d);
    }

    private Map<String, Object> otherAlbums(Http.Req q, Store.User u) {
        int albumId = q.getInt("album_id", 0);
        List<Object> list = new ArrayList<>();
        for (Store.Album a : s.albumsOf(u)) {
            if (a.id != albumId) {
                list.add(obj("album_id", a.id, "name", a.name, "member_sum", a.members.size()));
            }
        }
        return ok("成功", list);
    }

    /** People the caller may invite: members of his other albums not yet in this one. */
    private Map<String, Object> albumsMember(Http.Req q, Store.User u) {
        Store.Album a = s.memberAlbum(q.getInt("album_id", 0), u);
        if (a == null) {
            return fail("相册不存在或你不是成员");
        }
        List<Integer> seen = new ArrayList<>();
        List<Object> list = new ArrayList<>();
        for (Store.Album other : s.albumsOf(u)) {
            for (int id : other.members) {
                if (!a.members.contains(id) && !seen.contains(id)) {
                    seen.add(id);
                    list.add(obj("people_id", id, "realname", s.name(id), "head_img", s.head(id)));
                }
            }
        }
        return ok("成功", list);
    }

    /** Invitations, each a dynamic the invitee accepts or rejects. */
    private Map<String, Object> inviteMembers(Http.Req q, Store.User u) {
        Store.Album a = s.memberAlbum(q.getInt("album_id", 0), u);
        if (a == null) {
            return fail("相册不存在或你不是成员");
        }
        if (a.types == 1) {
            return fail("个人相册不能邀请成员");
        }
        List<Integer> ids = q.ids("people_id");
        if (ids.isEmpty()) {
            return fail("请选择邀请的成员");
        }
        int sent = 0;
        for (int id : ids) {
            if (s.users.containsKey(id) && !a.members.contains(id) && pending(2, a.id, id) == null) {
                addDynamic(id, 2, a, id, u.id, u.realname + "邀请你加入「" + a.name + "」");
                sent++;
            }
        }
        return sent == 0 ? fail("所选成员已在相册中或已邀请") : ok("邀请已发送", null);
    }

    private Map<String, Object> dynamicList(Http.Req q, Store.User u) {
        List<Object> list = new ArrayList<>();
        for (Store.Dynamic d : s.dynamics.values()) {
            if (d.targetId == u.id && !d.handled) {
                list.add(0, obj("dynamic_id", d.id, "title", d.title, "type", String.valueOf(d.type),
                        "album_id", d.albumId));
            }
        }
        return ok("成功", list);
    }

    /** type 1 carries the dynamic out (join, accept, remove), type 0 declines it. */
    private Map<String, Object> handleDynamic(Http.Req q, Store.User u) {
        Store.Dynamic d = s.dynamics.get(q.getInt("dynamic_id", 0));
        int type = q.getInt("type", -1);
        if (d == null || d.targetId != u.id || d.handled) {
            return fail("该动态不存在或已处理");
        }
        if (type != 0 && type != 1) {
            return fail("操作类型错误");
        }
        d.handled = true;
        Store.Album a = s.albums.get(d.albumId);
        if (a == null) {
            return ok("相册已不存在", null);
        }
        String who = s.name(d.subjectId);
        if (type == 0) {
            if (d.type == 1) {
                s.notice(d.subjectId, "加入「" + a.name + "」的申请未通过");
            } else if (d.type == 2) {
                s.notice(d.actorId, who + "拒绝了加入「" + a.name + "」的邀请");
            }
            return ok("已拒绝", null);
        }
        if (d.type == 3) {
            if (d.subjectId != a.creatorId && a.members.remove(Integer.valueOf(d.subjectId))) {
                a.version++;
                s.tellMembers(a, u.id, who + "已被移出「" + a.name + "」");
                s.message(d.subjectId, "你已被移出「" + a.name + "」");
            }
            return ok("已移除", null);
        }
        if (!a.members.contains(d.subjectId)) {
            a.members.add(d.subjectId);
            a.version++;
            s.tellMembers(a, d.subjectId, who + "加入了「" + a.name + "」");
            s.message(d.subjectId, "你已加入「" + a.name + "」");
            if (d.type == 2 && d.actorId != a.creatorId) {
                addDynamic(a.creatorId, 3, a, d.subjectId, d.actorId,
                        who + "经" + s.name(d.actorId) + "邀请加入了「" + a.name + "」");
            }
        }
        return ok("已同意", null);
    }

    private Map<String, Object> messageList(Http.Req q, Store.User u) {
        List<Object> list = new ArrayList<>();
        List<Store.Notice> mine = s.messages.get(u.id);
        if (mine != null) {
            for (Store.Notice n : mine.subList(0, Math.min(20, mine.size()))) {
                list.add(obj("title", n.text, "time", Store.time(n.time)));
            }
        }
        return ok("成功", list);
    }

    private Map<String, Object> downloadMsg(Http.Req q, Store.User u) {
        List<Store.Notice> mine = s.notices.get(u.id);
        List<Object> list = new ArrayList<>();
        if (mine != null) {
            for (Store.Notice n : Store.page(mine, q, 20)) {
                list.add(obj("album_name", n.text, "c_t", Store.time(n.time)));
            }
        }
        return ok("成功", obj("data", list, "read_sum", mine == null ? 0 : mine.size()));
    }

    /** The latest uploads across the caller's albums. */
    private Map<String, Object> newDynamic(Http.Req q, Store.User u) {
        List<Store.Picture> all = new ArrayList<>();
        for (Store.Album a : s.albumsOf(u)) {
            all.addAll(s.picturesOf(a.id));
        }
        all.sort((x, y) -> y.id - x.id);
        List<Object> list = new ArrayList<>();
        for (Store.Picture p : all.subList(0, Math.min(5, all.size()))) {
            Store.Album a = s.albums.get(p.albumId);
            list.add(obj("img_id", p.id, "album_id", p.albumId, "img_url", s.imgUrl(p), "type", String.valueOf(p.types),
                    "time", Store.time(p.uploadTime), "realname", s.name(p.uploaderId),
                    "c_t", s.name(p.uploaderId) + "上传到「" + a.name + "」"));
        }
        return ok("成功", list);
    }
}

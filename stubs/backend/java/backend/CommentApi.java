package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static backend.Http.fail;
import static backend.Http.ok;

/**
 * Part of the stand-in for the app's backend and OSS storage, which can't be had: comments,
 * replies and likes on pictures. A like is a comment with content "赞" and type 2; liking twice
 * takes the like back.
 */
final class CommentApi {
    private final Store s;
    private final MediaApi media;

    CommentApi(Store s, MediaApi media) {
        this.s = s;
        this.media = media;
    }

    void addTo(Map<String, Http.Route> routes) {
        routes.put("/applet/albums/albumsimgcomment", this::comment);
        routes.put("/applet/albums/albumsimgtocomment", this::reply);
        routes.put("/applet/albums/delimgtocomment", this::delete);
        routes.put("/applet/albums/albumsimgassist", this::assist);
    }

    /** The picture's whole comment list, oldest first. */
    private List<Object> list(Store.Picture p) {
        List<Object> out = new ArrayList<>();
        for (Store.Comment c : s.commentsOf(p.id)) {
            out.add(media.comment(c));
        }
        return out;
    }

    private Store.Comment add(Store.Picture p, Store.User u, int type, String content, int replyUserId) {
        Store.Comment c = new Store.Comment();
        c.id = s.newCommentId();
        c.imgId = p.id;
        c.userId = u.id;
        c.type = type;
        c.content = content;
        c.replyUserId = replyUserId;
        c.time = System.currentTimeMillis();
        s.comments.put(c.id, c);
        s.albums.get(p.albumId).version++;
        return c;
    }

    /** Adds the user's like, or takes it back; answers true when the picture is now liked. */
    private boolean toggleLike(Store.Picture p, Store.User u) {
        for (Store.Comment c : s.commentsOf(p.id)) {
            if (c.type == 2 && c.userId == u.id) {
                s.comments.remove(c.id);
                s.albums.get(p.albumId).version++;
                return false;
            }
        }
        add(p, u, 2, "赞", 0);
        if (p.uploaderId != u.id) {
            s.notice(p.uploaderId, u.realname + "赞了你在「" + s.albums.get(p.albumId).name + "」的照片");
        }
        return true;
    }

    private Map<String, Object> comment(Http.Req q, Store.User u) {
        Store.Picture p = media.visible(q.getInt("img_id", 0), u);
        if (p == null) {
            return fail("图片不存在");
        }
        if (q.getInt("type", 1) == 2) {
            return ok(toggleLike(p, u) ? "点赞成功" : "已取消点赞", list(p));
        }
        String content = q.get("content").trim();
        if (content.isEmpty()) {
            return fail("评论内容不能为空");
        }
        add(p, u, 1, content, 0);
        if (p.uploaderId != u.id) {
            s.notice(p.uploaderId, u.realname + "评论了你在「" + s.albums.get(p.albumId).name + "」的照片");
        }
        return ok("评论成功", list(p));
    }

    private Map<String, Object> reply(Http.Req q, Store.User u) {
        Store.Picture p = media.visible(q.getInt("img_id", 0), u);
        if (p == null) {
            return fail("图片不存在");
        }
        Store.Comment to = s.comments.get(q.getInt("comment_id", 0));
        if (to == null || to.imgId != p.id) {
            return fail("评论不存在");
        }
        String content = q.get("content").trim();
        if (content.isEmpty()) {
            return fail("回复内容不能为空");
        }
        add(p, u, 1, content, to.userId);
        if (to.userId != u.id) {
            s.notice(to.userId, u.realname + "回复了你在「" + s.albums.get(p.albumId).name + "」的评论");
        }
        return ok("回复成功", list(p));
    }

    /** Only the comment's author may delete it. */
    private Map<String, Object> delete(Http.Req q, Store.User u) {
        Store.Comment c = s.comments.get(q.getInt("comment_id", 0));
        if (c == null || media.visible(c.imgId, u) == null) {
            return fail("评论不存在");
        }
        if (c.userId != u.id) {
            return fail("只能删除自己的评论");
        }
        s.comments.remove(c.id);
        s.albums.get(s.pictures.get(c.imgId).albumId).version++;
        return ok("删除成功", null);
    }

    private Map<String, Object> assist(Http.Req q, Store.User u) {
        Store.Picture p = media.visible(q.getInt("img_id", 0), u);
        if (p == null) {
            return fail("图片不存在");
        }
        return ok(toggleLike(p, u) ? "点赞成功" : "已取消点赞", list(p));
    }
}

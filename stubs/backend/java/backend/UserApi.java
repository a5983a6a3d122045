/*
 * Each handler takes the parsed request and the caller's user, answers with Http's ok or fail
 * maps, and addTo registers it by path. Sign-in takes two calls in order: sendsms stores a
 * six-digit code per phone for five minutes, then loginphone checks that code, creates the user on
 * first sign-in and issues a 32-character token.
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
 * Part of the stand-in for the app's backend and OSS storage, which can't be had: sign-in (the SMS
 * sender is a stand-in that prints the code), the profile, storage plans (billing answers unpaid),
 * OSS credentials and the FAQ.
 */
final class UserApi {
    private static final long CODE_LIFE = 5 * 60 * 1000L;
    /** The stand-in's own FAQ: title, content. */
    private static final String[][] FAQ = {
            {"如何创建相册？", "在首页点击右上角的“+”，选择群相册或个人相册，输入相册名称即可创建。"},
            {"如何邀请好友加入相册？", "在相册信息页选择面对面扫码、邀请码或微信邀请；好友申请后，由相册创建者在首页动态中同意。"},
            {"相册空间不够怎么办？", "相册空间按创建者的会员等级计算，可在“我的”-“购买空间”中选择套餐。"},
            {"如何删除照片或评论？", "在大图页点击更多按钮选择删除；照片可由上传者或相册创建者删除，评论只能由发表者删除。"},
    };

    private final Store s;

    UserApi(Store s) {
        this.s = s;
    }

    void addTo(Map<String, Http.Route> routes) {
        routes.put("/applet/user/sendsms", this::sendSms);
        routes.put("/applet/user/loginphone", this::loginPhone);
        routes.put("/applet/user/userinfo", this::userInfo);
        routes.put("/applet/user/saveuserinfo", this::saveUserInfo);
        routes.put("/applet/user/uploadimages", this::uploadImages);
        routes.put("/applet/user/gradelist", this::gradeList);
        routes.put("/applet/user/buymembervip", this::buyMemberVip);
        routes.put("/applet/user/getstsinfo", this::getStsInfo);
        routes.put("/applet/publics/problemlist", this::problemList);
    }

    private Map<String, Object> sendSms(Http.Req q, Store.User none) {
        String phone = q.get("phone").trim();
        if (!phone.matches("1\\d{10}")) {
            return fail("请输入正确的手机号");
        }
        String code = String.format(Locale.ROOT, "%06d", s.random.nextInt(1000000));
        s.smsCodes.put(phone, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_LIFE)});
        System.out.println("SMS to " + phone + ": " + code);
        return ok("验证码已发送", null);
    }

    private Map<String, Object> loginPhone(Http.Req q, Store.User none) {
        String phone = q.get("phone").trim();
        String[] sent = s.smsCodes.get(phone);
        // A wrong code leaves the stored one in place, so the user can retry until it expires. A
        // correct code is removed, so each code signs in only once.
        if (sent == null || !sent[0].equals(q.get("code").trim())) {
            return fail("验证码错误");
        }
        if (System.currentTimeMillis() > Long.parseLong(sent[1])) {
            return fail("验证码已过期，请重新获取");
        }
        s.smsCodes.remove(phone);
        Store.User u = s.userByPhone(phone);
        if (u == null) {
            u = new Store.User();
            u.id = s.newUserId();
            u.phone = phone;
            u.realname = "用户" + phone.substring(phone.length() - 4);
            s.users.put(u.id, u);
        }
        String token = s.code(32);
        s.tokens.put(token, u.id);
        return ok("登录成功", obj("token", token));
    }

    private Map<String, Object> userInfo(Http.Req q, Store.User u) {
        return ok("成功", obj("user_id", u.id, "realname", u.realname, "phone", u.phone, "head_img", u.headImg,
                "grade", s.gradeName(u), "album_size_new", Store.spaceGb(s.space(u)), "album_size_unit", "GB",
                "album_use_size", Store.usedGb(s.used(u))));
    }

    private Map<String, Object> saveUserInfo(Http.Req q, Store.User u) {
        String name = q.get("realname").trim();
        if (name.isEmpty()) {
            return fail("昵称不能为空");
        }
        if (name.length() > 20) {
            return fail("昵称不能超过20个字");
        }
        u.realname = name;
        return ok("修改成功", null);
    }

    private Map<String, Object> uploadImages(Http.Req q, Store.User u) {
        Http.Part file = q.files.get("file");
        if (file == null || file.bytes.length == 0) {
            return fail("请选择图片");
        }
        int dot = file.filename.lastIndexOf('.');
        String ext = dot < 0 ? "jpg" : file.filename.substring(dot + 1).toLowerCase(Locale.ROOT);
        String key = "head/u" + u.id + "/" + System.currentTimeMillis() + "." + ext;
        s.oss.put(key, file.bytes);
        u.headImg = s.oss.url(key);
        return ok("上传成功", u.headImg);
    }

    private List<Object> grades() {
        List<Object> list = new ArrayList<>();
        for (Store.Grade g : Store.GRADES) {
            list.add(obj("grade_id", g.id, "grade", g.name, "album_size", g.gb, "album_size_unit", "GB",
                    "pres_price", g.price, "origi_price", g.originalPrice, "long_time", g.years));
        }
        return list;
    }

    private Map<String, Object> gradeList(Http.Req q, Store.User u) {
        return ok("成功", grades());
    }

    /** Billing: the order is kept unpaid and the grade stays; only test code marks it paid. */
    private Map<String, Object> buyMemberVip(Http.Req q, Store.User u) {
        Store.Grade g = s.grade(q.getInt("grade_id", 0));
        if (g == null) {
            return fail("请选择空间套餐");
        }
        u.orderGradeId = g.id;
        Map<String, Object> reply = fail(BackendServer.UNPAID, "订单未支付，空间未升级");
        reply.put("data", grades());
        return reply;
    }

    private Map<String, Object> getStsInfo(Http.Req q, Store.User u) {
        if (s.memberAlbum(q.getInt("album_id", 0), u) == null) {
            return fail("你不是该相册的成员");
        }
        Oss.Credentials c = s.oss.issue("u" + u.id);
        Map<String, Object> reply = ok("成功", obj("AccessKeyId", c.id, "AccessKeySecret", c.secret,
                "SecurityToken", c.token, "Expiration", c.expiration(), "BUCKET", Oss.BUCKET, "Dir", c.dir));
        reply.put("status", "success");
        return reply;
    }

    private Map<String, Object> problemList(Http.Req q, Store.User u) {
        List<Object> list = new ArrayList<>();
        for (String[] f : FAQ) {
            list.add(obj("title", f[0], "content", f[1]));
        }
        return ok("成功", list);
    }
}

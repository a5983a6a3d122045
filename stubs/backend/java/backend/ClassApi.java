/*
 * Every path registered here builds its lists from mine(), which holds the caller's uploads with
 * one picture per stored key, sorted by time taken and then by id, newest first. days() groups
 * such a list by the day taken and gives each group an id from the store, mapped to a key made of
 * kind, name and day. group() turns that id back into its key, builds the list again from the
 * current pictures and picks the day out, so the id names a query rather than a fixed set of
 * pictures. City and scenic-place groupings use each picture's place and skip pictures that have
 * none. A person tag keeps picture ids, which are checked against owner and photo type when the
 * tag is made and drop out of its lists once those pictures are gone.
 */
package backend;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static backend.Http.fail;
import static backend.Http.obj;
import static backend.Http.ok;

/**
 * Part of the stand-in for the app's backend and OSS storage, which can't be had: the user's own
 * uploads grouped by the day they were taken, by city and by scenic place (both from the file's
 * GPS position), and by the person tags the user makes. Finding faces is beyond the stand-in:
 * the candidates for a person tag are the user's photos.
 */
final class ClassApi {
    private static final String[] WEEK = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    private final Store s;
    private final MediaApi media;

    ClassApi(Store s, MediaApi media) {
        this.s = s;
        this.media = media;
    }

    void addTo(Map<String, Http.Route> routes) {
        routes.put("/applet/imgclass/queryclass", this::queryClass);
        routes.put("/applet/imgclass/queryclasstime", (q, u) -> days(mine(u), "t", "", q));
        routes.put("/applet/imgclass/queryclasscity", (q, u) -> days(inCity(u, q.get("city")), "c", q.get("city"), q));
        routes.put("/applet/imgclass/queryclassplace", (q, u) -> days(atPlace(u, q.get("street")), "p", q.get("street"), q));
        routes.put("/applet/imgclass/queryclasstimeinfo", (q, u) -> groupList(u, "t", q));
        routes.put("/applet/imgclass/queryclasscityinfo", (q, u) -> groupList(u, "c", q));
        routes.put("/applet/imgclass/queryclassplaceinfo", (q, u) -> groupList(u, "p", q));
        routes.put("/applet/imgclass/queryclasstimeinfo4", (q, u) -> groupFeed(u, "t", q));
        routes.put("/applet/imgclass/queryclasscityinfo4", (q, u) -> groupFeed(u, "c", q));
        routes.put("/applet/imgclass/queryclassplaceinfo4", (q, u) -> groupFeed(u, "p", q));
        routes.put("/applet/imgclass/shottimedaylist", this::shotTimeDayList);
        routes.put("/applet/imgclass/addresslist", this::addressList);
        routes.put("/applet/imgclass/addressplacelist", this::addressPlaceList);
        routes.put("/applet/imgclass/addressimglist", this::addressImgList);
        routes.put("/applet/imgclass/imgdaylist", this::imgDayList);
        routes.put("/applet/imgclass/personageimglist", this::personageImgList);
        routes.put("/applet/imgclass/addpersonage", this::addPersonage);
        routes.put("/applet/imgclass/personagelist", this::personageList);
        routes.put("/applet/imgclass/personageimgmonth", this::personageImgMonth);
        routes.put("/applet/imgclass/personageimgday", this::personageImgDay);
    }

    /** The user's uploads, each stored file once, newest taken first. */
    private List<Store.Picture> mine(Store.User u) {
        Map<String, Store.Picture> byKey = new LinkedHashMap<>();
        for (Store.Picture p : s.pictures.values()) {
            if (p.uploaderId == u.id && !byKey.containsKey(p.key)) {
                byKey.put(p.key, p);
            }
        }
        return newestFirst(new ArrayList<>(byKey.values()));
    }

    private static List<Store.Picture> newestFirst(List<Store.Picture> list) {
        list.sort((x, y) -> x.shotTime != y.shotTime ? Long.compare(y.shotTime, x.shotTime) : y.id - x.id);
        return list;
    }

    private List<Store.Picture> inCity(Store.User u, String city) {
        List<Store.Picture> out = new ArrayList<>();
        for (Store.Picture p : mine(u)) {
            if (p.place != null && p.place.city.equals(city)) {
                out.add(p);
            }
        }
        return out;
    }

    private List<Store.Picture> atPlace(Store.User u, String scenic) {
        List<Store.Picture> out = new ArrayList<>();
        for (Store.Picture p : mine(u)) {
            if (p.place != null && p.place.scenic.equals(scenic)) {
                out.add(p);
            }
        }
        return out;
    }

    private Map<String, Object> thumb(Store.Picture p) {
        return obj("img_id", p.id, "img_url", s.imgUrl(p), "img_width", p.width, "img_height", p.height,
                "types", p.types);
    }

    private List<Object> thumbs(List<Store.Picture> list, int max) {
        List<Object> out = new ArrayList<>();
        for (Store.Picture p : list.subList(0, Math.min(max, list.size()))) {
            out.add(thumb(p));
        }
        return out;
    }

    private static Map<String, List<Store.Picture>> byDay(List<Store.Picture> list) {
        Map<String, List<Store.Picture>> out = new LinkedHashMap<>();
        for (Store.Picture p : list) {
            String day = Store.day(p.shotTime);
            if (!out.containsKey(day)) {
                out.put(day, new ArrayList<>());
            }
            out.get(day).add(p);
        }
        return out;
    }

    /** One "show" per day taken; its show_id names kind (t, c, p), city or place, and day. */
    private Map<String, Object> days(List<Store.Picture> list, String kind, String name, Http.Req q) {
        List<Object> groups = new ArrayList<>();
        for (Map.Entry<String, List<Store.Picture>> e : byDay(list).entrySet()) {
            Store.Picture first = e.getValue().get(0);
            String city = name;
            if (kind.equals("t")) {
                city = "";
                for (Store.Picture p : e.getValue()) {
                    if (p.place != null && city.isEmpty()) {
                        city = p.place.city;
                    }
                }
            }
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(first.shotTime);
            groups.add(obj("show_id", s.showId(kind + "|" + name + "|" + e.getKey()), "city", city,
                    "show_img_time", (int) (first.shotTime / 1000), "show_img_date", e.getKey(),
                    "show_img_date_week", WEEK[c.get(Calendar.DAY_OF_WEEK) - 1],
                    "show_img", thumbs(e.getValue(), 9), "img_sum", e.getValue().size()));
        }
        return ok("成功", obj("data", Store.page(groups, q, 20)));
    }

    /** The pictures of a show made by days(), or null for an unknown one. */
    private List<Store.Picture> group(Store.User u, String kind, Http.Req q) {
        String key = s.showKey(q.getInt("show_id", 0));
        String[] parts = key == null ? null : key.split("\\|", 3);
        if (parts == null || !parts[0].equals(kind)) {
            return null;
        }
        List<Store.Picture> list = kind.equals("t") ? mine(u) : kind.equals("c") ? inCity(u, parts[1]) : atPlace(u, parts[1]);
        List<Store.Picture> day = byDay(list).get(parts[2]);
        return day == null ? new ArrayList<>() : day;
    }

    private Map<String, Object> groupList(Store.User u, String kind, Http.Req q) {
        List<Store.Picture> list = group(u, kind, q);
        if (list == null) {
            return fail("分组不存在");
        }
        return ok("成功", obj("data", thumbs(Store.page(list, q, 20), Integer.MAX_VALUE)));
    }

    private Map<String, Object> groupFeed(Store.User u, String kind, Http.Req q) {
        List<Store.Picture> list = group(u, kind, q);
        return list == null ? fail("分组不存在") : media.feedFrom(list, q);
    }

    /** Days taken, as queryClassTime, within a year (and month) when given. */
    private Map<String, Object> shotTimeDayList(Http.Req q, Store.User u) {
        String year = q.get("year").replaceAll("\\D", "");
        String month = q.get("month").replaceAll("\\D", "");
        List<Store.Picture> list = new ArrayList<>();
        for (Store.Picture p : mine(u)) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(p.shotTime);
            if ((year.isEmpty() || Integer.parseInt(year) == c.get(Calendar.YEAR))
                    && (month.isEmpty() || Integer.parseInt(month) == c.get(Calendar.MONTH) + 1)) {
                list.add(p);
            }
        }
        return days(list, "t", "", q);
    }

    private Map<String, Object> queryClass(Http.Req q, Store.User u) {
        int type = q.getInt("type", 0);
        if (type != 1 && type != 2) {
            return fail("分类类型错误");
        }
        Map<String, List<Store.Picture>> groups = new LinkedHashMap<>();
        for (Store.Picture p : mine(u)) {
            if (p.place != null) {
                String name = type == 1 ? p.place.city : p.place.scenic;
                if (!groups.containsKey(name)) {
                    groups.put(name, new ArrayList<>());
                }
                groups.get(name).add(p);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Store.Picture>> e : groups.entrySet()) {
            list.add(obj("city", e.getKey(), "show_img", thumbs(e.getValue(), 4), "img_sum", e.getValue().size()));
        }
        return ok("成功", list);
    }

    private Map<String, Object> addressList(Http.Req q, Store.User u) {
        Map<Integer, List<Store.Picture>> cities = new LinkedHashMap<>();
        for (Store.Picture p : mine(u)) {
            if (p.place != null) {
                if (!cities.containsKey(p.place.cityId)) {
                    cities.put(p.place.cityId, new ArrayList<>());
                }
                cities.get(p.place.cityId).add(p);
            }
        }
        List<Object> list = new ArrayList<>();
        for (List<Store.Picture> city : cities.values()) {
            Places.Place at = city.get(0).place;
            list.add(obj("city_id", at.cityId, "city_chinese", at.city, "city_num", city.size(),
                    "city_initial", at.cityInitial));
        }
        return ok("成功", list);
    }

    private Map<String, Object> addressPlaceList(Http.Req q, Store.User u) {
        int cityId = q.getInt("city_id", 0);
        Map<Integer, List<Store.Picture>> places = new LinkedHashMap<>();
        for (Store.Picture p : mine(u)) {
            if (p.place != null && p.place.cityId == cityId) {
                if (!places.containsKey(p.place.id)) {
                    places.put(p.place.id, new ArrayList<>());
                }
                places.get(p.place.id).add(p);
            }
        }
        List<Object> list = new ArrayList<>();
        for (List<Store.Picture> place : places.values()) {
            Places.Place at = place.get(0).place;
            list.add(obj("place_id", at.id, "scenic_chinese", at.scenic, "palce_num", place.size(),
                    "scenic_initial", at.scenicInitial));
        }
        return ok("成功", list);
    }

    private Map<String, Object> feed(List<Store.Picture> list) {
        List<Object> items = new ArrayList<>();
        for (Store.Picture p : list) {
            items.add(media.picture(p));
        }
        return ok("成功", obj("data", items));
    }

    private Map<String, Object> addressImgList(Http.Req q, Store.User u) {
        String scenic = q.get("scenic_chinese");
        List<Store.Picture> list = new ArrayList<>();
        for (Store.Picture p : inCity(u, q.get("city_chinese"))) {
            if (scenic.isEmpty() || p.place.scenic.equals(scenic)) {
                list.add(p);
            }
        }
        return feed(list);
    }

    /** The user's pictures taken on exif_date ("2020-03-05"). */
    private Map<String, Object> imgDayList(Http.Req q, Store.User u) {
        List<Store.Picture> day = byDay(mine(u)).get(q.get("exif_date").trim());
        return feed(day == null ? new ArrayList<>() : day);
    }

    private Map<String, Object> personageImgList(Http.Req q, Store.User u) {
        List<Object> list = new ArrayList<>();
        for (Store.Picture p : mine(u)) {
            if (p.types == 1) {
                list.add(obj("personage_id", p.id, "img_url", s.imgUrl(p)));
            }
        }
        return ok("成功", list);
    }

    private Map<String, Object> addPersonage(Http.Req q, Store.User u) {
        String name = q.get("name").trim();
        if (name.isEmpty()) {
            return fail("人物名称不可为空");
        }
        List<Integer> ids = new ArrayList<>();
        for (int id : q.ids("personage_id")) {
            Store.Picture p = s.pictures.get(id);
            if (p != null && p.uploaderId == u.id && p.types == 1) {
                ids.add(id);
            }
        }
        if (ids.isEmpty()) {
            return fail("请选择人物头像");
        }
        Store.Person person = new Store.Person();
        person.id = s.newPersonId();
        person.ownerId = u.id;
        person.name = name;
        person.imgIds = ids;
        s.persons.put(person.id, person);
        return ok("创建成功", obj("system_personage_id", person.id));
    }

    private List<Store.Picture> picturesOf(Store.Person person) {
        List<Store.Picture> list = new ArrayList<>();
        for (int id : person.imgIds) {
            if (s.pictures.containsKey(id)) {
                list.add(s.pictures.get(id));
            }
        }
        return newestFirst(list);
    }

    private Store.Person person(Http.Req q, Store.User u) {
        Store.Person p = s.persons.get(q.getInt("system_personage_id", 0));
        return p != null && p.ownerId == u.id ? p : null;
    }

    private Map<String, Object> personageList(Http.Req q, Store.User u) {
        List<Object> list = new ArrayList<>();
        for (Store.Person person : s.persons.values()) {
            List<Store.Picture> pics = picturesOf(person);
            if (person.ownerId == u.id) {
                list.add(obj("system_personage_id", person.id, "name", person.name,
                        "img_url", pics.isEmpty() ? "" : s.imgUrl(pics.get(0)), "img_sum", pics.size()));
            }
        }
        return ok("成功", list);
    }

    /** The person's pictures by year, then month. */
    private Map<String, Object> personageImgMonth(Http.Req q, Store.User u) {
        Store.Person person = person(q, u);
        if (person == null) {
            return fail("人物不存在");
        }
        Map<Integer, Map<Integer, List<Store.Picture>>> years = new LinkedHashMap<>();
        for (Store.Picture p : picturesOf(person)) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(p.shotTime);
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH) + 1;
            if (!years.containsKey(year)) {
                years.put(year, new LinkedHashMap<>());
            }
            if (!years.get(year).containsKey(month)) {
                years.get(year).put(month, new ArrayList<>());
            }
            years.get(year).get(month).add(p);
        }
        List<Object> nav = new ArrayList<>();
        for (Map.Entry<Integer, Map<Integer, List<Store.Picture>>> y : years.entrySet()) {
            List<Object> months = new ArrayList<>();
            for (Map.Entry<Integer, List<Store.Picture>> m : y.getValue().entrySet()) {
                months.add(obj("year", String.valueOf(y.getKey()), "month", m.getKey() + "月",
                        "img_url", s.imgUrl(m.getValue().get(0)), "img_sum", m.getValue().size()));
            }
            nav.add(obj("title", y.getKey() + "年", "list", months));
        }
        return ok("成功", obj("system_personage_id", person.id, "name", person.name, "navArray", nav));
    }

    /** The days of one month (year=2020, month=3) with the person's pictures. */
    private Map<String, Object> personageImgDay(Http.Req q, Store.User u) {
        Store.Person person = person(q, u);
        if (person == null) {
            return fail("人物不存在");
        }
        int year = q.getInt("year", 0);
        int month = q.getInt("month", 0);
        List<Store.Picture> list = new ArrayList<>();
        for (Store.Picture p : picturesOf(person)) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(p.shotTime);
            if (c.get(Calendar.YEAR) == year && c.get(Calendar.MONTH) + 1 == month) {
                list.add(p);
            }
        }
        List<Object> days = new ArrayList<>();
        for (Map.Entry<String, List<Store.Picture>> e : byDay(list).entrySet()) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(e.getValue().get(0).shotTime);
            days.add(obj("year", String.valueOf(year), "month", month + "月", "day", c.get(Calendar.DAY_OF_MONTH) + "日",
                    "img_url", s.imgUrl(e.getValue().get(0)), "exif_date", e.getKey(), "img_sum", e.getValue().size()));
        }
        return ok("成功", days);
    }
}

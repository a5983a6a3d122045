/*
 * Finds the closest table entry by haversine distance on a 6371 km sphere; NaN coordinates give
 * null.
 */
package backend;

/**
 * Part of the stand-in for the app's backend and OSS storage, which can't be had: its own small
 * place table, which names a GPS position (the nearest place within 30 km) by city and scenic
 * place, with the initials the app sorts by.
 */
final class Places {
    private static final double MAX_KM = 30;

    static final class Place {
        final int id;
        final int cityId;
        final String city;
        final String cityInitial;
        final String scenic;
        final String scenicInitial;
        final double lat;
        final double lon;

        Place(int id, int cityId, String city, String cityInitial, String scenic, String scenicInitial,
              double lat, double lon) {
            this.id = id;
            this.cityId = cityId;
            this.city = city;
            this.cityInitial = cityInitial;
            this.scenic = scenic;
            this.scenicInitial = scenicInitial;
            this.lat = lat;
            this.lon = lon;
        }
    }

    static final Place[] TABLE = {
            new Place(1, 1, "北京", "B", "故宫", "G", 39.9163, 116.3972),
            new Place(2, 1, "北京", "B", "颐和园", "Y", 39.9999, 116.2755),
            new Place(3, 1, "北京", "B", "天坛", "T", 39.8822, 116.4066),
            new Place(4, 1, "北京", "B", "八达岭长城", "B", 40.3597, 116.0200),
            new Place(5, 2, "上海", "S", "外滩", "W", 31.2400, 121.4900),
            new Place(6, 2, "上海", "S", "豫园", "Y", 31.2272, 121.4921),
            new Place(7, 2, "上海", "S", "东方明珠", "D", 31.2397, 121.4998),
            new Place(8, 3, "杭州", "H", "西湖", "X", 30.2460, 120.1500),
            new Place(9, 3, "杭州", "H", "灵隐寺", "L", 30.2420, 120.1010),
            new Place(10, 4, "西安", "X", "大雁塔", "D", 34.2196, 108.9640),
            new Place(11, 4, "西安", "X", "兵马俑", "B", 34.3841, 109.2785),
            new Place(12, 5, "广州", "G", "广州塔", "G", 23.1065, 113.3245),
            new Place(13, 6, "成都", "C", "宽窄巷子", "K", 30.6636, 104.0537),
            new Place(14, 6, "成都", "C", "大熊猫繁育研究基地", "D", 30.7330, 104.1470),
    };

    private Places() {
    }

    /** The nearest place within 30 km, or null. */
    static Place near(double lat, double lon) {
        if (Double.isNaN(lat) || Double.isNaN(lon)) {
            return null;
        }
        Place best = null;
        double bestKm = MAX_KM;
        for (Place p : TABLE) {
            double km = km(lat, lon, p.lat, p.lon);
            // Using <= lets a place exactly 30 km away match, and a tie goes to the later table
            // entry.
            if (km <= bestKm) {
                best = p;
                bestKm = km;
            }
        }
        return best;
    }

    private static double km(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}

package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Server time, start-up info, warehouse list, cities, ads, images. */
final class ConfigApi extends Api {
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");

    @Override
    void register(Map<String, Handler> m) {
        m.put("/neptune/config/server_time", r -> String.valueOf(System.currentTimeMillis()));
        m.put("/neptune/config/startup", this::startup);
        m.put("/static/warehouses.json", r -> new Raw("application/json; charset=utf-8",
                StubServer.GSON.toJson(db().provinces).getBytes(StandardCharsets.UTF_8)));
        m.put("/neptune/config/cities", this::cities);
        m.put("/neptune/brand/ad", this::ads);
        m.put("/img/", r -> new Raw("image/png", PNG));
        m.put("/files/", r -> new Raw("image/jpeg", db().files.get(r.path.substring("/files/".length()))));
    }

    private Object startup(Req r) {
        Store.AppVersion v = db().app;
        String current = r.s("appVersion");
        int type = current.isEmpty() || compare(current, v.versionCode) >= 0 ? 0 : compare(current, v.minVersion) < 0 ? 2 : 1;
        String url = db().base + "/static/warehouses.json";
        return o("versionInfo", o("officialAddress", v.officialAddress, "updateInfo", v.updateInfo, "updateType", type,
                        "versionCode", v.versionCode, "downloadAddress", v.downloadAddress),
                "warehouseInfo", o("url", url, "androidUrl", url, "iosUrl", url, "update_time", "", "version", db().warehouseVersion),
                "serverTime", String.valueOf(now()), "sortable", 1, "html5", SettingsWebApi.html5(db().base), "city", SettingsWebApi.city(db().base));
    }

    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Integer.compare(i < x.length ? num(x[i]) : 0, i < y.length ? num(y[i]) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private static int num(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private Object cities(Req r) {
        List<Store.City> all = new ArrayList<>(db().cities), hot = new ArrayList<>();
        all.sort(Comparator.comparing(c -> c.initial));
        for (Store.City c : all) if (c.hot) hot.add(c);
        return o("allCities", all, "hotCities", hot);
    }

    private Object ads(Req r) {
        String zone = r.s("zoneId"), warehouse = r.s("warehouse");
        long now = now();
        List<Object> out = new ArrayList<>();
        List<Store.Ad> ads = new ArrayList<>(db().ads);
        ads.sort((a, b) -> b.weight - a.weight);
        for (Store.Ad a : ads)
            if (a.zone_id.equals(zone) && (a.warehouse.isEmpty() || a.warehouse.equals(warehouse)) && a.from <= now && now < a.to)
                out.add(o("bannerId", a.bannerId, "bannerid", a.bannerId, "zone_id", a.zone_id, "filename", a.filename, "imgFullPath", a.filename,
                        "url", a.url, "adlink", a.url, "gomethod", a.gomethod, "pictitle", a.pictitle, "warehouse", a.warehouse,
                        "weight", String.valueOf(a.weight), "activate_time", String.valueOf(a.from), "expire_time", String.valueOf(a.to)));
        return out;
    }
}

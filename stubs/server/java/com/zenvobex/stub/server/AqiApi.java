// Stand-in for the app's server, air quality part: lawGetAqiDetail and lawGetAqiHistory, computed from the
// hourly concentrations in data.json "aqiStations" with the national IAQI breakpoint table (HJ 633).
package com.zenvobex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

final class AqiApi {
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter PUBLISH = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    private static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("HH:mm");

    /** Data keys of the pollutants, their display names, and concentration breakpoints for IAQI 0..500. */
    private static final String[] KEYS = {"PM25", "PM10", "O3", "CO", "SO2", "NO2"};
    private static final String[] NAMES = {"PM2.5", "PM10", "O3", "CO", "SO2", "NO2"};
    private static final int[] IAQI = {0, 50, 100, 150, 200, 300, 400, 500};
    private static final double[][] BP = {
            {0, 35, 75, 115, 150, 250, 350, 500},        // PM2.5 (24-hour table)
            {0, 50, 150, 250, 350, 420, 500, 600},       // PM10 (24-hour table)
            {0, 160, 200, 300, 400, 800, 1000, 1200},    // O3 1-hour
            {0, 5, 10, 35, 60, 90, 120, 150},            // CO 1-hour, mg/m3
            {0, 150, 500, 650, 800, 1600, 2100, 2620},   // SO2 1-hour; above 800 the 24-hour steps
            {0, 100, 200, 700, 1200, 2340, 3090, 3840},  // NO2 1-hour
    };

    static void register(StubServer s) {
        s.register("lawGetAqiDetail", AqiApi::detail);
        s.register("lawGetAqiHistory", AqiApi::history);
    }

    private static JsonObject detail(Request r) throws ApiException {
        JsonObject station = station(r);
        JsonObject row = latest(r, station);
        if (row == null) throw new ApiException("暂无数据");
        LocalDateTime time = LocalDateTime.parse(row.get("time").getAsString(), TIME);
        JsonArray factors = new JsonArray();
        int aqi = -1;
        List<String> primary = new ArrayList<>();
        for (int i = 0; i < KEYS.length; i++) {
            Integer iaqi = iaqi(i, row);
            JsonObject f = new JsonObject();
            f.addProperty("name", NAMES[i]);
            f.addProperty("value", text(row.get(KEYS[i])));
            f.addProperty("aqi", iaqi == null ? "" : String.valueOf(iaqi));
            factors.add(f);
            if (iaqi == null) continue;
            if (iaqi > aqi) {
                aqi = iaqi;
                primary.clear();
            }
            if (iaqi == aqi) primary.add(NAMES[i]);
        }
        JsonObject o = new JsonObject();
        o.addProperty("name", station.get("name").getAsString());
        o.addProperty("publishTime", time.format(PUBLISH));
        o.addProperty("refreshTime", time.format(HOUR) + "更新");
        o.addProperty("aqi", aqi < 0 ? "" : String.valueOf(aqi));
        o.addProperty("pollutant", aqi > 50 ? String.join("、", primary) : "");
        o.add("factors", factors);
        return o;
    }

    /** 24 hourly values of one factor (or the hourly AQI): from date's midnight when given, else up to the latest hour. */
    private static JsonObject history(Request r) throws ApiException {
        JsonObject station = station(r);
        String factor = r.param("factor");
        int index = -1;
        for (int i = 0; i < KEYS.length; i++) if (KEYS[i].equals(factor)) index = i;
        if (index < 0 && !"AQI".equals(factor)) throw new ApiException("未知因子：" + factor);
        LocalDateTime begin;
        if (r.param("date").isEmpty()) {
            JsonObject row = latest(r, station);
            if (row == null) throw new ApiException("暂无数据");
            begin = LocalDateTime.parse(row.get("time").getAsString(), TIME).minusHours(23);
        } else {
            try {
                begin = LocalDate.parse(r.param("date")).atStartOfDay();
            } catch (DateTimeParseException e) {
                throw new ApiException("日期格式错误");
            }
        }
        JsonArray datas = new JsonArray();
        for (int h = 0; h < 24; h++) {
            LocalDateTime t = begin.plusHours(h);
            JsonObject row = row(station, t.format(TIME));
            String value = "";
            if (row != null && index >= 0) {
                value = text(row.get(KEYS[index]));
            } else if (row != null) {
                Integer aqi = null;
                for (int i = 0; i < KEYS.length; i++) {
                    Integer iaqi = iaqi(i, row);
                    if (iaqi != null && (aqi == null || iaqi > aqi)) aqi = iaqi;
                }
                value = aqi == null ? "" : String.valueOf(aqi);
            }
            JsonObject v = new JsonObject();
            v.addProperty("time", t.format(HOUR));
            v.addProperty("value", value);
            datas.add(v);
        }
        JsonObject o = new JsonObject();
        o.add("datas", datas);
        return o;
    }

    private static JsonObject station(Request r) throws ApiException {
        JsonArray all = r.server().data().getAsJsonArray("aqiStations");
        if (all != null) {
            for (JsonElement e : all) {
                if (e.getAsJsonObject().get("id").getAsString().equals(r.param("id"))) return e.getAsJsonObject();
            }
        }
        throw new ApiException("站点不存在");
    }

    /** The station's last row at or before the server clock. */
    private static JsonObject latest(Request r, JsonObject station) {
        String now = r.server().now().format(TIME);
        JsonObject best = null;
        for (JsonElement e : station.getAsJsonArray("hours")) {
            String t = e.getAsJsonObject().get("time").getAsString();
            if (t.compareTo(now) <= 0 && (best == null || t.compareTo(best.get("time").getAsString()) > 0)) {
                best = e.getAsJsonObject();
            }
        }
        return best;
    }

    private static JsonObject row(JsonObject station, String time) {
        for (JsonElement e : station.getAsJsonArray("hours")) {
            if (e.getAsJsonObject().get("time").getAsString().equals(time)) return e.getAsJsonObject();
        }
        return null;
    }

    /** IAQI = (IH - IL) / (BPH - BPL) * (C - BPL) + IL, rounded up; 500 above the table; null without a value. */
    private static Integer iaqi(int factor, JsonObject row) {
        JsonElement v = row.get(KEYS[factor]);
        if (v == null || v.isJsonNull()) return null;
        double c = v.getAsDouble();
        double[] bp = BP[factor];
        if (c >= bp[bp.length - 1]) return 500;
        for (int i = 1; i < bp.length; i++) {
            if (c <= bp[i]) {
                double x = (IAQI[i] - IAQI[i - 1]) / (bp[i] - bp[i - 1]) * (c - bp[i - 1]) + IAQI[i - 1];
                return (int) Math.ceil(x - 1e-9);
            }
        }
        return 500;
    }

    private static String text(JsonElement v) {
        if (v == null || v.isJsonNull()) return "";
        return new BigDecimal(v.getAsString()).stripTrailingZeros().toPlainString();
    }
}

// Stand-in for the app's server, water quality part: the overview, section list, section detail, factor history
// and the monthly reports, computed from data.json "sections" (monthly factor values, in the order of
// "waterFactors") and "waterFactors" (each factor's class limits, the max of class Ⅰ..Ⅴ). A section's class in a
// month is the worst class its values reach: 1..5 for Ⅰ..Ⅴ, 6 (劣Ⅴ) above the Ⅴ limit, 0 without data.
package com.zenvobex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;

final class WaterApi {
    private static final DateTimeFormatter MONTH = DateTimeFormatter.ofPattern("yyyy-MM");
    private static final String IN = "入境";

    static void register(StubServer s) {
        s.register("lawGetWaterSituation", WaterApi::situation);
        s.register("lawGetWaterMonitorList", WaterApi::monitorList);
        s.register("lawGetWaterMonitorDetail", WaterApi::detail);
        s.register("lawGetWaterFactorHistory", WaterApi::history);
        s.register("lawGetWaterReport", WaterApi::report);
        s.register("lawGetWaterMonthReport", WaterApi::monthReport);
    }

    /** Class counts by side, trend counts against the month before, and the month's publication time. */
    private static JsonObject situation(Request r) throws ApiException {
        List<JsonObject> sections = sections(r, r.param("areaType"));
        YearMonth month = month(r, r.param("time"), sections);
        int[] in = new int[8];
        int[] out = new int[8];
        int up = 0, normal = 0, down = 0, none = 0;
        for (JsonObject s : sections) {
            int level = level(r, s, month);
            int[] counts = IN.equals(s.get("inOrOut").getAsString()) ? in : out;
            counts[0]++;
            counts[level == 0 ? 7 : level]++;
            int change = change(level, level(r, s, month.minusMonths(1)));
            if (change == 1) up++;
            else if (change == 2) normal++;
            else if (change == 3) down++;
            else none++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("areaType", r.param("areaType"));
        o.addProperty("publishTime", month.atDay(1).atStartOfDay().format(StubServer.TIME));
        o.addProperty("numUp", String.valueOf(up));
        o.addProperty("numNormal", String.valueOf(normal));
        o.addProperty("numDown", String.valueOf(down));
        o.addProperty("numNull", String.valueOf(none));
        o.add("modelLevelNumIn", levelNum(in));
        o.add("modelLevelNumOut", levelNum(out));
        return o;
    }

    /** The sections of an area type in a month, filtered by change (1 rose, 2 steady, 3 fell, 4 not comparable) and class. */
    private static JsonArray monitorList(Request r) throws ApiException {
        List<JsonObject> sections = sections(r, r.param("areaType"));
        YearMonth month = month(r, r.param("date"), sections);
        JsonArray rows = new JsonArray();
        for (JsonObject s : sections) {
            int level = level(r, s, month);
            String change = r.param("change");
            if (!change.isEmpty() && !change.equals(String.valueOf(change(level, level(r, s, month.minusMonths(1)))))) {
                continue;
            }
            if (!r.param("level").isEmpty() && !r.param("level").equals(String.valueOf(level))) {
                continue;
            }
            JsonObject row = base(r, s, month);
            row.add("factors", factors(r, s, month, null));
            rows.add(row);
        }
        return rows;
    }

    /** One section in a month: its class, its change against the month before, and each factor's two values. */
    private static JsonObject detail(Request r) throws ApiException {
        JsonObject s = section(r, r.param("id"));
        YearMonth month = month(r, r.param("date"), sections(r, null));
        YearMonth before = month.minusMonths(1);
        JsonObject o = base(r, s, month);
        int change = change(level(r, s, month), level(r, s, before));
        o.addProperty("changeStatus", change == 1 ? "1" : change == 2 ? "0" : change == 3 ? "-1" : "");
        o.add("factors", factors(r, s, month, null));
        o.add("datas", factors(r, s, month, before));
        return o;
    }

    /** One factor of a section over the 12 months up to date (or the latest month with data), with its class limits. */
    private static JsonObject history(Request r) throws ApiException {
        JsonObject s = section(r, r.param("monitorId"));
        int index = factorIndex(r, r.param("factorId"));
        YearMonth end = month(r, r.param("date"), sections(r, null));
        JsonArray datas = new JsonArray();
        for (int i = 11; i >= 0; i--) {
            YearMonth m = end.minusMonths(i);
            JsonObject v = new JsonObject();
            v.addProperty("time", m.format(MONTH));
            JsonElement value = value(s, m, index);
            // Missing months stay null: the app's chart plots a null value at the bottom.
            if (value.isJsonNull()) v.add("value", value);
            else v.addProperty("value", text(value));
            datas.add(v);
        }
        JsonArray coordinates = new JsonArray();
        for (JsonElement limit : factorList(r).get(index).getAsJsonObject().getAsJsonArray("limits")) {
            JsonObject c = new JsonObject();
            c.addProperty("max", text(limit));
            coordinates.add(c);
        }
        JsonObject o = new JsonObject();
        o.add("datas", datas);
        o.add("coordinates", coordinates);
        return o;
    }

    /** The water quality report of an area type's sections in the given year and month, in the sections' order. */
    private static JsonObject report(Request r) throws ApiException {
        return reportOf(r, sections(r, r.param("areaType")));
    }

    /** The assessment report: inOrOut "1" asks for the sections of area type 3, "0" for those of area type 4. */
    private static JsonObject monthReport(Request r) throws ApiException {
        String type = "1".equals(r.param("inOrOut")) ? "3" : "0".equals(r.param("inOrOut")) ? "4" : null;
        if (type == null) throw new ApiException("参数错误");
        return reportOf(r, sections(r, type));
    }

    private static JsonObject reportOf(Request r, List<JsonObject> sections) throws ApiException {
        YearMonth month;
        try {
            month = YearMonth.of(Integer.parseInt(r.param("year")), Integer.parseInt(r.param("month")));
        } catch (RuntimeException e) {
            throw new ApiException("时间格式错误");
        }
        JsonArray titles = new JsonArray();
        for (JsonElement f : factorList(r)) titles.add(f.getAsJsonObject().get("name").getAsString());
        JsonArray datas = new JsonArray();
        for (JsonObject s : sections) {
            JsonObject item = new JsonObject();
            item.addProperty("name", s.get("name").getAsString());
            item.addProperty("river", s.get("river").getAsString());
            item.addProperty("inOrOut", s.get("inOrOut").getAsString());
            item.addProperty("level", String.valueOf(level(r, s, month)));
            item.add("factors", factors(r, s, month, null));
            datas.add(item);
        }
        JsonObject o = new JsonObject();
        o.add("titles", titles);
        o.add("datas", datas);
        return o;
    }

    private static JsonObject base(Request r, JsonObject s, YearMonth month) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.get("id").getAsString());
        o.addProperty("name", s.get("name").getAsString());
        o.addProperty("area", s.get("area").getAsString());
        o.addProperty("level", String.valueOf(level(r, s, month)));
        o.addProperty("latitude", text(s.get("latitude")));
        o.addProperty("longitude", text(s.get("longitude")));
        return o;
    }

    /** Every factor with its value in month ("" when missing) and, when before is given, its value then as valueLast. */
    private static JsonArray factors(Request r, JsonObject s, YearMonth month, YearMonth before) {
        JsonArray list = factorList(r);
        JsonArray out = new JsonArray();
        for (int i = 0; i < list.size(); i++) {
            JsonObject f = list.get(i).getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", f.get("id").getAsString());
            o.addProperty("name", f.get("name").getAsString());
            o.addProperty("unit", f.get("unit").getAsString());
            o.addProperty("value", text(value(s, month, i)));
            if (before != null) o.addProperty("valueLast", text(value(s, before, i)));
            out.add(o);
        }
        return out;
    }

    private static JsonObject levelNum(int[] c) {
        JsonObject o = new JsonObject();
        o.addProperty("totalNum", String.valueOf(c[0]));
        for (int i = 1; i <= 6; i++) o.addProperty("numLevel" + i, String.valueOf(c[i]));
        o.addProperty("numBreak", String.valueOf(c[7]));
        return o;
    }

    /** 1 when the class rose against the month before, 2 when it stayed, 3 when it fell, 4 when either has no data. */
    private static int change(int level, int before) {
        if (level == 0 || before == 0) return 4;
        return level > before ? 1 : level == before ? 2 : 3;
    }

    /** The worst class of the section's values in that month; 0 without data. */
    private static int level(Request r, JsonObject s, YearMonth month) {
        JsonArray list = factorList(r);
        int worst = 0;
        for (int i = 0; i < list.size(); i++) {
            JsonElement v = value(s, month, i);
            if (v.isJsonNull()) continue;
            double value = v.getAsDouble();
            int level = 6;
            JsonArray limits = list.get(i).getAsJsonObject().getAsJsonArray("limits");
            for (int c = 0; c < limits.size(); c++) {
                if (value <= limits.get(c).getAsDouble()) {
                    level = c + 1;
                    break;
                }
            }
            worst = Math.max(worst, level);
        }
        return worst;
    }

    private static JsonElement value(JsonObject s, YearMonth month, int index) {
        JsonObject values = s.getAsJsonObject("values");
        JsonElement row = values == null ? null : values.get(month.format(MONTH));
        if (row == null || !row.isJsonArray() || index >= row.getAsJsonArray().size()) return JsonNull.INSTANCE;
        return row.getAsJsonArray().get(index);
    }

    /** The month asked for ("yyyy-MM"); blank, or the app's "0-00" before it knows one, gives the latest month with data. */
    private static YearMonth month(Request r, String text, List<JsonObject> sections) throws ApiException {
        if (!text.isEmpty() && !text.startsWith("0-")) {
            try {
                return YearMonth.parse(text, MONTH);
            } catch (DateTimeParseException e) {
                throw new ApiException("时间格式错误");
            }
        }
        YearMonth now = YearMonth.from(r.server().now());
        YearMonth latest = null;
        for (JsonObject s : sections) {
            JsonObject values = s.getAsJsonObject("values");
            if (values == null) continue;
            for (String key : values.keySet()) {
                YearMonth m = YearMonth.parse(key, MONTH);
                if (!m.isAfter(now) && (latest == null || m.isAfter(latest))) latest = m;
            }
        }
        return latest == null ? now : latest;
    }

    /** The sections of an area type in the data's order; null type gives all of them. */
    private static List<JsonObject> sections(Request r, String areaType) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray all = r.server().data().getAsJsonArray("sections");
        if (all == null) return out;
        for (JsonElement e : all) {
            JsonObject s = e.getAsJsonObject();
            if (areaType == null || s.get("areaType").getAsString().equals(areaType)) out.add(s);
        }
        return out;
    }

    private static JsonObject section(Request r, String id) throws ApiException {
        for (JsonObject s : sections(r, null)) {
            if (s.get("id").getAsString().equals(id)) return s;
        }
        throw new ApiException("断面不存在");
    }

    private static JsonArray factorList(Request r) {
        JsonArray list = r.server().data().getAsJsonArray("waterFactors");
        return list == null ? new JsonArray() : list;
    }

    private static int factorIndex(Request r, String id) throws ApiException {
        JsonArray list = factorList(r);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAsJsonObject().get("id").getAsString().equals(id)) return i;
        }
        throw new ApiException("未知因子：" + id);
    }

    private static String text(JsonElement e) {
        if (e == null || e.isJsonNull()) return "";
        return new BigDecimal(e.getAsString()).stripTrailingZeros().toPlainString();
    }
}

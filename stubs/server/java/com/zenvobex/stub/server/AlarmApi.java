// Part of the stand-in for the app's server: the alarm endpoints, computed from data.json's "alarms"
// rows (c company id, o outlet, f factor, v value, u unit, l limit, t time) and the company names in "companies".
package com.zenvobex.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AlarmApi {
    static void register(StubServer s) {
        s.register("lawGetAreaAlarmList", AlarmApi::areaAlarms);
        s.register("lawGetCompanyAlarmList", AlarmApi::companyAlarms);
    }

    /** One row per company with alarms in the window: its count and latest time, filtered, sorted and paged. */
    private static Object areaAlarms(Request r) throws ApiException {
        List<JsonObject> alarms = inWindow(r, r.param("dateType"));
        Map<String, Map<String, Object>> byCompany = new LinkedHashMap<>();
        for (JsonElement e : r.server().data().getAsJsonArray("companies")) {
            JsonObject c = e.getAsJsonObject();
            String name = c.get("name").getAsString();
            if (name.contains(r.param("keyword").trim())) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", c.get("id").getAsString());
                row.put("name", name);
                row.put("num", 0);
                row.put("time", "");
                byCompany.put(c.get("id").getAsString(), row);
            }
        }
        for (JsonObject a : alarms) {
            Map<String, Object> row = byCompany.get(a.get("c").getAsString());
            if (row != null) {
                row.put("num", (Integer) row.get("num") + 1);
                String t = a.get("t").getAsString();
                if (t.compareTo((String) row.get("time")) > 0) {
                    row.put("time", t);
                }
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : byCompany.values()) {
            if ((Integer) row.get("num") > 0) {
                rows.add(row);
            }
        }
        Comparator<Map<String, Object>> order = null;
        String sortNum = r.param("sortNum");
        String sortTime = r.param("sortTime");
        if (sortNum.equals("0") || sortNum.equals("1")) {
            order = Comparator.comparing(m -> (Integer) m.get("num"));
            if (sortNum.equals("1")) {
                order = order.reversed();
            }
        } else if (sortTime.equals("0") || sortTime.equals("1")) {
            order = Comparator.comparing(m -> (String) m.get("time"));
            if (sortTime.equals("1")) {
                order = order.reversed();
            }
        }
        if (order != null) {
            rows.sort(order);
        }
        return page(r, rows);
    }

    /** The company's alarms in the window, newest first, paged. */
    private static Object companyAlarms(Request r) throws ApiException {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject a : inWindow(r, r.param("type"))) {
            if (a.get("c").getAsString().equals(r.param("id"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("name", a.get("o").getAsString());
                row.put("factor", a.get("f").getAsString());
                row.put("value", a.get("v").getAsBigDecimal().stripTrailingZeros().toPlainString());
                row.put("unit", a.get("u").getAsString());
                row.put("time", a.get("t").getAsString());
                row.put("standValue", a.get("l").getAsBigDecimal().stripTrailingZeros().toPlainString());
                rows.add(row);
            }
        }
        rows.sort(Collections.reverseOrder(Comparator.comparing(m -> (String) m.get("time"))));
        return page(r, rows);
    }

    /** Alarms after the start of the window (last 24 hours, month or year before the server clock) up to it. */
    private static List<JsonObject> inWindow(Request r, String dateType) throws ApiException {
        LocalDateTime now = r.server().now();
        LocalDateTime from;
        switch (dateType) {
            case "day":
                from = now.minusHours(24);
                break;
            case "month":
                from = now.minusMonths(1);
                break;
            case "year":
                from = now.minusYears(1);
                break;
            default:
                throw new ApiException("时间类型错误");
        }
        List<JsonObject> result = new ArrayList<>();
        for (JsonElement e : r.server().data().getAsJsonArray("alarms")) {
            LocalDateTime t = LocalDateTime.parse(e.getAsJsonObject().get("t").getAsString(), StubServer.TIME);
            if (t.isAfter(from) && !t.isAfter(now)) {
                result.add(e.getAsJsonObject());
            }
        }
        return result;
    }

    /** The page asked for (pageNo from 1); a page past the end is empty. */
    private static <T> List<T> page(Request r, List<T> rows) throws ApiException {
        int pageNo;
        int pageSize;
        try {
            pageNo = Integer.parseInt(r.param("pageNo"));
            pageSize = Integer.parseInt(r.param("pageSize"));
        } catch (NumberFormatException e) {
            throw new ApiException("分页参数错误");
        }
        if (pageNo < 1 || pageSize < 1) {
            throw new ApiException("分页参数错误");
        }
        long from = (long) (pageNo - 1) * pageSize;
        if (from >= rows.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(rows.subList((int) from, (int) Math.min(rows.size(), from + pageSize)));
    }
}

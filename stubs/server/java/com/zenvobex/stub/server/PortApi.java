// Part of the stand-in for the app's server: the company detail and outlet endpoints, computed from
// data.json's "companies" (base fields, controlLevel), "companyDetails" (contacts and types by company id) and "ports"
// (outlets: id, company, type WW/WG, name, "last" = hour of the last hourly reading "yyyy-MM-dd HH", "dayEnd" =
// day of the last stored daily mean; each factor with id, name, unit, limits up/down and warning values
// upWarn/downWarn, "h" = hourly readings ending at "last" (null = no reading), "d" = daily means ending at dayEnd).
package com.zenvobex.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class PortApi {
    private static final DateTimeFormatter HOUR = DateTimeFormatter.ofPattern("yyyy-MM-dd HH");
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter HOUR_MIN = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");

    static void register(StubServer s) {
        s.register("lawGetCompanyDetailInfo", PortApi::detail);
        s.register("lawGetCompanyPortList", PortApi::portList);
        s.register("lawGetCompanyFactorHistoryNew", PortApi::history);
    }

    /** The company's base fields from "companies" with its contacts, levels and types from "companyDetails". */
    private static Object detail(Request r) throws ApiException {
        JsonObject company = null;
        for (JsonElement e : r.server().data().getAsJsonArray("companies")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(r.param("id"))) {
                company = e.getAsJsonObject();
            }
        }
        JsonObject details = r.server().data().getAsJsonObject("companyDetails");
        if (company == null || details == null || !details.has(r.param("id"))) {
            throw new ApiException("企业不存在");
        }
        JsonObject out = company.deepCopy();
        for (Map.Entry<String, JsonElement> e : details.getAsJsonObject(r.param("id")).entrySet()) {
            out.add(e.getKey(), e.getValue());
        }
        // The control level as the area codes name it: 1 国控, 2 省控, 4 市控, 7 区控.
        String level = company.has("controlLevel") ? company.get("controlLevel").getAsString() : "";
        out.addProperty("manageLevel", level.equals("1") ? "国控" : level.equals("2") ? "省控"
                : level.equals("4") ? "市控" : level.equals("7") ? "区控" : "");
        return out;
    }

    /** The company's outlets of the asked type, each factor with its latest reading and the status it gives. */
    private static Object portList(Request r) {
        LocalDateTime now = r.server().now().truncatedTo(ChronoUnit.HOURS);
        List<Map<String, Object>> ports = new ArrayList<>();
        for (JsonElement e : r.server().data().getAsJsonArray("ports")) {
            JsonObject p = e.getAsJsonObject();
            if (!p.get("company").getAsString().equals(r.param("id"))
                    || !p.get("type").getAsString().equals(r.param("portType"))) {
                continue;
            }
            LocalDateTime last = LocalDateTime.parse(p.get("last").getAsString() + ":00", HOUR_MIN);
            // The latest hourly reading at or before the clock; the outlet is disconnected when it is older than an hour.
            int back = (int) Math.max(0, ChronoUnit.HOURS.between(now, last));
            boolean offline = last.minusHours(back).isBefore(now.minusHours(1));
            String portStatus = offline ? "dx" : "zc";
            List<Map<String, Object>> factors = new ArrayList<>();
            for (JsonElement fe : p.getAsJsonArray("factors")) {
                JsonObject f = fe.getAsJsonObject();
                JsonArray h = f.getAsJsonArray("h");
                int i = h.size() - 1 - back;
                String value = i >= 0 && !h.get(i).isJsonNull() ? text(h.get(i).getAsBigDecimal()) : "";
                String status = offline ? "dx" : value.isEmpty() ? "yc" : status(f, new BigDecimal(value));
                if (!offline && rank(status) > rank(portStatus)) {
                    portStatus = status;
                }
                Map<String, Object> factor = new LinkedHashMap<>();
                factor.put("id", f.get("id").getAsString());
                factor.put("name", f.get("name").getAsString());
                factor.put("value", value);
                factor.put("unit", f.get("unit").getAsString());
                factor.put("isStandard", status);
                factors.add(factor);
            }
            Map<String, Object> port = new LinkedHashMap<>();
            port.put("id", p.get("id").getAsString());
            port.put("name", p.get("name").getAsString());
            port.put("isStandard", portStatus);
            port.put("factors", factors);
            ports.add(port);
        }
        return ports;
    }

    /** Exceeding a limit is cb, passing a warning value yj, else zc. */
    private static String status(JsonObject f, BigDecimal v) {
        if (v.compareTo(f.get("up").getAsBigDecimal()) > 0 || v.compareTo(f.get("down").getAsBigDecimal()) < 0) {
            return "cb";
        }
        if (v.compareTo(f.get("upWarn").getAsBigDecimal()) > 0 || v.compareTo(f.get("downWarn").getAsBigDecimal()) < 0) {
            return "yj";
        }
        return "zc";
    }

    private static int rank(String status) {
        return "zc yc yj cb".indexOf(status);
    }

    /** The factor's limits and its hourly readings of the last 24 hours or daily means of the last 30 days. */
    private static Object history(Request r) throws ApiException {
        JsonObject port = null;
        for (JsonElement e : r.server().data().getAsJsonArray("ports")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(r.param("portId"))) {
                port = e.getAsJsonObject();
            }
        }
        if (port == null) {
            throw new ApiException("排口不存在");
        }
        JsonObject factor = null;
        for (JsonElement e : port.getAsJsonArray("factors")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(r.param("fatorId"))) {
                factor = e.getAsJsonObject();
            }
        }
        if (factor == null) {
            throw new ApiException("因子不存在");
        }
        // Hourly readings by hour.
        Map<LocalDateTime, BigDecimal> hourly = new LinkedHashMap<>();
        LocalDateTime last = LocalDateTime.parse(port.get("last").getAsString() + ":00", HOUR_MIN);
        JsonArray h = factor.getAsJsonArray("h");
        for (int i = 0; i < h.size(); i++) {
            if (!h.get(i).isJsonNull()) {
                hourly.put(last.minusHours(h.size() - 1 - i), h.get(i).getAsBigDecimal());
            }
        }
        LocalDateTime now = r.server().now().truncatedTo(ChronoUnit.HOURS);
        List<Map<String, String>> datas = new ArrayList<>();
        if (r.param("date").equals("hour")) {
            for (int i = 23; i >= 0; i--) {
                LocalDateTime t = now.minusHours(i);
                BigDecimal v = hourly.get(t);
                datas.add(value(t.format(HOUR), v == null ? "" : text(v)));
            }
        } else if (r.param("date").equals("day")) {
            LocalDate dayEnd = LocalDate.parse(port.get("dayEnd").getAsString(), DAY);
            JsonArray d = factor.getAsJsonArray("d");
            for (int i = 29; i >= 0; i--) {
                LocalDate day = now.toLocalDate().minusDays(i);
                int k = d.size() - 1 - (int) ChronoUnit.DAYS.between(day, dayEnd);
                String v = "";
                if (k >= 0 && k < d.size() && !d.get(k).isJsonNull()) {
                    v = text(d.get(k).getAsBigDecimal());
                } else {
                    // A day without a stored mean: the mean of its hourly readings up to the clock.
                    BigDecimal sum = BigDecimal.ZERO;
                    int n = 0;
                    for (Map.Entry<LocalDateTime, BigDecimal> e : hourly.entrySet()) {
                        if (e.getKey().toLocalDate().equals(day) && !e.getKey().isAfter(now)) {
                            sum = sum.add(e.getValue());
                            n++;
                        }
                    }
                    v = n == 0 ? "" : text(sum.divide(BigDecimal.valueOf(n), 2, RoundingMode.HALF_UP));
                }
                datas.add(value(day.format(DAY), v));
            }
        } else {
            throw new ApiException("时间类型错误");
        }
        Map<String, Object> out = new LinkedHashMap<>();
        out.put("date", r.param("date"));
        out.put("factorId", factor.get("id").getAsString());
        out.put("portId", port.get("id").getAsString());
        out.put("upValue", text(factor.get("up").getAsBigDecimal()));
        out.put("downValue", text(factor.get("down").getAsBigDecimal()));
        out.put("upWarnValue", text(factor.get("upWarn").getAsBigDecimal()));
        out.put("downWarnValue", text(factor.get("downWarn").getAsBigDecimal()));
        out.put("datas", datas);
        return out;
    }

    private static Map<String, String> value(String time, String value) {
        Map<String, String> m = new LinkedHashMap<>();
        m.put("time", time);
        m.put("value", value);
        return m;
    }

    private static String text(BigDecimal v) {
        return v.stripTrailingZeros().toPlainString();
    }
}

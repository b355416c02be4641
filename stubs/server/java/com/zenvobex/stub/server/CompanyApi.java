// Part of the stand-in for the app's server (see StubServer): the company overview endpoints, computed
// from data.json's "companies" (id, name, longitude, latitude, controlLevel 1/2/4/7, status zc/cb/yj/yc/dx,
// gasNum, waterNum, and "emissions": year -> factor code -> tonnes emitted that year).
package com.zenvobex.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class CompanyApi {
    static void register(StubServer s) {
        s.register("lawGetCompanySituation", CompanyApi::situation);
        s.register("lawGetCompanyList", CompanyApi::list);
        s.register("lawGetCompanyRankList", CompanyApi::rank);
    }

    /** Status counts of the area's companies and their emission totals for the clock's year. */
    private static Object situation(Request r) {
        List<JsonObject> companies = inArea(r);
        Map<String, Object> overall = new LinkedHashMap<>();
        String[][] states = {{"normal", "zc"}, {"exceed", "cb"}, {"warning", "yj"}, {"abnormal", "yc"},
                {"disconnection", "dx"}};
        for (String[] state : states) {
            int n = 0;
            for (JsonObject c : companies) {
                n += c.get("status").getAsString().equals(state[1]) ? 1 : 0;
            }
            overall.put(state[0], String.valueOf(n));
        }
        overall.put("publishTime", r.server().now().format(StubServer.TIME));
        String year = String.valueOf(r.server().now().getYear());
        Map<String, Object> gas = new LinkedHashMap<>();
        gas.put("year", year);
        gas.put("so2", text(total(companies, year, "02")));
        gas.put("no", text(total(companies, year, "03")));
        gas.put("smoke", text(total(companies, year, "01")));
        Map<String, Object> water = new LinkedHashMap<>();
        water.put("year", year);
        water.put("cod", text(total(companies, year, "011")));
        water.put("nh3", text(total(companies, year, "060")));
        water.put("water", text(total(companies, year, "B01")));
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("areaType", r.param("areaType").trim());
        dto.put("modelSituationOverall", overall);
        dto.put("modelSituationGas", gas);
        dto.put("modelSituationWater", water);
        return dto;
    }

    /** The area's companies with the asked status (every status when it is blank). */
    private static Object list(Request r) {
        String status = r.param("status").trim();
        List<Map<String, Object>> datas = new ArrayList<>();
        for (JsonObject c : inArea(r)) {
            if (status.isEmpty() || c.get("status").getAsString().equals(status)) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (String key : new String[]{"id", "name", "longitude", "latitude", "gasNum", "waterNum", "status"}) {
                    row.put(key, c.get(key).getAsString());
                }
                datas.add(row);
            }
        }
        Map<String, Object> dto = new LinkedHashMap<>();
        dto.put("areaType", r.param("areaType").trim());
        dto.put("datas", datas);
        return dto;
    }

    /** Each company's share (percent) of the area's total of the factor this year, largest first; none left out. */
    private static Object rank(Request r) {
        List<JsonObject> companies = inArea(r);
        String year = String.valueOf(r.server().now().getYear());
        String factor = r.param("factor");
        BigDecimal sum = total(companies, year, factor);
        List<JsonObject> emitting = new ArrayList<>();
        for (JsonObject c : companies) {
            if (emission(c, year, factor).signum() > 0) {
                emitting.add(c);
            }
        }
        emitting.sort((a, b) -> emission(b, year, factor).compareTo(emission(a, year, factor)));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (JsonObject c : emitting) {
            BigDecimal percent = emission(c, year, factor).multiply(BigDecimal.valueOf(100))
                    .divide(sum, 2, RoundingMode.HALF_UP);
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("name", c.get("name").getAsString());
            row.put("percent", text(percent));
            // Colour without '#', by band: red from 80 %, orange from 40 %, green below.
            row.put("color", percent.compareTo(BigDecimal.valueOf(80)) >= 0 ? "E53935"
                    : percent.compareTo(BigDecimal.valueOf(40)) >= 0 ? "FB8C00" : "3BB75D");
            rows.add(row);
        }
        return rows;
    }

    /** Companies of the request's areaType: a blank type is the whole district, else that control level. */
    private static List<JsonObject> inArea(Request r) {
        String area = r.param("areaType").trim();
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : r.server().data().getAsJsonArray("companies")) {
            JsonObject c = e.getAsJsonObject();
            if (area.isEmpty() || c.get("controlLevel").getAsString().equals(area)) {
                out.add(c);
            }
        }
        return out;
    }

    private static BigDecimal emission(JsonObject c, String year, String factor) {
        JsonObject years = c.getAsJsonObject("emissions");
        JsonObject y = years == null ? null : years.getAsJsonObject(year);
        return y == null || !y.has(factor) ? BigDecimal.ZERO : y.get(factor).getAsBigDecimal();
    }

    private static BigDecimal total(List<JsonObject> companies, String year, String factor) {
        BigDecimal sum = BigDecimal.ZERO;
        for (JsonObject c : companies) {
            sum = sum.add(emission(c, year, factor));
        }
        return sum;
    }

    /** At most two decimals, no trailing zeros: 48.30 gives "48.3", 131.0 gives "131". */
    private static String text(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }
}

/*
 * Stand-in backend (see BackendServer): the endpoints of the order screens: the orders tab's lists and search,
 * details and trace, claiming and delivering from them, exception lists, terminal orders, shops and ship
 * addresses, sorting points, unpaid management fees and binding a vehicle (GPS) by its number.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.BiPredicate;

final class OrdersApi {

    private OrdersApi() {
    }

    static void register(BackendServer server) {
        State s = server.state;
        server.route("/team/order/gets", r -> HomeApi.page(search(s, r), "orderTime", r));
        server.route("/team/order/get", r -> order(s, r, r.str("id")));
        server.route("/team/order/logs", r -> trace(order(s, r, r.str("orderId"))));
        server.route("/team/order/deliver/getTermOrdesByMchOrderNo", r -> {
            String shopOrderId = order(s, r, r.str("orderId")).get("shopOrderId").getAsString();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject terminal : matching(s, "terminalOrders", "shopOrderId", shopOrderId)) {
                JsonObject row = terminal.deepCopy();
                row.addProperty("createTime", LocalDateTime.parse(terminal.get("createTime").getAsString(), HomeApi.TIME)
                        .atZone(ZoneId.systemDefault()).toInstant().toEpochMilli());
                list.add(row);
            }
            return list;
        });
        // the home counts' exception figures, as lists (see HomeApi.orderCount): open orders of the last 2 days
        server.route("/team/order/getPrintExceptionOrders", r -> exceptions(s, r,
                (order, team) -> order.get("printStatus").getAsInt() != 2));
        server.route("/team/order/getTimeoutAcceptOrders", r -> exceptions(s, r,
                (order, team) -> is(order, "MchAccept") && over(order, "createTime", team, "mealTimeoutMinutes")));
        server.route("/team/order/getTimeoutPickedOrders", r -> exceptions(s, r,
                (order, team) -> is(order, "Picked") && over(order, "pickTime", team, "deliverTimeoutMinutes")));
        server.route("/team/order/deliverException/gets", r -> exceptions(s, r,
                (order, team) -> over(order, "orderTime", team, "orderTimeoutMinutes")));
        // the filter's pickers: the teamId these send is the user's merchant
        server.route("/deliver/team/signedShops", r -> {
            // the order filters ask by the user's merchant; the meal-box screens by the user's team: its business zone's shops
            for (JsonObject team : HomeApi.teamsOf(s, s.user(r))) {
                if (team.get("teamId").getAsString().equals(r.str("teamId"))) {
                    return matching(s, "shops", "bizZoneId", team.get("bizZoneId").getAsString());
                }
            }
            return matching(s, "shops", "merchantId", merchant(s, r));
        });
        server.route("/getShipAddressByTeam", r -> matching(s, "shipAddresses", "merchantId", merchant(s, r)));
        server.route("/team/addresses", r -> {
            s.user(r);
            JsonElement types = r.body.get("addressTypes");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject address : matching(s, "teamAddresses", "teamId", r.str("teamId"))) {
                if (types == null || types.getAsJsonArray().contains(address.get("type"))) {
                    list.add(address);
                }
            }
            return list;
        });
        server.route("/deliverManageFee/getUnpayShops", r -> {
            team(s, r, r.str("teamId"));
            return matching(s, "manageFees", "teamId", r.str("teamId"));
        });
        server.route("/deliverManageFee/getShopUnpayQrCode", r -> {
            team(s, r, r.str("teamId"));
            for (JsonObject fee : matching(s, "manageFees", "teamId", r.str("teamId"))) {
                if (fee.get("shopId").getAsString().equals(r.str("shopId")) && fee.get("money").getAsString().equals(r.str("money"))) {
                    JsonObject code = new JsonObject();
                    code.addProperty("qrCode", "https://pay.example/deliverManageFee?teamId=" + r.str("teamId")
                            + "&shopId=" + r.str("shopId") + "&money=" + r.str("money"));
                    return code;
                }
            }
            throw new BackendServer.Failure(1, "该店铺没有待缴的管理费");
        });
        server.route("/gps/vehicle/deliver/car/code/gets", r -> {
            team(s, r, r.str("teamId"));
            List<String> codes = new ArrayList<>();
            for (JsonObject vehicle : matching(s, "vehicles", "teamId", r.str("teamId"))) {
                codes.add(vehicle.get("vehicleNo").getAsString());
            }
            return codes;
        });
    }

    /** The orders of the request's team (or of all the user's teams) on its ship date (today if none), filtered as asked. */
    private static List<JsonObject> search(State s, BackendServer.Request r) {
        List<JsonObject> teams = r.str("teamId") == null ? HomeApi.teamsOf(s, s.user(r)) : team(s, r, r.str("teamId"));
        // the filter's date picker sends its wheels' numbers as they are, e.g. 2024-3-5
        String day = blank(r.str("shipDate")) ? LocalDate.now().toString()
                : LocalDate.parse(r.str("shipDate"), DateTimeFormatter.ofPattern("y-M-d")).toString();
        JsonElement statuses = r.body.get("statuses");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : HomeApi.rows(s, "orders")) {
            JsonObject team = teamOf(order, teams);
            if (team != null && order.get("shipDate").getAsString().equals(day)
                    && inQuery(r.str("queryStatus"), order, team)
                    && (statuses == null || statuses.getAsJsonArray().size() == 0 || statuses.getAsJsonArray().contains(order.get("status")))
                    && same(r, "shopId", order, "shopId") && same(r, "shopOrderShortno", order, "shopOrderShortno")
                    && same(r, "receiverBuildingCode", order, "receiverBuildingcode") && same(r, "siteCode", order, "receiverSiteCode")
                    && same(r, "receiverMobile", order, "receiverMobile") && same(r, "deliverMobile", order, "deliverMobile")
                    && (blank(r.str("orderId")) || r.str("orderId").equals(order.get("id").getAsString())
                    || r.str("orderId").equals(order.get("shopOrderId").getAsString()))
                    && (blank(r.str("receiverMobileSuffix")) || order.get("receiverMobile").getAsString().endsWith(r.str("receiverMobileSuffix")))) {
                list.add(order);
            }
        }
        return list;
    }

    /** The tab's statuses, the home's "timeout" and "Urgency" figures, and the scan pages' waitPick / waitDeliver. */
    private static boolean inQuery(String query, JsonObject order, JsonObject team) {
        if (blank(query)) {
            return true;
        }
        switch (query) {
            case "timeout":
                return !is(order, "MealCancel")
                        && HomeApi.seconds(order, "orderTime", "deliverTime") > HomeApi.minutes(team, "extremeTimeoutMinutes");
            case "Urgency":
                return is(order, "MealReady") && over(order, "mealReadyTime", team, "urgentMinutes");
            case "waitPick":
                return is(order, "MealReady");
            case "waitDeliver":
                return is(order, "Picked");
            default:
                return is(order, query);
        }
    }

    private static List<JsonObject> exceptions(State s, BackendServer.Request r, BiPredicate<JsonObject, JsonObject> rule) {
        JsonObject team = team(s, r, r.str("teamId")).get(0);
        LocalDate today = LocalDate.now();
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : HomeApi.rows(s, "orders")) {
            LocalDate shipDate = LocalDate.parse(order.get("shipDate").getAsString());
            if (order.get("teamId").equals(team.get("teamId")) && !shipDate.isAfter(today) && !shipDate.isBefore(today.minusDays(1))
                    && (is(order, "MchAccept") || is(order, "MealReady") || is(order, "Picked")) && rule.test(order, team)) {
                JsonObject row = order.deepCopy();
                row.add("deliverOrderNo", order.get("id"));
                row.add("orderShortNo", order.get("shopOrderShortno"));
                list.add(row);
            }
        }
        return HomeApi.page(list, "orderTime", r);
    }

    /** An order of one of the user's teams, by its delivery id or the shop's order number. */
    private static JsonObject order(State s, BackendServer.Request r, String code) {
        List<JsonObject> teams = HomeApi.teamsOf(s, s.user(r));
        for (JsonObject order : HomeApi.rows(s, "orders")) {
            if ((order.get("id").getAsString().equals(code) || order.get("shopOrderId").getAsString().equals(code))
                    && teamOf(order, teams) != null) {
                return order;
            }
        }
        throw new BackendServer.Failure(1, "订单不存在");
    }

    /** The order's steps, newest first, from the times its changes wrote. */
    private static List<JsonObject> trace(JsonObject order) {
        String[][] steps = {{"createTime", "商户已接单", null}, {"mealReadyTime", "商户已出餐", null},
                {"pickTime", "骑手已领取", "pick"}, {"notifyTime", "已通知顾客取餐", "pick"},
                {"deliverTime", "已送达", "deliver"}, {"cancelTime", "订单已取消", null}};
        List<JsonObject> trace = new ArrayList<>();
        for (String[] step : steps) {
            if (order.has(step[0])) {
                JsonObject log = new JsonObject();
                log.addProperty("action", step[1]);
                log.add("actionTime", order.get(step[0]));
                if (step[2] != null) {
                    log.add("actionUserName", order.get(step[2] + "Name"));
                    log.add("actionUserMobile", order.get(step[2] + "Mobile"));
                }
                trace.add(log);
            }
        }
        trace.sort(Comparator.comparing((JsonObject log) -> log.get("actionTime").getAsString()).reversed());
        return trace;
    }

    /** The team asked for, which must be one of the user's. */
    private static List<JsonObject> team(State s, BackendServer.Request r, String teamId) {
        for (JsonObject team : HomeApi.teamsOf(s, s.user(r))) {
            if (team.get("teamId").getAsString().equals(teamId)) {
                List<JsonObject> one = new ArrayList<>();
                one.add(team);
                return one;
            }
        }
        throw new BackendServer.Failure(1, "您不是该配送队成员");
    }

    private static String merchant(State s, BackendServer.Request r) {
        if (!s.user(r).get("merchantId").getAsString().equals(r.str("teamId"))) {
            throw new BackendServer.Failure(1, "无权查看该商户的数据");
        }
        return r.str("teamId");
    }

    private static JsonObject teamOf(JsonObject order, List<JsonObject> teams) {
        for (JsonObject team : teams) {
            if (team.get("teamId").equals(order.get("teamId"))) {
                return team;
            }
        }
        return null;
    }

    private static List<JsonObject> matching(State s, String table, String field, String value) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject row : HomeApi.rows(s, table)) {
            if (row.has(field) && row.get(field).getAsString().equals(value)) {
                list.add(row);
            }
        }
        return list;
    }

    private static boolean is(JsonObject order, String status) {
        return order.get("status").getAsString().equals(status);
    }

    private static boolean over(JsonObject order, String since, JsonObject team, String limit) {
        return HomeApi.seconds(order, since, null) > HomeApi.minutes(team, limit);
    }

    /** A filter the request leaves empty passes every order. */
    private static boolean same(BackendServer.Request r, String key, JsonObject order, String field) {
        return blank(r.str(key)) || order.has(field) && r.str(key).equals(order.get(field).getAsString());
    }

    private static boolean blank(String value) {
        return value == null || value.isEmpty();
    }
}

/* Stand-in backend (see BackendServer): the endpoints the scan screens call (take, deliver, boxes, taking back from a terminal, sign-in, vehicle bind; the frame scan is VirtualApi's). */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class ScanApi {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Answer code for an order this rider has already taken (the app plays no error sound for it). */
    private static final int ALREADY_TAKEN = 301204;
    private static final int TERMINAL_OFFLINE = 301207;
    private static final int NO_FREE_BOX = 301209;

    private ScanApi() {
    }

    static void register(BackendServer server) {
        State s = server.state;
        server.route("/team/order/pick", r -> {
            JsonObject user = s.user(r);
            JsonObject order = order(s, user, r.str("orderId"));
            List<JsonObject> mealBoxes = BoxApi.unbound(s, r.body.get("mealBoxes")); // read by RFID
            take(s, user, order);
            order.add("pickPlace", r.body.get("pickPlace"));
            BoxApi.bind(s, order, mealBoxes);
            JsonArray sounds = new JsonArray();
            sounds.add(order.get("shopOrderShortno").getAsString());
            return sounds;
        });
        server.route("/team/order/scannerBatchPick", r -> {
            JsonObject user = s.user(r);
            JsonArray okay = new JsonArray();
            Map<Integer, JsonObject> fails = new HashMap<>();
            JsonArray fail = new JsonArray();
            JsonArray ignore = new JsonArray();
            for (JsonElement code : r.body.getAsJsonArray("orderIds")) {
                try {
                    take(s, user, order(s, user, code.getAsString()));
                    okay.add(code);
                } catch (BackendServer.Failure failure) {
                    JsonObject group = fails.get(failure.code);
                    if (group == null) {
                        group = new JsonObject();
                        group.addProperty("code", failure.code);
                        group.addProperty("msg", failure.getMessage());
                        group.add("orderIds", new JsonArray());
                        fails.put(failure.code, group);
                        (failure.code == ALREADY_TAKEN ? ignore : fail).add(group);
                    }
                    group.getAsJsonArray("orderIds").add(code);
                }
            }
            JsonObject result = new JsonObject();
            result.add("okay", okay);
            result.add("fail", fail);
            result.add("ignore", ignore);
            return result;
        });
        server.route("/team/order/getReceiverAddressByShopOrder", r -> {
            JsonObject user = s.user(r);
            JsonObject order = order(s, user, r.str("orderId")).deepCopy();
            JsonObject site = order.has("receiverSiteCode") ? s.find("sites", "siteCode", order.get("receiverSiteCode").getAsString()) : null;
            order.addProperty("showSignFlag", site != null && site.get("signRequired").getAsBoolean() && !signedIn(s, user, site));
            return order;
        });
        server.route("/deliver/team/teamAccessSiteCode", r -> {
            JsonObject user = s.user(r);
            JsonObject site = s.find("sites", "siteCode", r.str("siteCode"));
            if (site == null) {
                throw new BackendServer.Failure(1, "无效的签到码");
            }
            JsonObject signIn = new JsonObject();
            signIn.add("userId", user.get("userId"));
            signIn.add("siteCode", site.get("siteCode"));
            signIn.addProperty("date", LocalDate.now().toString());
            s.table("siteSignIns").add(signIn);
            JsonObject access = new JsonObject();
            access.add("siteCode", site.get("siteCode"));
            access.add("siteBuildingName", site.get("buildingName"));
            return access;
        });
        server.route("/team/order/getOrderPrintStatus", r -> order(s, s.user(r), r.str("orderId")).get("printStatus"));
        server.route("/team/order/box/getUsableBoxs", r -> {
            JsonObject order = order(s, s.user(r), r.str("id"));
            JsonObject info = new JsonObject();
            for (JsonObject box : rows(s, "boxes")) {
                if (box.get("siteCode").equals(order.get("receiverSiteCode"))) {
                    String type = box.get("boxType").getAsString();
                    if (!info.has(type)) {
                        JsonObject count = new JsonObject();
                        count.addProperty("totalNum", 0);
                        count.addProperty("usableNum", 0);
                        info.add(type, count);
                    }
                    JsonObject count = info.getAsJsonObject(type);
                    count.addProperty("totalNum", count.get("totalNum").getAsInt() + 1);
                    count.addProperty("usableNum", count.get("usableNum").getAsInt() + (isFree(box) ? 1 : 0));
                }
            }
            return info;
        });
        server.route("/team/order/box/apply", r -> {
            JsonObject order = order(s, s.user(r), r.str("id"));
            if (!status(order, "Picked")) {
                throw new BackendServer.Failure(1, "订单不在配送中, 不能开箱");
            }
            JsonObject site = onlineSite(s, order);
            JsonObject box = boxOf(s, order);
            for (JsonObject free : rows(s, "boxes")) {
                if (box == null && isFree(free) && free.get("siteCode").equals(site.get("siteCode"))
                        && free.get("boxType").getAsString().equals(r.str("boxType"))) {
                    box = free;
                    box.add("orderId", order.get("id"));
                }
            }
            if (box == null) {
                throw new BackendServer.Failure(NO_FREE_BOX, "当前终端没有空闲的该类餐箱");
            }
            Map<String, String> answer = new HashMap<>();
            answer.put("boxName", box.get("boxName").getAsString());
            return answer;
        });
        server.route("/team/order/box/open", r -> {
            JsonObject order = order(s, s.user(r), r.str("id"));
            JsonObject box;
            if (r.str("termOrderNo") != null) { // taking a meal back (Recovery): the terminal order's box
                box = waitingTake(s, order, r.str("termOrderNo"));
            } else {
                onlineSite(s, order);
                box = boxOf(s, order);
            }
            if (box == null) {
                throw new BackendServer.Failure(1, "该订单没有使用餐箱");
            }
            box.addProperty("openCount", box.has("openCount") ? box.get("openCount").getAsInt() + 1 : 1);
            return order;
        });
        server.route("/team/order/deliver/confirm", r -> {
            JsonObject user = s.user(r);
            JsonObject order = order(s, user, r.str("id"));
            if (boxOf(s, order) == null || !status(order, "Picked")) {
                throw new BackendServer.Failure(1, "订单不能投餐");
            }
            deliver(user, order, "Box");
            return order;
        });
        server.route("/team/order/deliver/cancel", r -> {
            JsonObject order = order(s, s.user(r), r.str("id"));
            JsonObject box = boxOf(s, order);
            if (box == null || !status(order, "Picked")) {
                throw new BackendServer.Failure(1, "订单不能放弃投餐");
            }
            box.remove("orderId");
            return order;
        });
        server.route("/team/order/deliver/recovery", r -> {
            JsonObject order = order(s, s.user(r), r.str("id"));
            JsonObject terminal = waitingTake(s, order, r.str("termOrderNo"));
            terminal.addProperty("orderStatus", "recovered");
            terminal.addProperty("orderStatusDesc", "已回收");
            return order;
        });
        server.route("/team/order/notifyToTake", r -> {
            JsonObject user = s.user(r);
            JsonObject order = order(s, user, r.str("orderNo"));
            if (!status(order, "Picked") && !status(order, "Delivered")) {
                throw new BackendServer.Failure(1, "订单不在配送中, 不能通知取餐");
            }
            order.addProperty("notifyFeeCount", order.has("notifyFeeCount") ? order.get("notifyFeeCount").getAsInt() + 1 : 1);
            order.addProperty("notifyTime", LocalDateTime.now().format(TIME));
            if (status(order, "Picked")) {
                deliver(user, order, "Notify");
            }
            return null;
        });
        server.route("/team/order/manualShipped", r -> {
            JsonObject user = s.user(r);
            JsonObject order = order(s, user, r.str("id"));
            if (!status(order, "Picked")) {
                throw new BackendServer.Failure(1, "订单不在配送中, 不能送达");
            }
            deliver(user, order, "Manual");
            return null;
        });
        server.route("/gps/user/unbind", r -> {
            JsonObject user = s.user(r);
            s.table("vehicleBindings").remove(s.find("vehicleBindings", "userId", user.get("userId").getAsString()));
            return null;
        });
        server.route("/gps/user/bind", r -> {
            JsonObject user = s.user(r);
            JsonObject vehicle = s.find("vehicles", "vinCode", r.str("vinCode"));
            if (vehicle == null) {
                vehicle = s.find("vehicles", "vehicleNo", r.str("vinCode")); // the vehicle search hands on the plate
            }
            if (vehicle == null) {
                throw new BackendServer.Failure(1, "无法识别的车辆绑定码");
            }
            JsonObject holder = s.find("vehicleBindings", "vehicleNo", vehicle.get("vehicleNo").getAsString());
            if (holder != null && !holder.get("userId").equals(user.get("userId")) && !"true".equals(r.str("forceBind"))) {
                throw new BackendServer.Failure(100, "车辆" + vehicle.get("vehicleNo").getAsString() + "已被其他骑手绑定, 是否继续绑定?");
            }
            s.table("vehicleBindings").remove(holder);
            s.table("vehicleBindings").remove(s.find("vehicleBindings", "userId", user.get("userId").getAsString()));
            JsonObject binding = vehicle.deepCopy();
            binding.remove("vinCode");
            binding.add("userId", user.get("userId"));
            s.table("vehicleBindings").add(binding);
            return null;
        });
    }

    /** The order with this delivery id or shop order code among the user's teams' orders. */
    private static JsonObject order(State s, JsonObject user, String code) {
        List<JsonElement> teamIds = new ArrayList<>();
        for (JsonObject team : rows(s, "teams")) {
            if (team.getAsJsonArray("memberIds").contains(user.get("userId"))) {
                teamIds.add(team.get("teamId"));
            }
        }
        for (JsonObject order : rows(s, "orders")) {
            if (teamIds.contains(order.get("teamId"))
                    && (order.get("id").getAsString().equals(code) || order.get("shopOrderId").getAsString().equals(code))) {
                return order;
            }
        }
        throw new BackendServer.Failure(1, "未找到该订单: " + code);
    }

    /** Scan to take: a ready meal becomes the rider's order in delivery. */
    private static void take(State s, JsonObject user, JsonObject order) {
        if (status(order, "Picked")) {
            throw new BackendServer.Failure(ALREADY_TAKEN, "订单" + order.get("shopOrderId").getAsString() + "已领取, 请勿重复扫码");
        }
        if (!status(order, "MealReady")) {
            throw new BackendServer.Failure(1, status(order, "MchAccept") ? "商家尚未出餐, 不能领取" : "订单已送达或已取消, 不能领取");
        }
        order.addProperty("status", "Picked");
        order.addProperty("pickTime", LocalDateTime.now().format(TIME));
        order.add("pickName", user.get("name"));
        order.add("pickMobile", user.get("mobile"));
    }

    private static void deliver(JsonObject user, JsonObject order, String method) {
        order.addProperty("status", "Delivered");
        order.addProperty("deliverMethod", method);
        order.addProperty("deliverTime", LocalDateTime.now().format(TIME));
        order.add("deliverName", user.get("name"));
        order.add("deliverMobile", user.get("mobile"));
    }

    private static boolean status(JsonObject order, String status) {
        return order.get("status").getAsString().equals(status);
    }

    private static boolean signedIn(State s, JsonObject user, JsonObject site) {
        for (JsonObject signIn : rows(s, "siteSignIns")) {
            if (signIn.get("userId").equals(user.get("userId")) && signIn.get("siteCode").equals(site.get("siteCode"))
                    && signIn.get("date").getAsString().equals(LocalDate.now().toString())) {
                return true;
            }
        }
        return false;
    }

    /** The order's receiving terminal; an offline one can't open its boxes. */
    private static JsonObject onlineSite(State s, JsonObject order) {
        JsonObject site = order.has("receiverSiteCode") ? s.find("sites", "siteCode", order.get("receiverSiteCode").getAsString()) : null;
        if (site == null) {
            throw new BackendServer.Failure(1, "该订单的收货地址没有智能柜");
        }
        if (!site.get("online").getAsBoolean()) {
            throw new BackendServer.Failure(TERMINAL_OFFLINE, "终端已离线");
        }
        return site;
    }

    /** The order's terminal order with this number, still waiting in its box for the customer. */
    private static JsonObject waitingTake(State s, JsonObject order, String termOrderNo) {
        JsonObject terminal = s.find("terminalOrders", "orderNo", termOrderNo);
        if (terminal == null || !terminal.get("shopOrderId").equals(order.get("shopOrderId"))
                || !terminal.get("orderStatus").getAsString().equals("waitTake")) {
            throw new BackendServer.Failure(1, "该终端订单不能回收");
        }
        return terminal;
    }

    private static JsonObject boxOf(State s, JsonObject order) {
        return s.find("boxes", "orderId", order.get("id").getAsString());
    }

    static boolean isFree(JsonObject box) {
        return !box.has("orderId");
    }

    private static List<JsonObject> rows(State s, String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : s.table(table)) {
            rows.add(row.getAsJsonObject());
        }
        return rows;
    }
}

/*
 * Stand-in backend (see BackendServer): the virtual box ("frame") endpoints that VirtualBoxModel calls.
 * Meal collect points (initial, transfer) hold collect frames; a sealed frame is sent on to a transfer point or
 * to a sorting point, where it is accepted (or accepted by itself when the countdown runs out). At the sorting
 * point its orders are scanned into sorting frames by delivery line; a sealed sorting frame gets a delivery
 * method, a rider picks it, the point confirms (or the countdown does), and the rider delivers it by building.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

final class VirtualApi {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Seconds a sent frame waits to be accepted, and a picked sorting frame to be confirmed. */
    static final int COUNTDOWN = 600;
    private static final Map<String, String> STATUS = new LinkedHashMap<>();

    static {
        String[] names = {"unsealed", "未封框", "sealed", "已封框", "transferPreAccept", "待中转接收",
                "transferAccept", "中转已接收", "sortingPreAccept", "待分拣接收", "sortingAccept", "分拣已接收",
                "unDeliver", "待配送", "unConfirmDeliver", "待确认领取", "delivering", "配送中", "delivered", "已送达",
                "MchAccept", "商户已接单", "MealReady", "待取餐", "Picked", "配送中", "Delivered", "已送达",
                "MealCancel", "已取消", "initial", "初始收餐点", "transfer", "中转收餐点", "people", "人工配送",
                "vehicle", "车辆配送"};
        for (int i = 0; i < names.length; i += 2) {
            STATUS.put(names[i], names[i + 1]);
        }
    }

    private VirtualApi() {
    }

    static void register(BackendServer server) {
        State s = server.state;
        server.route("/deliver/frame/meal/collect/address/gets", r -> {
            JsonObject user = s.user(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject point : rows(s, "frameAddresses")) {
                if (point.get("teamId").getAsString().equals(team(s, user, r.str("teamId")))
                        && (r.str("subtype") == null || r.str("subtype").equals(str(point, "mealCollectAddressType")))
                        && (r.str("status") == null || r.body.get("status").getAsBoolean() == point.get("status").getAsBoolean())) {
                    JsonObject bean = point.deepCopy();
                    bean.addProperty("mealCollectAddressTypeDesc", STATUS.get(str(point, "mealCollectAddressType")));
                    list.add(bean);
                }
            }
            list.sort((a, b) -> str(b, "createTime").compareTo(str(a, "createTime")));
            return list;
        });
        server.route("/deliver/frame/meal/collect/address/add", r -> {
            String teamId = team(s, s.user(r), r.str("teamId"));
            String name = r.str("addressCode");
            if (!"initial".equals(r.str("subtype")) && !"transfer".equals(r.str("subtype"))) {
                throw new BackendServer.Failure(1, "收餐点类型错误");
            }
            for (JsonObject point : rows(s, "frameAddresses")) {
                if (point.get("teamId").getAsString().equals(teamId) && point.get("status").getAsBoolean()
                        && str(point, "address").equals(name)) {
                    throw new BackendServer.Failure(1, "收餐点已存在");
                }
            }
            JsonObject point = new JsonObject();
            point.addProperty("teamId", Integer.parseInt(teamId));
            point.addProperty("address", name);
            point.addProperty("addressCode", "CP" + teamId + (s.table("frameAddresses").size() + 1));
            point.addProperty("mealCollectAddressType", r.str("subtype"));
            point.addProperty("createTime", LocalDateTime.now().format(TIME));
            point.addProperty("status", true);
            s.table("frameAddresses").add(point);
            return null;
        });
        server.route("/deliver/frame/meal/collect/address/abandon", r -> {
            JsonObject point = point(s, r.str("addressCode"));
            team(s, s.user(r), point.get("teamId").getAsString());
            point.addProperty("status", false);
            return null;
        });
        server.route("/deliver/frame/deliver/line/gets", r -> {
            String teamId = team(s, s.user(r), r.str("teamId"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject line : rows(s, "frameLines")) {
                if (line.get("teamId").getAsString().equals(teamId) && str(line, "addressCode").equals(r.str("startAddressCode"))) {
                    JsonObject bean = new JsonObject();
                    bean.add("id", line.get("id"));
                    bean.add("typeName", line.get("typeName"));
                    list.add(bean);
                }
            }
            return list;
        });
        server.route("/deliver/frame/order/create", r -> {
            JsonObject user = s.user(r);
            JsonObject point = point(s, r.str("startAddressCode"));
            String teamId = team(s, user, point.get("teamId").getAsString());
            if (!point.get("status").getAsBoolean() || !str(point, "mealCollectAddressType").equals(r.str("frameType"))) {
                throw new BackendServer.Failure(1, "收餐点不可用");
            }
            s.table("frames").add(newFrame(s, teamId, r.str("frameName"), r.str("frameType"), point));
            return null;
        });
        server.route("/deliver/frame/order/gets", r -> {
            JsonObject user = s.user(r);
            String teamId = team(s, user, r.str("teamId"));
            settle(s);
            // the "me" delivery tab asks for deliverUserId 0: the caller's own frames
            String deliverUser = r.str("deliverUserId");
            if ("0".equals(deliverUser)) {
                deliverUser = user.get("userId").getAsString();
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject frame : rows(s, "frames")) {
                if (frame.get("teamId").getAsString().equals(teamId) && !str(frame, "status").equals("delivered")
                        && str(frame, "frameType").equals(r.str("frameType"))
                        && Objects.equals(str(frame, "endAddressType"), r.str("endAddressType"))
                        && (r.str("addressCode") == null || str(frame, "addressCode").equals(r.str("addressCode")))
                        && (r.str("status") == null || str(frame, "status").equals(r.str("status")))
                        && (r.str("frameSolutionLineId") == null || r.str("frameSolutionLineId").equals(str(frame, "frameSolutionLineId")))
                        && (deliverUser == null || deliverUser.equals(str(frame, "deliverUserId")))) {
                    list.add(view(s, frame));
                }
            }
            list.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
            return window(list, r);
        });
        server.route("/deliver/frame/order/deliver/order/scan", r -> {
            JsonObject user = s.user(r);
            settle(s);
            JsonObject order = order(s, r.str("shopOrderId"));
            // the frame (or the sorting point) names the team: the scan screen sends the user's id as teamId
            if (r.str("id") == null) {
                return sort(s, user, order, r);
            }
            JsonObject frame = frame(s, user, r.str("id"));
            if (!str(frame, "status").equals("unsealed")) {
                throw new BackendServer.Failure(1, "收餐框已封框，不可入框");
            }
            if (!order.get("teamId").equals(frame.get("teamId"))) {
                throw new BackendServer.Failure(1, "订单不属于该配送队");
            }
            if (str(order, "status").equals("Delivered") || str(order, "status").equals("MealCancel")) {
                throw new BackendServer.Failure(1, "订单" + STATUS.get(str(order, "status")) + "，不可入框");
            }
            JsonObject holder = holder(s, order, false);
            if (holder != null && holder != frame) {
                throw new BackendServer.Failure(1, "订单已在[" + str(holder, "frameName") + "]中");
            }
            JsonArray ids = frame.getAsJsonArray("orderIds");
            if (holder == null) {
                ids.add(order.get("id"));
            }
            // a frame of a set capacity, once full, asks whether to seal it (orderNumber > 0), until sealed or kept open
            JsonElement sealed = r.body.get("sealed");
            boolean full = frame.has("capacity") && ids.size() >= frame.get("capacity").getAsInt();
            JsonObject scan = new JsonObject();
            scan.addProperty("buildingSort", str(order, "receiverBuildingcode").charAt(0) - 'A' + 1);
            scan.addProperty("orderNumber", sealed == null && full && !frame.has("keepOpen") ? ids.size() : 0);
            if (sealed != null && sealed.getAsBoolean()) {
                seal(frame);
            } else if (sealed != null) {
                frame.addProperty("keepOpen", true);
            }
            return scan;
        });
        server.route("/deliver/frame/order/sorting/deliver/count", r -> {
            JsonObject frame = frame(s, s.user(r), r.str("id"));
            JsonObject count = new JsonObject();
            count.addProperty("orderCount", frame.getAsJsonArray("orderIds").size());
            return count;
        });
        server.route("/deliver/frame/order/sealed", r -> {
            seal(frame(s, s.user(r), r.str("id")));
            return null;
        });
        server.route("/deliver/frame/order/deliver/order/gets", r -> {
            JsonObject frame = frame(s, s.user(r), r.str("id"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement id : frame.getAsJsonArray("orderIds")) {
                list.add(orderBean(s.find("orders", "id", id.getAsString())));
            }
            return window(list, r);
        });
        server.route("/deliver/frame/order/deliver/order/remove", r -> {
            JsonObject frame = frame(s, s.user(r), r.str("id"));
            if (!str(frame, "status").equals("unsealed")) {
                throw new BackendServer.Failure(1, "收餐框已封框，不可删除订单");
            }
            JsonArray ids = r.body.getAsJsonArray("deliverOrderIds");
            JsonArray kept = new JsonArray();
            for (JsonElement id : frame.getAsJsonArray("orderIds")) {
                JsonObject order = s.find("orders", "id", id.getAsString());
                if (ids == null || !(ids.contains(order.get("id")) || ids.contains(order.get("orderId")))) {
                    kept.add(id);
                }
            }
            frame.add("orderIds", kept);
            return null;
        });
        server.route("/deliver/frame/order/confirm", r -> {
            JsonObject user = s.user(r);
            settle(s);
            if (r.str("id") != null) {
                send(s, frame(s, user, r.str("id")), r.str("endAddressType"), r.str("endAddressCode"));
                return null;
            }
            for (JsonElement id : r.body.getAsJsonArray("frameOrderIds")) {
                JsonObject frame = frame(s, user, id.getAsString());
                if (!str(frame, "status").equals("unConfirmDeliver")) {
                    throw new BackendServer.Failure(1, "[" + str(frame, "frameName") + "]不是待确认领取状态");
                }
                if ("delivering".equals(r.str("status"))) {
                    startDelivering(s, frame);
                } else {
                    frame.addProperty("status", "unDeliver");
                    for (String field : new String[]{"deliverUserId", "deliverName", "deliverMobile", "pickTime"}) {
                        frame.remove(field);
                    }
                }
            }
            return null;
        });
        server.route("/deliver/frame/order/accept", r -> {
            JsonObject user = s.user(r);
            settle(s);
            boolean accept = "true".equals(r.str("accept"));
            String stage = r.str("frameType");
            if (r.str("id") != null) {
                JsonObject frame = frame(s, user, r.str("id"));
                if (!str(frame, "status").equals(stage + "PreAccept")) {
                    throw new BackendServer.Failure(1, "收餐框不是待接收状态");
                }
                accept(frame, accept, LocalDateTime.now());
                return null;
            }
            team(s, user, r.str("teamId"));
            for (JsonObject frame : rows(s, "frames")) {
                if (str(frame, "addressCode").equals(r.str("addressCode")) && str(frame, "status").equals(stage + "PreAccept")) {
                    accept(frame, accept, LocalDateTime.now());
                }
            }
            return null;
        });
        server.route("/deliver/frame/order/sorting/pre/accept/count", r -> {
            String teamId = team(s, s.user(r), r.str("teamId"));
            settle(s);
            int count = 0;
            for (JsonObject frame : rows(s, "frames")) {
                if (frame.get("teamId").getAsString().equals(teamId) && str(frame, "addressCode").equals(r.str("addressCode"))
                        && str(frame, "status").equals("sortingPreAccept")) {
                    count++;
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("frameCount", count);
            return answer;
        });
        server.route("/deliver/frame/order/sorting/count", r -> {
            String teamId = team(s, s.user(r), r.str("teamId"));
            settle(s);
            int frames = 0;
            int orders = 0;
            for (JsonObject frame : rows(s, "frames")) {
                if (frame.get("teamId").getAsString().equals(teamId) && str(frame, "addressCode").equals(r.str("addressCode"))
                        && str(frame, "status").equals("sortingAccept")
                        && str(frame, "acceptTime").startsWith(LocalDate.now().toString())) {
                    frames++;
                    orders += frame.getAsJsonArray("orderIds").size();
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("orderCount", frames);
            answer.addProperty("deliverOrderCount", orders);
            return answer;
        });
        server.route("/deliver/frame/order/deliver/method/set", r -> {
            JsonObject frame = frame(s, s.user(r), r.str("id"));
            if (!str(frame, "status").equals("sealed") || frame.get("frameSolutionLineId") == null) {
                throw new BackendServer.Failure(1, "分拣框未封框");
            }
            if (!"people".equals(r.str("deliverMethod")) && !"vehicle".equals(r.str("deliverMethod"))) {
                throw new BackendServer.Failure(1, "配送方式错误");
            }
            frame.addProperty("deliverMethod", r.str("deliverMethod"));
            frame.addProperty("status", "unDeliver");
            return null;
        });
        server.route("/deliver/frame/order/pick", r -> {
            JsonObject user = s.user(r);
            settle(s);
            JsonArray ids = r.body.getAsJsonArray("frameOrderIds");
            if (ids == null || ids.size() == 0) {
                throw new BackendServer.Failure(1, "请选择分拣框");
            }
            for (JsonElement id : ids) {
                if (!str(frame(s, user, id.getAsString()), "status").equals("unDeliver")) {
                    throw new BackendServer.Failure(1, "分拣框已被领取");
                }
            }
            for (JsonElement id : ids) {
                JsonObject frame = frame(s, user, id.getAsString());
                frame.addProperty("status", "unConfirmDeliver");
                frame.add("deliverUserId", user.get("userId"));
                frame.add("deliverName", user.get("name"));
                frame.add("deliverMobile", user.get("mobile"));
                frame.addProperty("pickTime", LocalDateTime.now().format(TIME));
            }
            return null;
        });
        server.route("/deliver/frame/order/delivery", r -> {
            JsonObject user = s.user(r);
            settle(s);
            JsonObject frame = frame(s, user, r.str("id"));
            return deliver(s, user, frame, r.str("endAddressType"), r.str("endAddressCode"));
        });
        server.route("/deliver/frame/deliver/order/gets", r -> {
            JsonObject user = s.user(r);
            String teamId = team(s, user, r.str("teamId"));
            settle(s);
            boolean delivered = "delivered".equals(r.str("status"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject frame : rows(s, "frames")) {
                if (frame.get("teamId").getAsString().equals(teamId) && user.get("userId").equals(frame.get("deliverUserId"))
                        && (delivered || Arrays.asList("delivering", "delivered").contains(str(frame, "status")))) {
                    for (JsonElement id : frame.getAsJsonArray("orderIds")) {
                        JsonObject order = s.find("orders", "id", id.getAsString());
                        if (str(order, "status").equals("Delivered") == delivered) {
                            list.add(orderBean(order));
                        }
                    }
                }
            }
            return window(list, r);
        });
    }

    /** An order scanned at a sorting point goes into the open sorting frame of its building's line. */
    private static JsonObject sort(State s, JsonObject user, JsonObject order, BackendServer.Request r) {
        String pointCode = r.str("startAddressCode");
        JsonObject collect = null;
        for (JsonObject frame : rows(s, "frames")) {
            if (str(frame, "status").equals("sortingAccept") && str(frame, "addressCode").equals(pointCode)
                    && frame.getAsJsonArray("orderIds").contains(order.get("id"))) {
                collect = frame;
            }
        }
        if (collect == null) {
            throw new BackendServer.Failure(1, "订单不在该分拣点已接收的收餐框中");
        }
        String teamId = team(s, user, collect.get("teamId").getAsString());
        JsonObject line = null;
        for (JsonObject candidate : rows(s, "frameLines")) {
            if (str(candidate, "addressCode").equals(pointCode)
                    && candidate.getAsJsonArray("buildings").contains(order.get("receiverBuildingcode"))) {
                line = candidate;
            }
        }
        if (line == null) {
            throw new BackendServer.Failure(1, "订单楼栋不在分拣线路中");
        }
        JsonObject frame = holder(s, order, true);
        if (frame == null) {
            for (JsonObject open : rows(s, "frames")) {
                if (line.get("id").equals(open.get("frameSolutionLineId")) && str(open, "status").equals("unsealed")) {
                    frame = open;
                }
            }
        } else if (!line.get("id").equals(frame.get("frameSolutionLineId")) || !str(frame, "status").equals("unsealed")) {
            throw new BackendServer.Failure(1, "订单已在[" + str(frame, "frameName") + "]中");
        }
        if (frame == null) {
            int number = 1;
            for (JsonObject other : rows(s, "frames")) {
                number += line.get("id").equals(other.get("frameSolutionLineId")) ? 1 : 0;
            }
            frame = newFrame(s, teamId, str(line, "typeName") + "-" + number, "sorting", point(s, pointCode));
            frame.add("frameSolutionLineId", line.get("id"));
            s.table("frames").add(frame);
        }
        JsonArray ids = frame.getAsJsonArray("orderIds");
        if (!ids.contains(order.get("id"))) {
            ids.add(order.get("id"));
        }
        // all of the line's received orders sorted: the frame may be sealed
        boolean lineDone = true;
        for (JsonObject received : rows(s, "frames")) {
            if (str(received, "status").equals("sortingAccept") && str(received, "addressCode").equals(pointCode)) {
                for (JsonElement id : received.getAsJsonArray("orderIds")) {
                    JsonObject other = s.find("orders", "id", id.getAsString());
                    if (line.getAsJsonArray("buildings").contains(other.get("receiverBuildingcode")) && holder(s, other, true) == null) {
                        lineDone = false;
                    }
                }
            }
        }
        if (r.str("sealed") != null && r.body.get("sealed").getAsBoolean()) {
            seal(frame);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("orderNumber", lineDone && r.str("sealed") == null ? ids.size() : 0);
        answer.addProperty("buildingSort", line.getAsJsonArray("buildings").asList().indexOf(order.get("receiverBuildingcode")) + 1);
        return answer;
    }

    /** Sends a sealed frame on to a transfer point or a sorting point, where it waits to be accepted. */
    private static void send(State s, JsonObject frame, String endType, String endCode) {
        if (!str(frame, "status").equals("sealed") && !str(frame, "status").equals("transferAccept")) {
            throw new BackendServer.Failure(1, "收餐框未封框，不可流转");
        }
        JsonObject end;
        if ("transfer".equals(endType)) {
            end = point(s, endCode);
            if (!"transfer".equals(str(end, "mealCollectAddressType")) || !end.get("status").getAsBoolean()
                    || endCode.equals(str(frame, "addressCode"))) {
                throw new BackendServer.Failure(1, "中转收餐点不可用");
            }
        } else if ("sortingPoint".equals(endType)) {
            end = point(s, endCode);
        } else {
            throw new BackendServer.Failure(1, "请选择送达地点");
        }
        if (!end.get("teamId").equals(frame.get("teamId"))) {
            throw new BackendServer.Failure(1, "收餐点不属于该配送队");
        }
        frame.add("fromFrameType", frame.get("frameType"));
        frame.add("fromAddressCode", frame.get("addressCode"));
        frame.add("fromStatus", frame.get("status"));
        frame.addProperty("frameType", "transfer".equals(endType) ? "transfer" : "sorting");
        if ("sortingPoint".equals(endType)) {
            frame.addProperty("endAddressType", endType);
        }
        frame.addProperty("addressCode", endCode);
        frame.addProperty("status", frame.get("frameType").getAsString() + "PreAccept");
        frame.addProperty("preAcceptTime", LocalDateTime.now().format(TIME));
    }

    /** Accepts a frame at the point it was sent to, or sends it back where it came from. */
    private static void accept(JsonObject frame, boolean accept, LocalDateTime time) {
        if (accept) {
            frame.addProperty("status", str(frame, "frameType") + "Accept");
            frame.addProperty("acceptTime", time.format(TIME));
        } else {
            frame.add("frameType", frame.get("fromFrameType"));
            frame.add("addressCode", frame.get("fromAddressCode"));
            frame.add("status", frame.get("fromStatus"));
            frame.remove("endAddressType");
        }
    }

    /** The countdowns that ran out: sent frames are accepted, picked sorting frames confirmed. */
    private static void settle(State s) {
        LocalDateTime now = LocalDateTime.now();
        for (JsonObject frame : rows(s, "frames")) {
            String status = str(frame, "status");
            if (status.endsWith("PreAccept") && ends(frame, "preAcceptTime").isBefore(now)) {
                accept(frame, true, ends(frame, "preAcceptTime"));
            } else if (status.equals("unConfirmDeliver") && ends(frame, "pickTime").isBefore(now)) {
                startDelivering(s, frame);
            }
        }
    }

    private static LocalDateTime ends(JsonObject frame, String field) {
        return LocalDateTime.parse(str(frame, field), TIME).plusSeconds(COUNTDOWN);
    }

    private static void startDelivering(State s, JsonObject frame) {
        frame.addProperty("status", "delivering");
        for (JsonElement id : frame.getAsJsonArray("orderIds")) {
            JsonObject order = s.find("orders", "id", id.getAsString());
            if (!str(order, "status").equals("Delivered")) {
                order.addProperty("status", "Picked");
                order.addProperty("pickTime", LocalDateTime.now().format(TIME));
                order.add("pickName", frame.get("deliverName"));
                order.add("pickMobile", frame.get("deliverMobile"));
            }
        }
    }

    /**
     * Delivers a frame's orders: a collect frame straight to its buildings, a sorting frame being delivered all
     * at once (endAddressType "building") or one building at a time (its site code).
     */
    private static JsonObject deliver(State s, JsonObject user, JsonObject frame, String endType, String endCode) {
        String status = str(frame, "status");
        boolean collect = frame.get("frameSolutionLineId") == null;
        if (collect ? !status.equals("sealed") && !status.equals("transferAccept") : !status.equals("delivering")) {
            throw new BackendServer.Failure(1, "收餐框当前状态不可送达");
        }
        if (!collect && !user.get("userId").equals(frame.get("deliverUserId"))) {
            throw new BackendServer.Failure(1, "不是您领取的分拣框");
        }
        if (collect) {
            frame.add("deliverUserId", user.get("userId"));
            frame.add("deliverName", user.get("name"));
            frame.add("deliverMobile", user.get("mobile"));
        }
        boolean all = collect || "building".equals(endType);
        int delivered = 0;
        boolean left = false;
        for (JsonElement id : frame.getAsJsonArray("orderIds")) {
            JsonObject order = s.find("orders", "id", id.getAsString());
            if (str(order, "status").equals("Delivered")) {
                continue;
            }
            if (all || Objects.equals(str(order, "receiverBuildingcode"), endCode)) {
                order.addProperty("status", "Delivered");
                order.addProperty("deliverTime", LocalDateTime.now().format(TIME));
                order.add("deliverName", user.get("name"));
                order.add("deliverMobile", user.get("mobile"));
                delivered++;
            } else {
                left = true;
            }
        }
        if (!all && delivered == 0) {
            throw new BackendServer.Failure(1, "该楼栋没有待送达的订单");
        }
        if (!left) {
            frame.addProperty("status", "delivered");
        }
        if (all) {
            return null;
        }
        JsonObject building = new JsonObject();
        building.addProperty("buildingName", endCode + "座");
        building.addProperty("name", endCode + "座");
        building.addProperty("over", true);
        return building;
    }

    private static void seal(JsonObject frame) {
        if (!str(frame, "status").equals("unsealed")) {
            throw new BackendServer.Failure(1, "收餐框已封框");
        }
        if (frame.getAsJsonArray("orderIds").size() == 0) {
            throw new BackendServer.Failure(1, "收餐框为空，不可封框");
        }
        frame.addProperty("status", "sealed");
    }

    private static JsonObject newFrame(State s, String teamId, String name, String type, JsonObject point) {
        if (name == null || name.trim().isEmpty()) {
            throw new BackendServer.Failure(1, "收餐框名称不能为空");
        }
        int id = 1;
        for (JsonObject frame : rows(s, "frames")) {
            id = Math.max(id, frame.get("id").getAsInt() + 1);
        }
        JsonObject frame = new JsonObject();
        frame.addProperty("id", id);
        frame.addProperty("teamId", Integer.parseInt(teamId));
        frame.addProperty("frameName", name.trim());
        frame.addProperty("frameType", type);
        frame.add("addressCode", point.get("addressCode"));
        frame.add("startAddress", point.get("address"));
        frame.addProperty("status", "unsealed");
        frame.add("orderIds", new JsonArray());
        frame.addProperty("createTime", LocalDateTime.now().format(TIME));
        return frame;
    }

    /** ReceivingBean: the frame, its order count, its countdown and its buildings. */
    private static JsonObject view(State s, JsonObject frame) {
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"id", "status", "frameName", "frameType", "deliverName", "deliverMobile",
                "deliverMethod", "startAddress", "frameSolutionLineId"}) {
            if (frame.has(field)) {
                bean.add(field, frame.get(field));
            }
        }
        String status = str(frame, "status");
        bean.addProperty("statusDesc", STATUS.get(status));
        bean.addProperty("deliverMethodDesc", STATUS.get(str(frame, "deliverMethod")));
        bean.addProperty("endAddress", point(s, str(frame, "addressCode")).get("address").getAsString());
        bean.addProperty("deliverOrderCount", frame.getAsJsonArray("orderIds").size());
        String since = status.endsWith("PreAccept") ? "preAcceptTime" : status.equals("unConfirmDeliver") ? "pickTime" : null;
        if (since != null) {
            long left = java.time.Duration.between(LocalDateTime.now(), ends(frame, since)).getSeconds();
            bean.addProperty("countdownTime", Math.max(0, left));
        }
        JsonObject line = frame.get("frameSolutionLineId") == null ? null
                : s.find("frameLines", "id", frame.get("frameSolutionLineId").getAsString());
        if (line != null) {
            bean.add("frameSolutionName", line.get("frameSolutionName"));
            bean.add("frameSolutionLineName", line.get("typeName"));
        }
        Map<String, Boolean> buildings = new LinkedHashMap<>();
        for (JsonElement id : frame.getAsJsonArray("orderIds")) {
            JsonObject order = s.find("orders", "id", id.getAsString());
            String name = str(order, "receiverBuildingcode") + "座";
            buildings.put(name, buildings.getOrDefault(name, true) && str(order, "status").equals("Delivered"));
        }
        JsonArray names = new JsonArray();
        JsonArray orderBuildings = new JsonArray();
        for (Map.Entry<String, Boolean> building : buildings.entrySet()) {
            names.add(building.getKey());
            JsonObject item = new JsonObject();
            item.addProperty("name", building.getKey());
            item.addProperty("buildingName", building.getKey());
            item.addProperty("over", building.getValue());
            orderBuildings.add(item);
        }
        bean.add("deliverBuildings", names);
        bean.add("orderBuildings", orderBuildings);
        return bean;
    }

    private static JsonObject orderBean(JsonObject order) {
        JsonObject bean = new JsonObject();
        for (String field : new String[]{"orderId", "shopId", "shopName", "shopOrderShortno", "receiverAddress",
                "receiverMobile", "shipDate", "shipTime"}) {
            bean.add(field, order.get(field));
        }
        bean.add("deliverOrderStatus", order.get("status"));
        bean.addProperty("deliverOrderStatusDesc", STATUS.get(str(order, "status")));
        return bean;
    }

    /** The frame that holds the order: a sorting frame, or a collect frame not yet accepted at a sorting point. */
    private static JsonObject holder(State s, JsonObject order, boolean sorting) {
        for (JsonObject frame : rows(s, "frames")) {
            if (frame.getAsJsonArray("orderIds").contains(order.get("id")) && (frame.get("frameSolutionLineId") != null) == sorting
                    && (sorting || !str(frame, "status").equals("sortingAccept") && !str(frame, "status").equals("delivered"))) {
                return frame;
            }
        }
        return null;
    }

    private static JsonObject order(State s, String code) {
        for (String field : new String[]{"shopOrderId", "orderId", "id"}) {
            JsonObject order = code == null ? null : s.find("orders", field, code);
            if (order != null) {
                return order;
            }
        }
        throw new BackendServer.Failure(1, "订单不存在");
    }

    private static JsonObject frame(State s, JsonObject user, String id) {
        JsonObject frame = id == null ? null : s.find("frames", "id", id);
        if (frame == null) {
            throw new BackendServer.Failure(1, "收餐框不存在");
        }
        team(s, user, frame.get("teamId").getAsString());
        return frame;
    }

    /** A meal collect point or a sorting point, by its code. */
    private static JsonObject point(State s, String code) {
        JsonObject point = code == null ? null : s.find("frameAddresses", "addressCode", code);
        point = point == null && code != null ? s.find("teamAddresses", "addressCode", code) : point;
        if (point == null) {
            throw new BackendServer.Failure(1, "收餐点不存在");
        }
        return point;
    }

    /** The team's id, once the user is found to be its member. */
    private static String team(State s, JsonObject user, String teamId) {
        JsonObject team = teamId == null ? null : s.find("teams", "teamId", teamId);
        if (team == null || !team.getAsJsonArray("memberIds").contains(user.get("userId"))) {
            throw new BackendServer.Failure(1, "您不是该配送队成员");
        }
        return teamId;
    }

    private static List<JsonObject> rows(State s, String table) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : s.table(table)) {
            rows.add(row.getAsJsonObject());
        }
        return rows;
    }

    /** The request's startRow/limitRows window. */
    private static List<JsonObject> window(List<JsonObject> list, BackendServer.Request r) {
        int start = r.str("startRow") == null ? 0 : Math.min(r.body.get("startRow").getAsInt(), list.size());
        int end = r.str("limitRows") == null ? list.size() : Math.min(start + r.body.get("limitRows").getAsInt(), list.size());
        return new ArrayList<>(list.subList(start, end));
    }

    private static String str(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}

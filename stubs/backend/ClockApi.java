/*
 * Stand-in backend (see BackendServer): the clock and trip endpoints: team clock codes, clocking on
 * and off, schedules and clock records, and route draws, which write the routeDraws rows the home screen reads;
 * the delivery check-ins (出发 / 点位 / 楼栋 / 回归 codes scanned in the scan screen), kept as deliverCheckins rows.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class ClockApi {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** Dates and times as the app sends them; its date wheel leaves months and days unpadded ("2026-1-5"). */
    private static final DateTimeFormatter LENIENT = DateTimeFormatter.ofPattern("yyyy-M-d[ H:m[:s]]");
    /** A team's clock code is good for this long after it is shown. */
    private static final long CODE_SECONDS = 60;
    /** The job roles one clocks as, with the names the app shows (R.array.clock_arr). */
    private static final Map<String, String> JOB_ROLES = new HashMap<>();
    private static final Random RANDOM = new Random();

    static {
        JOB_ROLES.put("deliver", "配送员");
        JOB_ROLES.put("sorter", "分拣员");
        JOB_ROLES.put("deliverRider", "骑手");
    }

    private ClockApi() {
    }

    static void register(BackendServer server) {
        State s = server.state;
        server.route("/job/clock/qr/code", r -> {
            JsonObject user = s.user(r);
            if (!user.getAsJsonArray("perms").contains(new JsonPrimitive("DeliverJobClockQR"))) {
                throw new BackendServer.Failure(1, "您没有计时二维码权限");
            }
            JsonObject code = new JsonObject();
            code.add("teamId", team(s, user, r.str("teamId")).get("teamId"));
            code.addProperty("qrCode", "clock:" + code.get("teamId").getAsString() + ":" + s.newCode(8));
            code.addProperty("expireTime", LocalDateTime.now().plusSeconds(CODE_SECONDS).format(TIME));
            s.table("clockCodes").add(code);
            JsonObject answer = new JsonObject();
            answer.add("qrCode", code.get("qrCode"));
            return answer;
        });
        server.route("/job/clock/on", r -> clock(s, r));
        server.route("/job/clock/record/gets", r -> {
            List<JsonObject> list = recordsOn(s, s.user(r).get("userId"), day(r.str("clockDate")));
            List<JsonObject> answer = new ArrayList<>();
            for (JsonObject record : list) {
                JsonObject bean = new JsonObject();
                bean.add("onTime", record.get("onTime"));
                bean.add("offTime", record.get("offTime"));
                answer.add(bean);
            }
            return answer;
        });
        server.route("/job/clock/today/not/clock", r -> {
            JsonObject team = team(s, s.user(r), r.str("teamId"));
            LocalDate today = LocalDate.now();
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject plan : HomeApi.rows(s, "clockSchedules")) {
                if (!plan.get("teamId").equals(team.get("teamId")) || !plan.get("scheduleDate").getAsString().equals(today.toString())
                        || !plan.get("jobRole").getAsString().equals(r.str("jobRole"))) {
                    continue;
                }
                boolean clocked = false;
                for (JsonObject record : recordsOn(s, plan.get("userId"), today)) {
                    clocked |= record.get("jobRole").equals(plan.get("jobRole"));
                }
                if (!clocked) {
                    JsonObject member = s.find("users", "userId", plan.get("userId").getAsString());
                    JsonObject bean = new JsonObject();
                    bean.add("name", member.get("name"));
                    bean.add("mobile", member.get("mobile"));
                    bean.addProperty("clockTime", plan.get("workTimeRange").getAsString().split("-")[0]);
                    bean.add("address", plan.get("workAddress"));
                    list.add(bean);
                }
            }
            return list;
        });
        server.route("/job/clock/schedule/user", r -> {
            JsonObject team = team(s, s.user(r), r.str("teamId"));
            LocalDate date = day(r.str("scheduleDate"));
            String key = r.str("mchUserName") == null ? "" : r.str("mchUserName").trim();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement id : team.getAsJsonArray("memberIds")) {
                JsonObject member = s.find("users", "userId", id.getAsString());
                if (!member.get("name").getAsString().contains(key) && !member.get("mobile").getAsString().contains(key)) {
                    continue;
                }
                JsonObject bean = new JsonObject();
                bean.add("mchUserId", member.get("userId"));
                bean.add("mchUserName", member.get("name"));
                bean.add("mchUserMobile", member.get("mobile"));
                bean.addProperty("containSchedule", !schedules(s, team, id, date).isEmpty());
                list.add(bean);
            }
            return list;
        });
        server.route("/job/clock/user/schedule/clock/detail", r -> {
            JsonObject team = team(s, s.user(r), r.str("teamId"));
            JsonElement userId = r.str("userId") == null ? s.user(r).get("userId") : r.body.get("userId");
            if (!team.getAsJsonArray("memberIds").contains(new JsonPrimitive(userId.getAsInt()))) {
                throw new BackendServer.Failure(1, "该人员不在您的配送队");
            }
            LocalDate date = day(r.str("scheduleDate"));
            JsonObject detail = new JsonObject();
            JsonArray schedules = new JsonArray();
            for (JsonObject plan : schedules(s, team, userId, date)) {
                JsonObject bean = new JsonObject();
                bean.addProperty("jobRole", JOB_ROLES.get(plan.get("jobRole").getAsString()));
                bean.add("workAddress", plan.get("workAddress"));
                bean.add("workTimeRange", plan.get("workTimeRange"));
                schedules.add(bean);
            }
            detail.add("schedules", schedules);
            if (!"true".equals(r.str("schedule"))) {
                JsonArray clocks = new JsonArray();
                for (JsonObject record : recordsOn(s, userId, date)) {
                    JsonObject bean = new JsonObject();
                    bean.add("onDuty", record.get("onTime"));
                    bean.add("offDuty", record.get("offTime"));
                    clocks.add(bean);
                }
                detail.add("clocks", clocks);
                String mobile = s.find("users", "userId", userId.getAsString()).get("mobile").getAsString();
                int delivered = 0;
                for (JsonObject order : HomeApi.rows(s, "orders")) {
                    delivered += order.get("teamId").equals(team.get("teamId")) && order.get("status").getAsString().equals("Delivered")
                            && order.get("shipDate").getAsString().equals(date.toString())
                            && mobile.equals(order.get("deliverMobile").getAsString()) ? 1 : 0;
                }
                detail.addProperty("deliverOrderCount", delivered);
            }
            return detail;
        });
        server.route("/job/user/draw/route/draw", r -> draw(s, r));
        server.route("/job/user/draw/route/get", r -> {
            JsonObject draw = r.str("id") == null ? null : s.find("routeDraws", "id", r.str("id"));
            if (draw == null || !draw.get("userId").equals(s.user(r).get("userId"))) {
                throw new BackendServer.Failure(1, "趟次不存在");
            }
            return withOrders(s, draw);
        });
        // the app sends the user's id as "teamId" here (the trip records of Mine): the user is the token's
        server.route("/job/user/draw/route/gets", r -> {
            String from = moment(r.str("startTime"));
            String to = moment(r.str("endTime"));
            String place = r.str("pickPlaceCode");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject draw : HomeApi.rows(s, "routeDraws")) {
                JsonObject line = line(s, draw);
                String time = draw.get("drawTime").getAsString();
                if (draw.get("userId").equals(s.user(r).get("userId")) && !draw.get("status").getAsString().equals("WaitDraw")
                        && (from == null || time.compareTo(from) >= 0) && (to == null || time.compareTo(to) <= 0)
                        && (place == null || place.isEmpty() || line != null && line.get("pickPlaceCode").getAsString().equals(place))) {
                    list.add(withOrders(s, draw));
                }
            }
            return HomeApi.page(list, "drawTime", r);
        });
        server.route("/team/order/getsByUserDraw", r -> {
            JsonObject draw = r.str("id") == null ? null : s.find("routeDraws", "id", r.str("id"));
            if (draw == null) {
                throw new BackendServer.Failure(1, "趟次不存在");
            }
            return HomeApi.page(tripOrders(s, draw), "deliverTime", r);
        });
        server.route("/deliver/clock/tips/get", r -> {
            JsonObject answer = new JsonObject();
            answer.addProperty("tips", tips(s, s.user(r)));
            return answer;
        });
        server.route("/deliver/clock/checkin", r -> checkin(s, r));
    }

    /**
     * A delivery check-in by a scanned code: "start:…" opens a trip (10201 while one is open: its return code comes
     * first), "site:…" (a site's code), "building:…" and "end:…" need an open trip (10301); "end:…" closes it.
     */
    private static Object checkin(State s, BackendServer.Request r) {
        JsonObject user = s.user(r);
        JsonObject team = team(s, user, r.str("teamId"));
        String codeInfo = r.str("codeInfo") == null ? "" : r.str("codeInfo");
        int colon = codeInfo.indexOf(':');
        String kind = colon < 0 ? "" : codeInfo.substring(0, colon);
        String code = codeInfo.substring(colon + 1);
        if (!kind.equals("start") && !kind.equals("end") && !kind.equals("building") && !kind.equals("site") || code.isEmpty()) {
            throw new BackendServer.Failure(1, "无效的签点二维码");
        }
        JsonObject start = openStart(s, user);
        if (kind.equals("start") && start != null) {
            throw new BackendServer.Failure(10201, "您还有一次回归记录未签点");
        }
        if (!kind.equals("start") && start == null) {
            throw new BackendServer.Failure(10301, "您还未进行出发签点");
        }
        JsonObject site = kind.equals("site") ? s.find("sites", "siteCode", code) : null;
        if (kind.equals("site") && site == null) {
            throw new BackendServer.Failure(1, "无效的点位二维码");
        }
        String now = LocalDateTime.now().format(TIME);
        JsonObject row = new JsonObject();
        row.addProperty("id", s.table("deliverCheckins").size() + 1);
        row.add("tripId", start == null ? row.get("id") : start.get("id"));
        row.add("userId", user.get("userId"));
        row.add("teamId", team.get("teamId"));
        row.addProperty("kind", kind);
        row.addProperty("code", code);
        row.addProperty("time", now);
        row.addProperty("startTime", start == null ? now : start.get("time").getAsString());
        s.table("deliverCheckins").add(row);
        JsonObject answer = new JsonObject();
        answer.addProperty("tips", tips(s, user));
        if (site != null) {
            answer.add("siteName", site.get("siteName"));
            // how much later than the fastest of the others today, from their trip's start to this site
            long mine = HomeApi.seconds(row, "startTime", "time");
            Long fastest = null;
            for (JsonObject other : HomeApi.rows(s, "deliverCheckins")) {
                if (other.get("kind").getAsString().equals("site") && other.get("code").getAsString().equals(code)
                        && !other.get("userId").equals(user.get("userId")) && other.get("time").getAsString().startsWith(now.substring(0, 10))) {
                    long theirs = HomeApi.seconds(other, "startTime", "time");
                    fastest = fastest == null ? theirs : Math.min(fastest, theirs);
                }
            }
            if (fastest != null && mine > fastest) {
                answer.addProperty("timeDesc", mine - fastest >= 60 ? (mine - fastest) / 60 + "分钟" : mine - fastest + "秒");
            }
        }
        return answer;
    }

    /** The rider's start check-in not yet followed by a return one, or null. */
    private static JsonObject openStart(State s, JsonObject user) {
        JsonObject start = null;
        for (JsonObject row : HomeApi.rows(s, "deliverCheckins")) {
            if (row.get("userId").equals(user.get("userId"))) {
                String kind = row.get("kind").getAsString();
                start = kind.equals("start") ? row : kind.equals("end") ? null : start;
            }
        }
        return start;
    }

    /** What the scan screen tells the rider: to check in at the start, or the open trip's check-ins so far. */
    private static String tips(State s, JsonObject user) {
        JsonObject start = openStart(s, user);
        if (start == null) {
            return "请扫描出发二维码进行出发签点";
        }
        int sites = 0;
        int buildings = 0;
        for (JsonObject row : HomeApi.rows(s, "deliverCheckins")) {
            if (row.get("userId").equals(user.get("userId")) && row.get("tripId").equals(start.get("id"))) {
                sites += row.get("kind").getAsString().equals("site") ? 1 : 0;
                buildings += row.get("kind").getAsString().equals("building") ? 1 : 0;
            }
        }
        return String.format("%s出发签点, 已签%d个点位、%d个楼栋, 配送完毕请扫描回归二维码",
                start.get("time").getAsString().substring(11, 16), sites, buildings);
    }

    /** Clocks the user on (clockType 1) or off (0) as the job role, by the team's clock code or a scanned address code. */
    private static Object clock(State s, BackendServer.Request r) {
        JsonObject user = s.user(r);
        JsonObject team = team(s, user, r.str("teamId"));
        String role = r.str("jobRole");
        if (role == null || !JOB_ROLES.containsKey(role)
                || !role.equals("deliver") && !user.getAsJsonArray("roles").contains(new JsonPrimitive(role))) {
            throw new BackendServer.Failure(1, "您没有可计时的岗位");
        }
        String qrCode = r.str("qrCode");
        String address = r.str("clockAddressCode");
        if (qrCode != null && !qrCode.isEmpty()) {
            JsonObject code = s.find("clockCodes", "qrCode", qrCode);
            if (code == null || !code.get("teamId").equals(team.get("teamId"))) {
                throw new BackendServer.Failure(1, "无效的计时二维码");
            }
            if (code.get("expireTime").getAsString().compareTo(LocalDateTime.now().format(TIME)) < 0) {
                throw new BackendServer.Failure(1, "计时二维码已过期, 请重新扫码");
            }
        } else if (address == null || address.isEmpty()) {
            throw new BackendServer.Failure(1, "请扫描计时二维码");
        }
        // a record stays open until clocked off, also past midnight; it belongs to the day it was clocked on
        JsonObject open = null;
        for (JsonObject record : HomeApi.rows(s, "clockRecords")) {
            if (record.get("userId").equals(user.get("userId")) && record.get("jobRole").getAsString().equals(role)
                    && record.get("offTime") == null) {
                open = record;
            }
        }
        String now = LocalDateTime.now().format(TIME);
        if (HomeApi.num(r.body, "clockType") == 1) {
            if (open != null) {
                throw new BackendServer.Failure(1, "您已开始计时, 请先结束计时");
            }
            JsonObject record = new JsonObject();
            record.addProperty("id", s.table("clockRecords").size() + 1);
            record.add("userId", user.get("userId"));
            record.add("teamId", team.get("teamId"));
            record.addProperty("jobRole", role);
            record.addProperty("onTime", now);
            record.addProperty("addressCode", address);
            s.table("clockRecords").add(record);
        } else {
            if (open == null) {
                throw new BackendServer.Failure(1, "您还未开始计时, 请先开始计时");
            }
            open.addProperty("offTime", now);
        }
        return null;
    }

    /** Draws a line of the scanned pick place that nobody of its team has drawn today, into the user's waiting draw of today. */
    private static Object draw(State s, BackendServer.Request r) {
        JsonObject user = s.user(r);
        List<JsonObject> lines = new ArrayList<>();
        for (JsonObject line : HomeApi.rows(s, "drawLines")) {
            if (line.get("pickPlaceCode").getAsString().equals(r.str("pickPlaceCode"))) {
                lines.add(line);
            }
        }
        if (lines.isEmpty()) {
            throw new BackendServer.Failure(1, "无效的分拣点抽签二维码");
        }
        JsonObject team = team(s, user, lines.get(0).get("teamId").getAsString());
        String today = LocalDate.now().toString();
        JsonObject mine = null;
        for (JsonObject draw : HomeApi.rows(s, "routeDraws")) {
            if (draw.get("teamId").equals(team.get("teamId")) && draw.get("drawDate").getAsString().equals(today)) {
                if (draw.get("userId").equals(user.get("userId"))) {
                    mine = draw;
                } else {
                    lines.removeIf(line -> line.get("drawLineName").equals(draw.get("drawLineName")));
                }
            }
        }
        if (mine == null) {
            throw new BackendServer.Failure(1, "您今天没有抽签安排");
        }
        if (!mine.get("status").getAsString().equals("WaitDraw")) {
            throw new BackendServer.Failure(1, "您今天已抽过签");
        }
        if (lines.isEmpty()) {
            throw new BackendServer.Failure(1, "线路已抽完");
        }
        JsonObject line = lines.get(RANDOM.nextInt(lines.size()));
        mine.addProperty("type", "goDeliver");
        mine.addProperty("status", "Drawed");
        mine.addProperty("statusDesc", "已抽签");
        mine.addProperty("drawTime", LocalDateTime.now().format(TIME));
        mine.add("pickPlaceName", line.get("pickPlaceName"));
        mine.add("drawLineName", line.get("drawLineName"));
        mine.add("buildingNames", line.get("buildingNames").deepCopy());
        mine.addProperty("showTime", 0);
        mine.addProperty("drawDownTime", 0);
        return withOrders(s, mine);
    }

    private static JsonObject team(State s, JsonObject user, String teamId) {
        for (JsonObject team : HomeApi.teamsOf(s, user)) {
            if (team.get("teamId").getAsString().equals(teamId)) {
                return team;
            }
        }
        throw new BackendServer.Failure(1, "您不是该配送队成员");
    }

    private static List<JsonObject> schedules(State s, JsonObject team, JsonElement userId, LocalDate date) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject plan : HomeApi.rows(s, "clockSchedules")) {
            if (plan.get("teamId").equals(team.get("teamId")) && plan.get("userId").getAsString().equals(userId.getAsString())
                    && plan.get("scheduleDate").getAsString().equals(date.toString())) {
                list.add(plan);
            }
        }
        return list;
    }

    /** The user's clock records clocked on that day, oldest first. */
    private static List<JsonObject> recordsOn(State s, JsonElement userId, LocalDate date) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject record : HomeApi.rows(s, "clockRecords")) {
            if (record.get("userId").getAsString().equals(userId.getAsString())
                    && record.get("onTime").getAsString().startsWith(date.toString())) {
                list.add(record);
            }
        }
        list.sort(Comparator.comparing(record -> record.get("onTime").getAsString()));
        return list;
    }

    private static JsonObject line(State s, JsonObject draw) {
        for (JsonObject line : HomeApi.rows(s, "drawLines")) {
            if (line.get("teamId").equals(draw.get("teamId")) && line.get("drawLineName").equals(draw.get("drawLineName"))) {
                return line;
            }
        }
        return null;
    }

    /** A trip's orders: its team's orders of its day delivered to its line's buildings. */
    private static List<JsonObject> tripOrders(State s, JsonObject draw) {
        JsonObject line = line(s, draw);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject order : HomeApi.rows(s, "orders")) {
            if (line != null && order.get("teamId").equals(draw.get("teamId")) && order.get("status").getAsString().equals("Delivered")
                    && order.get("shipDate").equals(draw.get("drawDate"))
                    && line.getAsJsonArray("buildingCodes").contains(order.get("receiverBuildingcode"))) {
                list.add(order);
            }
        }
        return list;
    }

    private static JsonObject withOrders(State s, JsonObject draw) {
        JsonObject bean = draw.deepCopy();
        bean.addProperty("orderNum", tripOrders(s, draw).size());
        return bean;
    }

    private static LocalDate day(String text) {
        try {
            return text == null || text.trim().isEmpty() ? LocalDate.now() : LocalDate.parse(text.trim(), LENIENT);
        } catch (DateTimeParseException e) {
            throw new BackendServer.Failure(1, "日期格式错误: " + text);
        }
    }

    /** A date or date and time as the app sends it, written as the stored times are, or null when absent. */
    private static String moment(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        try {
            return text.trim().indexOf(' ') < 0 ? day(text).atStartOfDay().format(TIME)
                    : LocalDateTime.parse(text.trim(), LENIENT).format(TIME);
        } catch (DateTimeParseException e) {
            throw new BackendServer.Failure(1, "日期格式错误: " + text);
        }
    }
}

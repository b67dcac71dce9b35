/* Stand-in backend (see BackendServer): the management endpoints (teams, contracts, solutions, merchant members)
   and the rider's identity confirmation and job contract. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

final class ManageApi {

    private ManageApi() {
    }

    static void register(BackendServer server) {
        State s = server.state;
        server.route("/deliver/team/get", r -> {
            JsonObject team = myTeam(s, r);
            JsonObject detail = new JsonObject();
            for (String field : new String[]{"logoUrl", "teamName", "teamDesc", "bizZoneId", "bizZoneName"}) {
                detail.add(field, team.get(field));
            }
            detail.add("contact", team.get("leaderName"));
            detail.add("phone", team.get("leaderPhone"));
            return detail;
        });
        server.route("/deliver/team/modify", r -> {
            JsonObject team = myTeam(s, r);
            if (empty(r.str("teamName")) || empty(r.str("contact")) || empty(r.str("phone"))) {
                throw new BackendServer.Failure(1, "配送队名称、联系人和联系电话不能为空");
            }
            for (String field : new String[]{"logoUrl", "teamName", "teamDesc"}) {
                team.add(field, r.body.get(field));
            }
            team.add("leaderName", r.body.get("contact"));
            team.add("leaderPhone", r.body.get("phone"));
            return null;
        });
        server.route("/deliver/team/getShopContractStatusByBizZone", r -> {
            s.user(r);
            String name = r.str("shopName");
            String wanted = r.str("contractStatus");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject shop : HomeApi.rows(s, "shops")) {
                boolean signed = false;
                for (JsonObject contract : HomeApi.rows(s, "contracts")) {
                    signed |= contract.get("shopId").equals(shop.get("shopId")) && valid(contract);
                }
                if (shop.get("bizZoneId").getAsString().equals(r.str("bizZoneId"))
                        && (empty(name) || shop.get("shopName").getAsString().contains(name))
                        && (empty(wanted) || wanted.equals(signed ? "sign" : "unsign"))) {
                    JsonObject item = shop.deepCopy();
                    item.addProperty("contractStatus", signed);
                    list.add(item);
                }
            }
            int start = Math.min(r.str("startRow") == null ? 0 : r.body.get("startRow").getAsInt(), list.size());
            int limit = r.str("limitRows") == null ? list.size() : r.body.get("limitRows").getAsInt();
            return new ArrayList<>(list.subList(start, Math.min(start + limit, list.size())));
        });
        server.route("/contract/getsByTeam", r -> {
            List<String> teamIds = teamIds(s, r);
            boolean validOnes = "validContract".equals(r.str("queryStatus"));
            JsonArray list = new JsonArray();
            for (JsonObject contract : HomeApi.rows(s, "contracts")) {
                String teamId = contract.get("teamId").getAsString();
                if (teamIds.contains(teamId) && teamId.equals(r.str("teamId")) && valid(contract) == validOnes
                        && (r.str("shopId") == null || contract.get("shopId").getAsString().equals(r.str("shopId")))) {
                    JsonObject item = contract.deepCopy();
                    item.add("shopName", s.find("shops", "shopId", contract.get("shopId").getAsString()).get("shopName"));
                    item.add("deliverSolution", solution(s, contract.get("solId").getAsString()));
                    list.add(item);
                }
            }
            return list;
        });
        server.route("/contract/applyUnbindByTeam", r -> {
            JsonObject contract = s.find("contracts", "id", r.str("contractId"));
            if (contract == null || !teamIds(s, r).contains(contract.get("teamId").getAsString())) {
                throw new BackendServer.Failure(1, "合同不存在");
            }
            if (!"validContract".equals(contract.get("status").getAsString())) {
                throw new BackendServer.Failure(1, "该合同不能申请解约");
            }
            contract.addProperty("status", "applyBreakoffContract");
            contract.addProperty("unbindAction", r.str("unbindAction"));
            return null;
        });
        server.route("/deliver/solution/gets", r -> {
            List<String> teamIds = teamIds(s, r);
            JsonObject shop = r.str("shopId") == null ? null : s.find("shops", "shopId", r.str("shopId"));
            JsonArray list = new JsonArray();
            for (JsonObject sol : HomeApi.rows(s, "deliverSolutions")) {
                JsonObject team = s.find("teams", "teamId", sol.get("teamId").getAsString());
                if (teamIds.contains(sol.get("teamId").getAsString())
                        && (!"validSolution".equals(r.str("queryStatus")) || sol.get("status").getAsBoolean())
                        && (shop == null || shop.get("bizZoneId").equals(team.get("bizZoneId")))) {
                    JsonObject item = solution(s, sol.get("solId").getAsString());
                    boolean signed = false;
                    for (JsonObject contract : HomeApi.rows(s, "contracts")) {
                        signed |= contract.get("solId").equals(sol.get("solId")) && valid(contract);
                    }
                    item.addProperty("validContract", signed);
                    list.add(item);
                }
            }
            return list;
        });
        server.route("/user/role/managed", r -> {
            s.user(r);
            JsonArray list = new JsonArray();
            for (JsonObject role : HomeApi.rows(s, "managedRoles")) {
                if (role.get("userType").getAsString().equals(r.str("queryUserType"))) {
                    list.add(role);
                }
            }
            return list;
        });
        server.route("/user/getList", r -> {
            JsonObject me = s.user(r);
            JsonObject team = r.str("orgId") == null ? null : s.find("teams", "teamId", r.str("orgId"));
            String content = r.str("queryContent");
            JsonArray list = new JsonArray();
            for (JsonObject user : HomeApi.rows(s, "users")) {
                JsonArray roles = new JsonArray();
                for (JsonElement code : user.has("roles") ? user.getAsJsonArray("roles") : new JsonArray()) {
                    JsonObject role = s.find("managedRoles", "roleCode", code.getAsString());
                    if (role != null && role.get("userType").getAsString().equals(r.str("queryUserType"))) {
                        roles.add(role);
                    }
                }
                boolean member = r.str("orgId") == null ? me.get("merchantId").equals(user.get("merchantId"))
                        : team != null && team.getAsJsonArray("memberIds").contains(user.get("userId"));
                if (member && roles.size() > 0
                        && (empty(content) || user.get("userName").getAsString().contains(content)
                        || user.get("name").getAsString().contains(content))) {
                    JsonObject item = new JsonObject();
                    item.add("id", user.get("userId"));
                    item.add("name", user.get("name"));
                    item.add("userName", user.get("userName"));
                    item.add("mobile", user.get("mobile"));
                    item.addProperty("status", !user.has("status") || user.get("status").getAsBoolean());
                    item.add("roles", roles);
                    list.add(item);
                }
            }
            return list;
        });
        server.route("/user/create", r -> {
            JsonObject me = s.user(r);
            if (s.find("users", "userName", r.str("userName")) != null) {
                throw new BackendServer.Failure(1, "用户名已存在");
            }
            if (r.str("mobile") == null || !r.str("mobile").matches("1\\d{10}")) {
                throw new BackendServer.Failure(1, "手机号码格式不正确");
            }
            JsonArray roles = new JsonArray();
            for (JsonElement role : r.body.getAsJsonArray("roles")) {
                String code = role.getAsJsonObject().get("roleCode").getAsString();
                if (s.find("managedRoles", "roleCode", code) == null) {
                    throw new BackendServer.Failure(1, "角色不存在");
                }
                roles.add(code);
            }
            JsonObject user = new JsonObject();
            user.addProperty("userName", r.str("userName"));
            user.addProperty("password", s.newCode(6));
            user.addProperty("name", r.str("name"));
            user.addProperty("mobile", r.str("mobile"));
            user.addProperty("userId", 3000 + s.table("users").size());
            user.add("merchantId", me.get("merchantId"));
            user.addProperty("status", true);
            user.add("roles", roles);
            user.add("perms", new JsonArray());
            user.add("modules", new JsonArray());
            s.table("users").add(user);
            return null;
        });
        server.route("/user/updateStatus", r -> {
            JsonObject me = s.user(r);
            JsonObject user = s.find("users", "userId", r.str("id"));
            if (user == null || !user.get("merchantId").equals(me.get("merchantId")) || user == me) {
                throw new BackendServer.Failure(1, "无权修改该成员");
            }
            user.addProperty("status", r.body.get("status").getAsBoolean());
            return null;
        });
        server.route("/user/identity/confirm", r -> {
            JsonObject user = s.user(r);
            if (!user.get("userId").getAsString().equals(r.str("id"))) {
                throw new BackendServer.Failure(1, "只能确认本人信息");
            }
            if (r.str("identityCard") == null || !r.str("identityCard").matches("\\d{17}[\\dXx]")) {
                throw new BackendServer.Failure(1, "身份证号格式不正确");
            }
            user.addProperty("name", r.str("name"));
            user.addProperty("identityCard", r.str("identityCard"));
            user.addProperty("address", r.str("address"));
            user.addProperty("confirmedIdentity", true);
            return null;
        });
        server.route("/job/contract/info", r -> {
            JsonObject user = s.user(r);
            JsonObject contract = s.find("jobContracts", "userId", user.get("userId").getAsString());
            if (contract == null) {
                throw new BackendServer.Failure(1, "暂无待签合同");
            }
            JsonObject info = new JsonObject();
            info.add("contractNo", contract.get("contractNo"));
            info.add("bizZoneName", contract.get("bizZoneName"));
            info.add("userRealName", user.get("name"));
            info.add("identityCard", user.get("identityCard"));
            info.add("userMobile", user.get("mobile"));
            info.add("address", user.get("address"));
            info.addProperty("contractSignDate", LocalDate.now().toString());
            return info;
        });
        server.route("/job/contract/sign", r -> {
            JsonObject user = s.user(r);
            JsonObject contract = s.find("jobContracts", "contractNo", r.str("contractNo"));
            if (contract == null || !contract.get("userId").equals(user.get("userId"))) {
                throw new BackendServer.Failure(1, "合同不存在");
            }
            contract.addProperty("signDate", LocalDate.now().toString());
            user.addProperty("signedJobContract", true);
            return null;
        });
    }

    /** The team of the request's teamId, if the user is one of its members. */
    private static JsonObject myTeam(State s, BackendServer.Request r) {
        for (JsonObject team : HomeApi.teamsOf(s, s.user(r))) {
            if (team.get("teamId").getAsString().equals(r.str("teamId"))) {
                return team;
            }
        }
        throw new BackendServer.Failure(1, "您不是该配送队成员");
    }

    private static List<String> teamIds(State s, BackendServer.Request r) {
        List<String> ids = new ArrayList<>();
        for (JsonObject team : HomeApi.teamsOf(s, s.user(r))) {
            ids.add(team.get("teamId").getAsString());
        }
        return ids;
    }

    /** A solution as the app's beans read it: with its team's name. */
    private static JsonObject solution(State s, String solId) {
        JsonObject sol = s.find("deliverSolutions", "solId", solId).deepCopy();
        sol.add("teamName", s.find("teams", "teamId", sol.get("teamId").getAsString()).get("teamName"));
        return sol;
    }

    /** A contract in force: signed and not yet broken off (a break-off may be applied for). */
    private static boolean valid(JsonObject contract) {
        String status = contract.get("status").getAsString();
        return status.equals("validContract") || status.equals("applyBreakoffContract");
    }

    private static boolean empty(String value) {
        return value == null || value.isEmpty();
    }
}

/* Stand-in backend (see BackendServer): the endpoints the bill and job screens call (BillModel, JobModel, user search, photo upload). */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

final class BillJobApi {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final String[][] ADJUST_TYPES = {{"award", "奖励"}, {"punish", "处罚"},
            {"wageSubsidy", "业务服务费补贴"}, {"schoolCloseSubsidy", "封校补贴"}, {"other", "其他"}};

    private BillJobApi() {
    }

    static void register(BackendServer server) {
        State s = server.state;
        server.route("/finance/category/gets", r -> {
            s.user(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject category : HomeApi.rows(s, "financeCategories")) {
                if (category.get("parentId").getAsString().equals(r.str("parentId"))
                        && category.get("level").getAsString().equals(r.str("level"))) {
                    list.add(category);
                }
            }
            return list;
        });
        server.route("/finance/cost/consum/asset/category/tree/get", r -> {
            s.user(r);
            JsonObject tree = new JsonObject();
            tree.add("tree", s.table("consumeAssetCategories"));
            return tree;
        });
        server.route("/finance/cost/fix/asset/get", r -> {
            s.user(r);
            String search = r.str("search") == null ? "" : r.str("search");
            for (JsonObject asset : HomeApi.rows(s, "fixedAssets")) {
                if (asset.get("bizZoneId").getAsString().equals(r.str("bizZoneId")) && !search.isEmpty()
                        && (asset.get("assetName").getAsString().contains(search) || asset.get("assetSerialNo").getAsString().equals(search))) {
                    return asset;
                }
            }
            throw new BackendServer.Failure(1, "未找到该固定资产");
        });
        server.route("/finance/cost/gets", r -> {
            s.user(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject bill : HomeApi.rows(s, "financeCosts")) {
                if (bill.get("teamId").getAsString().equals(r.str("teamId")) && bill.get("status").getAsString().equals(r.str("status"))) {
                    list.add(billBean(bill));
                }
            }
            return HomeApi.page(list, "createTime", r);
        });
        server.route("/finance/cost/count", r -> refuseCount(s, r, "financeCosts"));
        server.route("/finance/cost/item/gets", r -> {
            s.user(r);
            JsonArray items = row(s, "financeCosts", r.str("costId")).getAsJsonArray("finCostItems").deepCopy();
            for (JsonElement item : items) {
                JsonObject cost = item.getAsJsonObject();
                cost.addProperty("totalAmount", cost.get("price").getAsLong() * cost.get("quantity").getAsLong());
            }
            return items;
        });
        server.route("/finance/cost/draft/create", r -> {
            JsonObject bill = new JsonObject();
            bill.addProperty("id", nextId(s, "financeCosts"));
            bill.addProperty("status", "Draft");
            bill.add("createUserId", s.user(r).get("userId"));
            bill.addProperty("createTime", LocalDateTime.now().format(TIME));
            saveBill(s, r, bill);
            s.table("financeCosts").add(bill);
            return null;
        });
        server.route("/finance/cost/draft/modify", r -> {
            s.user(r);
            saveBill(s, r, draft(row(s, "financeCosts", r.str("id"))));
            return null;
        });
        server.route("/finance/cost/apply", r -> {
            s.user(r);
            JsonObject bill = draft(row(s, "financeCosts", r.str("id")));
            bill.addProperty("status", "Apply");
            bill.addProperty("applyTime", LocalDateTime.now().format(TIME));
            return null;
        });
        server.route("/finance/cost/abandon", r -> {
            s.user(r);
            abandon(row(s, "financeCosts", r.str("id")), "Abandon");
            return null;
        });
        server.route("/upload/uploadServlet", r -> upload(s, r));
        server.route("/upload/file", r -> {
            JsonObject upload = s.find("uploads", "name", r.str("name"));
            if (upload == null) {
                throw new BackendServer.Failure(404, "文件不存在");
            }
            return Base64.getDecoder().decode(upload.get("data").getAsString());
        });

        server.route("/job/salary/adjust/gets", r -> {
            s.user(r);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject job : HomeApi.rows(s, "salaryAdjusts")) {
                if (job.get("teamId").getAsString().equals(r.str("teamId")) && job.get("status").getAsString().equals(r.str("status"))) {
                    list.add(job);
                }
            }
            return HomeApi.page(list, "createTime", r);
        });
        server.route("/job/salary/adjust/count", r -> refuseCount(s, r, "salaryAdjusts"));
        server.route("/job/salary/adjust/get", r -> {
            s.user(r);
            return row(s, "salaryAdjusts", r.str("id"));
        });
        server.route("/job/salary/adjust/save", r -> {
            JsonObject job = r.str("id") == null ? null : draft(row(s, "salaryAdjusts", r.str("id")));
            if (job == null) {
                job = new JsonObject();
                job.addProperty("id", nextId(s, "salaryAdjusts"));
                job.addProperty("status", "Draft");
                job.addProperty("statusDesc", "草稿");
                JsonObject creator = s.user(r);
                job.add("createUserId", creator.get("userId"));
                job.add("createUserName", creator.get("name"));
                job.add("createUserMobile", creator.get("mobile"));
                job.addProperty("createTime", LocalDateTime.now().format(TIME));
                saveJob(s, r, job);
                s.table("salaryAdjusts").add(job);
            } else {
                saveJob(s, r, job);
            }
            return null;
        });
        server.route("/job/salary/adjust/submit", r -> {
            s.user(r);
            JsonObject job = draft(row(s, "salaryAdjusts", r.str("id")));
            job.addProperty("status", "Apply");
            job.addProperty("statusDesc", "待审核");
            job.addProperty("applyTime", LocalDateTime.now().format(TIME));
            return null;
        });
        server.route("/job/salary/adjust/cancel", r -> {
            s.user(r);
            abandon(row(s, "salaryAdjusts", r.str("id")), "Cancel").addProperty("statusDesc", "已作废");
            return null;
        });
    }

    /** The bill as BillBean reads it: its items' count and sum (price times quantity, in fen) computed. */
    private static JsonObject billBean(JsonObject bill) {
        JsonObject bean = bill.deepCopy();
        long total = 0;
        for (JsonElement item : bill.getAsJsonArray("finCostItems")) {
            total += item.getAsJsonObject().get("price").getAsLong() * item.getAsJsonObject().get("quantity").getAsLong();
        }
        bean.remove("finCostItems");
        bean.addProperty("costItemQuantity", bill.getAsJsonArray("finCostItems").size());
        bean.addProperty("costTotalAmount", total);
        bean.addProperty("exemptionAssessmentDesc", bill.get("exemptionAssessment").getAsBoolean() ? "是" : "否");
        return bean;
    }

    /** BillAddParams into the bill: the team the user is in, at least one item, and each fixed or consumable item's asset names. */
    private static void saveBill(State s, BackendServer.Request r, JsonObject bill) {
        JsonObject team = myTeam(s, r, r.str("teamId"));
        JsonArray items = r.body.has("finCostItems") ? r.body.getAsJsonArray("finCostItems") : new JsonArray();
        if (items.size() == 0) {
            throw new BackendServer.Failure(1, "费用项不能为空");
        }
        for (JsonElement element : items) {
            JsonObject item = element.getAsJsonObject();
            if (!item.has("category2Id") || !item.has("price") || !item.has("quantity")) {
                throw new BackendServer.Failure(1, "费用项的类别、单价和数量不能为空");
            }
            if ("fix".equals(str(item, "costCategory"))) {
                JsonObject asset = row(s, "fixedAssets", str(item, "assetId"));
                for (String field : new String[]{"assetCategory1Name", "assetCategory2Name", "assetCategory3Name"}) {
                    item.add(field, asset.get(field));
                }
            } else if ("consume".equals(str(item, "costCategory"))) {
                List<String> path = new ArrayList<>();
                if (!findPath(s.table("consumeAssetCategories"), str(item, "assetCategoryId"), path)) {
                    throw new BackendServer.Failure(1, "易耗品资产分类不存在");
                }
                item.addProperty("assetCategory1Name", path.get(0));
                for (int level = 2; level < path.size(); level++) {
                    item.addProperty("assetCategory" + level + "Name", path.get(level - 1));
                }
            }
        }
        for (String field : new String[]{"name", "happenDate", "exemptionAssessment"}) {
            bill.add(field, r.body.get(field));
        }
        bill.add("teamId", team.get("teamId"));
        bill.add("teamName", team.get("teamName"));
        bill.add("bizZoneId", team.get("bizZoneId"));
        bill.add("bizZoneName", team.get("bizZoneName"));
        bill.add("finCostItems", items);
    }

    /** JobAddParams into the job: a team the user is in, a member of it, and the amount within its adjust type's range. */
    private static void saveJob(State s, BackendServer.Request r, JsonObject job) {
        JsonObject team = myTeam(s, r, r.str("teamId"));
        if (r.str("userId") == null || !team.getAsJsonArray("memberIds").contains(r.body.get("userId"))) {
            throw new BackendServer.Failure(1, "该人员不在配送队中");
        }
        String typeDesc = null;
        for (String[] type : ADJUST_TYPES) {
            if (type[0].equals(r.str("adjustType"))) {
                typeDesc = type[1];
            }
        }
        long money = r.str("money") == null ? 0 : r.body.get("money").getAsLong();
        long min = "punish".equals(r.str("adjustType")) || "other".equals(r.str("adjustType")) ? -150000 : 0;
        long max = "punish".equals(r.str("adjustType")) ? 0 : 1000000;
        if (typeDesc == null || money < min || money > max) {
            throw new BackendServer.Failure(1, "异动项目或金额不正确");
        }
        String reason = r.str("adjustReason") == null ? "" : r.str("adjustReason");
        if (reason.length() < 2 || reason.length() > 100) {
            throw new BackendServer.Failure(1, "异动原因为2-100字");
        }
        for (String field : new String[]{"userId", "name", "userName", "userMobile", "adjustType", "money", "adjustReason", "salaryDate"}) {
            job.add(field, r.body.get(field));
        }
        job.addProperty("adjustTypeDesc", typeDesc);
        job.add("teamId", team.get("teamId"));
        job.add("teamName", team.get("teamName"));
        job.add("bizZoneId", team.get("bizZoneId"));
        job.add("bizZoneName", team.get("bizZoneName"));
    }

    /** A multipart upload (GalleryFinal's picked photo, compressed): kept in the state, served back at the url it answers. */
    private static Object upload(State s, BackendServer.Request r) {
        JsonObject user = s.user(r);
        String text = new String(r.raw, StandardCharsets.ISO_8859_1);
        int lineEnd = text.indexOf("\r\n");
        String boundary = lineEnd > 2 && text.startsWith("--") ? text.substring(0, lineEnd) : null;
        for (int start = 0; boundary != null && (start = text.indexOf(boundary + "\r\n", start)) >= 0; ) {
            int headerEnd = text.indexOf("\r\n\r\n", start);
            int end = text.indexOf("\r\n" + boundary, headerEnd);
            if (headerEnd < 0 || end < 0) {
                break;
            }
            if (text.substring(start, headerEnd).contains("filename=")) {
                byte[] data = text.substring(headerEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
                boolean jpeg = data.length > 2 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8;
                boolean png = data.length > 4 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G';
                if (!jpeg && !png) {
                    throw new BackendServer.Failure(1, "只能上传图片");
                }
                JsonObject upload = new JsonObject();
                upload.addProperty("name", s.table("uploads").size() + 1 + (jpeg ? ".jpg" : ".png"));
                upload.addProperty("type", r.str("type"));
                upload.addProperty("merchantId", r.str("merchantId"));
                upload.add("userId", user.get("userId"));
                upload.addProperty("data", Base64.getEncoder().encodeToString(data));
                s.table("uploads").add(upload);
                upload.addProperty("url", System.getProperty("okgo.server") + "/upload/file?name=" + upload.get("name").getAsString());
                JsonObject answer = new JsonObject();
                answer.add("url", upload.get("url"));
                return answer;
            }
            start = end;
        }
        throw new BackendServer.Failure(1, "请选择要上传的文件");
    }

    private static JsonObject refuseCount(State s, BackendServer.Request r, String table) {
        s.user(r);
        int count = 0;
        for (JsonObject row : HomeApi.rows(s, table)) {
            if (row.get("teamId").getAsString().equals(r.str("teamId")) && row.get("status").getAsString().equals("Refuse")) {
                count++;
            }
        }
        JsonObject counts = new JsonObject();
        counts.addProperty("refuseCount", count);
        return counts;
    }

    private static boolean findPath(JsonArray nodes, String id, List<String> path) {
        for (JsonElement element : nodes) {
            JsonObject node = element.getAsJsonObject();
            path.add(node.get("name").getAsString());
            if (node.get("id").getAsString().equals(id)
                    || node.has("children") && findPath(node.getAsJsonArray("children"), id, path)) {
                return true;
            }
            path.remove(path.size() - 1);
        }
        return false;
    }

    private static JsonObject myTeam(State s, BackendServer.Request r, String teamId) {
        for (JsonObject team : HomeApi.teamsOf(s, s.user(r))) {
            if (team.get("teamId").getAsString().equals(teamId)) {
                return team;
            }
        }
        throw new BackendServer.Failure(1, "您不是该配送队成员");
    }

    private static JsonObject row(State s, String table, String id) {
        JsonObject row = id == null ? null : s.find(table, "id", id);
        if (row == null) {
            throw new BackendServer.Failure(1, "记录不存在");
        }
        return row;
    }

    private static JsonObject draft(JsonObject row) {
        if (!row.get("status").getAsString().equals("Draft")) {
            throw new BackendServer.Failure(1, "只有草稿可以修改或提交");
        }
        return row;
    }

    /** Drafts and refused ones may be abandoned. */
    private static JsonObject abandon(JsonObject row, String status) {
        String currentStatus = row.get("status").getAsString();
        if (!currentStatus.equals("Draft") && !currentStatus.equals("Refuse")) {
            throw new BackendServer.Failure(1, "该单据不能作废");
        }
        row.addProperty("status", status);
        return row;
    }

    private static int nextId(State s, String table) {
        int max = 0;
        for (JsonObject row : HomeApi.rows(s, table)) {
            max = Math.max(max, row.get("id").getAsInt());
        }
        return max + 1;
    }

    private static String str(JsonObject row, String field) {
        JsonElement e = row.get(field);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}

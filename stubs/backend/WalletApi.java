/*
 * Stand-in backend (see BackendServer): the wallet endpoints (accounts, logs, trade password, bank card, cash out)
 * and the recharge orders of the WeChat-pay billing service. A recharge order stays unpaid: only a test's own
 * call of pay() sets one paid (as the payment's notice to the backend would) and credits the wallet.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WalletApi {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern DAY_TIME = Pattern.compile("today([+-]\\d+)? (\\d\\d:\\d\\d:\\d\\d)");

    private WalletApi() {
    }

    static void register(BackendServer server) {
        State s = server.state;
        // the seed writes trade passwords as typed; the app sends and the state keeps their MD5
        for (JsonObject wallet : HomeApi.rows(s, "wallets")) {
            if (wallet.has("tradePassword")) {
                wallet.addProperty("tradePassword", AccountApi.md5(wallet.get("tradePassword").getAsString()));
            }
        }
        // and their times as "today-1 22:00:00": a day relative to the start, at a time of that day
        for (String table : new String[]{"walletLogs", "cashOuts"}) {
            for (JsonObject row : HomeApi.rows(s, table)) {
                for (String field : new String[]{"transTime", "applyTime"}) {
                    Matcher m = row.has(field) ? DAY_TIME.matcher(row.get(field).getAsString()) : null;
                    if (m != null && m.matches()) {
                        long days = m.group(1) == null ? 0 : Long.parseLong(m.group(1));
                        row.addProperty(field, LocalDate.now().plusDays(days) + " " + m.group(2));
                    }
                }
            }
        }
        server.route("/wallet/account/get", r -> {
            JsonObject wallet = wallet(s, r, r.str("walletType"));
            JsonObject bean = new JsonObject();
            bean.add("accountId", wallet.get("accountId"));
            bean.add("balance", wallet.get("balance"));
            bean.addProperty("usableBalance", usable(wallet));
            bean.addProperty("tradePasswordStatus", wallet.has("tradePassword") ? 1 : 0);
            return bean;
        });
        server.route("/wallet/account/logs", r -> {
            JsonObject wallet = wallet(s, r, r.str("accountType"));
            String from = r.str("startTime");
            String to = r.str("endTime");
            String type = r.str("queryTransType");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject log : HomeApi.rows(s, "walletLogs")) {
                String day = log.get("transTime").getAsString().substring(0, 10);
                if (log.get("accountId").equals(wallet.get("accountId"))
                        && (from == null || day.compareTo(from) >= 0) && (to == null || day.compareTo(to) <= 0)
                        && (type == null || type.equals(log.get("transType").getAsString()))) {
                    list.add(log);
                }
            }
            return HomeApi.page(list, "transTime", r);
        });
        server.route("/wallet/account/setTradePassword", r -> {
            JsonObject wallet = account(s, r);
            if (wallet.has("tradePassword")) {
                throw new BackendServer.Failure(1, "交易密码已设置");
            }
            wallet.addProperty("tradePassword", md5Password(r.str("tradePassword")));
            return null;
        });
        server.route("/wallet/account/checkTradePassword", r -> {
            checkPassword(account(s, r), r.str("tradePassword"));
            return null;
        });
        server.route("/wallet/account/resetTradePassword", r -> {
            JsonObject wallet = account(s, r);
            checkPassword(wallet, r.str("oldTradePassword"));
            wallet.addProperty("tradePassword", md5Password(r.str("tradePassword")));
            return null;
        });
        server.route("/wallet/bank/account/get", r -> {
            JsonArray list = new JsonArray();
            JsonObject card = s.find("bankCards", "userId", s.user(r).get("userId").getAsString());
            if (card != null) {
                JsonObject bean = card.deepCopy();
                bean.add("provinceName", s.find("provinces", "code", card.get("provinceCode").getAsString()).get("name"));
                bean.add("cityName", s.find("cities", "code", card.get("cityCode").getAsString()).get("name"));
                list.add(bean);
            }
            return list;
        });
        server.route("/wallet/bank/gets", r -> s.table("banks"));
        server.route("/getProvinceList", r -> s.table("provinces"));
        server.route("/getCityListByProvinceCode", r -> {
            JsonArray list = new JsonArray();
            for (JsonObject city : HomeApi.rows(s, "cities")) {
                if (city.get("provinceCode").getAsString().equals(r.str("provinceCode"))) {
                    list.add(city);
                }
            }
            return list;
        });
        server.route("/wallet/bank/account/create", r -> {
            JsonObject user = s.user(r);
            if (s.find("bankCards", "userId", user.get("userId").getAsString()) != null) {
                throw new BackendServer.Failure(1, "已绑定银行卡, 请勿重复绑定");
            }
            JsonObject card = card(s, r);
            long id = 7000;
            for (JsonObject other : HomeApi.rows(s, "bankCards")) {
                id = Math.max(id, other.get("id").getAsLong());
            }
            card.addProperty("id", id + 1);
            card.add("userId", user.get("userId"));
            s.table("bankCards").add(card);
            return null;
        });
        server.route("/wallet/bank/account/update", r -> {
            JsonObject old = s.find("bankCards", "userId", s.user(r).get("userId").getAsString());
            if (old == null || !old.get("id").getAsString().equals(r.str("id")) || old.get("status").getAsInt() != 2) {
                throw new BackendServer.Failure(1, "只能修改审核未通过的银行卡");
            }
            JsonObject card = card(s, r);
            for (String field : card.keySet()) {
                old.add(field, card.get(field));
            }
            old.remove("reason");
            return null;
        });
        server.route("/wallet/bank/account/unbind", r -> {
            checkPassword(wallet(s, r, r.str("accountType")), r.str("tradePassword"));
            JsonObject card = s.find("bankCards", "id", r.str("bankAccountId"));
            if (card == null || !card.get("userId").equals(s.user(r).get("userId"))) {
                throw new BackendServer.Failure(1, "银行卡不存在");
            }
            s.table("bankCards").remove(card);
            return null;
        });
        server.route("/wallet/account/applyCashOut/configs", r -> s.find("cashOutConfigs", "accountType", r.str("accountType")));
        server.route("/merchant/get", r -> s.find("merchants", "id", s.user(r).get("merchantId").getAsString()));
        server.route("/wallet/account/cashOut/sendVerifyCode", r -> {
            s.smsCodes.put(merchantPhone(s, r), s.newCode(6));
            return null;
        });
        server.route("/wallet/account/cashOut/apply", r -> cashOut(s, r));
        server.route("/wallet/account/cashOut/get", r -> {
            String userId = s.user(r).get("userId").getAsString();
            JsonElement statuses = r.body.get("statuses");
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject cashOut : HomeApi.rows(s, "cashOuts")) {
                if (cashOut.get("userId").getAsString().equals(userId)
                        && cashOut.get("accountType").getAsString().equals(r.str("accountType"))
                        && (statuses == null || statuses.isJsonNull() || statuses.getAsJsonArray().contains(cashOut.get("status")))) {
                    list.add(cashOut);
                }
            }
            return HomeApi.page(list, "applyTime", r);
        });
        server.route("/wallet/createDeliverRechargeWXAPPOrder", r -> {
            JsonObject wallet = wallet(s, r, r.str("accountType"));
            if (r.body.get("money") == null || r.body.get("money").getAsInt() <= 0) {
                throw new BackendServer.Failure(1, "充值金额需大于0");
            }
            JsonObject order = new JsonObject();
            order.addProperty("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
            order.add("accountId", wallet.get("accountId"));
            order.add("money", r.body.get("money"));
            order.addProperty("paid", false);
            s.table("rechargeOrders").add(order);
            TreeMap<String, String> pay = new TreeMap<>();
            pay.put("appid", "wx" + r.str("wxAppName"));
            pay.put("partnerid", "1900000109");
            pay.put("prepayid", order.get("prepayid").getAsString());
            pay.put("noncestr", s.newCode(16));
            pay.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            pay.put("package", "Sign=WXPay");
            StringBuilder signed = new StringBuilder();
            for (String key : pay.keySet()) {
                signed.append(key).append('=').append(pay.get(key)).append('&');
            }
            JsonObject params = new JsonObject();
            for (String key : pay.keySet()) {
                params.addProperty(key.equals("package") ? "packagevalue" : key, pay.get(key));
            }
            // This stub signs the payment parameters as WeChat Pay's app scheme does: keys sorted
            // by the TreeMap and joined as "key=value&", then MD5 and upper case. Unlike WeChat
            // Pay, which appends the merchant's API key before hashing, this stub appends the
            // prepay id, so its sign will not match one WeChat Pay computes, and nothing in this
            // stub checks it.
            params.addProperty("sign", AccountApi.md5(signed + "key=" + order.get("prepayid").getAsString()).toUpperCase());
            return params;
        });
    }

    /** The billing service's notice that the recharge order was paid: only tests call this. */
    public static void pay(BackendServer backend, String prepayId) {
        synchronized (backend.state) {
            JsonObject order = backend.state.find("rechargeOrders", "prepayid", prepayId);
            if (order.get("paid").getAsBoolean()) {
                return;
            }
            order.addProperty("paid", true);
            JsonObject wallet = backend.state.find("wallets", "accountId", order.get("accountId").getAsString());
            wallet.addProperty("balance", wallet.get("balance").getAsLong() + order.get("money").getAsLong());
            backend.state.table("walletLogs").add(log(wallet, order.get("money").getAsLong(), "recharge", "充值", "微信充值"));
        }
    }

    /** The caller's wallet of the type (the delivery wallet where none is named). */
    private static JsonObject wallet(State s, BackendServer.Request r, String type) {
        JsonElement userId = s.user(r).get("userId");
        for (JsonObject wallet : HomeApi.rows(s, "wallets")) {
            if (wallet.get("userId").equals(userId)
                    && wallet.get("walletType").getAsString().equals(type == null ? "Delivery" : type)) {
                return wallet;
            }
        }
        throw new BackendServer.Failure(1, "钱包账户不存在");
    }

    /** The caller's wallet named by the request's accountId. */
    private static JsonObject account(State s, BackendServer.Request r) {
        JsonObject wallet = s.find("wallets", "accountId", r.str("accountId"));
        if (wallet == null || !wallet.get("userId").equals(s.user(r).get("userId"))) {
            throw new BackendServer.Failure(1, "钱包账户不存在");
        }
        return wallet;
    }

    private static long usable(JsonObject wallet) {
        return wallet.get("balance").getAsLong() - wallet.get("freeze").getAsLong();
    }

    private static void checkPassword(JsonObject wallet, String md5) {
        if (!wallet.has("tradePassword")) {
            throw new BackendServer.Failure(1, "请先设置交易密码");
        }
        if (!wallet.get("tradePassword").getAsString().equals(md5)) {
            throw new BackendServer.Failure(1, "交易密码错误");
        }
    }

    private static String md5Password(String md5) {
        if (md5 == null || !md5.matches("[0-9a-f]{32}")) {
            throw new BackendServer.Failure(1, "交易密码格式错误");
        }
        return md5;
    }

    /** A card from the request, its bank, province and city checked against the lists the app picks from. */
    private static JsonObject card(State s, BackendServer.Request r) {
        String cardNo = r.str("cardNo");
        if (cardNo == null || !cardNo.matches("\\d{8,30}")) {
            throw new BackendServer.Failure(1, "银行卡号格式错误");
        }
        if (s.find("banks", "bankName", r.str("bank")) == null) {
            throw new BackendServer.Failure(1, "不支持该银行");
        }
        JsonObject city = s.find("cities", "code", r.str("cityCode"));
        if (city == null || !city.get("provinceCode").getAsString().equals(r.str("provinceCode"))) {
            throw new BackendServer.Failure(1, "开户省份与城市不符");
        }
        JsonObject card = new JsonObject();
        for (String field : new String[]{"name", "cardNo", "bank", "subBank", "provinceCode", "cityCode", "personal"}) {
            card.add(field, r.body.get(field));
        }
        card.addProperty("status", 0);
        return card;
    }

    private static String merchantPhone(State s, BackendServer.Request r) {
        return s.find("merchants", "id", s.user(r).get("merchantId").getAsString()).get("phone").getAsString();
    }

    /** A cash-out: the code sent to the merchant, the trade password, an approved card and the usable balance. */
    private static Object cashOut(State s, BackendServer.Request r) {
        JsonObject user = s.user(r);
        JsonObject wallet = wallet(s, r, r.str("accountType"));
        String phone = merchantPhone(s, r);
        String code = s.smsCodes.get(phone);
        if (code == null || !code.equals(r.str("verifyCode"))) {
            throw new BackendServer.Failure(1, "验证码错误");
        }
        checkPassword(wallet, r.str("tradePassword"));
        JsonObject card = s.find("bankCards", "userId", user.get("userId").getAsString());
        if (card == null || card.get("status").getAsInt() != 1) {
            throw new BackendServer.Failure(1, "请先绑定审核通过的银行卡");
        }
        long money = r.body.get("money").getAsLong();
        JsonObject config = s.find("cashOutConfigs", "accountType", r.str("accountType"));
        if (money < Long.parseLong(config.get("applyCashOutMinLimit").getAsString()) * 100
                || money > Long.parseLong(config.get("applyCashOutMaxLimit").getAsString()) * 100) {
            throw new BackendServer.Failure(1, "提现金额超出限额");
        }
        if (money > usable(wallet)) {
            throw new BackendServer.Failure(1, "可提现余额不足");
        }
        s.smsCodes.remove(phone);
        wallet.addProperty("freeze", wallet.get("freeze").getAsLong() + money);
        JsonObject log = log(wallet, 0, "cashOut", "提现", "提现申请");
        log.remove("money");
        log.addProperty("freeze", money);
        s.table("walletLogs").add(log);
        JsonObject cashOut = new JsonObject();
        cashOut.add("userId", user.get("userId"));
        cashOut.add("accountType", wallet.get("walletType"));
        cashOut.addProperty("money", money);
        cashOut.add("applyTime", log.get("transTime"));
        cashOut.add("bankUserName", card.get("name"));
        cashOut.add("bankName", card.get("bank"));
        cashOut.add("bankCardNo", card.get("cardNo"));
        cashOut.addProperty("status", "applying");
        cashOut.addProperty("statusDesc", "审核中");
        s.table("cashOuts").add(cashOut);
        return null;
    }

    private static JsonObject log(JsonObject wallet, long money, String type, String desc, String remark) {
        JsonObject log = new JsonObject();
        log.add("accountId", wallet.get("accountId"));
        log.addProperty("money", money);
        log.addProperty("transTime", LocalDateTime.now().format(TIME));
        log.addProperty("transType", type);
        log.addProperty("transTypeDesc", desc);
        log.addProperty("remark", remark);
        return log;
    }
}

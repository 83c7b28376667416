// Stand-in for the SDK's server (not the real one): the user and wallet endpoints of ToServer, over
// the users it keeps in memory.
package server;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;

class WalletApi {
    private final ToServer server;

    WalletApi(ToServer server) {
        this.server = server;
    }

    /** The answer of a wallet endpoint, a ToServer.Failure, or null for an api it doesn't know. */
    Object handle(String api, JSONObject param) throws Exception {
        JSONObject user = server.user(param);
        switch (api) {
            case "getSysUserInfo":
                return userInfo(user);
            // ---- shared: the withdraw records (v1 and v2 orders) ----
            case "getWithdrawList":
                return withdrawList(user, param.optInt("current", 1));
            // ---- wallet v2 (red packets, phone-card sign-in); type 1 is wallet v1's ----
            case "getWithdrawConfigList":
                return "1".equals(param.optString("typeValue")) ? withdrawItems(user)
                        : withdrawConfigs(user, param.optString("typeValue"));
            case "doWithdrawApplyByThere":
                return applyRedPacket(user, param);
            case "getListPayCostConfig":
                return signInDays(user);
            case "doCheckIn":
                return checkIn(user, param.optString("id"));
            // ---- end wallet v2 ----
            // ---- wallet v1 (coin and check-in withdraw, WeChat login) ----
            case "getUserActiveValue":
                return new JSONObject().put("currentActive", user.optInt("activeValue", wallet1().optInt("activeValue")))
                        .put("targetActive", wallet1().optInt("targetActive"));
            case "getCpaConfig":
                return applyItem(user, param);
            case "doBindUser":
                return bindUser(user, param.optString("code"));
            // ---- end wallet v1 ----
            // ---- the home-screen widget and the host's reports ----
            case "getWithdrawWidgetsConfig": {
                JSONObject widget = server.data.getJSONObject("widget");
                return new JSONObject().put("totalWithdrawCount", user.getJSONArray("orders").length())
                        .putOpt("withdrawConfigBo", widget.has("gold") ? new JSONObject().put("gold", widget.getString("gold")) : null)
                        .put("redpacketInfoBo", new JSONObject().put("leftGold", widget.optString("leftGold")));
            }
            case "draw/getConfig":
                return server.data.getJSONObject("draw");
            case "draw/addChange":
                return new JSONObject().put("changeCount", user.put("drawChances", user.optInt("drawChances") + 1)
                        .getInt("drawChances"));
            case "getAdsRedpacketConfig":
                return server.data.getJSONObject("adsRedpacketConfig");
            // ---- end widget ----
            default:
                return null;
        }
    }

    /** The user as UserInfo reads it. */
    static JSONObject userInfo(JSONObject user) throws Exception {
        return new JSONObject()
                .put("userId", String.valueOf(user.getLong("userId")))
                .put("openId", user.optString("openId"))
                .put("cardBalance", user.optDouble("cardBalance", 0))
                .put("redPacketBalance", user.optDouble("redPacketBalance", 0))
                .put("signInDays", user.optInt("signInDays"));
    }

    // ---- shared: the withdraw records ----

    private static final int RECORDS_PAGE_SIZE = 10;

    /** A page of the user's orders, newest first; an empty first page is error 100015. */
    private Object withdrawList(JSONObject user, int page) {
        JSONArray orders = user.optJSONArray("orders");
        JSONArray out = new JSONArray();
        for (int i = orders.length() - 1 - (page - 1) * RECORDS_PAGE_SIZE; i >= 0 && out.length() < RECORDS_PAGE_SIZE; i--) {
            out.put(orders.opt(i));
        }
        return out.length() == 0 && page <= 1 ? new ToServer.Failure(100015, "暂无提现记录") : out;
    }

    // ---- wallet v2: red packets and the phone-card sign-in, data under "wallet2" ----

    private JSONObject wallet2() {
        return server.data.optJSONObject("wallet2");
    }

    /** The withdraw items of a type (4 red-packet list, 5 card head, 6 red-packet head); an item the user applied for is under review. */
    private JSONArray withdrawConfigs(JSONObject user, String type) throws Exception {
        JSONArray items = new JSONArray(wallet2().getJSONObject("withdrawConfigs").optJSONArray(type).toString());
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (order(user, "activityId", item.optString("activityId")) != null) {
                item.put("status", 1).put("limitLeft", 0);
            }
        }
        return items;
    }

    /** The user's order whose field (activityId or taskCode) has this value, or null. */
    private static JSONObject order(JSONObject user, String field, String value) {
        JSONArray orders = user.optJSONArray("orders");
        for (int i = 0; i < orders.length(); i++) {
            if (value.equals(orders.optJSONObject(i).optString(field))) {
                return orders.optJSONObject(i);
            }
        }
        return null;
    }

    /** Takes the item's amount off the red-packet balance and records an order under review. */
    private Object applyRedPacket(JSONObject user, JSONObject param) throws Exception {
        String activityId = param.optString("id");
        JSONObject item = null;
        for (String type : new String[]{"4", "6"}) {
            JSONArray items = wallet2().getJSONObject("withdrawConfigs").optJSONArray(type);
            for (int i = 0; i < items.length(); i++) {
                if (activityId.equals(items.getJSONObject(i).optString("activityId"))) {
                    item = items.getJSONObject(i);
                }
            }
        }
        if (item == null || order(user, "activityId", activityId) != null) {
            return new ToServer.Failure(100100, "该红包不可提现");
        }
        BigDecimal amount = new BigDecimal(item.getString("amount"));
        BigDecimal balance = BigDecimal.valueOf(user.optDouble("redPacketBalance", 0));
        if (balance.compareTo(amount) < 0) {
            return new ToServer.Failure(100101, "红包余额不足");
        }
        user.put("redPacketBalance", balance.subtract(amount).doubleValue());
        long now = System.currentTimeMillis();
        JSONObject order = new JSONObject()
                .put("appId", param.optString("appId"))
                .put("activityId", activityId)
                .put("applyTime", now)
                .put("createdDate", now)
                .put("failErrorMsg", "")
                .put("finishedTime", 0)
                .put("gold", "")
                .put("income", item.getString("amount"))
                .put("orderId", "RP" + now + user.optJSONArray("orders").length())
                .put("orderStatus", 1)
                .put("orderStatusName", "审核中")
                .put("sysUserId", String.valueOf(user.getLong("userId")));
        user.getJSONArray("orders").put(order);
        return order;
    }

    /** The seven sign-in days; those the user has signed in are status 0, the rest status 1. */
    private JSONArray signInDays(JSONObject user) throws Exception {
        JSONArray days = new JSONArray(wallet2().getJSONArray("signIn").toString());
        for (int i = 0; i < days.length(); i++) {
            days.getJSONObject(i).put("status", i < user.optInt("signInDays") ? 0 : 1);
        }
        return days;
    }

    /** Signs in the next day, once a day: raises the sign-in days and adds the day's award to the card balance. */
    private Object checkIn(JSONObject user, String signInId) throws Exception {
        String today = LocalDate.now().toString();
        if (today.equals(user.optString("lastCheckIn"))) {
            return new ToServer.Failure(100201, "今天已签到，明天再来");
        }
        JSONArray days = wallet2().getJSONArray("signIn");
        int next = user.optInt("signInDays");
        if (next >= days.length() || !signInId.equals(days.getJSONObject(next).optString("signInId"))) {
            return new ToServer.Failure(100202, "签到失败");
        }
        BigDecimal award = BigDecimal.valueOf(days.getJSONObject(next).getDouble("amount"));
        user.put("signInDays", next + 1)
                .put("lastCheckIn", today)
                .put("cardBalance", BigDecimal.valueOf(user.optDouble("cardBalance", 0)).add(award).doubleValue());
        return userInfo(user);
    }

    // ---- wallet v1: coin and check-in withdraw items, WeChat login; data under "wallet1" ----

    private JSONObject wallet1() {
        return server.data.optJSONObject("wallet1");
    }

    /** The v1 withdraw items; an item the user applied for is under review. */
    private JSONArray withdrawItems(JSONObject user) throws Exception {
        JSONArray items = new JSONArray(wallet1().getJSONArray("withdrawItems").toString());
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            if (order(user, "taskCode", item.optString("taskCode")) != null) {
                item.put("status", 1);
            }
        }
        return items;
    }

    /**
     * Records an order under review for the item of the task code: once per user (100100), while
     * the item has places left (100017). The conditions the screen checks are not checked again.
     */
    private Object applyItem(JSONObject user, JSONObject param) throws Exception {
        String taskCode = param.optString("id");
        JSONArray items = wallet1().getJSONArray("withdrawItems");
        JSONObject item = null;
        for (int i = 0; i < items.length(); i++) {
            if (taskCode.equals(items.getJSONObject(i).optString("taskCode"))) {
                item = items.getJSONObject(i);
            }
        }
        if (item == null || !item.optString("amount").equals(param.optString("amount"))) {
            return new ToServer.Failure(100102, "提现项不存在");
        }
        if (order(user, "taskCode", taskCode) != null) {
            return new ToServer.Failure(100100, "已提现过");
        }
        if (item.optInt("left", 1) <= 0) {
            return new ToServer.Failure(100017, "提现名额已抢完");
        }
        long now = System.currentTimeMillis();
        JSONObject order = new JSONObject()
                .put("appId", param.optString("appId"))
                .put("taskCode", taskCode)
                .put("applyTime", now)
                .put("createdDate", now)
                .put("failErrorMsg", "")
                .put("finishedTime", 0)
                .put("gold", "")
                .put("income", item.getString("amount"))
                .put("orderId", "WD" + now + user.optJSONArray("orders").length())
                .put("orderStatus", 1)
                .put("orderStatusName", "审核中")
                .put("sysUserId", String.valueOf(user.getLong("userId")));
        user.getJSONArray("orders").put(order);
        return order;
    }

    /** Binds a WeChat login code to the user: the user gets the code's open id and counts as logged in. */
    private Object bindUser(JSONObject user, String code) throws Exception {
        if (code.isEmpty()) {
            return new ToServer.Failure(10040, "微信授权失败");
        }
        user.put("openId", "wx-" + code);
        return userInfo(user);
    }
}

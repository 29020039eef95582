/*
 * Part of the backend stand-in (see BackendServer): the form services (.../appdb/*.do?action=...),
 * which take their arguments as one "json" form field: policies, complaints or suggestions and
 * their attachments, and the households' periodic reports.
 */
package com.almera.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;
import java.util.function.Function;

class FormRoutes {
    private final BackendServer server;

    FormRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route("policyAction.do?action=policyList", form(this::policies));
        server.route("policyAction.do?action=policyDetail", form(q -> one("policies", "a_id", q.getString("a_id"))));
        server.route("socialAssistanceAction.do?action=complaintList", form(this::suggestions));
        server.route("socialAssistanceAction.do?action=selectComplaintSuggestion", form(q -> one("suggestions", "suggestion_id", q.getString("suggestion_id"))));
        server.route("socialAssistanceAction.do?action=reply", form(this::reply));
        server.route("socialAssistanceAction.do?action=getDBPublicList", form(this::publicity));
        server.route("socialAssistanceAction.do?action=getDBPublic", form(q -> {
            for (Object o : server.table("publicity")) {
                JSONObject p = (JSONObject) o;
                if (p.getString("hh_identity").equals(q.getString("hIDCard")) && (AuthRoutes.str(q, "sDate").isEmpty() || p.getString("month").equals(q.getString("sDate")))) {
                    return BackendServer.ok(p.get("detail"));
                }
            }
            return BackendServer.fail("500", "未查询到公示信息");
        }));
        server.route("myMsgAction.do?action=findMyMessage", form(q -> {
            JSONObject m = BackendServer.find(server.table("myMessages"), "hhIdentity", q.getString("hhIdentity"));
            return m == null ? BackendServer.fail("500", "未查询到低保信息") : BackendServer.ok(m.get("data"));
        }));
        server.route("socialAssistanceAction.do?action=apply", form(this::apply));
        server.route("paperLessApplication.do?action=upAd", this::upload);
        server.route("socialAssistanceAction.do?action=regularList", form(this::regularList));
        server.route("regularReport.do?action=login", c -> BackendServer.Answer.json(householdLogin(JSON.parseObject(c.query.getOrDefault("json", "{}")))));
        server.route("regularReport.do?action=detail", form(this::report));
        server.route("regularReport.do?action=up", this::submit);
        server.route("regularReport.do?action=getDbProveUrl", form(this::proveUrl));
        server.route("/appdb/dbProve.html", this::prove);
    }

    /** Reads the "json" field; a form request without a known user answers that the session is over. */
    private Function<BackendServer.Call, BackendServer.Answer> form(Function<JSONObject, Object> route) {
        return call -> {
            JSONObject q = JSON.parseObject(call.query.getOrDefault("json", "{}"));
            if (caller(q) == null) {
                return BackendServer.Answer.json(BackendServer.fail("3001", "登录已过期，请重新登录"));
            }
            return BackendServer.Answer.json(route.apply(q));
        };
    }

    /** The account by its user id, or (household members) by the ID number sent as user id. */
    private JSONObject caller(JSONObject q) {
        JSONObject a = BackendServer.find(server.table("accounts"), "userid", q.getString("userid"));
        return a != null ? a : BackendServer.find(server.table("accounts"), "identity", q.getString("userid"));
    }

    /** A page of rows in the form services' shape: list and pb (page counts). */
    static JSONObject listPage(JSONArray rows, int page, int size) {
        JSONObject paged = BackendServer.page(rows, page, size);
        JSONObject pb = new JSONObject(true);
        pb.put("pageNum", page);
        pb.put("pageSize", size);
        pb.put("totalPage", Math.max(paged.getIntValue("pages"), 1));
        pb.put("totalRecord", rows.size());
        JSONObject d = new JSONObject(true);
        d.put("list", paged.get("records"));
        d.put("pb", pb);
        return BackendServer.ok(d);
    }

    private Object one(String table, String field, String id) {
        JSONObject row = BackendServer.find(server.table(table), field, id);
        return row == null ? BackendServer.fail("500", "记录不存在") : BackendServer.ok(row);
    }

    /** Policies of the unit and the units above it, newest first. */
    private Object policies(JSONObject q) {
        String unit = AuthRoutes.str(q, "unitId");
        JSONArray rows = new JSONArray();
        for (Object o : server.table("policies")) {
            JSONObject p = (JSONObject) o;
            if (unit.startsWith(AuthRoutes.str(p, "unit_id"))) rows.add(0, p);
        }
        return listPage(rows, BackendServer.toInt(AuthRoutes.str(q, "pagenum"), 1), 10);
    }

    /** Households publicised under the unit, matched by name, ID number and month (yyyy-MM). */
    private Object publicity(JSONObject q) {
        JSONArray rows = new JSONArray();
        for (Object o : server.table("publicity")) {
            JSONObject p = (JSONObject) o;
            if (!p.getString("unit_id").startsWith(AuthRoutes.str(q, "unitId"))) continue;
            if (!p.getString("hh_name").contains(AuthRoutes.str(q, "hName")) || !p.getString("hh_identity").contains(AuthRoutes.str(q, "hIDCard"))) continue;
            if (!AuthRoutes.str(q, "sDate").isEmpty() && !p.getString("month").equals(q.getString("sDate"))) continue;
            rows.add(p);
        }
        return listPage(rows, BackendServer.toInt(AuthRoutes.str(q, "pagenum"), 1), 10);
    }

    /** A household member (2) sees their own by ID number; staff see their unit's. */
    private Object suggestions(JSONObject q) {
        JSONObject caller = caller(q);
        boolean household = "2".equals(q.getString("accountMembership"));
        JSONArray rows = new JSONArray();
        for (Object o : server.table("suggestions")) {
            JSONObject g = (JSONObject) o;
            boolean mine = household ? caller.getString("identity").equals(g.getString("id_card")) : AuthRoutes.str(g, "unit_id").startsWith(caller.getString("depid"));
            if (mine) rows.add(0, g);
        }
        return listPage(rows, BackendServer.toInt(AuthRoutes.str(q, "pagenum"), 1), 10);
    }

    private Object reply(JSONObject q) {
        JSONObject g = BackendServer.find(server.table("suggestions"), "suggestion_id", q.getString("suggestion_id"));
        if (g == null) return BackendServer.fail("500", "记录不存在");
        if (AuthRoutes.str(q, "reply").trim().isEmpty()) return BackendServer.fail("500", "回复内容不能为空");
        g.put("reply_content", q.getString("reply"));
        g.put("reply_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        g.put("state", 2);
        return BackendServer.ok(null);
    }

    /** A new complaint (1) or suggestion (2); it waits for a reply (state 1). */
    private Object apply(JSONObject q) {
        for (String f : new String[]{"title", "content", "phone"}) {
            if (AuthRoutes.str(q, f).trim().isEmpty()) return BackendServer.fail("500", "请填写完整信息");
        }
        JSONObject g = new JSONObject(true);
        g.put("suggestion_id", AuthRoutes.str(q, "suggestion_id").isEmpty() ? UUID.randomUUID().toString() : q.getString("suggestion_id"));
        g.put("complaint_type", q.getString("complaint_type"));
        g.put("title", q.getString("title"));
        g.put("content", q.getString("content"));
        g.put("user_ture_name", q.getString("user_ture_name"));
        g.put("unit_id", q.getString("unit_id"));
        g.put("unit_name", q.getString("unit_name"));
        g.put("id_card", q.getString("id_card"));
        g.put("phone", q.getString("phone"));
        g.put("user_id", q.getString("userid"));
        g.put("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        g.put("state", 1);
        JSONArray adjuncts = new JSONArray();
        for (Object o : server.table("adjuncts")) {
            if (g.getString("suggestion_id").equals(((JSONObject) o).getString("buzid"))) adjuncts.add(((JSONObject) o).getString("url"));
        }
        g.put("adjuncts", adjuncts);
        server.table("suggestions").add(g);
        return BackendServer.ok(g.getString("suggestion_id"));
    }

    /** An attachment ("ad_file") for the record named by buzid; apply picks it up. */
    private BackendServer.Answer upload(BackendServer.Call call) {
        JSONObject q = JSON.parseObject(call.query.getOrDefault("json", "{}"));
        byte[] file = call.files.get("ad_file");
        if (file == null || AuthRoutes.str(q, "buzid").isEmpty()) return BackendServer.Answer.json(BackendServer.fail("500", "附件为空"));
        JSONObject a = new JSONObject(true);
        a.put("buzid", q.getString("buzid"));
        a.put("oriname", q.getString("oriname"));
        a.put("url", server.putObject("appdb/adjunct/" + q.getString("buzid") + "/" + call.param("ad_file"), file));
        server.table("adjuncts").add(a);
        return BackendServer.Answer.json(BackendServer.ok(a.getString("url")));
    }

    /** The households of a unit whose reports are due: by name or ID number, and by state (1 reported, 2 not). */
    private Object regularList(JSONObject q) {
        String type = AuthRoutes.str(q, "regularType");
        JSONArray rows = new JSONArray();
        for (Object o : server.table("reports")) {
            JSONObject b = ((JSONObject) o).getJSONObject("familyBasicInfo");
            String state = "1".equals(b.getString("is_report")) ? "1" : "2";
            if (!b.getString("unitid").startsWith(AuthRoutes.str(q, "unitId"))) continue;
            if (!b.getString("house_name").contains(AuthRoutes.str(q, "key")) && !b.getString("house_idcard").contains(AuthRoutes.str(q, "key"))) continue;
            if ((type.equals("1") || type.equals("2")) && !type.equals(state)) continue;
            JSONObject row = new JSONObject(true);
            row.put("hh_id", ((JSONObject) o).getString("hh_id"));
            row.put("name", b.getString("house_name"));
            row.put("identity", b.getString("house_idcard"));
            row.put("aid_amount", b.getString("db_money"));
            row.put("phone_number", b.getString("phone_number"));
            row.put("now_address", b.getString("now_address"));
            row.put("regular_type", state);
            row.put("unit_id", b.getString("unitid"));
            row.put("unitname", b.getString("unitname"));
            rows.add(row);
        }
        return listPage(rows, BackendServer.toInt(AuthRoutes.str(q, "pagenum"), 1), 10);
    }

    /** The household whose head has the name and ID number sent, with the head's account. */
    private JSONObject householdLogin(JSONObject q) {
        for (Object o : server.table("reports")) {
            JSONObject head = ((JSONObject) o).getJSONObject("familyBasicInfo");
            if (!head.getString("house_name").equals(q.getString("hname")) || !head.getString("house_idcard").equals(q.getString("hidentity"))) continue;
            JSONObject account = BackendServer.find(server.table("accounts"), "identity", q.getString("hidentity"));
            JSONObject d = new JSONObject(true);
            d.put("hhid", ((JSONObject) o).getString("hh_id"));
            d.put("hname", head.getString("house_name"));
            d.put("hidentity", head.getString("house_idcard"));
            d.put("userid", account == null ? q.getString("hidentity") : account.getString("userid"));
            return BackendServer.ok(d);
        }
        return BackendServer.fail("500", "未查询到该户信息");
    }

    /** The report of a household; without hh_id, the household the caller heads. */
    private Object report(JSONObject q) {
        JSONObject r = BackendServer.find(server.table("reports"), "hh_id", q.getString("hh_id"));
        if (AuthRoutes.str(q, "hh_id").isEmpty()) {
            String identity = caller(q).getString("identity");
            for (Object o : server.table("reports")) {
                if (((JSONObject) o).getJSONObject("familyBasicInfo").getString("house_idcard").equals(identity)) {
                    r = (JSONObject) o;
                    break;
                }
            }
        }
        return r == null ? BackendServer.fail("500", "未查询到家庭信息") : BackendServer.ok(r);
    }

    /** Saves a report (state 2) or submits it with the signature (state 1); members keep the changes they ticked. */
    private BackendServer.Answer submit(BackendServer.Call call) {
        JSONObject q = JSON.parseObject(call.query.getOrDefault("json", "{}"));
        JSONObject r = BackendServer.find(server.table("reports"), "hh_id", q.getString("hh_id"));
        if (caller(q) == null) return BackendServer.Answer.json(BackendServer.fail("3001", "登录已过期，请重新登录"));
        if (r == null) return BackendServer.Answer.json(BackendServer.fail("500", "未查询到家庭信息"));
        boolean submit = "1".equals(q.getString("state"));
        if (submit && call.files.get("sign_file") == null) return BackendServer.Answer.json(BackendServer.fail("500", "请签名"));
        for (String f : new String[]{"familyBasicInfo", "familyMembers", "supportBeans", "familyPropertyInfo", "incomeSpendingInfo"}) {
            if (q.containsKey(f)) r.put(f, q.get(f));
        }
        for (Object o : r.getJSONArray("familyMembers")) {
            JSONArray chosen = new JSONArray();
            JSONArray items = ((JSONObject) o).getJSONArray("dbChangeItem");
            for (int i = 0; items != null && i < items.size(); i++) {
                if (items.getJSONObject(i).getBooleanValue("is_select")) chosen.add(items.getJSONObject(i).getString("id"));
            }
            ((JSONObject) o).put("chgItemStr", chosen);
        }
        JSONObject basic = r.getJSONObject("familyBasicInfo");
        basic.put("member_number", String.valueOf(r.getJSONArray("familyMembers").size()));
        if (submit) {
            basic.put("is_report", "1");
            basic.put("last_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            r.put("sign_file", server.putObject("appdb/sign/" + r.getString("hh_id") + ".png", call.files.get("sign_file")));
        }
        JSONObject answer = BackendServer.ok(null);
        answer.put("msg", submit ? "上报成功" : "保存成功");
        return BackendServer.Answer.json(answer);
    }

    /** The address of the household's certificate page, URL-encoded as the app decodes it. */
    private Object proveUrl(JSONObject q) {
        try {
            return BackendServer.ok(java.net.URLEncoder.encode(server.baseUrl() + "/appdb/dbProve.html?applyHid=" + q.getString("applyHid") + "&memberId=" + q.getString("memberId"), "utf-8"));
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The certificate: the household head, unit, kind and amount of the report the applyHid names. */
    private BackendServer.Answer prove(BackendServer.Call call) {
        JSONObject r = BackendServer.find(server.table("reports"), "apply_hid", call.param("applyHid"));
        if (r == null) return new BackendServer.Answer(404, "text/html;charset=utf-8", "<p>未查询到低保信息</p>".getBytes(java.nio.charset.StandardCharsets.UTF_8));
        JSONObject b = r.getJSONObject("familyBasicInfo");
        String page = "<html><body><h3>低保证明</h3><p>" + b.getString("house_name") + "（" + b.getString("house_idcard") + "）</p><p>"
                + b.getString("unitname") + " " + b.getString("db_type") + " " + b.getString("db_money") + "元</p></body></html>";
        return new BackendServer.Answer(200, "text/html;charset=utf-8", page.getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }
}

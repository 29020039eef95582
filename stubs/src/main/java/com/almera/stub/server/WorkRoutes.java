/*
 * Part of the backend stand-in (see BackendServer): reviewing submissions, messages,
 * registration management and the check persons of random checks.
 */
package com.almera.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.UUID;

class WorkRoutes {
    private final BackendServer server;
    private final AuthRoutes auth;

    WorkRoutes(BackendServer server, AuthRoutes auth) {
        this.server = server;
        this.auth = auth;
    }

    void register() {
        server.route("/authers/review", c -> auth.withCaller(c, this::review));
        server.route("/authers/audit", c -> auth.withCaller(c, this::audit));
        server.route("/authersPush/queryListByMesRecipient", c -> auth.withCaller(c, this::messages));
        server.route("/authersPush/readByPersonId", c -> auth.withCaller(c, (call, caller) -> withMessage(call, m -> m.put("readState", "1"))));
        server.route("/authersPush/delByPersonId", c -> auth.withCaller(c, (call, caller) -> withMessage(call, m -> server.table("messages").remove(m))));
        server.route("/authers/regList", c -> auth.withCaller(c, this::registrations));
        server.route("/appdbRandomInfo/getSignUserList", c -> auth.withCaller(c, this::signUsers));
        server.route("/appdbRandomInfo/delSignUserFk", c -> auth.withCaller(c, this::unbind));
        server.route("/appdbRandomInfo/saveSignUser", c -> auth.withCaller(c, this::saveSignUser));
    }

    /** What a submission to review consists of: head photo, the photo or video sent, its kind. */
    private Object review(BackendServer.Call call, JSONObject caller) {
        JSONObject r = BackendServer.find(server.table("records"), "authId", call.json().getString("authid"));
        if (r == null) return BackendServer.fail("500", "认证对象不存在");
        JSONObject d = new JSONObject(true);
        d.put("auth_id", r.getString("authId"));
        d.put("headURL", AuthRoutes.str(r, "headPic"));
        d.put("idCardURL", AuthRoutes.str(r, "picA").isEmpty() ? AuthRoutes.str(r, "idCardPic") : r.getString("picA"));
        d.put("picB", AuthRoutes.str(r, "picB"));
        d.put("videoURL", AuthRoutes.str(r, "aliVideoUrl"));
        d.put("checktype", AuthRoutes.str(r, "checktype"));
        return BackendServer.ok(d);
    }

    /** "yes" passes the submission (authStatus 4), "no" fails it (3) with the reason given. */
    private Object audit(BackendServer.Call call, JSONObject caller) {
        JSONObject q = call.json();
        JSONObject r = BackendServer.find(server.table("records"), "authId", q.getString("authid"));
        if (r == null) return BackendServer.fail("500", "认证对象不存在");
        if ("no".equals(q.getString("op")) && AuthRoutes.str(q, "reason").trim().isEmpty()) return BackendServer.fail("500", "请填写不通过原因");
        boolean pass = "yes".equals(q.getString("op"));
        r.put("authStatus", pass ? "4" : "3");
        r.put("reason", pass ? "" : q.getString("reason"));
        r.put("checktype", "");
        if (pass) r.put("nextTime", LocalDate.now().plusDays(r.getIntValue("authCycle") > 0 ? r.getIntValue("authCycle") : 90).toString());
        JSONObject ok = BackendServer.ok(null);
        ok.put("msg", pass ? "审核通过" : "审核不通过");
        return ok;
    }

    /** The caller's messages, newest first, ten to a page. */
    private Object messages(BackendServer.Call call, JSONObject caller) {
        JSONArray mine = new JSONArray();
        for (Object o : server.table("messages")) {
            if (caller.getString("userid").equals(((JSONObject) o).getString("mesRecipient"))) mine.add(0, o);
        }
        return BackendServer.ok(BackendServer.page(mine, BackendServer.toInt(call.json().getString("page"), 1), 10));
    }

    private Object withMessage(BackendServer.Call call, java.util.function.Consumer<JSONObject> change) {
        JSONObject m = BackendServer.find(server.table("messages"), "personId", call.json().getString("personId"));
        if (m == null) return BackendServer.fail("500", "消息不存在");
        change.accept(m);
        return BackendServer.ok(null);
    }

    /**
     * People registered (reg "1") or not ("2") under the unit, matched by key, by the state
     * filter of registered people (as the auth list's) and by person type.
     */
    private Object registrations(BackendServer.Call call, JSONObject caller) {
        JSONObject q = call.json();
        String unit = AuthRoutes.str(q, "sunitid");
        String key = AuthRoutes.str(q, "key");
        String type = AuthRoutes.str(q, "objType");
        boolean registered = !"2".equals(q.getString("reg"));
        JSONArray rows = new JSONArray();
        for (Object o : server.table("records")) {
            JSONObject r = (JSONObject) o;
            if (!AuthRoutes.str(r, "unitId").startsWith(unit) || registered != "1".equals(r.getString("reg"))) continue;
            if (!key.isEmpty() && !AuthRoutes.str(r, "memName").contains(key) && !AuthRoutes.str(r, "idCard").contains(key)) continue;
            if (!type.isEmpty() && !type.equals(r.getString("objType"))) continue;
            if (registered && !AuthRoutes.stateMatches(AuthRoutes.str(q, "state"), r)) continue;
            JSONObject row = (JSONObject) r.clone();
            row.put("authName", r.getString("memName"));
            row.put("hhIdcard", r.getString("hhIdentity"));
            rows.add(row);
        }
        JSONObject answer = BackendServer.ok(BackendServer.page(rows, BackendServer.toInt(q.getString("page"), 1), BackendServer.toInt(q.getString("limit"), 20)));
        answer.put("success", true);
        answer.put("code", 200);
        return answer;
    }

    /** The check persons of the account, each marked by whether they signed this random check. */
    private Object signUsers(BackendServer.Call call, JSONObject caller) {
        JSONArray rows = new JSONArray();
        for (Object o : server.table("signUsers")) {
            JSONObject u = (JSONObject) o;
            if (!call.param("accountId").equals(u.getString("accountId"))) continue;
            JSONObject row = (JSONObject) u.clone();
            row.put("isSign", AuthRoutes.str(u, "signedFor").contains(call.param("randomId")) ? "1" : "0");
            rows.add(row);
        }
        JSONObject answer = BackendServer.ok(rows);
        answer.put("message", "");
        return answer;
    }

    private Object unbind(BackendServer.Call call, JSONObject caller) {
        JSONObject u = BackendServer.find(server.table("signUsers"), "signId", call.param("signId"));
        if (u == null) return BackendServer.fail("500", "核查人员不存在");
        server.table("signUsers").remove(u);
        return BackendServer.ok(null);
    }

    /** A new check person of the account; an ID number may be bound to it once. */
    private Object saveSignUser(BackendServer.Call call, JSONObject caller) {
        JSONObject q = call.json();
        if (AuthRoutes.str(q, "name").isEmpty() || AuthRoutes.str(q, "identity").isEmpty()) return BackendServer.fail("500", "姓名和身份证号不能为空");
        for (Object o : server.table("signUsers")) {
            JSONObject u = (JSONObject) o;
            if (q.getString("identity").equals(u.getString("identity")) && caller.getString("userid").equals(u.getString("accountId"))) {
                return BackendServer.fail("500", "该人员已是核查人员");
            }
        }
        JSONObject u = new JSONObject(true);
        u.put("signId", UUID.randomUUID().toString());
        u.put("accountId", caller.getString("userid"));
        u.put("signedFor", "");
        u.put("name", q.getString("name"));
        u.put("identity", q.getString("identity"));
        u.put("headPic", server.baseUrl() + "/" + AuthRoutes.str(q, "headPic"));
        u.put("unit_id", AuthRoutes.str(caller, "depid"));
        u.put("vp_state", "1");
        server.table("signUsers").add(u);
        return BackendServer.ok(null);
    }
}

/*
 * Part of the backend stand-in (see BackendServer): the auth service's accounts (login,
 * registration, activation and the people an account authenticates for), sessions and auth
 * records, and the version service.
 */
package com.almera.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

class AuthRoutes {
    private final BackendServer server;

    AuthRoutes(BackendServer server) {
        this.server = server;
    }

    void register() {
        server.route("/authers/login3", this::login);
        server.route("/authers/queryPageListByTerms", c -> withCaller(c, this::records));
        server.route("/authers/cryptographic", c -> withCaller(c, this::cryptographic));
        server.route("/authers/updatePasswordByUsername", c -> BackendServer.Answer.json(changePassword(c.json())));
        server.route("/authers/resetPassword", this::resetPassword);
        server.route("/authers/index/indexStatistics", c -> withCaller(c, this::statistics));
        server.route("/authers/register", this::registerAccount);
        server.route("/authers/activation", c -> BackendServer.Answer.json(activate(c.json())));
        server.route("/authers/addYf", c -> withCaller(c, (call, caller) -> addSupport(caller, call.json(), "添加成功，请等待审核")));
        server.route("/authers/aRefreshYf", c -> withCaller(c, this::refreshSupport));
        server.route("/downloadApk/appVersion/getAppVersion", this::version);
    }

    interface Authed {
        Object apply(BackendServer.Call call, JSONObject caller);
    }

    /** Runs the route for a known caller; an unknown one gets the session-over answer (3001). */
    BackendServer.Answer withCaller(BackendServer.Call call, Authed route) {
        JSONObject caller = server.caller(call);
        if (caller == null) return BackendServer.Answer.json(BackendServer.fail("3001", "登录已过期，请重新登录"));
        return BackendServer.Answer.json(route.apply(call, caller));
    }

    /**
     * Account or full name, with the password or the ID number; the app sends it Base64-encoded
     * (the deep link hands on the ID number as it is).
     */
    private BackendServer.Answer login(BackendServer.Call call) {
        JSONObject body = call.json();
        String name = body.getString("username");
        String passwd = body.getString("passwd");
        if (name == null || name.isEmpty() || passwd == null || passwd.isEmpty()) {
            return BackendServer.Answer.json(BackendServer.fail("500", "账号和密码不能为空"));
        }
        String plain;
        try {
            plain = new String(Base64.getDecoder().decode(passwd), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            plain = null;
        }
        JSONArray accounts = server.table("accounts");
        for (int i = 0; i < accounts.size(); i++) {
            JSONObject a = accounts.getJSONObject(i);
            if (!name.equals(a.getString("username")) && !name.equals(a.getString("fullname"))) continue;
            boolean match = a.getString("password").equals(plain) || a.getString("identity").equals(plain)
                    || a.getString("identity").equals(passwd);
            if (!match) continue;
            if (a.getBooleanValue("weak")) {
                return BackendServer.Answer.json(BackendServer.fail("1069", "密码过于简单，请修改密码"));
            }
            JSONObject data = new JSONObject(true);
            for (String f : new String[]{"username", "fullname", "userid", "accountMembership", "depid", "unitIdList", "photo", "identity", "email"}) {
                data.put(f, a.getString(f) == null ? "" : a.getString(f));
            }
            if (data.getString("photo").startsWith("/")) data.put("photo", server.baseUrl() + data.getString("photo"));
            data.put("token", server.newSession(a));
            data.put("weakPassword", "0");
            return BackendServer.Answer.json(BackendServer.ok(data));
        }
        return BackendServer.Answer.json(BackendServer.fail("500", "账号或密码错误"));
    }

    /**
     * The auth records under the unit asked for, matched by key (name or ID number) and by the
     * state filter of the list: 1 all, 2 due (authStatus 1), 3 in progress (2), 4 passed (4),
     * 5 failed (3), 6 head photo waiting for review (headStatus 0), 7 head photo refused (1);
     * and by the person types in objType ("0,1", "2" ...; empty for all).
     * A worker "4" sees only the records of the person they are.
     */
    private Object records(BackendServer.Call call, JSONObject caller) {
        JSONObject q = call.json();
        String unit = q.getString("unitId") == null ? "" : q.getString("unitId");
        String key = q.getString("key") == null ? "" : q.getString("key").trim();
        String state = q.getString("state") == null ? "1" : q.getString("state");
        java.util.List<String> types = java.util.Arrays.asList(str(q, "objType").split(","));
        JSONArray rows = new JSONArray();
        for (Object o : server.table("records")) {
            JSONObject r = (JSONObject) o;
            if (!str(r, "unitId").startsWith(unit)) continue;
            if ("4".equals(caller.getString("accountMembership")) && !str(r, "memIdentity").equals(caller.getString("identity"))) continue;
            if (!key.isEmpty() && !str(r, "memName").contains(key) && !str(r, "hhName").contains(key)
                    && !str(r, "memIdentity").contains(key) && !str(r, "idCard").contains(key)) continue;
            if (!stateMatches(state, r)) continue;
            if (!str(q, "objType").isEmpty() && !types.contains(str(r, "objType"))) continue;
            JSONObject row = (JSONObject) r.clone();
            row.put("authName", r.getString("memName"));
            rows.add(row);
        }
        return BackendServer.ok(BackendServer.page(rows, BackendServer.toInt(q.getString("page"), 1), BackendServer.toInt(q.getString("limit"), 20)));
    }

    static boolean stateMatches(String state, JSONObject r) {
        switch (state) {
            case "2": return "1".equals(r.getString("authStatus"));
            case "3": return "2".equals(r.getString("authStatus"));
            case "4": return "4".equals(r.getString("authStatus"));
            case "5": return "3".equals(r.getString("authStatus"));
            case "6": return "0".equals(r.getString("headStatus"));
            case "7": return "1".equals(r.getString("headStatus"));
            default: return true;
        }
    }

    static String str(JSONObject o, String field) {
        String v = o.getString(field);
        return v == null ? "" : v;
    }

    /** The key a worker's unit encrypts with: derived from the unit and the server's secret. */
    private Object cryptographic(BackendServer.Call call, JSONObject caller) {
        String unit = str(call.json(), "unitId");
        JSONObject data = new JSONObject(true);
        data.put("unitId", unit);
        data.put("publicKey", BackendServer.md5(unit + server.state.getString("tokenSecret")));
        return BackendServer.ok(data);
    }

    /**
     * The account and its old password, as the request carries them, must match (a weak-password
     * login has no session); the new one replaces it (and ends a weak-password state).
     */
    private Object changePassword(JSONObject q) {
        JSONObject a = BackendServer.find(server.table("accounts"), "username", q.getString("username"));
        if (a == null || !a.getString("password").equals(q.getString("password"))) {
            return BackendServer.fail("500", "账号或原密码错误");
        }
        a.put("password", q.getString("newPassword"));
        a.put("weak", false);
        JSONObject ok = BackendServer.ok(null);
        ok.put("msg", "修改成功");
        return ok;
    }

    /**
     * Three steps: prove the account by its e-mail address or its security question and answer,
     * then set a new password. A password is taken only after a proof.
     */
    private BackendServer.Answer resetPassword(BackendServer.Call call) {
        JSONObject q = call.json();
        JSONObject a = BackendServer.find(server.table("accounts"), "username", q.getString("username"));
        if (a == null) return BackendServer.Answer.json(BackendServer.fail("500", "账号不存在"));
        JSONObject answer;
        if (!str(q, "email").isEmpty()) {
            answer = q.getString("email").equals(a.getString("email")) ? proved(a, "重置邮件已发送，请查收") : BackendServer.fail("500", "邮箱与账号不符");
        } else if (!str(q, "question").isEmpty()) {
            boolean right = q.getString("question").equals(a.getString("question")) && str(q, "answer").equals(a.getString("answer"));
            answer = right ? proved(a, "验证通过，请设置新密码") : BackendServer.fail("500", "密保问题或答案错误");
        } else if (!str(q, "password").isEmpty() && a.getBooleanValue("resetProved")) {
            a.put("password", q.getString("password"));
            a.put("resetProved", false);
            a.put("weak", false);
            answer = BackendServer.ok(null);
            answer.put("msg", "密码已重置");
        } else {
            answer = BackendServer.fail("500", "请先验证邮箱或密保问题");
        }
        return BackendServer.Answer.json(answer);
    }

    private static JSONObject proved(JSONObject account, String msg) {
        account.put("resetProved", true);
        JSONObject ok = BackendServer.ok(null);
        ok.put("msg", msg);
        return ok;
    }

    /** The newest version of the app asked for, with the face-service accounts when asked. */
    private BackendServer.Answer version(BackendServer.Call call) {
        JSONObject v = BackendServer.find(server.table("versions"), "businessId", call.param("appId"));
        if (v == null) return new BackendServer.Answer(200, "application/json", "null".getBytes(StandardCharsets.UTF_8));
        JSONObject out = (JSONObject) v.clone();
        if ("1".equals(call.param("appFaceAccount"))) out.put("faceAccountList", server.table("faceAccounts"));
        String download = out.getString("downloadAddress1");
        if (download != null && download.startsWith("/")) out.put("downloadAddress1", server.baseUrl() + download);
        return BackendServer.Answer.json(out);
    }

    /** A new account with its unit and security question; a name already taken is refused. */
    private BackendServer.Answer registerAccount(BackendServer.Call call) {
        JSONObject q = call.json();
        JSONArray accounts = server.table("accounts");
        if (str(q, "username").isEmpty() || str(q, "password").isEmpty()) return BackendServer.Answer.json(BackendServer.fail("500", "账号和密码不能为空"));
        if (BackendServer.find(accounts, "username", q.getString("username")) != null) {
            return BackendServer.Answer.json(BackendServer.fail("500", "该账号已被注册"));
        }
        JSONObject a = new JSONObject(true);
        a.put("username", q.getString("username"));
        a.put("password", q.getString("password"));
        a.put("fullname", q.getString("username"));
        a.put("userid", "u" + (2001 + accounts.size()));
        a.put("accountMembership", "3");
        a.put("depid", str(q, "unitid"));
        JSONObject unit = new JSONObject(true);
        unit.put("unitId", str(q, "unitid"));
        unit.put("name", str(q, "depname"));
        a.put("unitIdList", "[" + unit.toJSONString() + "]");
        a.put("identity", "");
        a.put("email", str(q, "email"));
        a.put("question", str(q, "question"));
        a.put("answer", str(q, "answer"));
        a.put("photo", "");
        accounts.add(a);
        JSONObject ok = BackendServer.ok(null);
        ok.put("msg", "注册成功");
        JSONObject obj = new JSONObject();
        obj.put("userid", a.getString("userid"));
        ok.put("obj", obj);
        return BackendServer.Answer.json(ok);
    }

    /** Activation: the registrant's name, ID number and photo holding the ID card, and the first person. */
    private JSONObject activate(JSONObject q) {
        JSONObject a = BackendServer.find(server.table("accounts"), "userid", q.getString("userid"));
        if (a == null) return BackendServer.fail("500", "账号不存在");
        for (String f : new String[]{"regfullname", "regidentityno", "regidentityBase64"}) {
            if (str(q, f).isEmpty()) return BackendServer.fail("500", "请填写完整的注册人信息");
        }
        a.put("fullname", q.getString("regfullname"));
        a.put("identity", q.getString("regidentityno"));
        a.put("identityPic", server.putObject("authsdebug/reg/" + a.getString("userid") + "/idcard.jpg", Base64.getDecoder().decode(q.getString("regidentityBase64"))));
        a.put("activated", true);
        return addSupport(a, q, "激活成功，请等待审核");
    }

    /** Adds a person the account authenticates for; their photos wait for review (state 0). */
    private JSONObject addSupport(JSONObject account, JSONObject q, String message) {
        JSONArray people = server.table("supportUsers");
        for (Object o : people) {
            JSONObject p = (JSONObject) o;
            if (p.getString("appuserid").equals(account.getString("userid")) && p.getString("supportidentityno").equals(q.getString("supportidentityno"))) {
                return BackendServer.fail("500", "该对象已添加");
            }
        }
        JSONObject p = new JSONObject(true);
        p.put("supportuserid", "y" + (1 + people.size()));
        p.put("appuserid", account.getString("userid"));
        people.add(p);
        return storeSupport(p, q, message);
    }

    /** Sends a person's name, ID number and photos again for review. */
    private Object refreshSupport(BackendServer.Call call, JSONObject caller) {
        JSONObject q = call.json();
        JSONObject p = BackendServer.find(server.table("supportUsers"), "supportuserid", q.getString("supportuserid"));
        if (p == null || !p.getString("appuserid").equals(caller.getString("userid"))) return BackendServer.fail("500", "认证对象不存在");
        return storeSupport(p, q, "已重新提交审核");
    }

    private JSONObject storeSupport(JSONObject p, JSONObject q, String message) {
        p.put("supportfullname", str(q, "supportfullname"));
        p.put("supportidentityno", str(q, "supportidentityno"));
        p.put("imp", str(q, "imp"));
        p.put("state", "0");
        for (String photo : new String[]{"supporthead", "supportidentityFront", "supportidentityBack"}) {
            String data = str(q, photo + "Base64");
            p.put(photo, data.isEmpty() ? "" : server.putObject("authsdebug/support/" + p.getString("supportuserid") + "/" + photo + ".jpg", Base64.getDecoder().decode(data)));
        }
        JSONObject ok = BackendServer.ok(null);
        ok.put("msg", message);
        return ok;
    }

    /**
     * The dashboard counts under the unit: households and people; never authenticated, no head
     * photo (not modelled), overdue, due, head photo waiting, passed, video waiting; and people by
     * category (objType: 0,1 minimum living, 4,5 extreme poverty, 2 disabled, 3 elderly, 6 orphan,
     * 7 de facto orphan, 8 border resident), the codes the dashboard tiles list by.
     */
    private Object statistics(BackendServer.Call call, JSONObject caller) {
        String unit = str(call.json(), "unitId");
        String today = java.time.LocalDate.now().toString();
        java.util.Set<String> households = new java.util.HashSet<>();
        int[] n = new int[15];
        String[] types = {"01", "45", "2", "3", "6", "7", "8"};
        for (Object o : server.table("records")) {
            JSONObject r = (JSONObject) o;
            if (!str(r, "unitId").startsWith(unit)) continue;
            households.add(str(r, "hhId"));
            n[0]++;
            if (str(r, "lastTime").isEmpty()) n[1]++;
            if (str(r, "headPic").isEmpty()) n[2]++;
            if (!str(r, "nextTime").isEmpty() && str(r, "nextTime").compareTo(today) < 0) n[3]++;
            if ("1".equals(r.getString("authStatus"))) n[4]++;
            if ("0".equals(r.getString("headStatus"))) n[5]++;
            if ("4".equals(r.getString("authStatus"))) n[6]++;
            if ("2".equals(r.getString("authStatus")) && "2".equals(r.getString("checktype"))) n[7]++;
            for (int t = 0; t < types.length; t++) if (!str(r, "objType").isEmpty() && types[t].contains(str(r, "objType"))) n[8 + t]++;
        }
        JSONObject d = new JSONObject(true);
        d.put("hs", String.valueOf(households.size()));
        String[] names = {"rs", "cwrz", "wjm", "csrz", "drz", "mxdsh", "rztg", "spdsh", "db", "tk", "cj", "gl", "ge", "et", "bm"};
        for (int i = 0; i < names.length; i++) d.put(names[i], String.valueOf(n[i]));
        return BackendServer.ok(d);
    }
}

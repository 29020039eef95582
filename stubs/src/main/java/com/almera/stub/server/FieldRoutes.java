/*
 * Part of the backend stand-in (see BackendServer): one person's auth status, SMS codes, random
 * checks, locations, and the object store (OSS) with its STS token and upload callback.
 */
package com.almera.stub.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

class FieldRoutes {
    private final BackendServer server;
    private final AuthRoutes auth;
    /** Stored objects by bucket/key, and the SMS codes sent, by phone. */
    final Map<String, byte[]> objects = new HashMap<>();
    final Map<String, String> smsCodes = new HashMap<>();
    private final Random random = new Random();

    FieldRoutes(BackendServer server, AuthRoutes auth) {
        this.server = server;
        this.auth = auth;
    }

    void register() {
        server.route("/authers/queryObjById", c -> auth.withCaller(c, this::authInfo));
        server.route("/authers/saveAppdbLocationInfo", c -> auth.withCaller(c, this::saveLocation));
        server.route("/authers/aliCallBackServer", c -> BackendServer.Answer.json(uploaded(c.json())));
        server.route("/authers/generateSTSToken", c -> BackendServer.Answer.json(sts()));
        server.route("/appdbRandomInfo/queryObjById", c -> auth.withCaller(c, this::randomInfo));
        server.route("/authers/isModelingAndAttest", c -> auth.withCaller(c, this::mayDetect));
        server.route("/authers/modelingApproveInfo", c -> auth.withCaller(c, this::detected));
        server.route("/zq/sendSms", c -> auth.withCaller(c, this::sendSms));
        server.route("/zq/checkSmsCode", c -> auth.withCaller(c, this::checkSms));
    }

    JSONObject record(String authId) {
        return BackendServer.find(server.table("records"), "authId", authId);
    }

    /**
     * The status screen's view of one record: dates, days left in the cycle (past its next date
     * the record is out of its window: allowAuth 2), the unit's fence.
     */
    private Object authInfo(BackendServer.Call call, JSONObject caller) {
        JSONObject r = record(call.json().getString("authid"));
        if (r == null) return BackendServer.fail("500", "认证对象不存在");
        JSONObject d = new JSONObject(true);
        int cycle = r.getIntValue("authCycle") > 0 ? r.getIntValue("authCycle") : 90;
        LocalDate next = LocalDate.parse(r.getString("nextTime"));
        d.put("authId", r.getString("authId"));
        d.put("authName", r.getString("memName"));
        d.put("idCard", r.getString("idCard"));
        d.put("authStatus", r.getIntValue("authStatus"));
        d.put("headStatus", r.getIntValue("headStatus"));
        d.put("authCycle", cycle);
        d.put("authcycle", cycle);
        d.put("exDay", ChronoUnit.DAYS.between(LocalDate.now(), next));
        d.put("lastTime", r.getString("lastTime"));
        d.put("nextDateStr", r.getString("nextTime"));
        d.put("allowAuth", next.isBefore(LocalDate.now()) ? 2 : 1);
        for (String f : new String[]{"headPic", "idCardPic", "hostUrl", "authPhone", "hhId", "unitId", "reason", "noReason", "picReason"}) {
            d.put(f, AuthRoutes.str(r, f));
        }
        d.put("checkPhone", r.getBooleanValue("checkPhone"));
        JSONObject unit = server.state.getJSONObject("units") == null ? null : server.state.getJSONObject("units").getJSONObject(r.getString("unitId"));
        if (unit != null) {
            JSONObject loc = (JSONObject) unit.clone();
            loc.put("unitId", r.getString("unitId"));
            d.put("locationInfo", loc);
        }
        JSONObject answer = BackendServer.ok(d);
        answer.put("message", answer.getString("msg"));
        return answer;
    }

    private Object saveLocation(BackendServer.Call call, JSONObject caller) {
        server.table("locations").add(call.json());
        return BackendServer.ok(null);
    }

    /**
     * The upload callback: records what was uploaded on the person (a photo or video
     * authentication waits for review; new head and ID-card photos wait for their check, unless the face check already passed them).
     */
    JSONObject uploaded(JSONObject info) {
        String token = info.getString("X-Access-Token");
        if (token == null || !server.sessions.containsKey(token)) return BackendServer.fail("3001", "登录已过期，请重新登录");
        JSONObject r = record(info.getString("authid"));
        if (r == null) return BackendServer.fail("500", "认证对象不存在");
        String base = server.baseUrl() + "/";
        switch (AuthRoutes.str(info, "callBackType")) {
            case "smart":
                r.put("authStatus", "2");
                r.put("checktype", "1");
                r.put("picA", base + info.getString("picA"));
                r.put("picB", base + info.getString("picB"));
                break;
            case "video":
                r.put("authStatus", "2");
                r.put("checktype", "2");
                r.put("aliVideoUrl", base + info.getString("video"));
                break;
            case "head":
                r.put("headStatus", "1".equals(AuthRoutes.str(info, "checkHead")) ? "2" : "0");
                r.put("headPic", base + info.getString("headPic"));
                if (!AuthRoutes.str(info, "idcardPic").isEmpty()) r.put("idCardPic", base + info.getString("idcardPic"));
                break;
            default:
                return BackendServer.fail("500", "未知的上传类型");
        }
        if (!AuthRoutes.str(info, "latitude").isEmpty()) r.put("latlng", info.getString("latitude") + "," + info.getString("longitude"));
        r.put("lastTime", LocalDate.now().toString());
        JSONObject ok = BackendServer.ok(null);
        ok.put("msg", "上传成功");
        return ok;
    }

    /** Temporary credentials in the shape the OSS SDK reads. */
    private JSONObject sts() {
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        JSONObject o = new JSONObject(true);
        o.put("StatusCode", 200);
        o.put("AccessKeyId", "STS.stand-in");
        o.put("AccessKeySecret", BackendServer.md5(server.state.getString("tokenSecret")));
        o.put("SecurityToken", BackendServer.md5(String.valueOf(System.nanoTime())));
        o.put("Expiration", iso.format(new Date(System.currentTimeMillis() + 3600_000)));
        return o;
    }

    /**
     * PUT stores the bytes and, with an x-oss-callback header, hands the decoded callback body to
     * the route of its callbackUrl's path and answers with that answer; GET serves them back.
     */
    BackendServer.Answer object(BackendServer.Call call) {
        String key = call.path.substring(1);
        // Requests are not checked for a signature or an STS token here, unlike OSS, which rejects
        // a PUT or GET on a private bucket unless it carries a valid signature.
        if (call.method.equals("GET")) {
            byte[] b = objects.get(key);
            // A missing key gives a 404 with an empty text body here, whereas OSS answers with an
            // XML error body whose code is NoSuchKey.
            return b == null ? new BackendServer.Answer(404, "text/plain", new byte[0]) : new BackendServer.Answer(200, "application/octet-stream", b);
        }
        objects.put(key, call.body);
        BackendServer.Answer answer = new BackendServer.Answer(200, "text/plain", new byte[0]);
        String callback = call.headers.get("x-oss-callback");
        if (callback != null) {
            // The callback body is passed on exactly as sent, unlike OSS, which first fills in
            // variables such as ${bucket}, ${object}, ${etag}, ${size} and custom ${x:...} values
            // before posting it.
            JSONObject spec = JSON.parseObject(new String(Base64.getDecoder().decode(callback), StandardCharsets.UTF_8));
            String url = spec.getString("callbackUrl");
            String path = url.replaceFirst("^[a-z]+://[^/]+", "");
            // The callback is handed to this server's own route table in process rather than
            // posted over the network to callbackUrl, so its host is dropped and any other host in
            // the URL is ignored.
            answer = server.dispatch(new BackendServer.Call("POST", path, new HashMap<String, String>(), new HashMap<String, String>(),
                    spec.getString("callbackBody").getBytes(StandardCharsets.UTF_8), spec.getString("callbackBodyType")));
        }
        answer.headers.put("ETag", "\"" + BackendServer.md5(new String(call.body, StandardCharsets.ISO_8859_1)).toUpperCase() + "\"");
        answer.headers.put("x-oss-request-id", Long.toHexString(random.nextLong()));
        answer.headers.put("x-oss-hash-crc64ecma", Long.toUnsignedString(crc64(call.body)));
        return answer;
    }

    /** CRC-64/XZ (ECMA-182 polynomial, reflected), which the OSS SDK checks uploads against. */
    static long crc64(byte[] data) {
        long crc = -1L;
        for (byte b : data) {
            crc ^= b & 0xff;
            for (int k = 0; k < 8; k++) crc = (crc >>> 1) ^ (0xC96C5795D7870F42L & -(crc & 1));
        }
        return ~crc;
    }

    private Object randomInfo(BackendServer.Call call, JSONObject caller) {
        JSONObject r = record(call.param("id"));
        if (r == null) return BackendServer.fail("500", "抽查对象不存在");
        JSONObject d = new JSONObject(true);
        for (String f : new String[]{"memName", "memIdentity", "hhName", "hhIdentity", "unitId", "headPic", "randomId"}) d.put(f, AuthRoutes.str(r, f));
        d.put("headPic", AuthRoutes.str(r, "headPic").replace(server.baseUrl() + "/", "")); // the object's key: the app puts its file host before it
        d.put("isRandom", AuthRoutes.str(r, "isRandom").isEmpty() ? "0" : r.getString("isRandom"));
        d.put("isSign", server.table("signUsers").stream().anyMatch(o -> AuthRoutes.str((JSONObject) o, "signedFor").contains(call.param("id"))) ? "1" : "0");
        d.put("isHaveHeadPic", AuthRoutes.str(r, "headPic").isEmpty() ? "0" : "1");
        JSONObject answer = BackendServer.ok(d);
        answer.put("message", answer.getString("msg"));
        return answer;
    }

    /** Face checks are refused after three failed comparisons in a row. */
    private Object mayDetect(BackendServer.Call call, JSONObject caller) {
        JSONObject r = BackendServer.find(server.table("records"), "idCard", call.json().getString("idCard"));
        if (r == null) return BackendServer.fail("500", "未找到认证对象");
        if (r.getIntValue("faceFails") >= 3) return BackendServer.fail("500", "人脸比对失败次数过多，请联系工作人员");
        return BackendServer.ok(null);
    }

    /** Records a face comparison: a pass ("1") clears the failures, a failure counts one. */
    private Object detected(BackendServer.Call call, JSONObject caller) {
        JSONObject q = call.json();
        JSONObject r = BackendServer.find(server.table("records"), "idCard", q.getString("idCard"));
        if (r == null) return BackendServer.fail("500", "未找到认证对象");
        r.put("faceFails", "1".equals(q.getString("passOrNot")) ? 0 : r.getIntValue("faceFails") + 1);
        return BackendServer.ok(null);
    }

    private Object sendSms(BackendServer.Call call, JSONObject caller) {
        String phone = AuthRoutes.str(call.json(), "phone");
        if (!phone.matches("1[3-9]\\d{9}")) return BackendServer.fail("500", "手机号码不正确");
        smsCodes.put(phone, String.format("%04d", random.nextInt(10000)));
        JSONObject ok = BackendServer.ok(null);
        ok.put("msg", "验证码已发送");
        return ok;
    }

    /** A right code verifies the phone: the household's people no longer ask for it. */
    private Object checkSms(BackendServer.Call call, JSONObject caller) {
        JSONObject q = call.json();
        String expected = smsCodes.get(AuthRoutes.str(q, "phone"));
        if (expected == null || !expected.equals(AuthRoutes.str(q, "code"))) return BackendServer.fail("500", "验证码错误");
        smsCodes.remove(q.getString("phone"));
        for (Object o : server.table("records")) {
            JSONObject r = (JSONObject) o;
            if (AuthRoutes.str(r, "hhId").equals(AuthRoutes.str(q, "hhId"))) r.put("checkPhone", false);
        }
        JSONObject ok = BackendServer.ok(null);
        ok.put("msg", "验证成功");
        return ok;
    }

    /** The last SMS code sent to the phone (what the phone would receive). */
    String lastSmsCode(String phone) {
        return smsCodes.get(phone);
    }
}

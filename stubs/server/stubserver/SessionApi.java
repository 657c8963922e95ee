package stubserver;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Map;

import javax.imageio.ImageIO;

/** Login, registration, verify codes, password reset, profile, logout, feedback, you-code. */
final class SessionApi extends Api {
    private static final String REGISTER = "VERIFY_YOUWU_APP_REGISTER", BIND = "VERIFY_YOUWU_APP_BIND_MOBILE",
            FORGET = "VERIFY_YOUWU_APP_FORGET_PWD", XAPI_FORGET = "forget_pwd";
    private static final String[] PROFILE = {"telephone", "address", "postCode", "email", "mobile", "areaCode", "countryId",
            "provinceId", "cityId", "birthday", "gender"};
    /** Wrong passwords of an account after which its logins need the picture code. */
    private static final int WRONG_PASSWORDS = 3;
    static {
        System.setProperty("java.awt.headless", "true");
    }

    @Override
    void register(Map<String, Handler> m) {
        m.put("/neptune/user/secure_check", r -> {
            // The check is for the account this device (marsCid) tried last.
            String id = Store.random(32), userId = db().deviceLogins.get(r.s("marsCid"));
            boolean need = userId != null && db().wrongPasswords.getOrDefault(userId, 0) >= WRONG_PASSWORDS;
            String code = need ? String.valueOf(Store.digits(4)) : "";
            db().fdsSessions.put(id, code);
            return o("sessionId", id, "needCheck", need, "captcha", need ? captcha(code) : null);
        });
        m.put("/neptune/user/login/v1", this::login);
        m.put("/neptune/user/login_step2/v1", this::bind);
        m.put("/neptune/user/register/v1", this::registerUser);
        m.put("/neptune/user/reset/v1", r -> {
            Store.Verify v = check(r.need("verify_token"), FORGET, r.need("verify_code"));
            passport(v.phone).password = r.need("password");
            db().verifies.remove(v);
            return null;
        });
        m.put("/neptune/user/exists/v1", r -> {
            Store.User u = db().userByName(r.need("login_name"));
            return o("existsInPassport", String.valueOf(u != null && u.passport), "existsInOrignSys", String.valueOf(u != null && u.legacy));
        });
        m.put("/neptune/user/getVerify/v1", r -> o("verify_token", send(r.need("phone_or_mail"), r.need("verification_type")).token));
        m.put("/neptune/user/checkVerify/v1", r -> {
            check(r.need("verify_token"), r.need("verification_type"), r.need("verify_code"));
            return null;
        });
        m.put("/neptune/user/get_user_baseinfo/v1", r -> info(r.login()));
        m.put("/neptune/user/update_personality_nickname/v1", r -> {
            r.login().nickName = r.need("nickname");
            return null;
        });
        m.put("/neptune/user/update_user_baseinfo/v1", this::updateInfo);
        m.put("/neptune/user/upload_user_avatar/v1", r -> {
            Store.User u = r.login();
            byte[] image = r.files.get("avatar");
            if (image == null || image.length == 0) throw new Fail(400, "请选择头像图片");
            String name = Store.random(16) + ".jpg";
            db().files.put(name, image);
            u.avatar = db().base + "/files/" + name;
            return o("avatar", u.avatar);
        });
        m.put("/neptune/user/weixin/v1", r -> {
            // A code (the WeChat stand-in's "<WeChat user>.<nonce>") signs in once; each WeChat user has one account.
            Object code = StubServer.GSON.fromJson(r.need("data"), Map.class).get("code");
            String c = code == null ? "" : code.toString();
            if (c.indexOf('.') <= 0 || !db().usedWechatCodes.add(c)) throw new Fail(400, "微信授权已失效，请重试");
            Store.User u = db().userByName("wx_" + c.substring(0, c.indexOf('.')));
            if (u == null) {
                u = newUser("wx_" + c.substring(0, c.indexOf('.')));
                u.nickName = "微信用户";
            }
            return entity(u);
        });
        m.put("/neptune/user/revoke_token", r -> {
            if (db().tokens.remove(r.need("token")) == null) throw new Fail(401, "登录已失效");
            return null;
        });
        m.put("/xapi/i/activity/verify_code/get", r -> {
            send(r.need("receiver"), r.need("activityCode"));
            return null;
        });
        m.put("/xapi/i/user/check_pwd_verify", r -> {
            xapiCheck(r.need("username"), r.need("verify"));
            return null;
        });
        m.put("/xapi/i/user/reset_pwd", r -> {
            Store.Verify v = xapiCheck(r.need("username"), r.need("verify"));
            db().userByName(v.phone).password = r.need("password");
            db().verifies.remove(v);
            return null;
        });
        m.put("/xapi/i/syradex/message/add", r -> {
            Store.User u = r.login();
            String id = String.valueOf(db().feedback.size() + 1);
            db().feedback.add(o("id", id, "userId", u.userId, "name", r.s("name"), "source", r.s("source"),
                    "content", r.need("content"), "networkType", r.s("networkType"), "time", now()));
            return id;
        });
        m.put("/xapi/i/activity/code/youma", r -> {
            Store.User u = r.login();
            if (u.youcode == null || u.youcode.isEmpty()) u.youcode = "Y" + u.userId + Store.digits(6);
            return o("youma", u.youcode);
        });
        m.put("/neptune/wallet/baseinfo/v1", r -> {
            Store.User u = r.login();
            return o("totalMoney", String.format("%.2f", u.walletNormal + u.walletFreeze), "normalMoney", String.format("%.2f", u.walletNormal),
                    "freezeMoney", String.format("%.2f", u.walletFreeze), "bindMobile", u.mobile != null && !u.mobile.isEmpty(),
                    "payPasswdSet", u.payPassword != null);
        });
    }

    private Object login(Req r) {
        String code = db().fdsSessions.get(r.need("sessionId"));
        if (code == null) throw new Fail(403, "安全校验已失效，请重试");
        Store.User u = db().userByName(r.need("login_name"));
        if (u != null) db().deviceLogins.put(r.s("marsCid"), u.userId);
        if (!code.isEmpty()) {
            db().fdsSessions.remove(r.s("sessionId")); // one try per picture
            if (!code.equals(r.s("captchaCode"))) throw new Fail(400, "图形验证码错误");
        } else if (u != null && db().wrongPasswords.getOrDefault(u.userId, 0) >= WRONG_PASSWORDS) {
            throw new Fail(400, "请输入图形验证码");
        }
        if (u == null || !u.password.equals(r.need("password"))) {
            if (u != null) db().wrongPasswords.merge(u.userId, 1, Integer::sum);
            throw new Fail(400, "用户名或密码错误");
        }
        db().wrongPasswords.remove(u.userId);
        if (!u.passport) {
            String loginToken = Store.random(32);
            db().loginTokens.put(loginToken, u.userId);
            return o("is_first", true, "login_token", loginToken, "expands", o("mobile", u.mobile));
        }
        return o("is_first", false, "token", entity(u));
    }

    /** First login of an old account: binds a mobile checked by SMS, sets the password, then logs in. */
    private Object bind(Req r) {
        String userId = db().loginTokens.get(r.need("login_token"));
        if (userId == null) throw new Fail(401, "登录已失效，请重新登录");
        String mobile = r.need("mobile");
        Store.Verify v = check(r.need("verify_token"), BIND, r.need("verify_code"));
        if (!v.phone.equals(mobile)) throw new Fail(400, "验证码错误");
        Store.User u = db().user(userId);
        u.mobile = mobile;
        u.password = r.need("password");
        u.passport = true;
        db().loginTokens.remove(r.s("login_token"));
        db().verifies.remove(v);
        return entity(u);
    }

    private Object registerUser(Req r) {
        String name = r.need("username");
        Store.Verify v = check(r.need("verify_token"), REGISTER, r.need("verify_code"));
        if (!v.phone.equals(name)) throw new Fail(400, "验证码错误");
        if (passportUser(name) != null) throw new Fail(409, "该账号已注册");
        String password = r.need("password");
        Store.User u = newUser(name);
        u.mobile = name;
        u.password = password;
        u.gender = r.s("gender");
        u.nickName = "用户" + name.substring(Math.max(0, name.length() - 4));
        db().verifies.remove(v);
        return entity(u);
    }

    private static Store.User newUser(String name) {
        Store.User u = new Store.User();
        int id = 100000;
        for (Store.User x : db().users) id = Math.max(id, Integer.parseInt(x.userId));
        u.userId = String.valueOf(id + 1);
        u.userName = name;
        db().users.add(u);
        return u;
    }

    private Object updateInfo(Req r) {
        Store.User u = r.login();
        try {
            for (String k : PROFILE) if (r.p.containsKey(k)) Store.User.class.getDeclaredField(k).set(u, r.s(k));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return null;
    }

    /** The code drawn as a PNG, Base64 as the app's FDSView decodes it. */
    private static String captcha(String code) {
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 100, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 28));
        g.drawString(code, 16, 30);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    private static Object entity(Store.User u) {
        Store.Token t = db().issueToken(u);
        return o("userId", u.userId, "userName", u.userName, "userToken", t.token, "userSecret", t.secret);
    }

    private static Object info(Store.User u) {
        return o("userId", u.userId, "gender", u.gender, "nickName", u.nickName, "address", u.address, "countryId", u.countryId,
                "email", u.email, "avatar", u.avatar, "birthday", u.birthday, "postCode", u.postCode, "telephone", u.telephone,
                "youcode", u.youcode, "provinceId", u.provinceId, "cityId", u.cityId, "mobile", u.mobile, "areaCode", u.areaCode);
    }

    private static Store.User passportUser(String name) {
        Store.User u = db().userByName(name);
        return u != null && u.passport ? u : null;
    }

    private static Store.User passport(String name) {
        Store.User u = passportUser(name);
        if (u == null) throw new Fail(404, "账号不存在");
        return u;
    }

    /** Keeps a new code for the phone (read by tests through StubServer.lastVerifyCode) after the rules of its purpose. */
    private static Store.Verify send(String phone, String type) {
        switch (type) {
            case REGISTER:
            case BIND:
                if (passportUser(phone) != null) throw new Fail(409, "该手机号已注册");
                break;
            case FORGET:
                passport(phone);
                break;
            case XAPI_FORGET:
                if (db().userByName(phone) == null) throw new Fail(404, "账号不存在");
                break;
            default:
                throw new Fail(400, "不支持的验证类型");
        }
        Store.Verify v = new Store.Verify();
        v.token = Store.random(32);
        v.phone = phone;
        v.type = type;
        v.code = String.valueOf(Store.digits(6));
        v.expires = now() + 600;
        db().verifies.add(v);
        return v;
    }

    private static Store.Verify check(String token, String type, String code) {
        for (Store.Verify v : db().verifies)
            if (v.token.equals(token) && v.type.equals(type)) {
                if (v.expires < now()) throw new Fail(400, "验证码已过期，请重新获取");
                if (!v.code.equals(code)) throw new Fail(400, "验证码错误");
                return v;
            }
        throw new Fail(400, "验证码已失效，请重新获取");
    }

    private static Store.Verify xapiCheck(String phone, String code) {
        Store.Verify last = null;
        for (Store.Verify v : db().verifies) if (v.phone.equals(phone) && v.type.equals(XAPI_FORGET)) last = v;
        if (last == null) throw new Fail(400, "请先获取验证码");
        return check(last.token, XAPI_FORGET, code);
    }
}

/* Stand-in backend (see BackendServer): the account endpoints that UserModel and the login screens call. */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

final class AccountApi {

    private AccountApi() {
    }

    static void register(BackendServer server) {
        State s = server.state;
        server.route("/user/login", r -> {
            JsonObject user = s.find("users", "userName", r.str("userName"));
            if (user == null || !md5(user.get("password").getAsString()).equals(r.str("password"))) {
                throw new BackendServer.Failure(1, "账号或密码错误");
            }
            return login(s, user);
        });
        server.route("/user/login/getVerify", r -> picture(s, r.str("mobile")));
        server.route("/user/rest/password/getVerify", r -> picture(s, r.str("mobile")));
        server.route("/user/mobile/sendLoginVerifyCode", r -> {
            checkPicture(s, r.str("mobile"), r.str("verify"));
            if (s.find("users", "mobile", r.str("mobile")) == null) {
                throw new BackendServer.Failure(1, "该手机号未注册");
            }
            return sendSms(s, r.str("mobile"));
        });
        server.route("/user/mobile/login", r -> {
            String mobile = r.str("mobile");
            String code = s.smsCodes.get(mobile);
            if (code == null || !code.equals(r.str("verifyCode"))) {
                throw new BackendServer.Failure(1, "验证码错误");
            }
            String userName = r.str("userName");
            if (userName == null || userName.isEmpty()) {
                return accounts(s, mobile);
            }
            JsonObject user = s.find("users", "userName", userName);
            if (user == null || !mobile.equals(user.get("mobile").getAsString())) {
                throw new BackendServer.Failure(1, "账号不存在");
            }
            s.smsCodes.remove(mobile);
            return login(s, user);
        });
        server.route("/user/mobile/account/gets", r -> accounts(s, s.user(r).get("mobile").getAsString()));
        server.route("/user/login/change", r -> {
            JsonObject current = s.user(r);
            JsonObject user = s.find("users", "userName", r.str("userName"));
            if (user == null || !user.get("mobile").equals(current.get("mobile"))) {
                throw new BackendServer.Failure(1, "账号不存在");
            }
            s.sessions.remove(r.token);
            return login(s, user);
        });
        server.route("/user/sendMobileAuthVerifyCode", r -> {
            s.user(r);
            return sendSms(s, r.str("mobile"));
        });
        server.route("/user/mobileAuth", r -> {
            JsonObject user = s.user(r);
            String code = s.smsCodes.get(r.str("mobile"));
            if (code == null || !code.equals(r.str("verifyCode"))) {
                throw new BackendServer.Failure(1, "验证码错误");
            }
            s.smsCodes.remove(r.str("mobile"));
            user.addProperty("mobileAuth", true);
            return null;
        });
        server.route("/user/password/publicKey", r ->
                Base64.getEncoder().encodeToString(s.passwordKeys.getPublic().getEncoded()));
        server.route("/user/sendVerifyCode", r -> {
            checkPicture(s, r.str("mobile"), r.str("verify"));
            JsonObject user = s.find("users", "userName", r.str("userName"));
            if (user == null || !user.get("mobile").getAsString().equals(r.str("mobile"))) {
                throw new BackendServer.Failure(1, "账号与手机号不匹配");
            }
            return sendSms(s, r.str("mobile"));
        });
        server.route("/user/password/forget", r -> {
            JsonObject user = s.find("users", "userName", r.str("userName"));
            String code = s.smsCodes.get(r.str("mobile"));
            if (user == null || code == null || !code.equals(r.str("verifyCode"))) {
                throw new BackendServer.Failure(2, "验证码错误");
            }
            setPassword(s, user, r.str("newPassword"), r.str("confirmPassword"));
            s.smsCodes.remove(r.str("mobile"));
            return null;
        });
        server.route("/user/password/update", r -> {
            JsonObject user = s.user(r);
            if (!user.get("password").getAsString().equals(decrypt(s, r.str("oldPassword")))) {
                throw new BackendServer.Failure(2, "原密码错误");
            }
            setPassword(s, user, r.str("newPassword"), r.str("confirmPassword"));
            return null;
        });
        server.route("/user/logOut", r -> {
            s.user(r);
            s.sessions.remove(r.token);
            return null;
        });
    }

    private static JsonObject login(State s, JsonObject user) {
        JsonObject info = user.deepCopy();
        info.remove("password");
        info.addProperty("accessToken", s.openSession(user.get("userName").getAsString()));
        return info;
    }

    private static JsonArray accounts(State s, String mobile) {
        JsonArray list = new JsonArray();
        for (JsonElement row : s.table("users")) {
            JsonObject user = row.getAsJsonObject();
            if (mobile.equals(user.get("mobile").getAsString())) {
                JsonObject account = new JsonObject();
                account.add("userName", user.get("userName"));
                account.add("orgName", user.get("orgName"));
                list.add(account);
            }
        }
        return list;
    }

    private static Object sendSms(State s, String mobile) {
        s.smsCodes.put(mobile, s.newCode(6));
        return null;
    }

    private static byte[] picture(State s, String mobile) {
        String code = s.newCode(4);
        s.pictureCodes.put(mobile, code);
        BufferedImage image = new BufferedImage(80, 30, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 80, 30);
        g.setColor(Color.BLACK);
        g.drawString(code, 20, 20);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static void checkPicture(State s, String mobile, String code) {
        String shown = s.pictureCodes.get(mobile);
        if (shown == null || !shown.equals(code)) {
            throw new BackendServer.Failure(1, "图形验证码错误");
        }
        s.pictureCodes.remove(mobile);
    }

    private static void setPassword(State s, JsonObject user, String encrypted, String encryptedAgain) {
        String password = decrypt(s, encrypted);
        if (password.length() < 6 || !password.equals(decrypt(s, encryptedAgain))) {
            throw new BackendServer.Failure(2, "两次输入的密码不一致");
        }
        user.addProperty("password", password);
    }

    private static String decrypt(State s, String base64) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, s.passwordKeys.getPrivate());
            byte[] bytes = cipher.doFinal(Base64.getMimeDecoder().decode(base64 == null ? "" : base64));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new BackendServer.Failure(2, "密码格式错误");
        }
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

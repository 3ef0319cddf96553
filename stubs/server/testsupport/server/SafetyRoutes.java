/*
 * Part of the app's server stand-in (see AppServer): the routes of safety, the user centre, web pages and customer service.
 * Answers are computed from the request and the state earlier requests left; null for other paths.
 */
package testsupport.server;

import static testsupport.server.AppServer.envelope;
import static testsupport.server.AppServer.number;
import static testsupport.server.AppServer.pageOf;
import static testsupport.server.AppServer.text;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public final class SafetyRoutes implements AppServer.Routes {
    /**
     * The key contacts' mobiles travel under (AES/CBC, the key as IV, Base64): a setting the app
     * shares with this stand-in, like its address (the app builds it from res string mobile_key).
     */
    static final String MOBILE_KEY = "EMEGNAHCLKEYLOCA";

    private final AppServer server;
    /** Trip-video authorizations (who may be called about a trip's recordings) by rider token. */
    private final Map<String, List<Map<String, Object>>> videoAuths = new LinkedHashMap<>();
    private int codesSent;
    /** Where the hole of the slide picture last shown to each mobile starts, as a share of its width. */
    private final Map<String, Double> slideHoles = new LinkedHashMap<>();

    SafetyRoutes(AppServer server) {
        this.server = server;
    }

    /** Lets a contact of the rider (token) be called about the trip videos: authType 1 this trip, 2 always, 3 not. */
    public Map<String, Object> authorizeVideo(String user, String name, String mobile, int authType) {
        synchronized (server) {
            List<Map<String, Object>> mine = videoAuths.computeIfAbsent(user, k -> new ArrayList<>());
            Map<String, Object> auth = new LinkedHashMap<>();
            auth.put("uuid", "va" + server.nextId++);
            auth.put("callUserUuid", "cu-" + mobile);
            auth.put("callUserName", name);
            auth.put("callUserMobile", mobile);
            auth.put("authType", authType);
            mine.add(auth);
            return auth;
        }
    }

    /** A rider's trip-video authorizations as the server keeps them now. */
    public List<Map<String, Object>> videoAuths(String user) {
        synchronized (server) {
            return new ArrayList<>(videoAuths.getOrDefault(user, List.of()));
        }
    }

    /** Where the slide picture last shown to a mobile has its hole (a share of its width), as the rider sees it. */
    public double slideHoleShownTo(String mobile) {
        synchronized (server) {
            return slideHoles.get(mobile);
        }
    }

    /** A rider's emergency contacts as the server keeps them (mobiles in the clear). */
    public List<Map<String, Object>> contacts(String user) {
        synchronized (server) {
            return new ArrayList<>(server.contacts.getOrDefault(user, List.of()));
        }
    }

    static String encryptMobile(String mobile) {
        try {
            return Base64.getEncoder().encodeToString(cipher(Cipher.ENCRYPT_MODE).doFinal(mobile.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The mobile the app sent encrypted, or null when it doesn't decrypt under the shared key. */
    static String decryptMobile(String sent) {
        try {
            return new String(cipher(Cipher.DECRYPT_MODE).doFinal(Base64.getDecoder().decode(sent)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private void sendSmsCode(String mobile) {
        server.smsCodes.put(mobile, String.valueOf(1000 + ((mobile.hashCode() & 0x7fffffff) + ++codesSent) % 9000));
    }

    /** The image as the server sends pictures: a PNG in Base64. */
    static String png(BufferedImage image) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return Base64.getEncoder().encodeToString(png.toByteArray());
    }

    private static Cipher cipher(int mode) throws Exception {
        byte[] key = MOBILE_KEY.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(key));
        return cipher;
    }

    /** The rider's contacts as the app receives them: mobiles encrypted. */
    private List<Map<String, Object>> contactsSent(String user) {
        List<Map<String, Object>> sent = new ArrayList<>();
        for (Map<String, Object> contact : server.contacts.getOrDefault(user, List.of())) {
            Map<String, Object> copy = new LinkedHashMap<>(contact);
            copy.put("contactMobile", encryptMobile(text(contact.get("contactMobile"))));
            sent.add(copy);
        }
        return sent;
    }

    @Override
    public Map<String, Object> answer(String path, String user, Map<String, Object> params) {
        switch (path) {
            case "passenger/v1/user/manager/passengerInfo": {
                Map<String, Object> info = new LinkedHashMap<>(server.riders.get(user));
                // The account page shows the contacts as sent: their mobiles masked, as 139****2222.
                List<Map<String, Object>> contacts = new ArrayList<>();
                for (Map<String, Object> contact : server.contacts.getOrDefault(user, List.of())) {
                    Map<String, Object> copy = new LinkedHashMap<>(contact);
                    copy.put("contactMobile", text(contact.get("contactMobile")).replaceAll("^(\\d{3})\\d{4}(\\d{4})$", "$1****$2"));
                    contacts.add(copy);
                }
                info.put("passengerContactList", contacts);
                info.put("passengerAddressList", new ArrayList<>(server.addresses.getOrDefault(user, Map.of()).values())); // home (type 0), company (1)
                return envelope(200, "success", info);
            }
            case "passenger/v1/user/contact":
                return envelope(200, "success", Map.of("list", contactsSent(user)));
            case "passenger/v1/user/contact/add":
            case "passenger/v1/user/contact/update": {
                String mobile = decryptMobile(text(params.get("contactMobile")));
                if (mobile == null || !mobile.matches("1\\d{10}")) {
                    return envelope(1024, "手机号格式错误", null); // a code the contact pages show under the mobile
                }
                List<Map<String, Object>> mine = server.contacts.computeIfAbsent(user, k -> new ArrayList<>());
                Map<String, Object> contact = path.endsWith("add") ? new LinkedHashMap<>()
                        : mine.stream().filter(c -> c.get("uuid").equals(text(params.get("uuid")))).findFirst().orElse(null);
                if (contact == null) {
                    return envelope(500, "联系人不存在", null);
                }
                if (path.endsWith("add")) {
                    contact.put("uuid", "c" + (mine.size() + 1));
                    mine.add(contact);
                }
                contact.put("contactName", params.get("contactName"));
                contact.put("contactMobile", mobile);
                Object selected = params.get("selected");
                contact.put("selected", Boolean.TRUE.equals(selected) || !(selected instanceof Boolean) && number(selected) == 1 ? 1 : 0);
                return envelope(200, "success", null);
            }
            case "passenger/v1/user/contact/del":
                return server.contacts.getOrDefault(user, new ArrayList<>()).removeIf(c -> c.get("uuid").equals(text(params.get("uuid"))))
                        ? envelope(200, "success", null) : envelope(500, "联系人不存在", null);
            case "common/v1/mobile/change/send/identifyCode": {
                // A code goes by SMS to the new mobile, unless another rider already has it.
                String mobile = text(params.get("mobile"));
                if (server.riders.values().stream().anyMatch(r -> mobile.equals(r.get("mobile")))) {
                    return envelope(500, "该手机号已注册", null);
                }
                sendSmsCode(mobile);
                return envelope(200, "success", null);
            }
            case "passenger/v1/mobile/change": {
                String mobile = text(params.get("mobile"));
                String code = server.smsCodes.get(mobile);
                if (code == null || !code.equals(text(params.get("code")))) {
                    return envelope(1001, "验证码错误", null);
                }
                server.smsCodes.remove(mobile);
                server.riders.get(user).put("mobile", mobile);
                return envelope(200, "success", null);
            }
            case "common/v1/getImageCaptcha": {
                // A 300x150 picture with a 50x50 hole at another place each time, and the piece
                // that fills it, on a strip of the picture's height as the app slides it.
                double hole = 0.3 + 0.1 * (server.nextId++ % 5);
                slideHoles.put(text(params.get("mobile")), hole);
                BufferedImage shade = new BufferedImage(300, 150, BufferedImage.TYPE_INT_RGB);
                BufferedImage piece = new BufferedImage(50, 150, BufferedImage.TYPE_INT_ARGB);
                Graphics2D g = shade.createGraphics();
                g.setColor(new Color(0x8FBCE6));
                g.fillRect(0, 0, 300, 150);
                g.setColor(new Color(0x404040));
                g.fillRect((int) (hole * 300), 60, 50, 50);
                g = piece.createGraphics();
                g.setColor(new Color(0xFF8634));
                g.fillRect(0, 60, 50, 50);
                return envelope(200, "success", Map.of("shadeImage", png(shade), "cutoutImage", png(piece),
                        "percentY", 0.4, "timeStamp", System.currentTimeMillis()));
            }
            case "common/v1/verifyImageCaptcha": {
                // The piece let go within 2 % of the width from its hole passes, and an SMS code
                // goes to the mobile; each picture takes one try.
                String mobile = text(params.get("mobile"));
                Double hole = slideHoles.remove(mobile);
                if (hole == null || Math.abs(number(params.get("percentX")) - hole) > 0.02) {
                    return envelope(1001, "验证失败，请重试", null);
                }
                sendSmsCode(mobile);
                return envelope(200, "success", null);
            }
            case "passenger/v1/safe/videoauth/authList":
                return envelope(200, "success", pageOf(videoAuths.getOrDefault(user, List.of()), params));
            case "passenger/v1/safe/videoauth/authEdit": {
                List<Map<String, Object>> mine = videoAuths.getOrDefault(user, new ArrayList<>());
                Map<String, Object> auth = mine.stream().filter(a -> a.get("uuid").equals(text(params.get("uuid")))).findFirst().orElse(null);
                if (auth == null) {
                    return envelope(500, "授权不存在", null);
                }
                if (number(params.get("delFlag")) == 1) {
                    mine.remove(auth);
                } else {
                    auth.put("authType", (int) number(params.get("authType")));
                    auth.put("callUserName", text(params.get("callUserName")));
                }
                return envelope(200, "success", null);
            }
            default:
                return null;
        }
    }
}

/*
 * Stands for the app's API server (the host of AppConstants.API_BASE_URL), which cannot be reached
 * from here. A plain JDK HTTP server on 127.0.0.1 that answers every path the app's http/api
 * classes name, plus the web pages and files the app opens, from its own state: accounts,
 * verification codes (logged and kept for tests), session tokens, devices bound per user, sharing,
 * OTA records, feedback with files, banners, FAQ, app versions and manuals. It decrypts the login
 * payload with its own RSA key pair. Answers use the envelope {"code","message","data"} that
 * HttpData reads: code 200 success, 401 a refused token, 400 any other refusal.
 *
 * In a test: ApiStandIn.start() (a free port; sets the base URL and public key properties).
 * Alone: java -cp <classes> standin.http.ApiStandIn [port] (it starts the MQTT broker stand-in
 * too), then start the app with the properties it prints.
 */
package standin.http;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class ApiStandIn {

    public static final String PROPERTY_BASE_URL = "dx2.api.baseUrl";
    public static final String PROPERTY_PUBLIC_KEY = "dx2.server.publicKey";

    static final int OK = 200, TOKEN_FAILURE = 401, REFUSED = 400;
    /** Seconds a firmware download takes, then as long again to install. */
    public static final int OTA_SECONDS = 30;
    static final String LATEST_FIRMWARE = "1.1.0";

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer mServer;
    private final KeyPair mKeys;
    private final String mBaseUrl;

    // state, guarded by this
    private final Map<String, User> mUsers = new LinkedHashMap<>();
    private final Map<String, String> mTokens = new HashMap<>();
    private final Map<String, String> mCodes = new HashMap<>();
    private final Map<String, Device> mDevices = new LinkedHashMap<>();
    private final List<Binding> mBindings = new ArrayList<>();
    private final Map<String, String> mQrCodes = new HashMap<>();
    private final Map<String, Ota> mOta = new HashMap<>();
    private int mOtaSeconds = OTA_SECONDS;
    private final List<Map<String, Object>> mFeedback = new ArrayList<>();
    private final Map<String, byte[]> mFiles = new HashMap<>();
    private final Map<String, String> mFileTypes = new HashMap<>();
    private Map<String, Object> mLatestApp;
    private int mLatestAppCode;
    private final Map<String, com.sun.net.httpserver.Headers> mLastHeaders = new HashMap<>();
    private int mNextId = 1000;

    private ApiStandIn(int port) throws IOException, GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        mKeys = generator.generateKeyPair();
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mServer.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        }));
        mBaseUrl = "http://127.0.0.1:" + mServer.getAddress().getPort() + "/v1/";
        putFile("banner-1.png", "image/png", Pages.png(0x3F7FBF));
        putFile("banner-2.png", "image/png", Pages.png(0x3FBF7F));
    }

    /** Starts a stand-in on a free port and points the app's settings (system properties) at it. */
    private static ApiStandIn sShared;

    /** The one stand-in of this process on a free port (started on first use): every caller sees the same state. */
    public static synchronized ApiStandIn start() {
        if (sShared == null) {
            sShared = start(0);
        }
        return sShared;
    }

    public static ApiStandIn start(int port) {
        try {
            ApiStandIn standIn = new ApiStandIn(port);
            standIn.mServer.start();
            return standIn.use();
        } catch (IOException | GeneralSecurityException e) {
            throw new IllegalStateException("cannot start the API stand-in", e);
        }
    }

    public static void main(String[] args) {
        ApiStandIn standIn = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in listening. Start the app with:");
        System.out.println("  -D" + PROPERTY_BASE_URL + "=" + standIn.getBaseUrl());
        System.out.println("  -D" + PROPERTY_PUBLIC_KEY + "=" + standIn.getPublicKey());
        try {
            // The MQTT broker of the device link, started with the API (port 1883).
            standin.device.MqttBrokerStandIn broker = standin.device.MqttBrokerStandIn.start(1883);
            System.out.println("  -Ddx2.mqtt.host=127.0.0.1 -Ddx2.mqtt.port=" + broker.getPort());
        } catch (IOException e) {
            throw new IllegalStateException("cannot start the MQTT broker stand-in", e);
        }
    }

    /** Points the app's settings (system properties) at this stand-in; another one may have taken them. */
    public ApiStandIn use() {
        System.setProperty(PROPERTY_BASE_URL, mBaseUrl);
        System.setProperty(PROPERTY_PUBLIC_KEY, getPublicKey());
        return this;
    }

    public void stop() {
        mServer.stop(0);
    }

    public String getBaseUrl() {
        return mBaseUrl;
    }

    /** The public key (X.509, Base64) the app encrypts the login key with. */
    public String getPublicKey() {
        return Base64.getEncoder().encodeToString(mKeys.getPublic().getEncoded());
    }

    /** The last code sent to an address (phone or e-mail) for a method, or null. */
    public synchronized String getCode(String address, String method) {
        return mCodes.get(address + "|" + method);
    }

    /** The feedback received so far: userId, deviceSn, content, contactInfo and the files' URLs. */
    public synchronized List<Map<String, Object>> getFeedback() {
        return new ArrayList<>(mFeedback);
    }

    /** Registers a device the way it reports itself (the simulated station calls this). */
    public synchronized void registerDevice(String devSn, int modelCode, String modelName, int bindKey) {
        Device device = mDevices.computeIfAbsent(devSn, sn -> new Device(sn));
        device.modelCode = modelCode;
        device.devModel = modelName;
        device.devName = modelName;
        device.bindKey = bindKey;
    }

    /** The device's cloud link and last reported properties (the simulated station calls this). */
    public synchronized void reportDevice(String devSn, boolean online, Map<String, Object> properties) {
        Device device = mDevices.computeIfAbsent(devSn, sn -> new Device(sn));
        device.onlineStatus = online ? 1 : 0;
        if (properties != null) {
            device.properties.putAll(properties);
        }
        device.updateTime = System.currentTimeMillis();
    }

    /** The end of an upgrade the station ran (the simulated station calls this): the new version or none. */
    public synchronized void endOta(String serial, boolean installed) {
        Ota ota = otaRecord(serial);
        if (installed) {
            ota.current = LATEST_FIRMWARE;
        }
        ota.begin = 0;
        ota.byStation = false;
    }

    /** Seconds the next upgrades take to download, and as long again to install (OTA_SECONDS unless set). */
    public synchronized void setOtaSeconds(int seconds) {
        mOtaSeconds = seconds;
    }

    public synchronized void reportPacks(String devSn, List<Map<String, Object>> packs) {
        mDevices.computeIfAbsent(devSn, sn -> new Device(sn)).packs = new ArrayList<>(packs);
    }

    /** The newest app version (none until this is called); apps with a lower version code are offered it. */
    public synchronized void publishAppVersion(int versionCode, String versionName, int updateType, String content) {
        mLatestAppCode = versionCode;
        mLatestApp = new LinkedHashMap<>();
        mLatestApp.put("versionCode", String.valueOf(versionCode));
        mLatestApp.put("versionName", versionName);
        mLatestApp.put("appVersion", versionName);
        mLatestApp.put("updateType", updateType);
        mLatestApp.put("updateContent", content);
        mLatestApp.put("downloadUrl", mBaseUrl + "files/app-" + versionName + ".apk");
        mLatestApp.put("appType", "android");
    }

    /** Offers no app version again (as before any publishAppVersion). */
    public synchronized void withdrawAppVersion() {
        mLatestApp = null;
        mLatestAppCode = 0;
    }

    /** A header of the last request to a path (below /v1/), or null. */
    public synchronized String getLastHeader(String path, String name) {
        com.sun.net.httpserver.Headers headers = mLastHeaders.get(path);
        return headers == null ? null : headers.getFirst(name);
    }

    // ---------------------------------------------------------------------------------------------

    private void handle(HttpExchange exchange) throws IOException {
        try {
            Call call = new Call(exchange);
            Object answer;
            synchronized (this) {
                com.sun.net.httpserver.Headers headers = new com.sun.net.httpserver.Headers();
                headers.putAll(exchange.getRequestHeaders());
                mLastHeaders.put(call.path, headers);
                answer = route(call);
            }
            if (answer instanceof Page) {
                Page page = (Page) answer;
                send(exchange, page.status, page.type, page.body, null);
            } else {
                Reply reply = (Reply) answer;
                Map<String, Object> envelope = new LinkedHashMap<>();
                envelope.put("code", reply.code);
                envelope.put("message", reply.message);
                envelope.put("msg", reply.message);
                envelope.put("data", reply.data);
                send(exchange, 200, "application/json; charset=utf-8",
                        GSON.toJson(envelope).getBytes(StandardCharsets.UTF_8), reply.token);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8), null);
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body, String token)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        if (token != null) {
            exchange.getResponseHeaders().set("token", token);
        }
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private Object route(Call c) {
        String path = c.path;
        if (path.startsWith("files/")) {
            byte[] file = mFiles.get(path.substring(6));
            return file == null ? new Page(404, "text/plain", new byte[0])
                    : new Page(200, mFileTypes.get(path.substring(6)), file);
        }
        switch (path) {
            case "api/h5":
                return Pages.html(Pages.agreementTitle(c.param("type")), Pages.AGREEMENT_TEXT);
            case "api/faqDetail":
                return faqDetail(c.param("faqId"));
            case "api/static/specifications.html":
                return specifications(c.param("devSn"));
            case "auth/dx2/verificationCode":
                return sendCode(c);
            case "auth/check_verification":
                return checkCode(c.param("email", c.param("phone")), c.param("method"), c.param("code"), false);
            case "auth/register":
                return register(c);
            case "auth/modifyPassword":
                return modifyPassword(c);
            case "auth/login":
                return login(c);
            case "auth/dx2/loginOrRegisterWithSmsCode":
                return smsLogin(c);
            case "app/version/getNewVersion":
                return appVersion(c);
            case "app/banner/list":
                return ok(banners());
            case "api/faqList":
                return ok(faqList());
            default:
                break;
        }
        User user = mUsers.get(mTokens.getOrDefault(c.header("token"), ""));
        if (user == null) {
            return new Reply(TOKEN_FAILURE, "Please log in again", null);
        }
        switch (path) {
            case "auth/dx2/cancel":
                return cancel(user, user.phone != null ? user.phone : user.account, c.param("smsCode"));
            case "auth/cancel":
                return cancel(user, c.param("email"), c.param("verificationCode"));
            case "auth/dx2/modifyInfo":
                return modifyInfo(user, c.param("nickName"));
            case "auth/dx2/headimg":
                return headImage(user, c);
            case "user/info":
                return ok(user.profile(null));
            case "device/bind/list":
                return ok(deviceList(user));
            case "device/bind":
                return bind(user, c);
            case "device/unbind":
                return unbind(user, c.param("deviceId"));
            case "device/bind/nickname":
                return nickname(user, c.param("deviceId"), c.param("nickname"));
            case "device/property":
                return property(user, c.param("deviceId"));
            case "device/property/power3":
                return powerReport(user, c);
            case "device/battery/pack/list":
                return packs(user, c.param("deviceSn"));
            case "device/ota":
                return ota(user, c.param("deviceSn"));
            case "device/ota/list":
                return otaList(user, c.param("deviceSnList"));
            case "device/ota/update":
                return otaStart(user, c);
            case "device/bind/qrcode":
                return qrCode(user);
            case "device/accept_bind":
                return acceptShare(user, c.param("devId"), c.param("qrCodeId"));
            case "device/bind/shared":
                return shared(user);
            case "device/bind/share/list":
                return sharedDevices(user, c.param("bindUserId"), c.intParam("level"));
            case "device/bind/remove":
                return removeShare(user, c.param("deviceId"), c.param("bindUserId"));
            case "device/bind/removeAll":
                return removeAllShares(user, c.param("bindUserId"), c.intParam("level"));
            case "api/instruction":
                return instruction(user, c.param("devSn"));
            case "api/file/feedback":
                return feedback(user, c);
            default:
                return new Page(404, "text/plain", ("no such path: " + path).getBytes(StandardCharsets.UTF_8));
        }
    }

    // ----- accounts ------------------------------------------------------------------------------

    private Reply sendCode(Call c) {
        String method = c.param("method");
        String address = c.param("email", c.param("phone"));
        if (isEmpty(address)) {
            User user = mUsers.get(mTokens.getOrDefault(c.header("token"), ""));
            address = user == null ? null : user.phone != null ? user.phone : user.account;
        }
        if (isEmpty(address) || isEmpty(method)) {
            return refuse("Enter a phone number or an e-mail address");
        }
        User user = findUser(address);
        if ("register".equals(method) && user != null) {
            return refuse("This account is already registered");
        }
        if (("modify".equals(method) || "cancel".equals(method)) && user == null) {
            return refuse("This account is not registered");
        }
        // The code is only stored under "address|method" and printed to standard output, where
        // tests read it through getCode; unlike the real service, it is never sent to the phone or
        // e-mail address.
        String code = String.format(Locale.ROOT, "%06d", RANDOM.nextInt(1_000_000));
        mCodes.put(address + "|" + method, code);
        System.out.println("[api stand-in] verification code for " + address + " (" + method + "): " + code);
        return ok(null);
    }

    private Reply checkCode(String address, String method, String code, boolean consume) {
        String key = address + "|" + method;
        // Codes never expire here: a code stays valid until a later sendCode for the same address
        // and method replaces it, or a check with consume set removes it. The real service refuses
        // expired codes.
        if (isEmpty(code) || !code.equals(mCodes.get(key))) {
            return refuse("The verification code is wrong or has expired");
        }
        if (consume) {
            mCodes.remove(key);
        }
        return ok(null);
    }

    private Reply register(Call c) {
        String email = c.param("email");
        Reply check = checkCode(email, "register", c.param("verificationCode"), true);
        if (check.code != OK) {
            return check;
        }
        if (findUser(email) != null) {
            return refuse("This account is already registered");
        }
        if (isEmpty(c.param("password"))) {
            return refuse("Enter a password");
        }
        User user = newUser(email, null);
        user.passwordHash = hash(c.param("password"));
        return ok(null);
    }

    private Reply modifyPassword(Call c) {
        String email = c.param("email");
        String password = c.param("password");
        if (isEmpty(password) || !password.equals(c.param("confirmPassword"))) {
            return refuse("The two passwords differ");
        }
        User user = findUser(email);
        if (user == null) {
            return refuse("This account is not registered");
        }
        Reply check = checkCode(email, "modify", c.param("verificationCode"), true);
        if (check.code != OK) {
            return check;
        }
        user.passwordHash = hash(password);
        mTokens.values().removeIf(user.userId::equals);
        return ok(null);
    }

    private Reply login(Call c) {
        Map<String, Object> bean;
        try {
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, mKeys.getPrivate());
            byte[] key = rsa.doFinal(Base64.getMimeDecoder().decode(c.param("rsaForAesKey")));
            Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            String json = new String(aes.doFinal(Base64.getMimeDecoder().decode(c.param("aesEncryptData"))),
                    StandardCharsets.UTF_8);
            bean = GSON.fromJson(json, new TypeToken<Map<String, Object>>() {}.getType());
        } catch (GeneralSecurityException | RuntimeException e) {
            return refuse("The login data cannot be read");
        }
        String account = str(bean.get("account"));
        String phone = str(bean.get("phone"));
        User user = findUser(!isEmpty(account) ? account : phone);
        int loginType = bean.get("loginType") instanceof Number ? ((Number) bean.get("loginType")).intValue() : 0;
        if (loginType == 1) {
            String address = !isEmpty(account) ? account : phone;
            Reply check = checkCode(address, "login", str(bean.get("verificationCode")), true);
            if (check.code != OK) {
                return check;
            }
            if (user == null) {
                return refuse("This account is not registered");
            }
        } else if (loginType == 2) {
            if (user == null || user.passwordHash == null || !user.passwordHash.equals(hash(str(bean.get("password"))))) {
                return refuse("The account or password is wrong");
            }
        } else {
            return refuse("Unknown login type");
        }
        user.macId = str(bean.get("macId"));
        return loggedIn(user, "username");
    }

    private Reply smsLogin(Call c) {
        String phone = c.param("phone");
        Reply check = checkCode(phone, "login", c.param("smsCode"), true);
        if (check.code != OK) {
            return check;
        }
        User user = findUser(phone);
        if (user == null) {
            user = phone.contains("@") ? newUser(phone, null) : newUser(phone, phone);
        }
        user.macId = c.param("macId");
        return loggedIn(user, "appUserName");
    }

    private Reply loggedIn(User user, String mqttUserKey) {
        String token = randomId(32);
        mTokens.put(token, user.userId);
        Map<String, Object> profile = user.profile(mqttUserKey);
        profile.put("token", token);
        Reply reply = ok(profile);
        reply.token = token;
        return reply;
    }

    private Reply cancel(User user, String address, String code) {
        Reply check = checkCode(address, "cancel", code, true);
        if (check.code != OK) {
            return check;
        }
        for (Iterator<Binding> it = mBindings.iterator(); it.hasNext(); ) {
            Binding b = it.next();
            if (b.userId.equals(user.userId) || b.sharedBy != null && b.sharedBy.equals(user.userId)) {
                it.remove();
            }
        }
        mTokens.values().removeIf(user.userId::equals);
        mQrCodes.values().removeIf(user.userId::equals);
        mUsers.remove(user.userId);
        return ok(null);
    }

    private Reply modifyInfo(User user, String nickName) {
        if (isEmpty(nickName)) {
            return refuse("Enter a nickname");
        }
        user.nickname = nickName;
        return ok(Map.of("nickName", nickName));
    }

    private Reply headImage(User user, Call c) {
        List<Part> images = c.files.get("image");
        if (images == null || images.isEmpty()) {
            return refuse("Choose a picture");
        }
        String name = "avatar-" + user.userId + "-" + randomId(6) + fileSuffix(images.get(0).fileName);
        putFile(name, name.endsWith(".png") ? "image/png" : "image/jpeg", images.get(0).bytes);
        user.avatar = mBaseUrl + "files/" + name;
        return ok(Map.of("avatar", user.avatar));
    }

    private User findUser(String address) {
        if (isEmpty(address)) {
            return null;
        }
        for (User user : mUsers.values()) {
            if (address.equalsIgnoreCase(user.account) || address.equals(user.phone)) {
                return user;
            }
        }
        return null;
    }

    private User newUser(String account, String phone) {
        User user = new User();
        user.userId = String.valueOf(mNextId++);
        user.account = account;
        user.phone = phone;
        user.email = account.contains("@") ? account : null;
        user.nickname = account.contains("@") ? account.substring(0, account.indexOf('@')) : "User " + user.userId;
        user.appUserName = "app_" + user.userId;
        user.mqttPassWord = randomId(16);
        mUsers.put(user.userId, user);
        return user;
    }

    // ----- devices -------------------------------------------------------------------------------

    private List<Map<String, Object>> deviceList(User user) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Binding b : mBindings) {
            if (b.userId.equals(user.userId)) {
                list.add(listBean(b));
            }
        }
        return list;
    }

    private Map<String, Object> listBean(Binding b) {
        Device d = mDevices.get(b.devId);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("userId", b.userId);
        bean.put("devId", d.devId);
        bean.put("devSn", d.devSn);
        bean.put("devModel", d.devModel);
        bean.put("modelCode", d.modelCode);
        bean.put("nickName", mUsers.get(b.userId).nickname);
        bean.put("devName", d.devName);
        bean.put("iconPath", d.iconPath());
        bean.put("level", b.level);
        bean.put("devState", d.onlineStatus);
        bean.put("devNickname", b.devNickname);
        bean.put("bindKey", d.bindKey);
        bean.put("elec", d.properties.getOrDefault("rb", 0));
        bean.put("bs", d.properties.getOrDefault("bs", 0));
        bean.put("devStateShow", d.onlineStatus);
        return bean;
    }

    private Reply bind(User user, Call c) {
        String devSn = c.param("devId");
        if (isEmpty(devSn)) {
            return refuse("No device given");
        }
        Device device = mDevices.get(devSn);
        if (device == null) {
            device = new Device(devSn);
            device.bindKey = c.intParam("bindKey");
            device.guid = c.param("guid");
            mDevices.put(devSn, device);
        }
        Binding owner = owner(device.devId);
        if (owner != null && !owner.userId.equals(user.userId)) {
            return refuse("This device is bound to another account");
        }
        if (owner == null) {
            owner = new Binding(user.userId, device.devId, 1, device.devName, null);
            mBindings.add(owner);
        }
        return ok(listBean(owner));
    }

    private Reply unbind(User user, String devId) {
        Binding mine = binding(user.userId, devId);
        if (mine == null) {
            return refuse("This device is not bound to your account");
        }
        if (mine.level == 1) {
            mBindings.removeIf(b -> b.devId.equals(devId));
        } else {
            mBindings.remove(mine);
        }
        return ok(null);
    }

    private Reply nickname(User user, String devId, String nickname) {
        Binding mine = binding(user.userId, devId);
        if (mine == null) {
            return refuse("This device is not bound to your account");
        }
        if (isEmpty(nickname)) {
            return refuse("Enter a name");
        }
        mine.devNickname = nickname;
        return ok(null);
    }

    private Reply property(User user, String devId) {
        if (binding(user.userId, devId) == null) {
            return refuse("This device is not bound to your account");
        }
        Device d = mDevices.get(devId);
        Binding owner = owner(devId);
        Map<String, Object> device = new LinkedHashMap<>();
        device.put("id", (long) (d.devSn.hashCode() & 0x7fffffff));
        device.put("deviceSn", d.devSn);
        device.put("deviceCode", d.devSn);
        device.put("modelId", String.valueOf(d.modelCode));
        device.put("modelName", d.devModel);
        device.put("deviceName", d.devName);
        device.put("onlineStatus", d.onlineStatus);
        device.put("ownerId", owner == null ? null : owner.userId);
        device.put("authorizeType", 0);
        device.put("isDelete", 0);
        device.put("createTime", d.createTime);
        device.put("updateTime", d.updateTime);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("device", device);
        bean.put("properties", d.properties);
        return ok(bean);
    }

    @SuppressWarnings("unchecked")
    private Reply powerReport(User user, Call c) {
        Device d = mDevices.get(c.param("deviceSn"));
        if (d == null || binding(user.userId, d.devId) == null) {
            return refuse("This device is not bound to your account");
        }
        Object properties = c.values.get("properties");
        if (properties instanceof Map) {
            for (Map.Entry<String, Object> e : ((Map<String, Object>) properties).entrySet()) {
                Object v = e.getValue();
                d.properties.put(e.getKey(), v instanceof Double && (Double) v == Math.rint((Double) v)
                        ? (Object) ((Double) v).longValue() : v);
            }
        }
        d.updateTime = System.currentTimeMillis();
        return ok(null);
    }

    private Reply packs(User user, String devSn) {
        Device d = mDevices.get(devSn);
        if (d == null || binding(user.userId, d.devId) == null) {
            return refuse("This device is not bound to your account");
        }
        return ok(d.packs);
    }

    private Reply ota(User user, String serial) {
        Device d = deviceOf(serial);
        if (d == null || binding(user.userId, d.devId) == null) {
            return refuse("This device is not bound to your account");
        }
        return ok(otaRecord(serial).bean(serial));
    }

    private Reply otaList(User user, String serials) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (String serial : (serials == null ? "" : serials).split(",")) {
            Device d = deviceOf(serial.trim());
            if (!serial.trim().isEmpty() && d != null && binding(user.userId, d.devId) != null) {
                list.add(otaRecord(serial.trim()).bean(serial.trim()));
            }
        }
        return ok(list);
    }

    private Reply otaStart(User user, Call c) {
        String main = c.param("deviceSn");
        String sub = c.param("subDeviceSn");
        String serial = isEmpty(sub) ? main : sub;
        Binding mine = binding(user.userId, main);
        if (mine == null || mine.level != 1) {
            return refuse("Only the owner can update the firmware");
        }
        Ota ota = otaRecord(serial);
        if (ota.status(System.currentTimeMillis()) != 0) {
            return refuse("No update is waiting for this device");
        }
        // When no station with this serial runs in this process, nothing reports the end, and
        // Ota.status moves the record on by the clock alone: 1 for the first seconds, 2 for as
        // long again, then 6 with LATEST_FIRMWARE installed. For the real server, the device
        // reports the upgrade's progress.
        ota.begin = System.currentTimeMillis();
        ota.seconds = mOtaSeconds;
        // The station runs its own or its pack's upgrade, sends the OTA events and reports the end;
        // like a real station it ends each step within the time announced (in half of it).
        standin.device.PowerStationStandIn station = standin.device.PowerStationStandIn.find(main);
        ota.byStation = station != null;
        if (station != null) {
            station.startOta(serial, LATEST_FIRMWARE, mOtaSeconds, mOtaSeconds * 500L);
        }
        return ok(ota.bean(serial));
    }

    private Reply qrCode(User user) {
        String id = randomId(12);
        mQrCodes.put(id, user.userId);
        return ok(Map.of("qrCodeId", id, "userId", user.userId));
    }

    private Reply acceptShare(User user, String devId, String qrCodeId) {
        Binding mine = binding(user.userId, devId);
        if (mine == null || mine.level != 1) {
            return refuse("Only the owner can share this device");
        }
        String target = mQrCodes.get(qrCodeId);
        if (target == null || !mUsers.containsKey(target)) {
            return refuse("This QR code is not valid");
        }
        if (target.equals(user.userId) || binding(target, devId) != null) {
            return refuse("This account already has the device");
        }
        Binding shared = new Binding(target, devId, 2, mine.devNickname, user.userId);
        mBindings.add(shared);
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("devDetail", listBean(shared));
        bean.put("topicList", List.of("hb/device/" + mDevices.get(devId).devSn));
        return ok(bean);
    }

    private Reply shared(User user) {
        Map<String, Map<String, Object>> share = new LinkedHashMap<>();
        Map<String, Map<String, Object>> receive = new LinkedHashMap<>();
        for (Binding b : mBindings) {
            if (b.level != 2) {
                continue;
            }
            if (user.userId.equals(b.sharedBy)) {
                relation(share, mUsers.get(b.userId), 3);
            } else if (user.userId.equals(b.userId)) {
                relation(receive, mUsers.get(b.sharedBy), 2);
            }
        }
        Map<String, Object> bean = new LinkedHashMap<>();
        bean.put("share", new ArrayList<>(share.values()));
        bean.put("receive", new ArrayList<>(receive.values()));
        return ok(bean);
    }

    private static void relation(Map<String, Map<String, Object>> into, User other, int level) {
        if (other == null) {
            return;
        }
        Map<String, Object> entry = into.computeIfAbsent(other.userId, id -> {
            Map<String, Object> e = new LinkedHashMap<>();
            e.put("bindUserId", other.userId);
            e.put("level", level);
            e.put("count", 0);
            e.put("shareId", other.userId + "-" + level);
            e.put("username", other.nickname);
            e.put("account", other.account);
            e.put("avatar", other.avatar);
            return e;
        });
        entry.put("count", (Integer) entry.get("count") + 1);
    }

    /** Level 3: my devices shared to other; level 2: other's devices shared to me. */
    private List<Binding> relationBindings(User user, String other, int level) {
        List<Binding> list = new ArrayList<>();
        for (Binding b : mBindings) {
            if (b.level == 2 && (level == 3 ? user.userId.equals(b.sharedBy) && b.userId.equals(other)
                    : b.userId.equals(user.userId) && other != null && other.equals(b.sharedBy))) {
                list.add(b);
            }
        }
        return list;
    }

    private Reply sharedDevices(User user, String other, int level) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Binding b : relationBindings(user, other, level)) {
            Device d = mDevices.get(b.devId);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("devId", d.devId);
            bean.put("devModel", d.devModel);
            bean.put("devSn", d.devSn);
            bean.put("devName", d.devName);
            bean.put("devNickname", b.devNickname);
            bean.put("icon", d.iconPath());
            list.add(bean);
        }
        return ok(list);
    }

    private Reply removeShare(User user, String devId, String other) {
        Binding mine = binding(user.userId, devId);
        Binding theirs = binding(other, devId);
        if (mine == null || mine.level != 1 || theirs == null || theirs.level != 2) {
            return refuse("This device is not shared to that account");
        }
        mBindings.remove(theirs);
        return ok(null);
    }

    private Reply removeAllShares(User user, String other, int level) {
        mBindings.removeAll(relationBindings(user, other, level));
        return ok(null);
    }

    private Binding binding(String userId, String devId) {
        for (Binding b : mBindings) {
            if (b.userId.equals(userId) && b.devId.equals(devId)) {
                return b;
            }
        }
        return null;
    }

    private Binding owner(String devId) {
        for (Binding b : mBindings) {
            if (b.devId.equals(devId) && b.level == 1) {
                return b;
            }
        }
        return null;
    }

    /** The device itself, or the device one of whose battery packs has this serial. */
    private Device deviceOf(String serial) {
        Device d = mDevices.get(serial);
        if (d != null) {
            return d;
        }
        for (Device device : mDevices.values()) {
            for (Map<String, Object> pack : device.packs) {
                if (serial.equals(pack.get("deviceSn"))) {
                    return device;
                }
            }
        }
        return null;
    }

    private Ota otaRecord(String serial) {
        return mOta.computeIfAbsent(serial, s -> new Ota());
    }

    // ----- catalogs, pages, files ----------------------------------------------------------------

    private Reply appVersion(Call c) {
        int code;
        try {
            code = Integer.parseInt(c.header("app_version_code"));
        } catch (NumberFormatException e) {
            code = 0;
        }
        return ok(code < mLatestAppCode ? mLatestApp : null);
    }

    private List<Map<String, Object>> banners() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            Map<String, Object> banner = new LinkedHashMap<>();
            banner.put("type", 1);
            banner.put("imageUrl", mBaseUrl + "files/banner-" + i + ".png");
            banner.put("jumpLink", mBaseUrl + "api/faqDetail?faqId=" + i);
            list.add(banner);
        }
        return list;
    }

    private static List<Map<String, Object>> faqList() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < Pages.FAQ.length; i++) {
            list.add(Map.of("faqId", String.valueOf(i + 1), "name", Pages.FAQ[i][0]));
        }
        return list;
    }

    private static Page faqDetail(String faqId) {
        int i;
        try {
            i = Integer.parseInt(faqId) - 1;
        } catch (NumberFormatException e) {
            i = -1;
        }
        if (i < 0 || i >= Pages.FAQ.length) {
            return new Page(404, "text/plain", new byte[0]);
        }
        return Pages.html(Pages.FAQ[i][0], Pages.FAQ[i][1]);
    }

    private Page specifications(String devSn) {
        Device d = devSn == null ? null : mDevices.get(devSn);
        return Pages.html("Specifications", d == null ? "Unknown device."
                : "Model " + d.devModel + ", serial " + d.devSn + ". Firmware " + otaRecord(d.devSn).current + ".");
    }

    private Reply instruction(User user, String devSn) {
        Device d = mDevices.get(devSn);
        if (d == null || binding(user.userId, d.devId) == null) {
            return refuse("This device is not bound to your account");
        }
        String name = "manual-" + d.modelCode + ".pdf";
        if (!mFiles.containsKey(name)) {
            putFile(name, "application/pdf", Pages.pdf(d.devModel + " user manual"));
        }
        return ok(mBaseUrl + "files/" + name);
    }

    private Reply feedback(User user, Call c) {
        if (isEmpty(c.param("content"))) {
            return refuse("Describe the problem");
        }
        List<String> files = new ArrayList<>();
        for (Part part : c.files.getOrDefault("image", List.of())) {
            String name = "feedback-" + randomId(8) + fileSuffix(part.fileName);
            putFile(name, "application/octet-stream", part.bytes);
            files.add(mBaseUrl + "files/" + name);
        }
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("userId", user.userId);
        entry.put("deviceSn", c.param("deviceSn"));
        entry.put("content", c.param("content"));
        entry.put("contactInfo", c.param("contactInfo"));
        entry.put("files", files);
        mFeedback.add(entry);
        return new Reply(OK, "Thank you for your feedback", null);
    }

    private void putFile(String name, String type, byte[] bytes) {
        mFiles.put(name, bytes);
        mFileTypes.put(name, type);
    }

    // ----- helpers -------------------------------------------------------------------------------

    private static Reply ok(Object data) {
        return new Reply(OK, "success", data);
    }

    private static Reply refuse(String message) {
        return new Reply(REFUSED, message, null);
    }

    static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static String str(Object o) {
        return o == null ? null : String.valueOf(o);
    }

    private static String fileSuffix(String fileName) {
        int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
        return dot < 0 ? ".jpg" : fileName.substring(dot).toLowerCase(Locale.ROOT);
    }

    private static String randomId(int length) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < length) {
            sb.append(Integer.toHexString(RANDOM.nextInt(16)));
        }
        return sb.toString();
    }

    private static String hash(String password) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            return Base64.getEncoder().encodeToString(
                    digest.digest(("dx2:" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ----- state records -------------------------------------------------------------------------

    static final class User {
        String userId, account, phone, email, passwordHash, nickname, avatar, appUserName, mqttPassWord, macId;

        /** The login beans' fields; mqttUserKey names the MQTT user name ("username" or "appUserName"). */
        Map<String, Object> profile(String mqttUserKey) {
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("userId", userId);
            bean.put("nickname", nickname);
            bean.put("account", account);
            bean.put("email", email);
            bean.put("mobPhone", phone);
            bean.put("avatar", avatar);
            bean.put("mqttPassWord", mqttPassWord);
            bean.put(mqttUserKey == null ? "appUserName" : mqttUserKey, appUserName);
            return bean;
        }
    }

    final class Device {
        final String devSn, devId;
        String devModel = "Portable 095", devName = "Portable 095", guid;
        int modelCode = 95, bindKey, onlineStatus;
        final Map<String, Object> properties = new LinkedHashMap<>();
        List<Map<String, Object>> packs = new ArrayList<>();
        final long createTime = System.currentTimeMillis();
        long updateTime = createTime;

        Device(String devSn) {
            this.devSn = devSn;
            this.devId = devSn;
        }

        String iconPath() {
            String name = "device-" + modelCode + ".png";
            if (!mFiles.containsKey(name)) {
                putFile(name, "image/png", Pages.png(0x7F7F7F));
            }
            return mBaseUrl + "files/" + name;
        }
    }

    static final class Binding {
        final String userId, devId, sharedBy;
        final int level;
        String devNickname;

        Binding(String userId, String devId, int level, String devNickname, String sharedBy) {
            this.userId = userId;
            this.devId = devId;
            this.level = level;
            this.devNickname = devNickname;
            this.sharedBy = sharedBy;
        }
    }

    /** A serial's firmware: an update to LATEST_FIRMWARE waits (status 0) until it has run. */
    static final class Ota {
        String current = "1.0.0";
        long begin;
        int seconds = OTA_SECONDS;
        /** A station runs this upgrade: it stays installing until the station reports the end. */
        boolean byStation;

        int status(long now) {
            if (begin == 0) {
                return current.equals(LATEST_FIRMWARE) ? 6 : 0;
            }
            long elapsed = now - begin;
            if (elapsed < seconds * 1000L) {
                return 1;
            }
            if (byStation || elapsed < seconds * 2000L) {
                return 2;
            }
            current = LATEST_FIRMWARE;
            begin = 0;
            return 6;
        }

        Map<String, Object> bean(String serial) {
            long now = System.currentTimeMillis();
            int status = status(now);
            Map<String, Object> bean = new LinkedHashMap<>();
            bean.put("deviceSn", serial);
            bean.put("currentVersion", current);
            bean.put("targetVersion", LATEST_FIRMWARE);
            bean.put("targetVersionId", "fw-" + LATEST_FIRMWARE);
            bean.put("targetModuleVersion", Arrays.asList("bms-" + LATEST_FIRMWARE, "inv-" + LATEST_FIRMWARE));
            bean.put("updateStatus", status);
            bean.put("upgradeType", 2);
            bean.put("updateContent", "Steadier charging and a more accurate battery level.");
            // the whole upgrade's deadline from its begin (download and install), in seconds
            bean.put("expireTimestamp", seconds * 2);
            bean.put("currentTimestamp", now);
            bean.put("beginUpgradeTimestamp", begin);
            return bean;
        }
    }

    static final class Reply {
        final int code;
        final String message;
        final Object data;
        String token;

        Reply(int code, String message, Object data) {
            this.code = code;
            this.message = message;
            this.data = data;
        }
    }

    static final class Page {
        final int status;
        final String type;
        final byte[] body;

        Page(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static final class Part {
        final String fileName;
        final byte[] bytes;

        Part(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /**
     * One request: its path below /v1/ (or below / for the static pages), its headers, and its
     * parameters read alike from the query string, a form, a multipart body or a JSON object.
     */
    static final class Call {
        final String path;
        final Map<String, Object> values = new HashMap<>();
        final Map<String, List<Part>> files = new HashMap<>();
        private final HttpExchange mExchange;

        Call(HttpExchange exchange) throws IOException {
            mExchange = exchange;
            String p = exchange.getRequestURI().getPath();
            p = p.startsWith("/v1/") ? p.substring(4) : p.substring(1);
            path = p;
            parseForm(exchange.getRequestURI().getRawQuery());
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            type = type == null ? "" : type.toLowerCase(Locale.ROOT);
            if (type.startsWith("application/json")) {
                Map<String, Object> json = GSON.fromJson(new String(body, StandardCharsets.UTF_8),
                        new TypeToken<Map<String, Object>>() {}.getType());
                if (json != null) {
                    values.putAll(json);
                }
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, exchange.getRequestHeaders().getFirst("Content-Type"));
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
        }

        String header(String name) {
            return mExchange.getRequestHeaders().getFirst(name);
        }

        /** Missing and empty are the same. */
        String param(String name) {
            Object v = values.get(name);
            if (v instanceof Double && ((Double) v) == Math.rint((Double) v)) {
                v = ((Double) v).longValue();
            }
            return v == null || String.valueOf(v).isEmpty() ? null : String.valueOf(v);
        }

        String param(String name, String fallback) {
            String v = param(name);
            return v != null ? v : fallback;
        }

        int intParam(String name) {
            try {
                return Integer.parseInt(param(name));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        private void parseForm(String raw) {
            if (raw == null || raw.isEmpty()) {
                return;
            }
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                values.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] body, String contentType) {
            String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
            byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int at = indexOf(body, delimiter, 0);
            while (at >= 0) {
                int start = at + delimiter.length;
                if (start + 2 <= body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2;
                int next = indexOf(body, delimiter, start);
                if (next < 0) {
                    break;
                }
                int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headerEnd + 4, next - 2);
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                if (fileName != null) {
                    files.computeIfAbsent(name, k -> new ArrayList<>()).add(new Part(fileName, content));
                } else if (name != null) {
                    values.put(name, new String(content, StandardCharsets.UTF_8));
                }
                at = next;
            }
        }

        private static String attribute(String headers, String key) {
            String marker = "; " + key + "=\"";
            int i = headers.indexOf(marker);
            if (i < 0) {
                return null;
            }
            int start = i + marker.length();
            return headers.substring(start, headers.indexOf('"', start));
        }

        private static int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}

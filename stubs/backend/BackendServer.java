// Stand-in for the app's backend servers: the profile, subscription and notice API (the paths of
// app/fastapi/ServiceEndpoint and FastApi), the consent gateway, the place search and the app store's
// update check (app/valrovo/StubUpdateChecker). An in-process
// HTTP server on 127.0.0.1 that keeps accounts, devices, plans, quota, purchases and notices in
// memory. start() sets the system property fast.server.url, which app/device2/NetworkUtils.serverUrl
// reads, so every request of the app comes here; without it the app's own server choice stands.
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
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
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class BackendServer {
    /** The setting that points the app at this server (read by NetworkUtils.serverUrl). */
    public static final String URL_PROPERTY = "fast.server.url";

    public static final String FREE_PLAN = "1";
    /** Free traffic of a new account, in the units the app reports its usage in (MB). */
    public static final long FREE_QUOTA = 1024;
    public static final long PREMIUM_QUOTA = 1024L * 1024L;
    public static final String PROMOTION_PLAN = "4";
    public static final long PROMOTION_MILLIS = 180L * 24 * 3600 * 1000;
    /** The free quota's period: it starts again, with nothing used, when one ends. */
    public static final long FREE_PERIOD_MILLIS = 30L * 24 * 3600 * 1000;
    /** After leaving the service an account gets 429 for a new service token for this long. */
    public long leaveCooldownMillis = 24L * 3600 * 1000;

    private static final String PLACE_HOST = "place.spcplatform.com";
    private static final long DAY = 24L * 3600 * 1000;

    private static BackendServer instance;

    private final HttpServer server;
    public final String baseUrl;
    private final SecureRandom random = new SecureRandom();
    private final Gson gson = new Gson();

    // state
    private final Map<String, Account> accounts = new HashMap<>();
    private final Map<String, Token> tokens = new HashMap<>();
    private final Set<String> nonces = new HashSet<>();
    private final Map<String, Transaction> transactions = new HashMap<>();
    private final Map<String, String> placeClients = new HashMap<>();
    private final List<Notice> notices = new ArrayList<>();
    private final List<Place> places = new ArrayList<>();
    private final Set<String> revokedAccessTokens = new HashSet<>();
    private final Set<String> unsupportedCountries = new HashSet<>();
    private final Map<String, Set<String>> consents = new HashMap<>();
    /** The app store's latest version of each app published to it: version code and name. */
    private final Map<String, String[]> storeApps = new HashMap<>();
    private boolean available = true;
    private String minAppVersion;
    public String latestAppVersion = "1.0.0";
    public String latestTosVersion = "1.0";
    public String latestPpVersion = "1.0";

    static final class Account {
        final String saId;
        String countryCode;
        String email;
        String plan = FREE_PLAN;
        boolean trial;
        boolean trialUsed;
        boolean recurring;
        boolean refundRequested;
        long planActive;
        long planExpire;
        String planDevice;
        String planProduct;
        long freeActive = System.currentTimeMillis();
        long freeUsed;
        long premiumUsed;
        boolean suspended;
        boolean deleted;
        long leftAt;
        final Map<String, Device> devices = new LinkedHashMap<>();
        final List<Map<String, Object>> purchases = new ArrayList<>();
        final List<Map<String, Object>> refunds = new ArrayList<>();

        Account(String saId) {
            this.saId = saId;
        }
    }

    static final class Device {
        final String key;
        final int id;
        String model = "";
        final String psk;

        Device(String key, int id, String psk) {
            this.key = key;
            this.id = id;
            this.psk = psk;
        }
    }

    static final class Token {
        final String secret;
        final String saId;
        final String deviceKey;
        final Set<String> usedNonces = new HashSet<>();
        boolean reset;

        Token(String secret, String saId, String deviceKey) {
            this.secret = secret;
            this.saId = saId;
            this.deviceKey = deviceKey;
        }
    }

    static final class Transaction {
        final String token;
        final String saId;
        final Product product;
        boolean paid;
        boolean used;

        Transaction(String token, String saId, Product product) {
            this.token = token;
            this.saId = saId;
            this.product = product;
        }
    }

    static final class Product {
        final int productId;
        final String planId;
        final String name;
        final double amount;
        final String intervalType;
        final long periodMillis;

        Product(int productId, String planId, String name, double amount, String intervalType, long periodMillis) {
            this.productId = productId;
            this.planId = planId;
            this.name = name;
            this.amount = amount;
            this.intervalType = intervalType;
            this.periodMillis = periodMillis;
        }
    }

    static final class Notice {
        final int id;
        final String subject;
        final String html;
        final long registered = System.currentTimeMillis();

        Notice(int id, String subject, String html) {
            this.id = id;
            this.subject = subject;
            this.html = html;
        }
    }

    static final class Place {
        final String name;
        final double latitude;
        final double longitude;
        final String categoryId;
        final String categoryName;

        Place(String name, double latitude, double longitude, String categoryId, String categoryName) {
            this.name = name;
            this.latitude = latitude;
            this.longitude = longitude;
            this.categoryId = categoryId;
            this.categoryName = categoryName;
        }
    }

    /** The app's plans 2 (a 24-hour pass), 3 (one month) and the promotion plan 4 (six months, free). */
    private static final Product[] PRODUCTS = {
            new Product(1002, "2", "24-hour pass", 0.99, "Day", DAY),
            new Product(1003, "3", "1-month plan", 4.99, "Month", 30L * DAY),
            new Product(1004, PROMOTION_PLAN, "6-month promotion", 0, "Month", PROMOTION_MILLIS),
    };

    private static final class HttpError extends Exception {
        final int code;
        final String body;

        HttpError(int code, String body) {
            this.code = code;
            this.body = body;
        }
    }

    private BackendServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the server once and points the app at it. */
    public static synchronized BackendServer start() throws IOException {
        if (instance == null) {
            instance = new BackendServer();
        }
        System.setProperty(URL_PROPERTY, instance.baseUrl);
        return instance;
    }

    public static synchronized BackendServer get() {
        return instance;
    }

    public static synchronized void stop() {
        if (instance != null) {
            instance.server.stop(0);
            instance = null;
        }
        System.clearProperty(URL_PROPERTY);
    }

    // ---- calls for the billing stand-in and tests ----

    /** Records that the billing app was paid for the purchase that this transaction token started. */
    public synchronized boolean recordPayment(String transactionToken) {
        Transaction transaction = transactions.get(transactionToken);
        if (transaction == null) {
            return false;
        }
        transaction.paid = true;
        return true;
    }

    public synchronized void setAvailable(boolean available) {
        this.available = available;
    }

    /** Requests from an app older than this version get 406. */
    public synchronized void setMinAppVersion(String version) {
        this.minAppVersion = version;
    }

    public synchronized void addUnsupportedCountry(String countryCode) {
        unsupportedCountries.add(countryCode.toUpperCase(Locale.ROOT));
    }

    /** The account server rejects this access token: a service token request with it gets 424. */
    public synchronized void revokeAccessToken(String accessToken) {
        revokedAccessTokens.add(accessToken);
    }

    public synchronized void setSuspended(String saId, boolean suspended) {
        account(saId).suspended = suspended;
    }

    public synchronized void setDeleted(String saId, boolean deleted) {
        account(saId).deleted = deleted;
    }

    /** Adds traffic to the account's free-plan usage, as if reported by the VPN. */
    public synchronized void addFreeUsage(String saId, long amount) {
        account(saId).freeUsed += amount;
    }

    public synchronized String getPlan(String saId) {
        Account account = accounts.get(saId);
        return account == null ? null : effectivePlan(account);
    }

    public synchronized String getEmail(String saId) {
        Account account = accounts.get(saId);
        return account == null ? null : account.email;
    }

    /** Whether the consent gateway recorded the agreement to this consent with this access token. */
    public synchronized boolean hasConsent(String accessToken, String consentId) {
        return consents.getOrDefault(accessToken, Collections.emptySet()).contains(consentId);
    }

    public synchronized int addNotice(String subject, String html) {
        Notice notice = new Notice(notices.size() + 1, subject, html);
        notices.add(notice);
        return notice.id;
    }

    /** Publishes a version of an app to the app store's update check. */
    public synchronized void publishApp(String appId, int versionCode, String versionName) {
        storeApps.put(appId, new String[] {Integer.toString(versionCode), versionName});
    }

    public synchronized void addPlace(String name, double latitude, double longitude, String categoryId, String categoryName) {
        places.add(new Place(name, latitude, longitude, categoryId, categoryName));
    }

    // ---- dispatch ----

    private void handle(HttpExchange exchange) throws IOException {
        int code = 200;
        String body;
        String contentType = "application/json";
        try {
            String path = exchange.getRequestURI().getPath();
            String text = readBody(exchange.getRequestBody());
            synchronized (this) {
                if (path.startsWith("/notice/")) {
                    body = noticePage(path.substring("/notice/".length()));
                    contentType = "text/html; charset=utf-8";
                } else if (path.startsWith("/v1/consent/")) {
                    body = consent(exchange, path);
                } else if (path.equals("/stub/stubUpdateCheck.as")) {
                    body = stubCheck(exchange);
                    contentType = "text/xml; charset=utf-8";
                } else if (path.equals("/v3/places/search")) {
                    body = placeSearch(exchange);
                } else {
                    body = api(exchange, path, text);
                }
            }
        } catch (HttpError e) {
            code = e.code;
            body = e.body;
        } catch (RuntimeException e) {
            code = 400;
            body = error("bad request: " + e);
        }
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(code, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) {
            OutputStream out = exchange.getResponseBody();
            out.write(bytes);
            out.close();
        }
        exchange.close();
    }

    private String api(HttpExchange exchange, String path, String text) throws HttpError {
        if (!path.startsWith("/profile/v2/api/")) {
            throw new HttpError(404, error("no such path"));
        }
        String api = path.substring("/profile/v2/api/".length());
        if (!available) {
            throw new HttpError(503, error("service unavailable"));
        }
        String appVersion = exchange.getRequestHeaders().getFirst("x-app-version");
        if (appVersion != null && minAppVersion != null && compareVersions(appVersion, minAppVersion) < 0) {
            throw new HttpError(406, error("update the app"));
        }
        if (api.equals("v2/ats/nonce")) {
            return nonce();
        }
        JsonObject json = text.isEmpty() ? new JsonObject() : new JsonParser().parse(text).getAsJsonObject();
        switch (api) {
            case "v3/ats/servicetoken":
                return serviceToken(json);
            case "v2/announcement/status":
                return announcement(json);
            case "announcement/notice":
                return noticeList(json);
            default:
                break;
        }
        String[] signed = signedFields(api);
        if (signed == null) {
            throw new HttpError(404, error("no such api"));
        }
        Token token = verify(json, signed);
        Account account = account(token.saId);
        Device device = account.devices.get(token.deviceKey);
        String deviceModel = exchange.getRequestHeaders().getFirst("x-app-model");
        if (deviceModel != null) {
            device.model = deviceModel;
        }
        expirePlan(account);
        switch (api) {
            case "v6/service/profile":
            case "v2/service/epp/profile":
                return profile(account, device);
            case "v2/service/quota":
                return quota(account, device);
            case "v2/product/trial":
                return "{\"trial_supported\":" + (account.trialUsed ? 0 : 1) + "}";
            case "subscription/status":
                return "{\"status\":" + subscriptionStatus(account, device) + "}";
            case "v2/subscription/subscriptioninfo":
                return subscriptionInfo(account, device);
            case "v4/product/list":
                return productList(account);
            case "v4/product/info":
            case "v2/product/info":
                return productInfo(account, json);
            case "subscription/plan":
                return changePlan(account, device, json);
            case "subscription/cancel":
            case "subscription/canceltermination":
                requirePaidPlan(account, device);
                // A cancel needs a renewing plan, a resume a canceled one.
                if (account.recurring != api.equals("subscription/cancel")) {
                    throw new HttpError(406, "{\"error_code\":\"02\"}");
                }
                account.recurring = !account.recurring;
                account.refundRequested = false;
                return "";
            case "subscription/refund":
                return refund(account, json);
            case "subscription/history":
                return history(account);
            case "promotion/plan":
                return promotion(account, device, json);
            case "promotion/cancel":
                if (account.trial) {
                    toFreePlan(account);
                }
                return "";
            case "service/migration":
                return migration(account, device, json);
            case "customer/update":
                account.email = string(json, "email");
                return "";
            case "gk/leaveservice":
                return leaveService(account);
            case "samsungplace":
                return placeKey(json);
            default:
                throw new HttpError(404, error("no such api"));
        }
    }

    /** The values each signed request adds to the HMAC after service token, time and nonce. */
    private static String[] signedFields(String api) {
        switch (api) {
            case "v6/service/profile":
                return new String[] {"block_list_version", "agreed_tos_version", "agreed_pn_version"};
            case "v2/service/epp/profile":
                return new String[] {"blocked_ports", "block_list_version", "agreed_tos_version", "agreed_pn_version"};
            case "v4/product/info":
                return new String[] {"product_id", "sa_id"};
            case "v2/product/info":
                return new String[] {"product_id", "sa_url", "sa_id"};
            case "subscription/plan":
                return new String[] {"plan_id", "transaction_token"};
            case "subscription/cancel":
                return new String[] {"reason"};
            case "subscription/refund":
                return new String[] {"plan_id", "reason"};
            case "promotion/plan":
            case "promotion/cancel":
                return new String[] {"plan_id"};
            case "service/migration":
                return new String[] {"request_id"};
            case "customer/update":
                return new String[] {"email", "locale", "sa_url"};
            case "v2/service/quota":
            case "v2/product/trial":
            case "subscription/status":
            case "v2/subscription/subscriptioninfo":
            case "v4/product/list":
            case "subscription/canceltermination":
            case "subscription/history":
            case "gk/leaveservice":
            case "samsungplace":
                return new String[0];
            default:
                return null;
        }
    }

    /**
     * Checks the request's auth as the app's HmacSigner makes it: HMAC-SHA256 keyed with the token
     * secret over service_token, current_time, nonce and the signed fields present, Base64.
     * Unknown token: 401; a token of an account that was reset: 409; bad signature or a reused
     * nonce: 400.
     */
    private Token verify(JsonObject json, String[] signed) throws HttpError {
        String serviceToken = string(json, "service_token");
        Token token = serviceToken == null ? null : tokens.get(serviceToken);
        if (token == null) {
            throw new HttpError(401, error("unknown service token"));
        }
        if (token.reset) {
            throw new HttpError(409, error("account was reset"));
        }
        Account account = account(token.saId);
        if (account.suspended) {
            throw new HttpError(403, "{\"error_code\":\"01\"}");
        }
        if (account.deleted) {
            throw new HttpError(403, "{\"error_code\":\"02\"}");
        }
        String time = string(json, "current_time");
        String nonce = string(json, "nonce");
        String auth = string(json, "auth");
        if (time == null || nonce == null || auth == null || token.usedNonces.contains(nonce)) {
            throw new HttpError(400, error("bad auth"));
        }
        List<List<String>> variants = new ArrayList<>();
        variants.add(new ArrayList<>());
        for (String field : signed) {
            JsonElement value = json.get(field);
            if (value == null || value.isJsonNull()) {
                continue;
            }
            List<String> forms = new ArrayList<>();
            if (value.isJsonArray()) {
                // A list is signed in its JSON form or in Java's List.toString form.
                forms.add(value.toString());
                List<String> items = new ArrayList<>();
                for (JsonElement item : value.getAsJsonArray()) {
                    items.add(item.getAsString());
                }
                forms.add("[" + String.join(", ", items) + "]");
            } else {
                forms.add(value.getAsString());
            }
            List<List<String>> next = new ArrayList<>();
            for (List<String> variant : variants) {
                for (String form : forms) {
                    List<String> copy = new ArrayList<>(variant);
                    copy.add(form);
                    next.add(copy);
                }
            }
            variants = next;
        }
        for (List<String> values : variants) {
            List<String> all = new ArrayList<>();
            all.add(serviceToken);
            all.add(time);
            all.add(nonce);
            all.addAll(values);
            if (hmac(token.secret, all).equals(auth)) {
                token.usedNonces.add(nonce);
                return token;
            }
        }
        throw new HttpError(400, error("bad signature"));
    }

    // ---- token ----

    private String nonce() {
        String nonce = randomHex(32);
        nonces.add(nonce);
        return "{\"nonce\":\"" + nonce + "\"}";
    }

    private String serviceToken(JsonObject json) throws HttpError {
        String saId = string(json, "sa_id");
        String countryCode = string(json, "sa_cc");
        String accessToken = string(json, "access_token");
        String nonce = string(json, "nonce");
        if (saId == null || countryCode == null || accessToken == null || string(json, "sa_url") == null || nonce == null) {
            throw new HttpError(400, error("missing account data"));
        }
        if (unsupportedCountries.contains(countryCode.toUpperCase(Locale.ROOT))) {
            throw new HttpError(451, error("country not supported"));
        }
        if (revokedAccessTokens.contains(accessToken)) {
            throw new HttpError(424, error("account token rejected"));
        }
        String sakCert = string(json, "sak_cert");
        if (!nonces.remove(nonce) || string(json, "signed_nonce") == null || sakCert == null
                || string(json, "service_cert") == null) {
            throw new HttpError(401, error("attestation failed"));
        }
        Account account = account(saId);
        if (account.suspended) {
            throw new HttpError(403, "{\"error_code\":\"01\"}");
        }
        if (account.deleted) {
            throw new HttpError(403, "{\"error_code\":\"02\"}");
        }
        if (account.leftAt != 0 && System.currentTimeMillis() - account.leftAt < leaveCooldownMillis) {
            throw new HttpError(429, error("account left the service"));
        }
        account.countryCode = countryCode;
        String deviceKey = sha256(sakCert);
        Device device = account.devices.get(deviceKey);
        if (device == null) {
            device = new Device(deviceKey, account.devices.size() + 1, randomHex(16));
            account.devices.put(deviceKey, device);
        }
        JsonElement used = json.get("used_quota");
        if (used != null && used.isJsonObject()) {
            JsonElement free = used.getAsJsonObject().get("plan" + FREE_PLAN + "_used_quota");
            if (free != null && !free.isJsonNull()) {
                account.freeUsed += free.getAsLong();
            }
        }
        String serviceToken = randomHex(32);
        String secret = randomHex(32);
        tokens.put(serviceToken, new Token(secret, saId, deviceKey));
        JsonObject result = new JsonObject();
        result.addProperty("service_token", serviceToken);
        result.addProperty("service_token_secret", secret);
        return result.toString();
    }

    // ---- profile and quota ----

    private String profile(Account account, Device device) throws HttpError {
        String plan = planOf(account, device);
        if (plan.equals(FREE_PLAN) && account.freeUsed >= FREE_QUOTA) {
            throw new HttpError(402, error("free quota used up"));
        }
        long now = System.currentTimeMillis();
        JsonObject profile = new JsonObject();
        profile.addProperty("server_ip", "127.0.0.1");
        profile.addProperty("vpn_id", account.saId + "-" + device.id);
        profile.addProperty("plan_id", plan);
        profile.addProperty("free_expire_time", account.freeActive + FREE_PERIOD_MILLIS);
        profile.addProperty("profile_expire_time", now + DAY);
        profile.addProperty("service_token_request_period", 7 * DAY);
        profile.addProperty("ike_algorithm", "aes256-sha256-modp2048");
        profile.addProperty("psk", device.psk);
        profile.addProperty("natt_port", 4500);
        profile.addProperty("ike_auth", "psk");
        profile.addProperty("vendor_id", "");
        profile.addProperty("is_trial", !plan.equals(FREE_PLAN) && account.trial);
        profile.addProperty("total_free_traffic_quota", FREE_QUOTA);
        profile.addProperty("used_free_traffic_quota", Math.min(account.freeUsed, FREE_QUOTA));
        profile.addProperty("used_premium_traffic_quota", account.premiumUsed);
        profile.addProperty("public_ssid_version", "1.0");
        profile.add("public_ssid", new JsonArray());
        profile.addProperty("block_list_version", "0.0");
        profile.add("block_list_ip", new JsonArray());
        profile.add("block_list_apk", new JsonArray());
        profile.addProperty("premium_active_time", plan.equals(FREE_PLAN) ? 0 : account.planActive);
        profile.addProperty("free_active_time", account.freeActive);
        profile.addProperty("premium_expire_time", plan.equals(FREE_PLAN) ? 0 : account.planExpire);
        profile.addProperty("profile_version", "1.0");
        profile.addProperty("private_dns_url", "localhost");
        profile.addProperty("latest_tos", latestTosVersion);
        profile.addProperty("latest_pp", latestPpVersion);
        profile.addProperty("ike_port", 500);
        return profile.toString();
    }

    private String quota(Account account, Device device) {
        String plan = planOf(account, device);
        JsonArray list = new JsonArray();
        JsonObject free = new JsonObject();
        free.addProperty("plan_id", FREE_PLAN);
        free.addProperty("is_active", plan.equals(FREE_PLAN) ? 1 : 0);
        free.addProperty("is_trial", false);
        free.addProperty("used_traffic_quota", Math.min(account.freeUsed, FREE_QUOTA));
        free.addProperty("total_traffic_quota", FREE_QUOTA);
        free.addProperty("active_timestamp", account.freeActive);
        free.addProperty("expire_timestamp", account.freeActive + FREE_PERIOD_MILLIS);
        list.add(free);
        if (!plan.equals(FREE_PLAN)) {
            JsonObject premium = new JsonObject();
            premium.addProperty("plan_id", plan);
            premium.addProperty("is_active", 1);
            premium.addProperty("is_trial", account.trial);
            premium.addProperty("used_traffic_quota", account.premiumUsed);
            premium.addProperty("total_traffic_quota", PREMIUM_QUOTA);
            premium.addProperty("active_timestamp", account.planActive);
            premium.addProperty("expire_timestamp", account.planExpire);
            list.add(premium);
        }
        return list.toString();
    }

    // ---- subscriptions and purchases ----

    /** The order status as the app reads it: 1 renewing, 4 canceled, 5 refund requested. */
    private int subscriptionStatus(Account account, Device device) {
        if (planOf(account, device).equals(FREE_PLAN) || account.trial) {
            return 0;
        }
        return account.refundRequested ? 5 : account.recurring ? 1 : 4;
    }

    private String subscriptionInfo(Account account, Device device) {
        JsonObject info = new JsonObject();
        if (!account.plan.equals(FREE_PLAN) && !account.trial && device.key.equals(account.planDevice)) {
            Product product = product(account.planProduct);
            JsonObject current = new JsonObject();
            current.addProperty("currency", "USD");
            // The renewal day, or for a plan that no longer renews the day it ends.
            current.addProperty("next_billing_date", account.planExpire);
            current.addProperty("payment_amount", product == null ? "" : String.format(Locale.US, "%.2f", product.amount));
            current.addProperty("purchase_date", account.planActive);
            current.addProperty("tax_included", 1);
            info.add("current_device", current);
        }
        JsonArray others = new JsonArray();
        if (!account.plan.equals(FREE_PLAN) && account.planDevice != null && !device.key.equals(account.planDevice)) {
            Device other = account.devices.get(account.planDevice);
            JsonObject item = new JsonObject();
            item.addProperty("active_timestamp", account.planActive);
            item.addProperty("expire_timestamp", account.planExpire);
            item.addProperty("id", other.id);
            item.addProperty("model_display_name", other.model);
            item.addProperty("status", 1);
            others.add(item);
        }
        info.add("other_devices", others);
        return info.toString();
    }

    private String productList(Account account) {
        JsonArray payload = new JsonArray();
        for (Product product : PRODUCTS) {
            // The promotion is offered once, to an account that has not had it.
            if (!product.planId.equals(PROMOTION_PLAN) || !account.trialUsed) {
                payload.add(productJson(product, account));
            }
        }
        JsonObject list = new JsonObject();
        list.add("payload", payload);
        return list.toString();
    }

    private JsonObject productJson(Product product, Account account) {
        JsonObject item = new JsonObject();
        item.addProperty("amount", product.amount);
        item.addProperty("amount_string", String.format(Locale.US, "$%.2f", product.amount));
        item.addProperty("billing_cycles", 0);
        item.addProperty("card_required", true);
        item.addProperty("country_code", account.countryCode);
        item.addProperty("created_time", 0);
        item.addProperty("currency", "USD");
        item.addProperty("custom_fields", "[{\"planId\":\"" + product.planId + "\"}]");
        item.addProperty("description", product.name);
        item.addProperty("hold_period_count", 0);
        item.addProperty("interval_count", product.periodMillis / (product.intervalType.equals("Month") ? 30L * DAY : DAY));
        item.addProperty("interval_type", product.intervalType);
        item.addProperty("is_recurring", true);
        item.add("multiple_currency", new JsonArray());
        item.addProperty("name", product.name);
        item.addProperty("product_id", product.productId);
        item.addProperty("statement_descriptor", product.name);
        item.addProperty("subscribed_only_once", false);
        item.addProperty("tax_included", true);
        item.addProperty("trial_period_count", 0);
        return item;
    }

    /** Starts a purchase: the transaction token is paid through the billing app, then sent with the plan change. */
    private String productInfo(Account account, JsonObject json) throws HttpError {
        Product product = product(string(json, "product_id"));
        if (product == null) {
            throw new HttpError(406, error("unknown product"));
        }
        String transactionToken = randomHex(21);
        transactions.put(transactionToken, new Transaction(transactionToken, account.saId, product));
        // The start date as the billing app takes it: yyyyMMddHHmmss (UTC).
        SimpleDateFormat startDate = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        startDate.setTimeZone(TimeZone.getTimeZone("UTC"));
        String timestamp = startDate.format(new Date());
        String baseString = account.saId + "|" + product.productId + "|" + transactionToken + "|" + timestamp;
        JsonObject item = productJson(product, account);
        item.addProperty("category_type", "subscription");
        JsonObject config = new JsonObject();
        config.addProperty("base_string", baseString);
        config.addProperty("notification_url", baseUrl + "/billing/notify");
        config.addProperty("paymentType", "subscription");
        config.addProperty("request_order_url", baseUrl + "/billing/order");
        config.addProperty("retrieve_coupon_url", baseUrl + "/billing/coupon");
        config.addProperty("signature", hmac(transactionToken, Collections.singletonList(baseString)));
        config.addProperty("time_stamp", Long.parseLong(timestamp));
        item.add("up_client_config", config);
        JsonObject info = new JsonObject();
        info.addProperty("service_timestamp", timestamp);
        info.addProperty("service_basestring", baseString);
        info.addProperty("bsp_user_name", account.saId);
        info.addProperty("service_signature", config.get("signature").getAsString());
        info.addProperty("transaction_token", transactionToken);
        info.add("payload", item);
        return info.toString();
    }

    /** Changes the plan only for a transaction of this account that the billing app reported paid. */
    private String changePlan(Account account, Device device, JsonObject json) throws HttpError {
        Transaction transaction = transactions.get(string(json, "transaction_token"));
        if (transaction == null || !transaction.saId.equals(account.saId)
                || !transaction.product.planId.equals(string(json, "plan_id"))) {
            throw new HttpError(406, error("unknown transaction"));
        }
        if (!transaction.paid || transaction.used) {
            throw new HttpError(402, error("not paid"));
        }
        transaction.used = true;
        long now = System.currentTimeMillis();
        account.plan = transaction.product.planId;
        account.planProduct = Integer.toString(transaction.product.productId);
        account.trial = false;
        account.recurring = true;
        account.refundRequested = false;
        account.planActive = now;
        account.planExpire = now + transaction.product.periodMillis;
        account.planDevice = device.key;
        Map<String, Object> purchase = new LinkedHashMap<>();
        purchase.put("purchase_date", date(now));
        purchase.put("total_amount", String.format(Locale.US, "%.2f", transaction.product.amount));
        purchase.put("currency", "USD");
        purchase.put("plan_id", transaction.product.planId);
        purchase.put("transaction_token", transaction.token);
        account.purchases.add(purchase);
        return "";
    }

    private String refund(Account account, JsonObject json) throws HttpError {
        String planId = string(json, "plan_id");
        Map<String, Object> purchase = null;
        for (Map<String, Object> item : account.purchases) {
            if (item.get("plan_id").equals(planId)) {
                purchase = item;
            }
        }
        if (purchase == null) {
            throw new HttpError(406, "{\"error_code\":\"01\"}");
        }
        if (purchase.containsKey("refund_date")) {
            throw new HttpError(406, "{\"error_code\":\"02\"}");
        }
        Map<String, Object> refund = new LinkedHashMap<>(purchase);
        refund.put("refund_date", date(System.currentTimeMillis()));
        purchase.put("refund_date", refund.get("refund_date"));
        account.refunds.add(refund);
        // The plan runs to its end without renewal while the refund is processed.
        if (account.plan.equals(planId)) {
            account.recurring = false;
            account.refundRequested = true;
        }
        return "";
    }

    private String history(Account account) {
        List<Map<String, Object>> purchases = new ArrayList<>();
        for (Map<String, Object> item : account.purchases) {
            Map<String, Object> copy = new LinkedHashMap<>(item);
            copy.remove("refund_date");
            purchases.add(copy);
        }
        Map<String, Object> history = new LinkedHashMap<>();
        history.put("purchase", purchases);
        history.put("refund", account.refunds);
        return gson.toJson(history);
    }

    private String promotion(Account account, Device device, JsonObject json) throws HttpError {
        if (account.trialUsed || !planOf(account, device).equals(FREE_PLAN)) {
            throw new HttpError(403, error("promotion not available"));
        }
        long now = System.currentTimeMillis();
        account.trialUsed = true;
        account.trial = true;
        account.plan = json.has("plan_id") ? string(json, "plan_id") : PROMOTION_PLAN;
        account.planProduct = null;
        account.recurring = false;
        account.planActive = now;
        account.planExpire = now + PROMOTION_MILLIS;
        account.planDevice = device.key;
        return "";
    }

    /** Moves the plan from the device with id request_id to this one. */
    private String migration(Account account, Device device, JsonObject json) throws HttpError {
        String requestId = string(json, "request_id");
        Device from = account.planDevice == null ? null : account.devices.get(account.planDevice);
        if (from == null || account.plan.equals(FREE_PLAN)) {
            throw new HttpError(406, "{\"error_code\":\"01\"}");
        }
        if (!Integer.toString(from.id).equals(requestId) || from == device) {
            throw new HttpError(406, "{\"error_code\":\"02\",\"error_message\":\"" + from.id + "\"}");
        }
        account.planDevice = device.key;
        return "";
    }

    /** Erases the account: its plan, usage and devices; its service tokens answer 409 from now on. */
    private String leaveService(Account account) {
        for (Token token : tokens.values()) {
            if (token.saId.equals(account.saId)) {
                token.reset = true;
            }
        }
        Account fresh = new Account(account.saId);
        fresh.leftAt = System.currentTimeMillis();
        fresh.freeUsed = account.freeUsed;
        fresh.trialUsed = account.trialUsed;
        accounts.put(account.saId, fresh);
        return "";
    }

    /** Issues place-search credentials, encrypted with a key derived from the request's nonce. */
    private String placeKey(JsonObject json) throws HttpError {
        String clientId = randomHex(8);
        String clientSecret = randomHex(16);
        placeClients.put(clientId, clientSecret);
        String nonce = string(json, "nonce");
        JsonObject result = new JsonObject();
        result.addProperty("client_id", encrypt(nonce, clientId));
        result.addProperty("client_secret", encrypt(nonce, clientSecret));
        return result.toString();
    }

    // ---- notices ----

    private String announcement(JsonObject json) {
        JsonElement seen = json.get("notice_id");
        int lastSeen = seen == null || seen.isJsonNull() ? 0 : seen.getAsInt();
        JsonObject result = new JsonObject();
        result.addProperty("notice_updated", notices.size() > lastSeen ? 1 : 0);
        result.addProperty("latest_app_version", latestAppVersion);
        result.addProperty("latest_tos_version", latestTosVersion);
        result.addProperty("latest_pp_version", latestPpVersion);
        return result.toString();
    }

    private String noticeList(JsonObject json) {
        JsonElement last = json.get("last_id");
        int lastId = last == null || last.isJsonNull() ? 0 : last.getAsInt();
        JsonArray list = new JsonArray();
        for (Notice notice : notices) {
            if (notice.id > lastId) {
                JsonObject item = new JsonObject();
                item.addProperty("subject", notice.subject);
                item.addProperty("url", baseUrl + "/notice/" + notice.id);
                item.addProperty("registered_date", notice.registered);
                list.add(item);
            }
        }
        JsonObject result = new JsonObject();
        result.addProperty("last_id", notices.size());
        result.add("notice", list);
        return result.toString();
    }

    private String noticePage(String id) throws HttpError {
        for (Notice notice : notices) {
            if (Integer.toString(notice.id).equals(id)) {
                return "<html><body><h1>" + notice.subject + "</h1>" + notice.html + "</body></html>";
            }
        }
        throw new HttpError(404, "");
    }

    // ---- app store update check ----

    /**
     * Answers as the store's update check: resultCode 0 for an app it doesn't offer, 1 when the
     * request's versionCode is the latest, 2 with the latest version when it is older.
     */
    private String stubCheck(HttpExchange exchange) throws HttpError {
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String appId = query.get("appId");
        String[] latest = storeApps.get(appId);
        String resultCode = latest == null ? "0"
                : Long.parseLong(query.get("versionCode")) >= Long.parseLong(latest[0]) ? "1" : "2";
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><result>");
        xml.append("<appId>").append(appId).append("</appId><resultCode>").append(resultCode).append("</resultCode>");
        if (latest != null) {
            xml.append("<versionCode>").append(latest[0]).append("</versionCode><versionName>").append(latest[1]).append("</versionName>");
        }
        return xml.append("</result>").toString();
    }

    // ---- consent gateway and place search ----

    private String consent(HttpExchange exchange, String path) throws HttpError {
        Matcher matcher = Pattern.compile("/v1/consent/([^/]+)/agree").matcher(path);
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (!matcher.matches()) {
            throw new HttpError(404, "");
        }
        if (authorization == null || !authorization.startsWith("Bearer ")
                || authorization.length() == "Bearer ".length() || authorization.equals("Bearer null")) {
            throw new HttpError(401, error("no access token"));
        }
        String accessToken = authorization.substring("Bearer ".length());
        if (revokedAccessTokens.contains(accessToken)) {
            throw new HttpError(401, error("access token rejected"));
        }
        consents.computeIfAbsent(accessToken, key -> new HashSet<>()).add(matcher.group(1));
        return "";
    }

    /** Answers a search signed as FastApi.searchSamsungPlaces signs it with issued credentials. */
    private String placeSearch(HttpExchange exchange) throws HttpError {
        String rawQuery = exchange.getRequestURI().getRawQuery();
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        Matcher matcher = authorization == null ? null
                : Pattern.compile("hmac username=\"([^\"]*)\", algorithm=\"hmac-sha256\", headers=\"([^\"]*)\", signature=\"([^\"]*)\"").matcher(authorization);
        if (matcher == null || !matcher.matches() || !placeClients.containsKey(matcher.group(1))) {
            throw new HttpError(401, error("unknown client"));
        }
        StringBuilder signed = new StringBuilder();
        for (String header : matcher.group(2).split(" ")) {
            if (signed.length() > 0) {
                signed.append("\n");
            }
            if (header.equals("@request-target")) {
                signed.append("@request-target: get ").append(exchange.getRequestURI().getRawPath()).append("?").append(rawQuery);
            } else if (header.equals("host")) {
                signed.append("host: ").append(PLACE_HOST);
            } else {
                signed.append(header).append(": ").append(exchange.getRequestHeaders().getFirst(header));
            }
        }
        String expected;
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(placeClients.get(matcher.group(1)).getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            expected = Base64.getEncoder().encodeToString(mac.doFinal(signed.toString().getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        if (!expected.equals(matcher.group(3))) {
            throw new HttpError(401, error("bad signature"));
        }
        String date = exchange.getRequestHeaders().getFirst("date");
        try {
            Instant sent = Instant.from(DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.ENGLISH)
                    .withZone(ZoneId.of("UTC")).parse(date));
            if (Math.abs(sent.toEpochMilli() - System.currentTimeMillis()) > 15L * 60 * 1000) {
                throw new HttpError(401, error("stale date"));
            }
        } catch (RuntimeException e) {
            throw new HttpError(401, error("bad date"));
        }
        Map<String, String> query = query(rawQuery);
        String[] ll = query.get("ll").split(",");
        double latitude = Double.parseDouble(ll[0]);
        double longitude = Double.parseDouble(ll[1]);
        double radius = Double.parseDouble(query.getOrDefault("radius", "30"));
        int limit = Integer.parseInt(query.getOrDefault("limit", "5"));
        List<Object[]> found = new ArrayList<>();
        for (Place place : places) {
            double distance = distance(latitude, longitude, place.latitude, place.longitude);
            if (distance <= radius) {
                found.add(new Object[] {distance, place});
            }
        }
        found.sort((a, b) -> Double.compare((Double) a[0], (Double) b[0]));
        JsonArray results = new JsonArray();
        for (int i = 0; i < found.size() && i < limit; i++) {
            Place place = (Place) found.get(i)[1];
            JsonObject category = new JsonObject();
            category.addProperty("id", place.categoryId);
            category.addProperty("name", place.categoryName);
            JsonArray categories = new JsonArray();
            categories.add(category);
            JsonObject item = new JsonObject();
            item.addProperty("name", place.name);
            item.addProperty("distance", String.format(Locale.US, "%.1f", (Double) found.get(i)[0]));
            item.add("categories", categories);
            results.add(item);
        }
        JsonObject result = new JsonObject();
        result.add("results", results);
        return result.toString();
    }

    // ---- helpers ----

    private static Map<String, String> query(String rawQuery) throws HttpError {
        Map<String, String> query = new HashMap<>();
        for (String pair : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            try {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new HttpError(400, error("bad query"));
            }
        }
        return query;
    }

    private Account account(String saId) {
        return accounts.computeIfAbsent(saId, Account::new);
    }

    private static Product product(String productId) {
        for (Product product : PRODUCTS) {
            if (Integer.toString(product.productId).equals(productId)) {
                return product;
            }
        }
        return null;
    }

    private String effectivePlan(Account account) {
        expirePlan(account);
        return account.plan;
    }

    /** The plan a device runs on: the account's plan on the device that holds it, else the free plan. */
    private String planOf(Account account, Device device) {
        return device.key.equals(account.planDevice) ? account.plan : FREE_PLAN;
    }

    private void expirePlan(Account account) {
        long now = System.currentTimeMillis();
        for (; now >= account.freeActive + FREE_PERIOD_MILLIS; account.freeActive += FREE_PERIOD_MILLIS) {
            account.freeUsed = 0;
        }
        if (account.plan.equals(FREE_PLAN) || now < account.planExpire) {
            return;
        }
        // A renewal is charged through the billing app; without a new paid plan change the plan lapses.
        toFreePlan(account);
    }

    private void toFreePlan(Account account) {
        account.plan = FREE_PLAN;
        account.trial = false;
        account.recurring = false;
        account.planDevice = null;
        account.planProduct = null;
        account.planActive = 0;
        account.planExpire = 0;
        account.refundRequested = false;
    }

    private void requirePaidPlan(Account account, Device device) throws HttpError {
        if (planOf(account, device).equals(FREE_PLAN) || account.trial) {
            throw new HttpError(406, "{\"error_code\":\"01\"}");
        }
    }

    private static String string(JsonObject json, String key) {
        JsonElement value = json.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private static String error(String message) {
        JsonObject json = new JsonObject();
        json.addProperty("error_message", message);
        return json.toString();
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static String hmac(String key, List<String> values) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            for (String value : values) {
                mac.update(value.getBytes(StandardCharsets.UTF_8));
            }
            return Base64.getEncoder().encodeToString(mac.doFinal());
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** AES-GCM with key and IV derived from the secret, as the app's CipherHelper decrypts. */
    private static String encrypt(String secret, String plainText) {
        try {
            PBEKeySpec spec = new PBEKeySpec(secret.toCharArray(), secret.getBytes(StandardCharsets.UTF_8), 10000, 128);
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).getEncoded();
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, key));
            return Base64.getEncoder().encodeToString(cipher.doFinal(plainText.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String sha256(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < 16; i++) {
                hex.append(String.format("%02x", digest[i]));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String randomHex(int bytes) {
        byte[] data = new byte[bytes];
        random.nextBytes(data);
        StringBuilder hex = new StringBuilder();
        for (byte b : data) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static String date(long millis) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return format.format(new Date(millis));
    }

    private static int compareVersions(String a, String b) {
        String[] left = a.split("\\D+");
        String[] right = b.split("\\D+");
        for (int i = 0; i < Math.max(left.length, right.length); i++) {
            long x = i < left.length && !left[i].isEmpty() ? Long.parseLong(left[i]) : 0;
            long y = i < right.length && !right[i].isEmpty() ? Long.parseLong(right[i]) : 0;
            if (x != y) {
                return Long.compare(x, y);
            }
        }
        return 0;
    }

    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(h));
    }
}

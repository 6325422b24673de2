/*
 * Stand-in for the parental REST server that both sides of the app call. It runs in memory on a
 * free port of 127.0.0.1, keeps what the app sends (accounts, sessions, tokens, devices, profiles,
 * rules, logs, overrides) and answers from it. Nothing is granted that was not stored: an account
 * has no tariff and no paid feature unless a test's own call sets one.
 */
package net.bratelor.backend;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.net.InetAddress;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

public final class Backend extends Dispatcher {

    /** The system property the app reads its base URL from. */
    public static final String URL_PROPERTY = "net.bratelor.api.url";

    /** Catalogues shared by every account; every other collection belongs to one account. */
    private static final Set<String> SHARED = Set.of("application/", "domain/", "application/category/",
            "domain/category/", "avatars/", "tariff/", "module/");

    private static final Set<String> NOT_FILTERS = Set.of("page", "page_size", "min_date", "max_date",
            "interval", "id", "ordering");

    private static final String ACCOUNT = "_account";

    /** The paid features of an account; each is false until a test's own call sets it. */
    private static final List<String> PAID_FLAGS = List.of("is_application_enabled", "is_screencap_enabled",
            "is_communication_enabled", "is_gallery_enabled", "is_geo_enabled", "is_internet_enabled",
            "is_social_enabled", "is_geotrack_enabled");

    private final MockWebServer server = new MockWebServer();
    private final ObjectMapper json = new ObjectMapper();
    private final SecureRandom random = new SecureRandom();

    private long nextId = 1;
    private final Map<String, Map<Long, Map<String, Object>>> collections = new HashMap<>();
    private final Map<String, Long> tokens = new HashMap<>();
    /** device token → the child's profile it was issued for */
    private final Map<String, Long> deviceProfiles = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    private static final class Session {
        final long account;
        final String csrf;
        boolean mfaPassed;
        String mfaCode;

        Session(long account, String csrf) {
            this.account = account;
            this.csrf = csrf;
        }
    }

    // ---- running ----

    /** Starts on a free port of 127.0.0.1 and points the app at it; returns the base URL. */
    public String start() throws IOException {
        server.setDispatcher(this);
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        System.setProperty(URL_PROPERTY, url());
        return url();
    }

    public String url() {
        return server.url("/api/").toString();
    }

    public void stop() throws IOException {
        System.clearProperty(URL_PROPERTY);
        server.shutdown();
    }

    // ---- what a test or the start loads, and reads back ----

    /** An account, as the registration call makes it; returns its id. */
    public synchronized long createAccount(String email, String password) {
        return register(Map.of("email", email, "password", password));
    }

    /** Sets fields on an account, such as a tariff, a paid flag or "mfa". */
    public synchronized void updateAccount(String email, Map<String, Object> fields) {
        accountByEmail(email).putAll(fields);
    }

    /** A token for the account, as the parent's log-in ends with. */
    public synchronized String issueToken(String email) {
        return newToken((Long) accountByEmail(email).get("id"));
    }

    /** A token for a child's device bound to its profile, as the profile session gives it. */
    public synchronized String issueDeviceToken(String email, long profile) {
        String token = newToken((Long) accountByEmail(email).get("id"));
        deviceProfiles.put(token, profile);
        return token;
    }

    /** A record in a collection of the account (its path as the API names it, e.g. "profile/"). */
    public synchronized long create(String email, String path, Map<String, Object> record) {
        return insert(path, (Long) accountByEmail(email).get("id"), record);
    }

    /** A record in a shared catalogue (applications, domains, categories, avatars, tariffs, modules). */
    public synchronized long createShared(String path, Map<String, Object> record) {
        return insert(path, null, record);
    }

    /** A file the server offers for download, such as a module's APK; returns its URL. */
    public synchronized String putFile(String name, byte[] data) {
        files.put("/files/" + name, data);
        return server.url("/files/" + name).toString();
    }

    /** The records stored under a path, in the order they were made. */
    public synchronized List<Map<String, Object>> records(String path) {
        return collection(path).values().stream().map(this::visible).collect(Collectors.toList());
    }

    public synchronized Map<String, Object> account(String email) {
        return visible(accountByEmail(email));
    }

    /** The code mailed to a new account, as its owner would read it. */
    public synchronized String verificationCode(String email) {
        return (String) accountByEmail(email).get("_code");
    }

    /** The last MFA code sent to the account, as its owner would read it. */
    public synchronized String lastMfaCode(String email) {
        long id = (Long) accountByEmail(email).get("id");
        String code = null;
        for (Session session : sessions.values()) {
            if (session.account == id && session.mfaCode != null) {
                code = session.mfaCode;
            }
        }
        return code;
    }

    // ---- HTTP ----

    @Override
    public synchronized MockResponse dispatch(RecordedRequest request) {
        try {
            HttpUrl url = request.getRequestUrl();
            String path = url.encodedPath();
            if (path.startsWith("/files/")) {
                byte[] file = files.get(path);
                return file == null ? status(404) : new MockResponse().setBody(new Buffer().write(file));
            }
            if (!path.startsWith("/api/")) {
                return status(404);
            }
            path = path.substring("/api/".length());
            if (!path.endsWith("/")) {
                path += "/";
            }
            MockResponse open = open(request, url, path);
            if (open != null) {
                return open;
            }
            Long account = authorization(request.getHeader("Authorization"));
            if (account == null) {
                return status(401);
            }
            return authorized(request, url, path, account);
        } catch (IOException | RuntimeException e) {
            return status(400).setBody("{\"detail\":\"" + e.getMessage() + "\"}");
        }
    }

    /** Calls made before a session exists: registration, e-mail check, recovery, log-in, MFA, token. */
    private MockResponse open(RecordedRequest request, HttpUrl url, String path) throws IOException {
        String method = request.getMethod();
        if (method.equals("POST") && path.equals("account/register/stage1/")) {
            Map<String, Object> body = body(request);
            if (findAccount((String) body.get("email")) != null) {
                return status(409);
            }
            register(body);
            return ok(Map.of("status", "created", "check_token", randomToken()));
        }
        if (method.equals("POST") && path.equals("account/register/stage2/")) {
            Map<String, Object> body = body(request);
            Map<String, Object> account = findAccount((String) body.get("email"));
            if (account == null || !account.get("_code").equals(body.get("code"))) {
                return status(400);
            }
            account.put("verified", true);
            return ok(Map.of("status", "success"));
        }
        if (method.equals("GET") && (path.equals("avatars/") || path.equals("module/"))) {
            return ok(records(path));
        }
        if (method.equals("GET") && path.equals("account/email/verify/")) {
            return ok(Map.of("success", findAccount(url.queryParameter("email")) != null));
        }
        if (method.equals("POST") && path.equals("account/passwordrecovery/")) {
            Map<String, Object> body = body(request);
            Map<String, Object> account = findAccount((String) body.get("email"));
            if (account != null) {
                insert("account/passwordrecovery/", (Long) account.get("id"), body);
            }
            return ok(Map.of("success", account != null));
        }
        if (method.equals("POST") && path.equals("login/")) {
            return login(body(request));
        }
        if (path.startsWith("mfa/verify/") || path.equals("token/")) {
            Session session = session(request);
            if (session == null) {
                return status(401);
            }
            return mfaOrToken(request, path, session);
        }
        return null;
    }

    private MockResponse login(Map<String, Object> credentials) {
        Map<String, Object> account = findAccount((String) credentials.get("username"));
        if (account == null || !account.get("password").equals(credentials.get("password"))) {
            return ok(Map.of("success", false, "is_authenticated", false, "is_anonymous", true));
        }
        boolean mfa = Boolean.TRUE.equals(account.get("mfa"));
        String sessionId = randomToken();
        String csrf = randomToken();
        sessions.put(sessionId, new Session((Long) account.get("id"), csrf));
        return ok(Map.of("success", true, "is_authenticated", !mfa, "is_mfa_enabled", mfa, "is_verified", true))
                .addHeader("Set-Cookie", "sessionid=" + sessionId + "; Path=/; HttpOnly")
                .addHeader("Set-Cookie", "csrftoken=" + csrf + "; Path=/");
    }

    private MockResponse mfaOrToken(RecordedRequest request, String path, Session session) throws IOException {
        boolean mfa = Boolean.TRUE.equals(accountById(session.account).get("mfa"));
        if (request.getMethod().equals("GET") && path.equals("mfa/verify/")) {
            String email = (String) accountById(session.account).get("email");
            Map<String, Object> option = Map.of("id", 1, "persistent_id", "email", "name", email,
                    "confirmed", true, "is_interactive", true);
            return ok(Map.of("is_enabled", mfa, "is_mfa_enabled", mfa, "is_verified", true,
                    "account_email_devices", mfa ? List.of(option) : List.of()));
        }
        if (!session.csrf.equals(request.getHeader("X-CSRFToken"))) {
            return status(403);
        }
        if (path.endsWith("/generate_challenge/")) {
            session.mfaCode = String.format("%06d", random.nextInt(1_000_000));
            return status(200);
        }
        Map<String, Object> body = body(request);
        if (path.equals("mfa/verify/")) {
            if (session.mfaCode == null || !session.mfaCode.equals(body.get("token"))) {
                return status(400);
            }
            session.mfaPassed = true;
            return status(200);
        }
        if (mfa && !session.mfaPassed) {
            return status(401);
        }
        return ok(Map.of("token", newToken(session.account)));
    }

    /** Calls that need the token of an account. */
    private MockResponse authorized(RecordedRequest request, HttpUrl url, String path, long account) throws IOException {
        String method = request.getMethod();
        String[] parts = path.split("/");
        if (path.startsWith("account/") && parts.length == 2 && isNumber(parts[1])) {
            if (!method.equals("GET")) {
                return status(405);
            }
            long id = Long.parseLong(parts[1]);
            if (id != 0 && id != account) {
                return status(404);
            }
            Map<String, Object> view = accountView(accountById(account));
            if ("profiles".equals(url.queryParameter("expand"))) {
                view.put("profiles", select("profile/", account, record -> true));
            }
            return ok(view);
        }
        if (path.equals("device/0/")) {
            return currentDevice(request, account);
        }
        if (path.equals("profile/session/") && method.equals("POST")) {
            return profileSession(body(request), account);
        }
        if (path.equals("profile/url/check/") && method.equals("POST")) {
            return checkUrl(body(request), deviceProfiles.get(tokenOf(request)), account);
        }
        if (path.equals("lead/")) {
            Object lead = accountById(account).get("lead_url");
            Map<String, Object> answer = new HashMap<>();
            answer.put("success", lead != null);
            answer.put("url", lead);
            return ok(answer);
        }
        if (path.startsWith("dashboard2/")) {
            return dashboard(url, parts, account);
        }
        if (parts.length == 3 && parts[0].equals("profile") && isNumber(parts[1])) {
            return profileCommand(request, Long.parseLong(parts[1]), parts[2], account);
        }
        if (path.equals("profile/findme/")) {
            insert("profile/findme/", account, body(request));
            return status(200);
        }
        if (parts.length == 3 && path.startsWith("profile/geo/")) {
            return latestGeo(Long.parseLong(parts[2]), account);
        }
        if (path.startsWith("profile/capture/saved-")) {
            return saved(request, url, path, account);
        }
        if (path.startsWith("profile/social/") && method.equals("POST")) {
            return social(request, path, account);
        }
        if (path.startsWith("profile/calllimit/number/") && parts.length == 4) {
            return callLimitNumber(request, parts[3], account);
        }
        return resource(request, url, path, account);
    }

    /** Lists, creation and the single-record calls of every plain collection. */
    private MockResponse resource(RecordedRequest request, HttpUrl url, String path, long account) throws IOException {
        String method = request.getMethod();
        String[] parts = path.split("/");
        String last = parts[parts.length - 1];
        if (isNumber(last)) {
            String collection = path.substring(0, path.length() - last.length() - 1);
            Map<String, Object> record = collection(collection).get(Long.parseLong(last));
            if (record == null || !owned(collection, record, account)) {
                return status(404);
            }
            switch (method) {
                case "GET":
                    return ok(visible(record));
                case "PATCH":
                case "PUT":
                    Map<String, Object> changes = body(request);
                    changes.remove("id");
                    record.putAll(changes);
                    stored(collection, record);
                    return ok(visible(record));
                case "DELETE":
                    collection(collection).remove(record.get("id"));
                    return status(204);
                default:
                    return status(405);
            }
        }
        switch (method) {
            case "GET":
                List<Long> ids = url.queryParameterValues("id").stream().map(Long::parseLong).collect(Collectors.toList());
                return ok(page(url, select(path, account, record -> (ids.isEmpty() || ids.contains(record.get("id")))
                        && matches(record, url))));
            case "POST":
                Map<String, Object> record = body(request);
                // an app the catalogue knows is answered with the catalogue's record (its categories)
                for (Map<String, Object> known : path.equals("application/") ? collection(path).values() : List.<Map<String, Object>>of()) {
                    if (record.get("code") != null && record.get("code").equals(known.get("code"))) {
                        return status(201).setBody(write(visible(known)));
                    }
                }
                // what a child's device sends belongs to its profile
                Long device = deviceProfiles.get(tokenOf(request));
                if (device != null && !SHARED.contains(path)) {
                    record.putIfAbsent("profile", device);
                }
                long id = insert(path, SHARED.contains(path) ? null : account, record);
                return status(201).setBody(write(visible(collection(path).get(id))));
            default:
                return status(405);
        }
    }

    /** A child's profile bound to the device that asks: picked by its id, or made anew. */
    private MockResponse profileSession(Map<String, Object> profile, long account) {
        Object id = profile.remove("id");
        Map<String, Object> record = id != null ? collection("profile/").get(number(id)) : null;
        if (record == null || !owned("profile/", record, account)) {
            record = collection("profile/").get(insert("profile/", account, profile));
        } else {
            record.putAll(profile);
        }
        String token = newToken(account);
        deviceProfiles.put(token, number(record.get("id")));
        Map<String, Object> answer = visible(record);
        answer.put("token", token);
        return ok(answer);
    }

    /** The web filter's answer: a URL rule of the profile that the address contains decides it. */
    private MockResponse checkUrl(Map<String, Object> page, Long profile, long account) {
        String address = String.valueOf(page.get("url"));
        List<Long> rules = select("profile/rule/internet/", account, record -> profile != null && profile.equals(number(record.get("profile"))))
                .stream().map(record -> number(record.get("id"))).collect(Collectors.toList());
        String action = "PASS";
        for (Map<String, Object> rule : select("profile/rule/internet/url/", account, record -> rules.contains(number(record.get("rule"))))) {
            if (address.contains(String.valueOf(rule.get("url")))) {
                action = "B".equalsIgnoreCase(String.valueOf(rule.get("action"))) ? "BLOCK" : "PASS";
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>(page);
        answer.put("action", action);
        answer.put("reason", "C");
        return ok(answer);
    }

    private MockResponse currentDevice(RecordedRequest request, long account) throws IOException {
        Long device = null;
        for (Map<String, Object> record : collection("device/").values()) {
            if (Long.valueOf(account).equals(record.get(ACCOUNT)) && tokenOf(request).equals(record.get("_token"))) {
                device = (Long) record.get("id");
            }
        }
        if (device == null) {
            device = insert("device/", account, new HashMap<>(Map.of("_token", tokenOf(request))));
        }
        Map<String, Object> record = collection("device/").get(device);
        if (request.getMethod().equals("DELETE")) {
            collection("device/").remove(device);
            return status(204);
        }
        if (!request.getMethod().equals("GET")) {
            Map<String, Object> changes = body(request);
            changes.remove("id");
            record.putAll(changes);
        }
        return ok(visible(record));
    }

    private MockResponse profileCommand(RecordedRequest request, long profile, String command, long account) throws IOException {
        Map<String, Object> record = collection("profile/").get(profile);
        if (record == null || !owned("profile/", record, account)) {
            return status(404);
        }
        if (command.equals("upload_avatar_base64")) {
            String name = "/files/avatar-" + profile + "-" + randomToken().substring(0, 8) + ".png";
            files.put(name, Base64.getDecoder().decode(request.getBody().readUtf8().trim()));
            record.put("avatar", server.url(name).toString());
            return ok(visible(record));
        }
        if (command.equals("beep")) {
            insert("profile/beep/", account, Map.of("profile", profile, "date", now()));
            return ok(Map.of("status", "sent"));
        }
        return status(404);
    }

    private MockResponse latestGeo(long profile, long account) {
        List<Map<String, Object>> geos = select("profile/log/geo/", account, record -> Long.valueOf(profile).equals(number(record.get("profile"))));
        return geos.isEmpty() ? status(404) : ok(geos.get(geos.size() - 1));
    }

    /** Saved capture sessions and events are the captured ones marked "is_saved". */
    private MockResponse saved(RecordedRequest request, HttpUrl url, String path, long account) throws IOException {
        String collection = path.startsWith("profile/capture/saved-session/") ? "profile/capture/session/" : "profile/capture/event/";
        String[] parts = path.split("/");
        if (parts.length == 3) {
            return ok(page(url, select(collection, account, record -> Boolean.TRUE.equals(record.get("is_saved")) && matches(record, url))));
        }
        Map<String, Object> record = collection(collection).get(Long.parseLong(parts[3]));
        if (record == null || !owned(collection, record, account)) {
            return status(404);
        }
        if (request.getMethod().equals("DELETE")) {
            record.put("is_saved", false);
            return status(204);
        }
        Map<String, Object> changes = body(request);
        changes.remove("id");
        record.putAll(changes);
        return ok(visible(record));
    }

    /** A linked account: stored, and answered as signed in. */
    private MockResponse social(RecordedRequest request, String path, long account) throws IOException {
        Map<String, Object> body = body(request);
        String collection = path.equals("profile/social/login/") ? path : "profile/social/";
        long id = insert(collection, account, body);
        Map<String, Object> provision = new HashMap<>();
        provision.put("account", body.get("external_id"));
        provision.put("cookies", body.get("cookies"));
        provision.put("profile_id", body.get("profile"));
        provision.put("social", body.get("social"));
        return ok(Map.of("id", id, "state", 0, "provision", provision));
    }

    /** Numbers of a call limit are addressed by the number itself. */
    private MockResponse callLimitNumber(RecordedRequest request, String number, long account) throws IOException {
        List<Map<String, Object>> found = select("profile/calllimit/number/", account, record -> number.equals(String.valueOf(record.get("number"))));
        if (found.isEmpty()) {
            return status(404);
        }
        Map<String, Object> record = collection("profile/calllimit/number/").get(number(found.get(0).get("id")));
        switch (request.getMethod()) {
            case "DELETE":
                collection("profile/calllimit/number/").remove(record.get("id"));
                return status(204);
            case "PATCH":
                Map<String, Object> changes = body(request);
                changes.remove("id");
                record.putAll(changes);
                return ok(visible(record));
            default:
                return ok(visible(record));
        }
    }

    /** Dashboards are made from the logs stored for the account's children. */
    private MockResponse dashboard(HttpUrl url, String[] parts, long account) {
        List<Long> profiles = select("profile/", account, record -> true).stream()
                .map(record -> number(record.get("id"))).collect(Collectors.toList());
        // a dashboard sums up every child; its logs and a summary request are the chosen child's
        List<Long> all = profiles;
        if (parts.length >= 2) {
            long profile = Long.parseLong(parts[1]);
            if (!profiles.contains(profile)) {
                return status(404);
            }
            profiles = List.of(profile);
        }
        List<Long> chosen = profiles;
        Predicate<Map<String, Object>> ofChosen = record -> chosen.contains(number(record.get("profile")));
        Map<String, Object> dashboard = new LinkedHashMap<>();
        List<Map<String, Object>> summaries = new ArrayList<>();
        for (Long profile : parts.length < 3 ? all : chosen) {
            Predicate<Map<String, Object>> ofProfile = record -> profile.equals(number(record.get("profile")));
            List<Map<String, Object>> apps = select("profile/log/application/", account, ofProfile);
            List<Map<String, Object>> urls = select("profile/log/url/", account, ofProfile);
            Map<String, Object> summary = new LinkedHashMap<>();
            summary.put("profile", profile);
            summary.put("applications_time", apps.stream().mapToLong(record -> number(record.get("duration"))).sum());
            summary.put("screen_time", apps.stream().mapToLong(record -> number(record.get("duration"))).sum());
            summary.put("domains_visited", urls.size());
            summary.put("domains_blocked", urls.stream().filter(record -> "B".equals(record.get("action"))).count());
            summary.put("social_chats", select("profile/log/social/chat/", account, ofProfile).size());
            summary.put("social_posts", select("profile/log/social/post/", account, ofProfile).size());
            summary.put("social_medias", select("profile/log/social/media/", account, ofProfile).size());
            summaries.add(summary);
        }
        dashboard.put("summaries", summaries);
        if (parts.length < 3) {
            dashboard.put("applications", select("profile/log/application/", account, ofChosen));
            dashboard.put("domains", select("profile/log/url/", account, ofChosen));
            dashboard.put("geos", select("profile/log/geo/", account, ofChosen));
            dashboard.put("calls", select("profile/log/call/", account, ofChosen));
            dashboard.put("sms", select("profile/log/sms/", account, ofChosen));
        }
        String interval = url.queryParameter("interval");
        if (interval != null) {
            Instant end = Instant.now();
            dashboard.put("interval", Map.of("begin", iso(end.minusSeconds(Long.parseLong(interval))), "end", iso(end)));
        }
        return ok(dashboard);
    }

    // ---- storage ----

    /** A new account: what the app sent, less any tariff or paid flag. */
    private long register(Map<String, Object> body) {
        Map<String, Object> account = new LinkedHashMap<>(body);
        account.keySet().removeIf(key -> key.startsWith("tariff") || (key.startsWith("is_") && key.endsWith("_enabled")));
        account.put("_code", String.format("%06d", random.nextInt(1_000_000)));
        account.put("verified", false);
        long id = insert("account/", null, account);
        insert("account/email/", id, Map.of("email", body.get("email"), "primary", true, "verified", false));
        return id;
    }

    private Map<String, Object> accountView(Map<String, Object> account) {
        Map<String, Object> view = visible(account);
        view.remove("password");
        view.remove("mfa");
        view.remove("lead_url");
        List<Long> profiles = select("profile/", number(account.get("id")), record -> true).stream()
                .map(record -> number(record.get("id"))).collect(Collectors.toList());
        view.put("profiles", profiles);
        view.put("profile_count", profiles.size());
        for (String feature : PAID_FLAGS) {
            view.putIfAbsent(feature, false);
        }
        return view;
    }

    private long insert(String path, Long account, Map<String, Object> fields) {
        Map<String, Object> record = new LinkedHashMap<>(fields);
        long id = nextId++;
        record.put("id", id);
        if (account != null) {
            record.put(ACCOUNT, account);
        }
        collection(path).put(id, record);
        stored(path, record);
        return id;
    }

    /**
     * What the server derives from a record it stores: a call limit's numbers each get an id, and
     * an app's mode shows in the applications of its profile.
     */
    @SuppressWarnings("unchecked")
    private void stored(String path, Map<String, Object> record) {
        if (path.equals("profile/calllimit/") && record.get("numbers") instanceof List) {
            List<Map<String, Object>> numbers = new ArrayList<>();
            for (Object item : (List<?>) record.get("numbers")) {
                Map<String, Object> number = new LinkedHashMap<>((Map<String, Object>) item);
                if (number.get("id") == null) {
                    number.put("id", nextId++);
                }
                numbers.add(number);
            }
            record.put("numbers", numbers);
        }
        Map<String, Object> child = path.equals("profile/application/mode/") ? collection("profile/").get(number(record.get("profile"))) : null;
        if (child != null && child.get("applications") instanceof List) {
            List<Map<String, Object>> applications = new ArrayList<>();
            for (Object item : (List<?>) child.get("applications")) {
                Map<String, Object> application = new LinkedHashMap<>((Map<String, Object>) item);
                if (number(application.get("id")) == number(record.get("application"))) {
                    application.put("mode", record.get("mode"));
                }
                applications.add(application);
            }
            child.put("applications", applications);
        }
    }

    private Map<Long, Map<String, Object>> collection(String path) {
        return collections.computeIfAbsent(path, key -> new LinkedHashMap<>());
    }

    private boolean owned(String collection, Map<String, Object> record, long account) {
        return SHARED.contains(collection) || Long.valueOf(account).equals(record.get(ACCOUNT));
    }

    private List<Map<String, Object>> select(String path, long account, Predicate<Map<String, Object>> filter) {
        return collection(path).values().stream()
                .filter(record -> owned(path, record, account) && filter.test(record))
                .sorted(Comparator.comparing(record -> String.valueOf(record.getOrDefault("date", ""))))
                .map(this::visible)
                .collect(Collectors.toList());
    }

    /** Query fields the record has must match; dates fall within min_date and max_date (days). */
    private boolean matches(Map<String, Object> record, HttpUrl url) {
        for (String name : url.queryParameterNames()) {
            String value = url.queryParameter(name);
            if (!NOT_FILTERS.contains(name) && record.containsKey(name) && !value.equals(String.valueOf(record.get(name)))) {
                return false;
            }
        }
        String day = String.valueOf(record.getOrDefault("date", ""));
        day = day.length() >= 10 ? day.substring(0, 10) : day;
        String min = url.queryParameter("min_date");
        String max = url.queryParameter("max_date");
        return (min == null || day.compareTo(min) >= 0) && (max == null || day.compareTo(max) <= 0);
    }

    private Map<String, Object> page(HttpUrl url, List<Map<String, Object>> all) {
        int size = url.queryParameter("page_size") != null ? Integer.parseInt(url.queryParameter("page_size")) : 100;
        int page = url.queryParameter("page") != null ? Math.max(1, Integer.parseInt(url.queryParameter("page"))) : 1;
        int from = Math.min(all.size(), (page - 1) * size);
        int to = Math.min(all.size(), from + size);
        Map<String, Object> wrapper = new LinkedHashMap<>();
        wrapper.put("count", all.size());
        wrapper.put("next", to < all.size() ? url.newBuilder().setQueryParameter("page", String.valueOf(page + 1)).build().toString() : null);
        wrapper.put("previous", page > 1 ? url.newBuilder().setQueryParameter("page", String.valueOf(page - 1)).build().toString() : null);
        wrapper.put("results", all.subList(from, to));
        return wrapper;
    }

    private Map<String, Object> visible(Map<String, Object> record) {
        Map<String, Object> copy = new LinkedHashMap<>(record);
        copy.keySet().removeIf(key -> key.startsWith("_"));
        return copy;
    }

    private Map<String, Object> findAccount(String email) {
        for (Map<String, Object> account : collection("account/").values()) {
            if (email != null && email.equalsIgnoreCase((String) account.get("email"))) {
                return account;
            }
        }
        return null;
    }

    private Map<String, Object> accountByEmail(String email) {
        Map<String, Object> account = findAccount(email);
        if (account == null) {
            throw new IllegalArgumentException("No account " + email);
        }
        return account;
    }

    private Map<String, Object> accountById(long id) {
        return collection("account/").get(id);
    }

    private String newToken(long account) {
        String token = randomToken();
        tokens.put(token, account);
        return token;
    }

    /** The account of a token, or of an e-mail and password sent under Basic auth. */
    private Long authorization(String authorization) {
        if (authorization != null && authorization.startsWith("Token ")) {
            return tokens.get(authorization.substring(6));
        }
        if (authorization != null && authorization.startsWith("Basic ")) {
            String[] pair = new String(Base64.getDecoder().decode(authorization.substring(6)), java.nio.charset.StandardCharsets.UTF_8).split(":", 2);
            Map<String, Object> account = findAccount(pair[0]);
            return account != null && pair.length == 2 && pair[1].equals(account.get("password")) ? number(account.get("id")) : null;
        }
        return null;
    }

    private String tokenOf(RecordedRequest request) {
        String authorization = request.getHeader("Authorization");
        return authorization.startsWith("Token ") ? authorization.substring(6) : "";
    }

    private Session session(RecordedRequest request) {
        String cookies = request.getHeader("Cookie");
        if (cookies == null) {
            return null;
        }
        for (String cookie : cookies.split(";")) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals("sessionid")) {
                return sessions.get(pair[1]);
            }
        }
        return null;
    }

    // ---- helpers ----

    private Map<String, Object> body(RecordedRequest request) throws IOException {
        String text = request.getBody().readUtf8();
        return text.isEmpty() ? new HashMap<>() : json.readValue(text, new TypeReference<Map<String, Object>>() { });
    }

    private MockResponse ok(Object body) {
        return new MockResponse().setHeader("Content-Type", "application/json").setBody(write(body));
    }

    private String write(Object body) {
        try {
            return json.writeValueAsString(body);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static MockResponse status(int code) {
        return new MockResponse().setResponseCode(code);
    }

    private String randomToken() {
        byte[] bytes = new byte[20];
        random.nextBytes(bytes);
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            text.append(String.format("%02x", b));
        }
        return text.toString();
    }

    private static boolean isNumber(String text) {
        return !text.isEmpty() && text.chars().allMatch(Character::isDigit);
    }

    private static long number(Object value) {
        return value instanceof Number ? ((Number) value).longValue() : value != null ? Long.parseLong(value.toString()) : -1;
    }

    private static String now() {
        return iso(Instant.now());
    }

    private static String iso(Instant instant) {
        return instant.toString().replaceAll("\\.\\d+Z$", "Z");
    }
}

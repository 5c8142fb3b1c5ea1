package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.math.BigInteger;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

/**
 * Stands in for the app's REST backend, which can't be had: a small HTTP server on 127.0.0.1
 * that keeps its data in memory and answers every endpoint the app calls, with the keys its
 * callers send and read. It also stands in for the SMS gateway and the mail of a new password:
 * it prints them to its log.
 *
 * Run: mvn -q test-compile exec:java -Dexec.classpathScope=test -Dexec.mainClass=backend.BackendServer
 * It listens on the port of the monkeyjobs.server setting (the app's SERVER_URL), 8080 without one.
 */
public class BackendServer {

    private static final int PAGE_SIZE = 10;
    private static final String[] SHIFTS = {"", "Morning", "Evening", "Night"};
    private static BackendServer running;

    /** Where the OTP codes and new passwords go, in place of SMS and mail. */
    public static PrintStream log = System.out;

    private final String base;
    private final SecureRandom random = new SecureRandom();
    private final JsonArray categories;
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, String> otps = new HashMap<>();
    private final List<JsonObject> users = new ArrayList<>(), attachments = new ArrayList<>(), jobs = new ArrayList<>(),
            applications = new ArrayList<>(), ratings = new ArrayList<>(), messages = new ArrayList<>();
    private int nextId = 1;

    private BackendServer(int port) throws IOException {
        base = "http://127.0.0.1:" + port + "/MonkeyJobs/";
        categories = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/categories.json")), StandardCharsets.UTF_8)).getAsJsonArray();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** Starts the server on the port once per process. */
    public static synchronized void start(int port) throws IOException {
        if (running == null) {
            try {
                running = new BackendServer(port);
            } catch (BindException e) {
                throw new IOException("port " + port + " is taken", e);
            }
        }
    }

    public static void main(String[] args) throws IOException {
        start(URI.create(System.getProperty("monkeyjobs.server", "http://127.0.0.1:8080/MonkeyJobs/")).getPort());
        log.println("MonkeyJobs backend stand-in on " + running.base);
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        byte[] out;
        String type = "application/json";
        int app = path.indexOf("/app/");
        if (path.contains("/assets/upload/temp_image/") && files.containsKey(last(path))) {
            out = files.get(last(path));
            type = "image/jpeg";
        } else if (app >= 0) {
            Request request = new Request(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            JsonObject answer;
            synchronized (this) {
                answer = route(path.substring(app + 5), request);
            }
            out = answer.toString().getBytes(StandardCharsets.UTF_8);
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream stream = exchange.getResponseBody()) {
            stream.write(out);
        }
    }

    private static String last(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The fields of a JSON body or of a multipart form, and the form's files. */
    static class Request {
        final Map<String, String> fields = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        Request(String contentType, byte[] body) {
            if (contentType != null && contentType.startsWith("multipart/form-data")) {
                parseMultipart(contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", ""), body);
            } else if (body.length > 0) {
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
                    fields.put(e.getKey(), e.getValue().isJsonNull() ? "" : e.getValue().getAsString());
                }
            }
        }

        private void parseMultipart(String boundary, byte[] body) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                if (split < 0) {
                    continue;
                }
                String headers = part.substring(0, split);
                String content = part.substring(split + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
                String name = between(headers, "name=\"");
                byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                if (headers.contains("filename=\"")) {
                    files.put(name, bytes);
                } else {
                    fields.put(name, new String(bytes, StandardCharsets.UTF_8));
                }
            }
        }

        private static String between(String text, String start) {
            int from = text.indexOf(start) + start.length();
            return text.substring(from, text.indexOf('"', from));
        }

        String get(String key) {
            String value = fields.get(key);
            return value == null ? "" : value.trim();
        }
    }

    // ---- routing ----

    private JsonObject route(String endpoint, Request r) {
        switch (endpoint) {
            case "Authentication/login": return login(r);
            case "Authentication/signup": return signup(r);
            case "Authentication/update_profile": return updateProfile(r);
            case "Authentication/get_user_detail": return userDetail(r);
            case "Authentication/forgotPassword": return forgotPassword(r);
            case "Authentication/changePassword": return changePassword(r);
            case "Authentication/logout": return logout(r);
            case "Authentication/uploadAttachment": return uploadAttachment(r);
            case "Authentication/deleteAttachment": return deleteAttachment(r);
            case "Authentication/sendotp": return sendOtp(r);
            case "Authentication/verified_otp": return verifyOtp(r);
            case "jobs/getPostJobListing": return jobListing(r);
            case "jobs/jobDetail": return jobDetail(r);
            case "jobs/getAllJobCategory": return ok("Categories", categories);
            case "jobs/postJobs": return postJob(r);
            case "jobs/apply": return apply(r);
            case "jobs/appliedJobListing": return appliedJobs(r);
            case "jobs/acceptJobApplication": return changeStatus(r);
            case "users/getEmployerlist": return employerList(r);
            case "ratings/add_rating": return addRating(r);
            case "Messages/getUserChatList": return chatList(r);
            case "Messages/get_post_messages": return conversation(r);
            case "Messages/post_message": return postMessage(r);
            default: return no("Unknown request " + endpoint);
        }
    }

    private static JsonObject answer(String success, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", success);
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject no(String message) {
        return answer("no", message);
    }

    private static JsonObject ok(String message, JsonElement data) {
        JsonObject o = answer("yes", message);
        o.add("data", data);
        return o;
    }

    private static JsonObject page(String empty, List<JsonObject> rows, int page) {
        int totalPage = (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        JsonArray data = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            data.add(rows.get(i));
        }
        JsonObject o = rows.isEmpty() ? no(empty) : answer("yes", "Success");
        o.add("data", data);
        o.addProperty("total_page", totalPage);
        return o;
    }

    private static int pageOf(Request r) {
        return r.get("page").isEmpty() ? 1 : (int) Double.parseDouble(r.get("page"));
    }

    private static JsonObject find(List<JsonObject> list, Predicate<JsonObject> test) {
        for (JsonObject o : list) {
            if (test.test(o)) {
                return o;
            }
        }
        return null;
    }

    private static List<JsonObject> filter(List<JsonObject> list, Predicate<JsonObject> test) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject o : list) {
            if (test.test(o)) {
                found.add(o);
            }
        }
        return found;
    }

    private static String s(JsonObject o, String key) {
        return o != null && o.has(key) ? o.get(key).getAsString() : "";
    }

    private JsonObject user(String id) {
        return find(users, u -> s(u, "user_id").equals(id));
    }

    private JsonObject job(String idOrKey) {
        return find(jobs, j -> s(j, "id").equals(idOrKey) || s(j, "job_key").equals(idOrKey));
    }

    private String newId() {
        return String.valueOf(nextId++);
    }

    /** The time in UTC, as the app compares it with its own clock's UTC time. */
    private static String now() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date());
    }

    private String saveFile(byte[] bytes) {
        String name = new BigInteger(64, random).toString(16) + ".jpg";
        files.put(name, bytes);
        return base + "assets/upload/temp_image/" + name;
    }

    private static String sha512(String text) {
        try {
            return String.format("%0128x", new BigInteger(1, MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static void copy(Request r, JsonObject to, String... keys) {
        for (String key : keys) {
            if (r.fields.containsKey(key)) {
                to.addProperty(key, r.get(key));
            }
        }
    }

    private static JsonObject pick(JsonObject from, String... keys) {
        JsonObject o = new JsonObject();
        for (String key : keys) {
            o.addProperty(key, s(from, key));
        }
        return o;
    }

    // ---- users ----

    private static final String[] PROFILE = {"full_name", "gender", "email", "address", "date_of_birth", "phone_number", "about", "skill",
            "company_name", "role_in_organization", "about_organization", "web_url", "facebook_link", "yelp_link"};

    private JsonObject login(Request r) {
        JsonObject u = find(users, x -> s(x, "email").equalsIgnoreCase(r.get("email")));
        if (u == null || !s(u, "password").equals(r.get("password"))) {
            return no("Invalid email or password");
        }
        if (!r.get("user_type").isEmpty() && !s(u, "user_type").equals(r.get("user_type"))) {
            return no("This email is not registered for this role");
        }
        copy(r, u, "device_token", "device_type");
        return ok("Login successful", pick(u, "user_id", "full_name", "profile_picture", "profile_picture_thumb", "email", "user_type", "status"));
    }

    private JsonObject signup(Request r) {
        if (find(users, x -> s(x, "email").equalsIgnoreCase(r.get("email"))) != null) {
            return no("This email is already registered");
        }
        JsonObject u = new JsonObject();
        u.addProperty("user_id", newId());
        u.addProperty("status", "1");
        u.addProperty("date_of_birth", "0000-00-00");
        copy(r, u, PROFILE);
        copy(r, u, "user_type", "password", "device_token", "device_type");
        String picture = r.files.containsKey("profile_picture") ? saveFile(r.files.get("profile_picture")) : "";
        u.addProperty("profile_picture", picture);
        u.addProperty("profile_picture_thumb", picture);
        users.add(u);
        return ok("Registration successful", pick(u, "user_id", "full_name", "profile_picture", "profile_picture_thumb", "email", "user_type", "gender"));
    }

    private JsonObject updateProfile(Request r) {
        JsonObject u = user(r.get("user_id"));
        if (u == null) {
            return no("User not found");
        }
        copy(r, u, PROFILE);
        if (!s(u, "user_type").equals("1")) {
            u.addProperty("about_organization", r.get("about"));
        }
        if (r.files.containsKey("profile_picture")) {
            String picture = saveFile(r.files.get("profile_picture"));
            u.addProperty("profile_picture", picture);
            u.addProperty("profile_picture_thumb", picture);
        }
        if (r.get("images").startsWith("[")) {
            for (JsonElement image : JsonParser.parseString(r.get("images")).getAsJsonArray()) {
                JsonObject a = find(attachments, x -> s(x, "id").equals(image.getAsJsonObject().get("id").getAsString()));
                if (a != null) {
                    a.addProperty("owner", s(u, "user_id"));
                }
            }
        }
        return ok("Profile updated", pick(u, "full_name", "profile_picture", "email"));
    }

    private List<JsonObject> reviewsOf(Predicate<JsonObject> jobTest) {
        return filter(ratings, x -> jobTest.test(job(s(x, "job_id"))));
    }

    private static String average(List<JsonObject> rated) {
        double sum = 0;
        for (JsonObject x : rated) {
            sum += Double.parseDouble(s(x, "rating"));
        }
        return rated.isEmpty() ? "0" : String.valueOf(Math.round(sum / rated.size() * 10) / 10.0);
    }

    private JsonArray reviewRows(List<JsonObject> rated) {
        JsonArray rows = new JsonArray();
        for (JsonObject x : rated) {
            JsonObject row = pick(x, "rating", "review", "posted_at");
            row.addProperty("full_name", s(user(s(x, "user_id")), "full_name"));
            rows.add(row);
        }
        return rows;
    }

    private JsonObject userDetail(Request r) {
        JsonObject u = user(r.get("user_id"));
        if (u == null) {
            return no("User not found");
        }
        String id = s(u, "user_id");
        List<JsonObject> rated = reviewsOf(j -> s(j, "employer_id").equals(id));
        JsonObject data = pick(u, "user_id", "full_name", "email", "profile_picture", "profile_picture_thumb", "gender", "user_type",
                "address", "phone_number", "date_of_birth", "about", "skill");
        data.addProperty("average_rating", average(rated));
        data.addProperty("total_review", String.valueOf(rated.size()));
        data.add("past_experience", new JsonArray());
        data.add("employer_info", pick(u, "company_name", "role_in_organization", "about_organization", "facebook_link", "yelp_link", "web_url"));
        data.add("review", reviewRows(rated));
        JsonArray owned = new JsonArray();
        for (JsonObject a : filter(attachments, x -> s(x, "owner").equals(id))) {
            owned.add(pick(a, "id", "attachment", "attachment_type"));
        }
        data.add("profile_attachment", owned);
        return ok("Success", data);
    }

    private JsonObject forgotPassword(Request r) {
        JsonObject u = find(users, x -> s(x, "email").equalsIgnoreCase(r.get("email")));
        if (u == null) {
            return no("No account is registered with this email");
        }
        String password = "mj" + (100000 + random.nextInt(900000));
        u.addProperty("password", sha512(password));
        log.println("New password for " + s(u, "email") + ": " + password);
        return answer("yes", "A new password has been sent to your email");
    }

    private JsonObject changePassword(Request r) {
        JsonObject u = user(r.get("user_id"));
        if (u == null || !s(u, "password").equals(r.get("password"))) {
            return no("Current password is wrong");
        }
        u.addProperty("password", r.get("new_password"));
        return answer("yes", "Password changed");
    }

    private JsonObject logout(Request r) {
        JsonObject u = user(r.get("user_id"));
        if (u != null) {
            u.addProperty("device_token", "");
        }
        return answer("yes", "Logged out");
    }

    private JsonObject uploadAttachment(Request r) {
        if (!r.files.containsKey("media")) {
            return no("No file");
        }
        JsonObject a = new JsonObject();
        a.addProperty("id", newId());
        a.addProperty("attachment", saveFile(r.files.get("media")));
        a.addProperty("attachment_type", r.get("media_type"));
        a.addProperty("media_key", new BigInteger(64, random).toString(16));
        attachments.add(a);
        JsonObject data = pick(a, "id", "attachment", "media_key");
        data.addProperty("media_type", s(a, "attachment_type"));
        data.addProperty("media_image", last(s(a, "attachment")));
        return ok("Uploaded", data);
    }

    private JsonObject deleteAttachment(Request r) {
        JsonObject a = find(attachments, x -> s(x, "id").equals(r.get("id")));
        if (a == null) {
            return no("Attachment not found");
        }
        attachments.remove(a);
        return answer("yes", "Deleted");
    }

    private JsonObject sendOtp(Request r) {
        if (r.get("phone").isEmpty()) {
            return no("Phone number is required");
        }
        String code = String.valueOf(1000 + random.nextInt(9000));
        otps.put(r.get("phone"), code);
        log.println("OTP for " + r.get("phone") + ": " + code);
        return answer("yes", "A verification code has been sent to " + r.get("phone"));
    }

    private JsonObject verifyOtp(Request r) {
        String code = otps.get(r.get("phone"));
        if (code == null || !code.equals(r.get("otp_code"))) {
            return no("Invalid verification code");
        }
        otps.remove(r.get("phone"));
        return answer("yes", "Phone number verified");
    }

    // ---- jobs ----

    private String categoryName(String id) {
        for (JsonElement c : categories) {
            if (s(c.getAsJsonObject(), "id").equals(id)) {
                return s(c.getAsJsonObject(), "category_name");
            }
        }
        return "";
    }

    private JsonObject application(String jobId, String userId) {
        return find(applications, a -> s(a, "job_id").equals(jobId) && s(a, "user_id").equals(userId));
    }

    private JsonObject jobListing(Request r) {
        String owner = r.get("user_id"), text = r.get("search_text").toLowerCase(), category = r.get("category_id");
        List<JsonObject> rows = new ArrayList<>();
        for (int i = jobs.size() - 1; i >= 0; i--) {
            JsonObject j = jobs.get(i);
            if ((owner.isEmpty() || s(j, "employer_id").equals(owner)) && s(j, "job_title").toLowerCase().contains(text)
                    && (category.isEmpty() || s(j, "category_id").equals(category))) {
                JsonObject row = pick(j, "id", "job_title", "job_image", "end_date", "start_date");
                row.addProperty("category_name", categoryName(s(j, "category_id")));
                row.addProperty("company_name", s(user(s(j, "employer_id")), "company_name"));
                row.addProperty("is_applied", application(s(j, "id"), r.get("login_id")) == null ? "0" : "1");
                rows.add(row);
            }
        }
        return page("No jobs found", rows, pageOf(r));
    }

    private JsonObject jobDetail(Request r) {
        JsonObject j = job(r.get("job_id"));
        if (j == null) {
            return no("Job not found");
        }
        JsonObject owner = user(s(j, "employer_id"));
        String id = s(j, "id");
        List<JsonObject> rated = reviewsOf(x -> s(x, "id").equals(id));
        JsonObject mine = application(id, r.get("user_id"));
        boolean reviewed = find(rated, x -> s(x, "user_id").equals(r.get("user_id"))) != null;
        JsonObject data = pick(j, "id", "job_title", "job_image", "job_key", "job_description", "compensation", "start_date", "end_date",
                "number_of_positions");
        data.addProperty("shifts_needed", SHIFTS[Integer.parseInt(s(j, "shifts_needed"))]);
        data.addProperty("category_name", categoryName(s(j, "category_id")));
        for (String key : new String[]{"company_name", "address", "role_in_organization", "about_organization", "facebook_link", "yelp_link", "web_url"}) {
            data.addProperty(key, s(owner, key));
        }
        data.addProperty("average_rating", average(rated));
        data.addProperty("total_review", String.valueOf(rated.size()));
        data.addProperty("is_ratings", reviewed ? "1" : "0");
        data.addProperty("is_review", reviewed ? "1" : "0");
        data.addProperty("is_applied", mine == null ? "0" : "1");
        data.addProperty("accept_status", mine != null && s(mine, "status").equals("accepted") ? "1" : "0");
        data.addProperty("reject_status", mine != null && s(mine, "status").equals("rejected") ? "1" : "0");
        JsonArray applied = new JsonArray();
        for (JsonObject a : filter(applications, x -> s(x, "job_id").equals(id))) {
            JsonObject seeker = user(s(a, "user_id"));
            JsonObject row = pick(seeker, "user_id", "full_name", "profile_picture", "address");
            row.addProperty("id", id);
            row.addProperty("status", s(a, "status"));
            row.addProperty("applied_at", s(a, "applied_at"));
            applied.add(row);
        }
        data.add("applied_users", applied);
        data.add("review", reviewRows(rated));
        return ok("Success", data);
    }

    private JsonObject postJob(Request r) {
        JsonObject j;
        if (r.get("mode").equals("edit")) {
            j = job(r.get("job_id"));
            if (j == null || !s(j, "employer_id").equals(r.get("employer_id"))) {
                return no("Job not found");
            }
        } else {
            j = new JsonObject();
            j.addProperty("id", newId());
            j.addProperty("job_key", new BigInteger(64, random).toString(16));
            j.addProperty("job_image", "");
            jobs.add(j);
        }
        copy(r, j, "employer_id", "job_title", "category_id", "job_description", "compensation", "shifts_needed", "availability",
                "start_date", "end_date", "number_of_positions");
        if (r.files.containsKey("job_image")) {
            j.addProperty("job_image", saveFile(r.files.get("job_image")));
        }
        return ok(r.get("mode").equals("edit") ? "Job updated" : "Job posted", j);
    }

    private JsonObject apply(Request r) {
        JsonObject j = job(r.get("job_id"));
        if (j == null) {
            return no("Job not found");
        }
        if (application(s(j, "id"), r.get("user_id")) != null) {
            return no("You have already applied for this job");
        }
        JsonObject a = new JsonObject();
        a.addProperty("job_id", s(j, "id"));
        a.addProperty("user_id", r.get("user_id"));
        a.addProperty("status", "applied");
        a.addProperty("applied_at", now());
        applications.add(a);
        return answer("yes", "You have applied for this job");
    }

    private JsonObject appliedJobs(Request r) {
        JsonArray rows = new JsonArray();
        for (JsonObject a : filter(applications, x -> s(x, "user_id").equals(r.get("user_id")))) {
            JsonObject j = job(s(a, "job_id"));
            JsonObject owner = user(s(j, "employer_id"));
            JsonObject row = pick(j, "id", "job_title");
            row.addProperty("company_name", s(owner, "company_name"));
            row.addProperty("company_image", s(owner, "profile_picture"));
            row.addProperty("applied_at", s(a, "applied_at"));
            String status = s(a, "status");
            row.addProperty("current_status", Character.toUpperCase(status.charAt(0)) + status.substring(1));
            rows.add(row);
        }
        return rows.size() == 0 ? no("No applied jobs") : ok("Success", rows);
    }

    private JsonObject changeStatus(Request r) {
        JsonObject a = application(r.get("job_id"), r.get("user_id"));
        if (a == null) {
            return no("Application not found");
        }
        a.addProperty("status", r.get("status"));
        return answer("yes", "Status changed");
    }

    private JsonObject employerList(Request r) {
        String text = r.get("searchText").toLowerCase();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : filter(users, x -> s(x, "user_type").equals("2"))) {
            if ((s(u, "company_name") + " " + s(u, "full_name")).toLowerCase().contains(text)) {
                String id = s(u, "user_id");
                List<JsonObject> rated = reviewsOf(j -> s(j, "employer_id").equals(id));
                JsonObject row = pick(u, "company_name", "full_name", "profile_picture", "role_in_organization", "about_organization");
                row.addProperty("id", id);
                row.addProperty("average_rating", average(rated));
                row.addProperty("total_review", String.valueOf(rated.size()));
                rows.add(row);
            }
        }
        return page("No employers found", rows, pageOf(r));
    }

    private JsonObject addRating(Request r) {
        JsonObject j = job(r.get("job_id"));
        if (j == null) {
            return no("Job not found");
        }
        if (find(ratings, x -> s(x, "job_id").equals(s(j, "id")) && s(x, "user_id").equals(r.get("user_id"))) != null) {
            return no("You have already rated this job");
        }
        JsonObject x = new JsonObject();
        x.addProperty("job_id", s(j, "id"));
        x.addProperty("user_id", r.get("user_id"));
        x.addProperty("rating", r.get("rating"));
        x.addProperty("review", r.get("review"));
        x.addProperty("posted_at", now());
        ratings.add(x);
        return answer("yes", "Thank you for your review");
    }

    // ---- messages ----

    private JsonObject chatList(Request r) {
        String me = r.get("user_id");
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonObject m : messages) {
            String other = s(m, "sender_id").equals(me) ? s(m, "receiver_id") : s(m, "receiver_id").equals(me) ? s(m, "sender_id") : null;
            if (other == null) {
                continue;
            }
            JsonObject row = rows.remove(other);
            int unread = row == null ? 0 : Integer.parseInt(s(row, "total_unread_message"));
            row = pick(m, "sender_id", "receiver_id", "message", "message_type", "created_date");
            JsonObject u = user(other);
            row.addProperty("user_id", other);
            row.addProperty("id", other);
            row.addProperty("full_name", s(u, "user_type").equals("2") ? s(u, "company_name") : s(u, "full_name"));
            row.addProperty("profile_picture_thum", s(u, "profile_picture_thumb"));
            row.addProperty("total_unread_message", String.valueOf(unread + (s(m, "receiver_id").equals(me) && s(m, "read").equals("0") ? 1 : 0)));
            rows.put(other, row);
        }
        JsonArray data = new JsonArray();
        List<JsonObject> newest = new ArrayList<>(rows.values());
        for (int i = newest.size() - 1; i >= 0; i--) {
            data.add(newest.get(i));
        }
        return data.size() == 0 ? no("No conversations") : ok("Success", data);
    }

    private JsonObject conversation(Request r) {
        String me = r.get("user_id"), other = r.get("sender_id");
        JsonArray data = new JsonArray();
        for (JsonObject m : messages) {
            boolean toMe = s(m, "sender_id").equals(other) && s(m, "receiver_id").equals(me);
            if (toMe || s(m, "sender_id").equals(me) && s(m, "receiver_id").equals(other)) {
                if (toMe) {
                    m.addProperty("read", "1");
                }
                data.add(pick(m, "id", "sender_id", "receiver_id", "message", "message_type", "image", "created_date"));
            }
        }
        return ok("Success", data);
    }

    private JsonObject postMessage(Request r) {
        if (user(r.get("sender_id")) == null || user(r.get("receiver_id")) == null) {
            return no("User not found");
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", newId());
        copy(r, m, "sender_id", "receiver_id", "message_type", "message");
        m.addProperty("image", r.files.containsKey("image") ? saveFile(r.files.get("image")) : "");
        m.addProperty("created_date", now());
        m.addProperty("read", "0");
        messages.add(m);
        return answer("yes", "Message sent");
    }
}

/*
 * Stand-in for the sports API the app reads by URL (api.varzesh3.com and video.varzesh3.com),
 * which cannot be reached here. It is a small HTTP proxy on 127.0.0.1: with http.proxyHost and
 * http.proxyPort pointing at it, the app's HttpURLConnection, jsoup and Glide requests arrive with
 * the absolute URL in the request line, and are answered from the files in the data folder
 * (stubs/data by default), read again on every request:
 *
 *   http://api.varzesh3.com/v0.2/leaguestat/widget/6/<id>       stages/<id>.json  -> Fixtures, Table
 *   http://api.varzesh3.com/v1.0.live/match/events/get/0/-/0    live.json         -> Matches, VolleyStats
 *   http://api.varzesh3.com/v0.2/news/<id>                      news/<id>.json    -> Text, FullSizeImage
 *   http://static.varzesh3.com/news/images/<name>.png           images/<name>.png
 *   http://video.varzesh3.com/video/<id>                        videos.json       -> HTML page of links
 *
 * Anything else answers 404. Set scores, set counts and the standings are computed from the set
 * scores in the data: a set is won by the side that reached 25 (15 in the fifth set) with a
 * two-point lead.
 */
package apistandin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every request goes through handle, which picks a route by the absolute URI's host and path,
 * reads that route's data file and passes the parsed JSON to a static builder (stageFeed,
 * liveFeed, article or videoPage), whose output send writes back. If the route's file is missing,
 * or no route fits, handle falls through to a 404. The builders keep no state between requests, so
 * the instance holds only the server and the data folder. start is the only way to get an
 * instance, and port and useAsProxy read the address it bound.
 */
public final class ApiServer {

    private static final String API_HOST = "api.varzesh3.com";
    private static final String VIDEO_HOST = "video.varzesh3.com";
    private static final String IMAGE_HOST = "static.varzesh3.com";
    private static final String IMAGE_PATH = "/news/images/";

    /**
     * Used with matches(), so the whole path must fit: /v0.2/leaguestat/widget/6/12 matches and
     * reads stages/12.json, but /v0.2/leaguestat/widget/6/12/ does not match. The id is digits
     * only, so it cannot name a file outside stages.
     */
    private static final Pattern STAGE = Pattern.compile("/v0\\.2/leaguestat/widget/6/(\\d+)");
    /**
     * Has no variable part, so handle compares it with equals rather than a pattern.
     */
    private static final String LIVE = "/v1.0.live/match/events/get/0/-/0";
    private static final Pattern NEWS = Pattern.compile("/v0\\.2/news/(\\d+)");
    /**
     * The name may not contain '/' or any dot but the one before png, so it always names a file
     * directly inside images; for example, /news/images/a_b-1.png gives a_b-1.png.
     */
    private static final Pattern IMAGE = Pattern.compile(Pattern.quote(IMAGE_PATH) + "([A-Za-z0-9_-]+\\.png)");
    private static final Pattern VIDEO = Pattern.compile("/video/(\\d+)");

    /** The stage and live feeds carry no charset: the app reads them as ISO-8859-1 and re-decodes. */
    private static final String JSON_NO_CHARSET = "application/json";
    /**
     * Only news articles are sent with an explicit UTF-8 charset.
     */
    private static final String JSON_UTF8 = "application/json; charset=utf-8";
    private static final String HTML_UTF8 = "text/html; charset=utf-8";

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().serializeNulls().create();

    private final HttpServer server;
    private final File data;

    private ApiServer(HttpServer server, File data) {
        this.server = server;
        this.data = data;
    }

    /** The data folder: the system property api.data, or stubs/data. */
    public static File dataDir() {
        // A relative default, so it is resolved against the JVM's working directory.
        return new File(System.getProperty("api.data", "stubs/data"));
    }

    /** Binds 127.0.0.1 on a free port and starts serving from dataDir. */
    public static ApiServer start(File dataDir) throws IOException {
        // Port 0 lets the system choose a free port, which port() reads back; backlog 0 means the
        // system default.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        ApiServer api = new ApiServer(server, dataDir);
        // The root context receives every path, because a proxied request's path is the target
        // site's path.
        server.createContext("/", api::handle);
        // No executor is set, so HttpServer runs every handler on the thread that start creates,
        // and requests are answered one at a time.
        server.start();
        return api;
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** Routes this JVM's plain-HTTP connections through this server. */
    public void useAsProxy() {
        // Only the http scheme uses these properties, and they are JVM-wide, so every plain-HTTP
        // connection in the process goes through this server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port()));
    }

    public void stop() {
        // A delay of 0 closes at once, without waiting for exchanges still in progress.
        server.stop(0);
    }

    // ---- routing ----

    private void handle(HttpExchange ex) throws IOException {
        // A proxied request line carries an absolute URI, so getHost gives the target host. A
        // request sent straight to this server has no host, and String.valueOf turns that null
        // into "null", which matches no route.
        URI uri = ex.getRequestURI();
        String host = String.valueOf(uri.getHost());
        String path = uri.getPath();
        Matcher m;
        // Because && short-circuits, each branch assigns m only after its host check passes, so m
        // is always the matcher of that branch's own pattern.
        if (host.equals(API_HOST) && (m = STAGE.matcher(path)).matches()) {
            JsonObject stage = readJson(new File(data, "stages/" + m.group(1) + ".json"));
            if (stage != null) {
                send(ex, 200, JSON_NO_CHARSET, json(stageFeed(stage)));
                return;
            }
        } else if (host.equals(API_HOST) && path.equals(LIVE)) {
            JsonObject live = readJson(new File(data, "live.json"));
            if (live != null) {
                send(ex, 200, JSON_NO_CHARSET, json(liveFeed(live)));
                return;
            }
        } else if (host.equals(API_HOST) && (m = NEWS.matcher(path)).matches()) {
            JsonObject news = readJson(new File(data, "news/" + m.group(1) + ".json"));
            if (news != null) {
                send(ex, 200, JSON_UTF8, json(article(news)));
                return;
            }
        } else if (host.equals(IMAGE_HOST) && (m = IMAGE.matcher(path)).matches()) {
            File image = new File(data, "images/" + m.group(1));
            if (image.isFile()) {
                send(ex, 200, "image/png", Files.readAllBytes(image.toPath()));
                return;
            }
        } else if (host.equals(VIDEO_HOST) && (m = VIDEO.matcher(path)).matches()) {
            JsonObject videos = readJson(new File(data, "videos.json"));
            // videos.json is one object keyed by video id, each value an array of link URLs; an id
            // that is not a key gets a 404.
            if (videos != null && videos.has(m.group(1))) {
                send(ex, 200, HTML_UTF8, bytes(videoPage(m.group(1), videos.getAsJsonArray(m.group(1)))));
                return;
            }
        }
        // Reached when no route matched, or when the matching route's file or key was missing.
        send(ex, 404, "text/plain; charset=utf-8", bytes("Not Found"));
    }

    // ---- stage feed ----

    private static JsonObject stageFeed(JsonObject stage) {
        String stageName = stage.get("StageName").getAsString();
        JsonArray fixtures = new JsonArray();
        // LinkedHashMap keeps teams in order of first appearance, and List.sort is stable, so
        // teams tied on all four sort keys keep that order.
        Map<Integer, Row> rows = new LinkedHashMap<>();
        for (JsonElement e : stage.getAsJsonArray("Games")) {
            JsonObject g = e.getAsJsonObject();
            // For example, sets [[25,20],[23,25],[25,18],[25,22]] give hostSets 3 and guestSets 1.
            int[][] sets = sets(g.getAsJsonArray("Sets"));
            int hostSets = setsWon(sets, 0);
            int guestSets = setsWon(sets, 1);
            int hostId = g.get("HostId").getAsInt();
            int guestId = g.get("GuestId").getAsInt();

            JsonObject f = new JsonObject();
            f.addProperty("Id", g.get("Id").getAsInt());
            f.addProperty("HostId", hostId);
            f.addProperty("GuestId", guestId);
            f.addProperty("Host", g.get("Host").getAsString());
            f.addProperty("Guest", g.get("Guest").getAsString());
            f.addProperty("HostPoint", hostSets);
            f.addProperty("GuestPoint", guestSets);
            f.addProperty("Date", g.get("Date").getAsString());
            f.addProperty("Time", g.get("Time").getAsString());
            addSetScores(f, sets);
            f.addProperty("JalaliDate", g.get("JalaliDate").getAsString());
            f.addProperty("StageName", stageName);
            f.addProperty("VideoId", g.get("VideoId").getAsString());
            f.addProperty("HasVideo", g.get("HasVideo").getAsString());
            f.addProperty("VideoUrl", g.get("VideoUrl").getAsString());
            fixtures.add(f);

            // A team gets a row on its first game even if that game is unfinished, so it can
            // appear in the table with zero games played.
            Row host = rows.computeIfAbsent(hostId, id -> new Row(id, g.get("Host").getAsString()));
            Row guest = rows.computeIfAbsent(guestId, id -> new Row(id, g.get("Guest").getAsString()));
            // Only finished games, where one side has three sets, count toward the table. Rally
            // points sum every set: the example above gives host 98 and guest 85.
            if (hostSets == 3 || guestSets == 3) {
                int hostRally = 0;
                int guestRally = 0;
                for (int[] s : sets) {
                    hostRally += s[0];
                    guestRally += s[1];
                }
                host.add(hostSets, guestSets, hostRally, guestRally);
                // The guest gets the same figures from its own side.
                guest.add(guestSets, hostSets, guestRally, hostRally);
            }
        }

        List<Row> order = new ArrayList<>(rows.values());
        // The comparator orders by victories, then points, then set ratio, then point ratio, and
        // reversed makes all four descending. Points only break ties on victories, and an infinite
        // ratio ranks above any finite one.
        order.sort(Comparator.comparingInt((Row r) -> r.victories)
                .thenComparingInt(r -> r.points)
                .thenComparingDouble(r -> ratioValue(r.setsWon, r.setsLost))
                .thenComparingDouble(r -> ratioValue(r.pointsWon, r.pointsLost))
                .reversed());
        JsonArray table = new JsonArray();
        for (Row r : order) {
            table.add(r.toJson());
        }

        JsonObject feed = new JsonObject();
        feed.add("Fixtures", fixtures);
        feed.add("Table", table);
        return feed;
    }

    /** One team's standing, from its played games. */
    private static final class Row {
        final int id;
        final String team;
        int played, victories, defeats, setsWon, setsLost, pointsWon, pointsLost, points;
        /** Counts of final scores from this team's side: 3-0, 3-1, 3-2, 2-3, 1-3, 0-3. */
        final int[] finals = new int[6];

        Row(int id, String team) {
            this.id = id;
            this.team = team;
        }

        /**
         * Called only for finished games. A win of 3-0 or 3-1 earns 3 points and a 3-2 win earns
         * 2; a 2-3 loss earns 1 and any other loss earns 0. Wins index finals by theirSets (0, 1
         * or 2), and losses by 5 - mySets (2 gives 3, 1 gives 4, 0 gives 5), which matches the Q
         * order in toJson.
         */
        void add(int mySets, int theirSets, int myRally, int theirRally) {
            played++;
            setsWon += mySets;
            setsLost += theirSets;
            pointsWon += myRally;
            pointsLost += theirRally;
            if (mySets == 3) {
                victories++;
                // In a 3-2 game the winner gains 2 points and finals[2] (Q32), and the loser gains
                // 1 point and finals[3] (Q23).
                points += theirSets == 2 ? 2 : 3;
                finals[theirSets]++;
            } else {
                defeats++;
                points += mySets == 2 ? 1 : 0;
                finals[5 - mySets]++;
            }
        }

        JsonObject toJson() {
            JsonObject o = new JsonObject();
            o.addProperty("Id", id);
            // CountryId repeats the team id, Made and Let repeat the set counts, and Draws and
            // PointsDeducted are always 0.
            o.addProperty("CountryId", id);
            o.addProperty("Team", team);
            o.addProperty("Played", played);
            o.addProperty("Victories", victories);
            o.addProperty("Draws", 0);
            o.addProperty("Defeats", defeats);
            o.addProperty("Made", setsWon);
            o.addProperty("Let", setsLost);
            o.addProperty("Diff", setsWon - setsLost);
            o.addProperty("Points", points);
            o.addProperty("PointsDeducted", 0);
            o.addProperty("SetsWon", setsWon);
            o.addProperty("SetsLost", setsLost);
            o.addProperty("SetsRatio", ratio(setsWon, setsLost));
            o.addProperty("PointsWon", pointsWon);
            o.addProperty("PointsLost", pointsLost);
            o.addProperty("PointsRatio", ratio(pointsWon, pointsLost));
            o.addProperty("Q30", finals[0]);
            o.addProperty("Q31", finals[1]);
            o.addProperty("Q32", finals[2]);
            o.addProperty("Q23", finals[3]);
            o.addProperty("Q13", finals[4]);
            o.addProperty("Q03", finals[5]);
            return o;
        }
    }

    /** won/lost with three decimals, "MAX" when nothing was lost but something won, else "0". */
    private static String ratio(int won, int lost) {
        // For example, 9 won and 4 lost give "2.250", 3 won and 0 lost give "MAX", and 0 and 0
        // give "0". Locale.ROOT keeps the decimal point a dot whatever the default locale is.
        if (lost == 0) {
            return won > 0 ? "MAX" : "0";
        }
        return String.format(Locale.ROOT, "%.3f", (double) won / lost);
    }

    /**
     * The numeric form of ratio, used for sorting: infinity stands where ratio shows "MAX", so the
     * table order agrees with the displayed text.
     */
    private static double ratioValue(int won, int lost) {
        if (lost == 0) {
            return won > 0 ? Double.POSITIVE_INFINITY : 0;
        }
        return (double) won / lost;
    }

    // ---- live feed ----

    private static JsonObject liveFeed(JsonObject live) {
        JsonArray matches = new JsonArray();
        for (JsonElement e : live.getAsJsonArray("Matches")) {
            JsonObject in = e.getAsJsonObject();
            int[][] sets = sets(in.getAsJsonArray("Sets"));
            JsonObject m = new JsonObject();
            m.addProperty("Id", in.get("Id").getAsInt());
            m.addProperty("SportId", in.get("SportId").getAsString());
            m.addProperty("StartTime", in.get("StartTime").getAsString());
            m.addProperty("Final", in.get("Final").getAsString());
            m.addProperty("TimeStatus", in.get("TimeStatus").getAsString());
            // Set counts come from the set scores, as in stageFeed, not from the data's own
            // fields.
            m.addProperty("HostPoint", setsWon(sets, 0));
            m.addProperty("GuestPoint", setsWon(sets, 1));
            addSetScores(m, sets);
            matches.add(m);
        }
        JsonObject feed = new JsonObject();
        feed.add("Matches", matches);
        // The VolleyStats array is passed through unchanged.
        feed.add("VolleyStats", live.getAsJsonArray("VolleyStats"));
        return feed;
    }

    // ---- sets ----

    private static int[][] sets(JsonArray array) {
        // Each set is read as [host, guest] from the first two elements of its array.
        int[][] sets = new int[array.size()][];
        for (int i = 0; i < sets.length; i++) {
            JsonArray s = array.get(i).getAsJsonArray();
            sets[i] = new int[] {s.get(0).getAsInt(), s.get(1).getAsInt()};
        }
        return sets;
    }

    /** Sets won by side 0 (host) or 1 (guest): 25 points (15 in the fifth set) and a two-point lead. */
    private static int setsWon(int[][] sets, int side) {
        int won = 0;
        for (int i = 0; i < sets.length; i++) {
            // Index 4 is the fifth set. For example, 15-13 there counts for the host, 24-22 in the
            // first set counts for neither side (below 25), and 26-24 counts. A set in progress,
            // such as 18-12, counts for nobody.
            int target = i == 4 ? 15 : 25;
            int mine = sets[i][side];
            int theirs = sets[i][1 - side];
            if (mine >= target && mine - theirs >= 2) {
                won++;
            }
        }
        return won;
    }

    /** Q11..Q15 host's set scores, Q21..Q25 guest's, "0" for a set not played. */
    private static void addSetScores(JsonObject o, int[][] sets) {
        // Writes all ten keys, as strings; sets past the fifth are not written. For example,
        // [[25,20],[18,25]] gives Q11 "25", Q12 "18", Q21 "20", Q22 "25", and "0" for the rest.
        for (int side = 0; side < 2; side++) {
            for (int i = 0; i < 5; i++) {
                o.addProperty("Q" + (side + 1) + (i + 1), i < sets.length ? String.valueOf(sets[i][side]) : "0");
            }
        }
    }

    // ---- articles and videos ----

    private static JsonObject article(JsonObject news) {
        JsonObject o = new JsonObject();
        o.addProperty("Text", news.get("Text").getAsString());
        JsonElement image = news.get("Image");
        if (image == null || image.isJsonNull()) {
            o.add("FullSizeImage", JsonNull.INSTANCE);
        } else {
            o.addProperty("FullSizeImage", "http://" + IMAGE_HOST + IMAGE_PATH + image.getAsString());
        }
        return o;
    }

    private static String videoPage(String id, JsonArray links) {
        StringBuilder html = new StringBuilder();
        html.append("<!DOCTYPE html>\n<html lang=\"fa\" dir=\"rtl\">\n<head><meta charset=\"utf-8\"><title>")
                .append(id).append("</title></head>\n<body>\n<div class=\"pane\">\n<ul class=\"video-options-text\">\n");
        for (JsonElement link : links) {
            String url = link.getAsString();
            // The link text is whatever follows the last '/', so .../clips/v1_720.mp4 shows
            // v1_720.mp4. A URL with no '/' gives -1 + 1 = 0 and shows in full.
            html.append("<li><a href=\"").append(url).append("\">")
                    .append(url.substring(url.lastIndexOf('/') + 1)).append("</a></li>\n");
        }
        html.append("</ul>\n</div>\n</body>\n</html>\n");
        return html.toString();
    }

    // ---- helpers ----

    /** The file's JSON object, or null when there is no such file. */
    private static JsonObject readJson(File file) throws IOException {
        // isFile is false for directories too, so a folder with the right name also ends in a 404.
        if (!file.isFile()) {
            return null;
        }
        // getAsJsonObject throws if the file's top-level value is not a JSON object.
        return JsonParser.parseString(Files.readString(file.toPath(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static byte[] json(JsonObject o) {
        return bytes(GSON.toJson(o));
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        // A length of -1 tells HttpServer there is no body, whereas 0 would mean chunked encoding.
        // The length counts UTF-8 bytes, not characters.
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        // Closing the body stream ends the exchange, so try-with-resources completes every
        // response.
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}

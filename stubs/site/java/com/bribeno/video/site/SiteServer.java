// Stands in for the two outside video sites the app reads: TQYY (gb2312 pages, read by HttpHelper and
// TqyySite through TqyySite.baseUrl) and GGDY (UTF-8 pages, read by HttpGGDYHelper through its mirror
// fields url01..url03). One loopback server, path prefixes /tqyy and /ggdy; every page is computed
// from the request and the catalogue resource /catalogue.json.
package com.bribeno.video.site;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

/**
 * A single loopback HttpServer whose one handler serves both sites; the catalogue is read once in
 * start and only read afterwards. No executor is set, so HttpServer handles requests on its own
 * thread, one at a time.
 */
public class SiteServer {
    /**
     * Folder names of the four TQYY categories; a category number c (1 to 4, as in Title.cat) is
     * its index plus one, and NAMES uses the same order, indexed c - 1.
     */
    static final String[] TQ = {"dy", "dsj", "zony", "donm"};
    static final String[] NAMES = {"电影", "电视剧", "综艺", "动漫"};
    /**
     * Items per list page, used by slice and by the last-page count of a TQYY search.
     */
    static final int SIZE = 10;
    /**
     * TQYY pages are encoded, and its search words decoded, with this charset; String.getBytes
     * puts the replacement byte in place of any character GB2312 lacks.
     */
    static final Charset GB = Charset.forName("GB2312");
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Matches "/dy/", "/dy/index3.html", "/dy/{genre}/{year}/" and
     * "/dy/{genre}/{year}/index2.html"; group 4 is empty for "index.html" and absent without an
     * index file, and both give page 1.
     */
    static final Pattern TQ_LIST = Pattern.compile("/(dy|dsj|zony|donm)/(?:([^/]+)/([^/]+)/)?(?:index(\\d*)\\.html)?");
    /**
     * Detail, play and script paths of both sites: "/vod/{id}.html",
     * "/play/{id}-{line}-{ep}.html", "/js/{id}-{line}.js", "/voddetail/{id}.html",
     * "/vodplay/{id}-{line}-{ep}.html"; ids are word characters only.
     */
    static final Pattern PART = Pattern.compile("/(vod|play|js|voddetail|vodplay)/(\\w+)(?:-(\\d+))?(?:-(\\d+))?\\.(html|js)");
    /**
     * Search path "/so/{word}" plus ten dashes, the page number and "---.html"; for example
     * "/so/abc----------2---.html" gives word "abc", page 2.
     */
    static final Pattern SO = Pattern.compile("/so/(.*)-{10}(\\d+)---\\.html");

    /**
     * Each entry of eps is a pair: episode name at index 0, media URL at index 1.
     */
    static class Line { String name; List<List<String>> eps; }

    /**
     * cat is the category number 1 to 4; ggDetail reads lines.get(0), so a title with no lines
     * gets a 404 there.
     */
    static class Title { String id, title, genre, region, lang, intro; int cat, year; List<Line> lines; }

    /**
     * Gson fills these fields by name from the resource; updated is shown as text on each TQYY
     * detail page.
     */
    static class Catalogue { String updated; List<Title> titles; }

    private final HttpServer server;
    private final Catalogue cat;

    private SiteServer(HttpServer server, Catalogue cat) {
        this.server = server;
        this.cat = cat;
    }

    public static SiteServer start() throws IOException {
        // Port 0 lets the system pick a free port; tqyyUrl and ggdyUrl read back the real one.
        return start(0);
    }

    public static SiteServer start(int port) throws IOException {
        Catalogue cat;
        // A missing resource makes getResourceAsStream return null, and the reader then throws
        // before any server starts.
        try (Reader r = new InputStreamReader(SiteServer.class.getResourceAsStream("/catalogue.json"), StandardCharsets.UTF_8)) {
            cat = GSON.fromJson(r, Catalogue.class);
        }
        // Bound to the loopback address only; backlog 0 means the system default.
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        SiteServer site = new SiteServer(http, cat);
        http.createContext("/", site::handle);
        http.start();
        return site;
    }

    public String tqyyUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/tqyy";
    }

    public String ggdyUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/ggdy";
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        // The port comes from the first argument, or is chosen by the system when none is given.
        SiteServer site = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("TQYY " + site.tqyyUrl());
        System.out.println("GGDY " + site.ggdyUrl());
    }

    /**
     * The prefix is cut off before routing, so "/tqyy/dy/" reaches tqyy as "/dy/". Any
     * RuntimeException in routing, such as a bad number or an index past a list's end, is printed
     * and becomes a 404, as does a path under neither prefix.
     */
    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        boolean tq = path.startsWith("/tqyy");
        String body = null;
        try {
            // The raw query is passed so that the search can decode it as GB2312; getQuery would
            // decode it as UTF-8.
            if (tq) body = tqyy(path.substring(5), ex.getRequestURI().getRawQuery());
            else if (path.startsWith("/ggdy")) body = ggdy(path.substring(5));
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        Charset cs = tq ? GB : StandardCharsets.UTF_8;
        // The body is never empty, so the length passed below is positive; HttpServer would send a
        // 0 length as chunked.
        byte[] bytes = (body != null ? body : "<html><body>404</body></html>").getBytes(cs);
        String type = path.endsWith(".js") ? "application/javascript" : "text/html";
        ex.getResponseHeaders().set("Content-Type", type + "; charset=" + (tq ? "gb2312" : "utf-8"));
        ex.sendResponseHeaders(body != null ? 200 : 404, bytes.length);
        // Closing the body stream ends the exchange.
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    // ---- TQYY ----

    private String tqyy(String path, String query) {
        if (path.equals("/search.asp")) {
            // Pairs without '=' are dropped, a repeated key keeps its first value, and values are
            // URL-decoded as GB2312.
            Map<String, String> q = Arrays.stream(query == null ? new String[0] : query.split("&"))
                    .map(s -> s.split("=", 2)).filter(kv -> kv.length == 2)
                    .collect(Collectors.toMap(kv -> kv[0], kv -> URLDecoder.decode(kv[1], GB), (a, b) -> a));
            String word = q.getOrDefault("searchword", "");
            // A missing or empty searchword matches nothing.
            List<Title> found = select(t -> !word.isEmpty() && t.title.contains(word));
            // Search pages past the last one give the last one again (the app ends paging on a repeat).
            int last = Math.max(1, (found.size() + SIZE - 1) / SIZE);
            return tqList("搜索：" + word, "", slice(found, Math.min(num(q.get("page")), last)));
        }
        Matcher m = TQ_LIST.matcher(path);
        if (m.matches()) {
            // The pattern admits only the four folder names, so c is 1 to 4.
            int c = Arrays.asList(TQ).indexOf(m.group(1)) + 1;
            // "all" and an absent group both give null, which the filter below treats as no filter
            // on that field.
            String g = all(m.group(2)), y = all(m.group(3));
            List<Title> found = select(t -> t.cat == c && (g == null || g.equals(t.genre)) && (y == null || y.equals("" + t.year)));
            // Each genre link keeps the current year and each year link the current genre.
            String groups = tqGroup("类型", g, genres(c), o -> tqFolder(c, o, y))
                    + tqGroup("年份", y, years(c), o -> tqFolder(c, g, o));
            return tqList(NAMES[c - 1], groups, slice(found, num(m.group(4))));
        }
        m = PART.matcher(path);
        // An unknown id or an unmatched path returns null, which handle sends as a 404.
        Title t = m.matches() ? find(m.group(2)) : null;
        if (t == null) return null;
        if (m.group(1).equals("vod")) return tqDetail(t);
        // Group 3 is an index into the title's lines; the play page ignores group 4 and points at
        // the script for the whole line.
        Line line = t.lines.get(Integer.parseInt(m.group(3)));
        if (m.group(1).equals("play"))
            return page(line.name, "<div class=\"play-container\"><div class=\"player\"><script src=\"/js/" + t.id + "-"
                    + m.group(3) + ".js\"></script></div></div>");
        // A line "A" with eps [["E1","u1"]] gives var VideoListJson=[["A",["E1$u1$m3u8"]]],
        // followed by the urlinfo of the detail page.
        List<String> entries = line.eps.stream().map(e -> e.get(0) + "$" + e.get(1) + "$m3u8").collect(Collectors.toList());
        return "var VideoListJson=" + GSON.toJson(List.of(List.of(line.name, entries))) + ",urlinfo='/vod/" + t.id + ".html';";
    }

    private String tqList(String heading, String groups, List<Title> items) {
        StringBuilder sb = new StringBuilder("<h1>" + esc(heading) + "</h1><div class=\"lbd\">" + groups + "</div><ul class=\"watch\">");
        // Image and title both link to the detail page; the paragraph joins genre and year.
        for (Title t : items)
            sb.append("<li><a href=\"/vod/").append(t.id).append(".html\"><img src=\"").append(cover(t)).append("\"></a><h4><a href=\"/vod/")
                    .append(t.id).append(".html\">").append(esc(t.title)).append("</a></h4><p>").append(esc(t.genre + " " + t.year)).append("</p></li>");
        return page(heading, sb.append("</ul>").toString());
    }

    /** One filter group: its title, "全部" (value null) and the given values; the current one is active. */
    private String tqGroup(String title, String current, List<String> values, Function<String, String> link) {
        StringBuilder sb = new StringBuilder("<div class=\"classified\"><h2>" + title + "</h2><ul>");
        List<String> options = new ArrayList<>();
        // The null option comes first; link.apply(null) yields the folder without that filter, and
        // it is marked active when no filter is set.
        options.add(null);
        options.addAll(values);
        for (String o : options)
            sb.append("<li><a href=\"").append(link.apply(o)).append(Objects.equals(o, current) ? "\" class=\"active\">" : "\">")
                    .append(esc(o == null ? "全部" : o)).append("</a></li>");
        return sb.append("</ul></div>").toString();
    }

    /** Folder link of a filtered list: "/dy/" unfiltered, else "/dy/{genre|all}/{year|all}/". */
    private static String tqFolder(int c, String genre, String year) {
        // For c = 1, genre null and year "2020" this gives "/dy/all/2020/". getPath decodes the
        // request as UTF-8, so the UTF-8 encoded genre arrives as the plain genre text that
        // TQ_LIST then compares.
        if (genre == null && year == null) return "/" + TQ[c - 1] + "/";
        return "/" + TQ[c - 1] + "/" + (genre == null ? "all" : enc(genre)) + "/" + (year == null ? "all" : year) + "/";
    }

    private String tqDetail(Title t) {
        StringBuilder sb = new StringBuilder("<div class=\"poster-con\"><img src=\"" + cover(t) + "\"><div class=\"pdetail\"><h2>" + esc(t.title)
                + "</h2><p>类型：" + esc(t.genre) + "</p><p>地区：" + esc(t.region) + "</p><p>语言：" + esc(t.lang) + "</p><p>上映日期："
                + t.year + "</p><p class=\"m_h_46\">更新时间：" + esc(cat.updated) + "</p></div></div><marquee>" + esc(t.intro)
                + "</marquee><div class=\"playlist\">");
        for (int l = 0; l < t.lines.size(); l++) {
            Line line = t.lines.get(l);
            sb.append("<div class=\"md\"><h3>").append(esc(line.name)).append("</h3><ul>");
            for (int e = 0; e < line.eps.size(); e++)
                sb.append("<li><a href=\"/play/").append(t.id).append('-').append(l).append('-').append(e).append(".html\">")
                        .append(esc(line.eps.get(e).get(0))).append("</a></li>");
            sb.append("</ul></div>");
        }
        sb.append("</div><div class=\"related\"><ul class=\"nicon-list\">");
        // Up to six other titles of the same category, in catalogue order.
        for (Title r : related(t))
            sb.append("<li><a href=\"/vod/").append(r.id).append(".html\">").append(esc(r.title)).append("</a></li>");
        return page(t.title, sb.append("</ul></div>").toString());
    }

    // ---- GGDY ----

    private String ggdy(String path) {
        // Home page: links to page 1 of each category, then page 1 of each category's titles, in
        // category order.
        if (path.isEmpty() || path.equals("/")) {
            StringBuilder sb = new StringBuilder("<div class=\"stui-pannel__bd\"><ul class=\"nav\">");
            for (int c = 1; c <= 4; c++)
                sb.append("<li><a href=\"/class/").append(c).append("-1.html\">").append(NAMES[c - 1]).append("</a></li>");
            sb.append("</ul>");
            for (int c = 1; c <= 4; c++) {
                // The lambda needs an effectively final copy of the loop variable.
                int cc = c;
                sb.append(ggItems("stui-vodlist", slice(select(t -> t.cat == cc), 1)));
            }
            return page("GGDY", sb.append("</div>").toString());
        }
        Matcher m = Pattern.compile("/class/(.+)\\.html").matcher(path);
        if (m.matches()) {
            // "/class/{type}-{page}.html", or a filter link "/class/{type}-{genre}-{year}-{page}---.html"
            String[] p = m.group(1).split("-", -1);
            if (p.length != 2 && p.length < 4) return null;
            // A non-numeric type, or one outside 1 to 4 when NAMES is indexed, throws and ends as
            // a 404.
            int c = Integer.parseInt(p[0]);
            String g = p.length == 2 ? null : blank(p[1]);
            String y = p.length == 2 ? null : blank(p[2]);
            List<Title> found = select(t -> t.cat == c && (g == null || g.equals(t.genre)) && (y == null || y.equals("" + t.year)));
            String rows = ggRow("类型", g, genres(c), o -> ggFilter(c, o, y)) + ggRow("年份", y, years(c), o -> ggFilter(c, g, o));
            // The page is part 1 in the short form and part 3 in the filter form; empty means page
            // 1.
            return ggList(NAMES[c - 1], rows, slice(found, num(p.length == 2 ? p[1] : p[3])));
        }
        m = SO.matcher(path);
        if (m.matches()) {
            String word = m.group(1);
            // The word arrives already decoded by getPath; an empty word matches nothing.
            return ggList("搜索：" + word, "", slice(select(t -> !word.isEmpty() && t.title.contains(word)), num(m.group(2))));
        }
        m = PART.matcher(path);
        Title t = m.matches() ? find(m.group(2)) : null;
        if (t == null) return null;
        if (m.group(1).equals("voddetail")) return ggDetail(t);
        // For "/vodplay/{id}-0-2.html" the url is lines[0].eps[2][1]; a path without both indexes
        // fails to parse and gives a 404.
        Line line = t.lines.get(Integer.parseInt(m.group(3)));
        JsonObject data = new JsonObject();
        data.addProperty("url", line.eps.get(Integer.parseInt(m.group(4))).get(1));
        data.addProperty("from", line.name);
        return page(t.title, "<div class=\"stui-player\"><script>var player_data=" + GSON.toJson(data) + "</script></div>");
    }

    private String ggList(String heading, String rows, List<Title> items) {
        return page(heading, "<div class=\"head clearfix\"><span class=\"text\">" + esc(heading) + "</span></div>" + rows
                + "<div class=\"stui-pannel__bd clearfix\">" + ggItems("stui-vodlist", items) + "</div>");
    }

    private String ggRow(String title, String current, List<String> values, Function<String, String> link) {
        // The row's label is its first li, a span: the list screen shows entry 0 as the group title.
        StringBuilder sb = new StringBuilder("<div class=\"item\"><ul class=\"clearfix\"><li><span>" + title + "：</span></li>");
        List<String> options = new ArrayList<>();
        options.add(null);
        options.addAll(values);
        for (String o : options)
            sb.append(Objects.equals(o, current) ? "<li class=\"active\">" : "<li>").append("<a href=\"").append(link.apply(o))
                    .append("\">").append(esc(o == null ? "全部" : o)).append("</a></li>");
        return sb.append("</ul></div>").toString();
    }

    /** Filter link "/class/{type}-{genre}-{year}----.html"; the app puts the page before the last "---". */
    private static String ggFilter(int c, String genre, String year) {
        // For c = 2, genre null and year "2021" this gives "/class/2--2021----.html".
        return "/class/" + c + "-" + (genre == null ? "" : enc(genre)) + "-" + (year == null ? "" : year) + "----.html";
    }

    private String ggItems(String cls, List<Title> items) {
        StringBuilder sb = new StringBuilder("<ul class=\"" + cls + "\">");
        for (Title t : items)
            sb.append("<li><div class=\"stui-vodlist__box\"><a class=\"thumb\" title=\"").append(esc(t.title)).append("\" href=\"/voddetail/")
                    .append(t.id).append(".html\" data-original=\"").append(cover(t)).append("\"></a><h4>").append(esc(t.title)).append("</h4></div></li>");
        return sb.append("</ul>").toString();
    }

    private String ggDetail(Title t) {
        StringBuilder sb = new StringBuilder("<div class=\"stui-content\"><div class=\"stui-content__thumb\"><a class=\"pic\" href=\"/voddetail/"
                + t.id + ".html\"><img data-original=\"" + cover(t) + "\"></a></div><div class=\"stui-content__detail\"><h1 class=\"title\"><font>"
                + esc(t.title) + "</font></h1><p class=\"data\">类型：" + esc(t.genre) + "</p><p class=\"data\">制片国家/地区：" + esc(t.region)
                + "</p><p class=\"data\">语言：" + esc(t.lang) + "</p><p class=\"data\">上映日期：" + t.year + "</p><p class=\"data\">状态：共"
                + t.lines.get(0).eps.size() + "集</p><p class=\"desc detail\"><span>简介：</span>" + esc(t.intro)
                + "</p></div></div><div class=\"stui-vodlist__head\">");
        for (int l = 0; l < t.lines.size(); l++) {
            Line line = t.lines.get(l);
            sb.append("<div class=\"stui-pannel\"><div class=\"stui-pannel__head\"><h3 class=\"title\">").append(esc(line.name))
                    .append("</h3></div><ul class=\"stui-content__playlist\">");
            for (int e = 0; e < line.eps.size(); e++)
                sb.append("<li><a href=\"/vodplay/").append(t.id).append('-').append(l).append('-').append(e).append(".html\">")
                        .append(esc(line.eps.get(e).get(0))).append("</a></li>");
            sb.append("</ul></div>");
        }
        return page(t.title, sb.append("</div>").append(ggItems("stui-vodlist clearfix", related(t))).toString());
    }

    // ---- shared ----

    private List<Title> select(Predicate<Title> p) {
        // Keeps catalogue order and returns a new list on each call.
        return cat.titles.stream().filter(p).collect(Collectors.toList());
    }

    private Title find(String id) {
        return select(t -> t.id.equals(id)).stream().findFirst().orElse(null);
    }

    private List<Title> related(Title t) {
        // The title itself is excluded by identity, then the list is cut to six.
        return select(r -> r.cat == t.cat && r != t).stream().limit(6).collect(Collectors.toList());
    }

    private List<String> genres(int c) {
        // Keeps first-seen order without duplicates.
        Set<String> s = new LinkedHashSet<>();
        select(t -> t.cat == c).forEach(t -> s.add(t.genre));
        return new ArrayList<>(s);
    }

    private List<String> years(int c) {
        // Years as strings in reverse order: {"2019", "2021"} gives ["2021", "2019"]; for
        // four-digit years this is newest first.
        Set<String> s = new TreeSet<>(Comparator.reverseOrder());
        select(t -> t.cat == c).forEach(t -> s.add("" + t.year));
        return new ArrayList<>(s);
    }

    /** Page n (1-based, SIZE items) of the list; empty past the end. */
    private static List<Title> slice(List<Title> l, int n) {
        // Page 3 starts at item 20 and ends at 30 or the list's end; page 0 or below counts as
        // page 1.
        int from = (Math.max(n, 1) - 1) * SIZE;
        return from >= l.size() ? List.of() : l.subList(from, Math.min(l.size(), from + SIZE));
    }

    private static int num(String s) {
        // Non-numeric text throws NumberFormatException, which handle turns into a 404.
        return s == null || s.isEmpty() ? 1 : Integer.parseInt(s);
    }

    private static String all(String s) {
        return s == null || s.equals("all") ? null : s;
    }

    private static String blank(String s) {
        // The GGDY filter form leaves a part empty when that filter is unset.
        return s.isEmpty() ? null : s;
    }

    private static String cover(Title t) {
        // Built from the id alone; this server serves no images.
        return "https://img.example-cdn.test/" + t.id + ".jpg";
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    private static String page(String title, String body) {
        // Only the title is escaped here; callers escape the text they put in the body.
        return "<!DOCTYPE html><html><head><title>" + esc(title) + "</title></head><body>" + body + "</body></html>";
    }

    private static String esc(String s) {
        // "&" is replaced first so the entities added by the later replacements are not escaped
        // again.
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;");
    }
}

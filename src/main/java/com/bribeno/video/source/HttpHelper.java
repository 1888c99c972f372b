/*
 * Fetches pages from the site at TqyySite.baseUrl with OkHttp, decodes them as gb2312, and hands
 * the parsed Jsoup/XPath document to TqyySite's static parsers to build list, filter, search and
 * detail beans. For playback it makes two requests: the episode page yields a script URL, and that
 * script's text is sliced and matched with a regex to extract m3u8 links. detail and getPlayInfo
 * route by URL prefix: baseUrl URLs are handled here, while other detail ids go to HttpGGDYHelper
 * and other play URLs are read from an embedded player_data JSON block. Every request is blocking,
 * and any network or parse exception propagates to the caller.
 */
package com.bribeno.video.source;

import android.text.TextUtils;

import cn.wanghaomiao.xpath.model.JXDocument;

import com.alibaba.fastjson.JSONObject;
import com.bribeno.video.bean.FilmDetailBean;
import com.bribeno.video.bean.HomeBean;
import com.bribeno.video.bean.VideoListBean;
import com.bribeno.video.bean.VideoListFilterBean;
import com.bribeno.video.tools.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

//OkHttp封装类，方便多地方使用
public class HttpHelper {
    /**
     * Each HttpHelper builds its own client, and getInstance creates a new helper on every call,
     * so separate calls do not share one client instance.
     */
    private final OkHttpClient client = new OkHttpClient.Builder().build();
    /**
     * Static and mutable, so every instance and thread sees the same value.
     */
    public static int firstLoadSourchIndex = 0;  //初始加载的站点


    public static HttpHelper getInstance() {
        return new HttpHelper();
    }

    //下载字符串
    public String download(String url) throws Exception {
        // The call is synchronous (execute), so this and every other fetch here must run off the
        // Android main thread.
        Request request = new Request.Builder()
                .url(url)
                .build();

        Response response = client.newCall(request).execute();
        // The HTTP status is not checked, so an error page's body is returned like any other;
        // string() reads and closes the body.
        return response.body().string();
    }

    public HomeBean getHome() throws Exception {
        HomeBean homeBean = new HomeBean();
        // Runs for type ids 1 to 4 in order, one request each; an exception on any of them aborts
        // the whole home load.
        for (int i = 1; i < 5; i++) {
            List<VideoListBean> data = getVideoListOfIndex(i + "", 1);
            // Keeps at most the first six items per section.
            if (data.size() > 6) {
                data = data.subList(0, 6);
            }
            if (i == 1) {
                homeBean.setType01(data);
            } else if (i == 2) {
                homeBean.setType02(data);
            } else if (i == 3) {
                homeBean.setType03(data);
            } else {
                homeBean.setType04(data);
            }
        }
        return homeBean;
    }

    public List<VideoListBean> getVideoListOfIndex(String type_id, int pn) throws Exception {
        String page;
        // Page 1 (or any pn <= 1) maps to "index.html"; for example, pn 3 gives "index3.html".
        if (pn > 1)
            page = String.valueOf(pn);
        else
            page = "";
        String type = "dy";
        // Type id "2", "3" or "4" picks its own path segment; anything else, including null, falls
        // back to "dy".
        if (TextUtils.equals("2", type_id)) {
            type = "dsj";
        } else if (TextUtils.equals("3", type_id)) {
            type = "zony";
        } else if (TextUtils.equals("4", type_id)) {
            type = "donm";
        }
        // Example: type_id "2", pn 3 gives baseUrl + "/dsj/index3.html".
        String url = TqyySite.baseUrl + "/" + type + "/index" + page + ".html";
        Request request = new Request.Builder().url(url).build();
        Response response = client.newCall(request).execute();
        InputStream inputStream = response.body().byteStream();
        // The site is decoded as gb2312, not as the response's declared charset.
        String html = InputStreamTOString(inputStream, "gb2312");
        Document document = Jsoup.parse(html);
        JXDocument jxDocument = new JXDocument(document);
        return TqyySite.getHomeList(jxDocument);
    }

    public VideoListFilterBean getVideoListOfIndex2(String type_id, int pn, String urlList) throws Exception {
        String page;
        if (pn > 1)
            page = String.valueOf(pn);
        else
            page = "";
        String type = "dy";
        if (TextUtils.equals("2", type_id)) {
            type = "dsj";
        } else if (TextUtils.equals("3", type_id)) {
            type = "zony";
        } else if (TextUtils.equals("4", type_id)) {
            type = "donm";
        }

        String url = TqyySite.baseUrl + "/" + type + "/index" + page + ".html";


        // A filter URL starting with "http" replaces the type-based URL; for pages >= 2 "index" +
        // pn + ".html" is appended directly, so urlList must end with "/" for the path to stay
        // valid.
        if (urlList != null && urlList.startsWith("http")) {
            if (pn >= 2) {
                url = urlList + "index" + pn + ".html";
            } else
                url = urlList;
        }
        Request request = new Request.Builder().url(url).build();
        Response response = client.newCall(request).execute();
        InputStream inputStream = response.body().byteStream();
        String html = InputStreamTOString(inputStream, "gb2312");
        Document document = Jsoup.parse(html);
        JXDocument jxDocument = new JXDocument(document);
        return TqyySite.getHomeList2(jxDocument);
    }

    public List<VideoListBean> search(String keyWord, int pn) throws Exception {
        // The keyword is percent-encoded in gb2312 to match the encoding the site's pages are
        // decoded with.
        String keyWord2 = URLEncoder.encode(keyWord, "gb2312");
        // Unlike the list methods, pn is sent as-is, including 1.
        String url = TqyySite.baseUrl + "/search.asp?page=" + pn + "&searchword=" + keyWord2 + "&searchtype=-1";
        LogUtil.Companion.d(url);
        Request request = new Request.Builder()
                .url(url)
                .build();
        Response response = client.newCall(request).execute();
        InputStream inputStream = response.body().byteStream();
        String html = InputStreamTOString(inputStream, "gb2312");
        Document document = Jsoup.parse(html);
        JXDocument jxDocument = new JXDocument(document);
        return TqyySite.getSearch(jxDocument);
    }


    //获取解码后的网址
    public List<String> getDetails(String url) throws Exception {
        //解析网页
        Request request = new Request.Builder()
                .url(url)
                .build();
        Response response = client.newCall(request).execute();
        InputStream inputStream = response.body().byteStream();
        String html = InputStreamTOString(inputStream, "gb2312");
        Document document = Jsoup.parse(html);
        JXDocument jxDocument = new JXDocument(document);

        // The first request only yields the script URL; the second request fetches the script that
        // holds the episode list.
        String scriptUrl = TqyySite.getDetailUrl(jxDocument);

        //解析真实播放地址
        request = new Request.Builder()
                .url(scriptUrl)
                .build();
        response = client.newCall(request).execute();
        inputStream = response.body().byteStream();
        String scriptText = InputStreamTOString(inputStream, "gb2312");

        String listText;
        // indexOf finds the '=', so +1 starts the slice at the first '['. If ",urlinfo=" is
        // absent, end is -1 and substring throws.
        int start = scriptText.indexOf("=[[") + 1;
        int end = scriptText.indexOf(",urlinfo=");
        listText = scriptText.substring(start, end);

        String p = "\\$https:\\/\\/([0-9,a-z,A-Z,-,//,/.,\\-,\\~]{10,})\\.m3u8\\$";
        Pattern pattern = Pattern.compile(p);
        Matcher matcher = pattern.matcher(listText);
        List<String> playUrIs = new ArrayList<>();
        while (matcher.find()) {
            String matchedUrl = matcher.group();
            // Each match includes the surrounding '$' delimiters, so the first and last character
            // are dropped.
            playUrIs.add(matchedUrl.substring(1, matchedUrl.length() - 1));
        }
        return playUrIs;
    }

    //取详情，ID是具体网站要解析的地址
    public FilmDetailBean detail(String id) throws Exception {

        // Only ids beginning with baseUrl are parsed by TqyySite; every other id is delegated.
        if (id.startsWith(TqyySite.baseUrl)) {  //天启
            Request request = new Request.Builder()
                    .url(id)
                    .build();
            Response response = client.newCall(request).execute();
            InputStream inputStream = response.body().byteStream();
            String html = InputStreamTOString(inputStream, "gb2312");
            Document document = Jsoup.parse(html);
            JXDocument jxDocument = new JXDocument(document);
            return TqyySite.getDetail(jxDocument, id);
        } else {
            return HttpGGDYHelper.getInstance().detail(id);
        }
    }

    public String getPlayInfo(String playUrl) throws Exception {

        LogUtil.Companion.d("获取播放地址：" + playUrl);
        String videoUrl = "";
        if (playUrl.startsWith(TqyySite.baseUrl)) {
            Request request = new Request.Builder()
                    .url(playUrl)
                    .build();
            Response response = client.newCall(request).execute();
            InputStream inputStream = response.body().byteStream();
            String html = InputStreamTOString(inputStream, "gb2312");
            Document document = Jsoup.parse(html);
            JXDocument jxDocument = new JXDocument(document);

            String scriptUrl = TqyySite.getDetailUrl(jxDocument);

            //获取点击的第几集
            int pos;
            try {
                // Takes the text between the last '-' and the last '.'; for a URL ending in
                // "-1-4.html" pos is 4. A non-number falls back to episode 0.
                pos = Integer.parseInt(playUrl.substring(playUrl.lastIndexOf("-") + 1, playUrl.lastIndexOf(".")));
            } catch (Exception e) {
                e.printStackTrace();
                pos = 0;
            }
            request = new Request.Builder()
                    .url(scriptUrl)
                    .build();
            response = client.newCall(request).execute();
            inputStream = response.body().byteStream();
            String scriptText = InputStreamTOString(inputStream, "gb2312");
            LogUtil.Companion.d("天启：" + scriptText);

            int start;
            int end;
            String listText;

            start = scriptText.indexOf("=[[") + 1;
            end = scriptText.indexOf(",urlinfo=");
            listText = scriptText.substring(start, end);

            // Unlike getDetails, this pattern matches the bare https URL without the '$'
            // delimiters, so no trimming is needed.
            String p = "https:\\/\\/[\\w.-]+(?:\\/[\\w.-]*)*\\.m3u8";
            Pattern pattern = Pattern.compile(p);
            Matcher matcher = pattern.matcher(listText);
            List<String> playUrIs = new ArrayList<>();
            while (matcher.find()) {
                playUrIs.add(matcher.group());
            }
            if (playUrIs.size() == 0)
                return "";
            // pos indexes across all matches in the sliced list; a pos at or beyond the match
            // count throws IndexOutOfBoundsException.
            videoUrl = playUrIs.get(pos);
        } else {
            String videoHomeHtml = download(playUrl);
            //取播放的连接
            //取data
            String p = "var player_data=(.*?)</script>";
            // DOTALL lets the lazy group span line breaks up to the first "</script>" after
            // player_data; if nothing matches, videoUrl stays "".
            Pattern pattern = Pattern.compile(p, Pattern.DOTALL);
            Matcher matcher = pattern.matcher(videoHomeHtml);
            if (matcher.find()) {
                JSONObject json = JSONObject.parseObject(matcher.group(1));
                videoUrl = json.getString("url");
            }
        }
        return videoUrl;
    }

    //将InputStram转换成String
    public static String InputStreamTOString(InputStream in, String encode) throws Exception {
        // Buffers the whole stream in 1024-byte chunks before decoding, so multi-byte gb2312
        // characters are never split across reads.
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] data = new byte[1024];
        int count = -1;
        try {
            while ((count = in.read(data, 0, data.length)) != -1) {
                outStream.write(data, 0, count);
            }
        } finally {
            // Closing the body stream releases the response's connection.
            in.close();
        }
        // An unsupported charset name throws here, after the stream has already been closed.
        return outStream.toString(encode);
    }

}

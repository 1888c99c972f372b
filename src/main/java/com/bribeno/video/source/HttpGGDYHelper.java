/*
 * Downloads pages from one of three mirror hosts and turns their HTML into the app's beans by
 * running XPath queries over a Jsoup parse. The static index picks the mirror for every instance.
 * getHome() is the only method that moves it, stepping to the next host when a download throws;
 * the other methods use whichever host is current. Item links, play links and filter links are
 * made absolute by prefixing getBaseUrl(), so a later detail() call fetches from the host that
 * produced the link. The fetching methods block on the network and throw on transport errors.
 */
package com.bribeno.video.source;

import android.text.TextUtils;

import cn.wanghaomiao.xpath.model.JXDocument;
import cn.wanghaomiao.xpath.model.JXNode;

import com.bribeno.video.bean.FilmDetailBean;
import com.bribeno.video.bean.FilterBean;
import com.bribeno.video.bean.HomeBean;
import com.bribeno.video.bean.VidePartBean;
import com.bribeno.video.bean.VideoListBean;
import com.bribeno.video.bean.VideoListFilterBean;
import com.bribeno.video.bean.VideoSourceBean;
import com.bribeno.video.tools.LogUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jsoup.Jsoup;

public class HttpGGDYHelper {
    static String url01 = "https://www.ggdy.net";
    static String url02 = "https://www.wangmanzi.com";
    static String url03 = "https://www.wwstcs.com";

    /**
     * Shared by all instances: 0 selects url01, 1 selects url02, and any other value selects
     * url03.
     */
    static int index = 0;

    /**
     * Returns a new helper, and so a new OkHttpClient, on each call; only the mirror index is
     * shared between them.
     */
    public static HttpGGDYHelper getInstance() {
        return new HttpGGDYHelper();
    }


    private final OkHttpClient client;

    public HttpGGDYHelper() {
        client = new OkHttpClient.Builder()
                .build();
    }

    /**
     * Runs the request synchronously on the calling thread, which Android rejects on the main
     * thread. It returns the body text whatever the HTTP status, so an error page is parsed like
     * any other page, and transport failures throw to the caller.
     */
    public String download(String url) throws Exception {
        Request request = new Request.Builder()
                .url(url)
                .build();
        Response response = client.newCall(request).execute();
        return response.body().string();
    }

    public static String getBaseUrl() {
        if (index == 0) {
            return url01;
        } else if (index == 1) {
            return url02;
        } else {
            return url03;
        }
    }


    public HomeBean getHome() throws Exception {
        // Makes up to three attempts. Example: starting at index 1, a failed download moves it to
        // 2, a second failure moves it to 0, and a third failure moves it back to 1 and ends the
        // loop, returning null.
        for (int j = 0; j < 3; j++) {
            String html = "";
            try {
                if (j < 3) {
                    html = download(getBaseUrl());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // switch to the next mirror and retry
                if (index < 2) {
                    index++;
                } else {
                    index = 0;
                }
                continue;
            }

            // Four sections, ul[2] through ul[5] of the panel body, fill type01 to type04 in that
            // order. If any one of them has no items, the whole result is null, even when earlier
            // sections were already filled.
            HomeBean homeBean = new HomeBean();
            JXDocument doc = new JXDocument(Jsoup.parse(html));
            List<JXNode> list = doc.selN("//div[@class='stui-pannel__bd']/ul[2]/li");
            if (list.size() == 0) {
                return null;
            }
            for (JXNode tvNode : list) {
                // Every item must carry title, href and data-original on its div/a, because get(0)
                // on an empty result throws IndexOutOfBoundsException.
                String filmName = tvNode.sel("/div/a/@title").get(0).toString();
                String href = tvNode.sel("/div/a/@href").get(0).toString();
                String cover = tvNode.sel("/div/a/@data-original").get(0).toString();
                VideoListBean bean = new VideoListBean();
                bean.setCover(cover);
                bean.setHref(getBaseUrl() + href);
                bean.setFilmName(filmName);
                bean.setFilmType(1);
                List<VideoListBean> list01 = homeBean.getType01();
                if (null == list01) {
                    list01 = new ArrayList<>();
                    homeBean.setType01(list01);
                }
                list01.add(bean);
                // The check runs after the add, so each section keeps at most six items: the sixth
                // add makes the size 6, which exceeds 5 and stops the loop.
                if (list01.size() > 5) {
                    break;
                }
            }

            list = doc.selN("//div[@class='stui-pannel__bd']/ul[3]/li");
            if (list.size() == 0) {
                return null;
            }
            for (JXNode tvNode : list) {
                String filmName = tvNode.sel("/div/a/@title").get(0).toString();
                String href = tvNode.sel("/div/a/@href").get(0).toString();
                String cover = tvNode.sel("/div/a/@data-original").get(0).toString();
                VideoListBean bean = new VideoListBean();
                bean.setCover(cover);
                bean.setHref(getBaseUrl() + href);
                bean.setFilmName(filmName);
                bean.setFilmType(1);


                List<VideoListBean> list02 = homeBean.getType02();
                if (null == list02) {
                    list02 = new ArrayList<>();
                    homeBean.setType02(list02);
                }
                list02.add(bean);
                if (list02.size() > 5) {
                    break;
                }

            }
            list = doc.selN("//div[@class='stui-pannel__bd']/ul[4]/li");
            if (list.size() == 0) {
                return null;
            }
            for (JXNode tvNode : list) {
                String filmName = tvNode.sel("/div/a/@title").get(0).toString();
                String href = tvNode.sel("/div/a/@href").get(0).toString();
                String cover = tvNode.sel("/div/a/@data-original").get(0).toString();
                VideoListBean bean = new VideoListBean();
                bean.setCover(cover);
                bean.setFilmType(1);
                bean.setHref(getBaseUrl() + href);
                bean.setFilmName(filmName);


                List<VideoListBean> list03 = homeBean.getType03();
                if (null == list03) {
                    list03 = new ArrayList<>();
                    homeBean.setType03(list03);
                }
                list03.add(bean);
                if (list03.size() > 5) {
                    break;
                }

            }


            list = doc.selN("//div[@class='stui-pannel__bd']/ul[5]/li");
            if (list.size() == 0) {
                return null;
            }
            for (JXNode tvNode : list) {
                String filmName = tvNode.sel("/div/a/@title").get(0).toString();
                String href = tvNode.sel("/div/a/@href").get(0).toString();
                String cover = tvNode.sel("/div/a/@data-original").get(0).toString();
                VideoListBean bean = new VideoListBean();
                bean.setCover(cover);
                bean.setFilmType(1);
                bean.setHref(getBaseUrl() + href);
                bean.setFilmName(filmName);

                List<VideoListBean> list04 = homeBean.getType04();
                if (null == list04) {
                    list04 = new ArrayList<>();
                    homeBean.setType04(list04);
                }
                list04.add(bean);
                if (list04.size() > 5) {
                    break;
                }

            }
            // Returns on the first attempt whose download succeeds; the loop goes on only after a
            // download failure.
            return homeBean;
        }
        return null;
    }

    public VideoListFilterBean getVideoListOfIndex(String type_id, final int pn, String urlList) throws Exception {
        // Default category page: for example, type_id "2" and pn 3 give base + "/class/2-3.html".
        String url = getBaseUrl() + "/class/" + type_id + "-" + pn + ".html";
        if (!TextUtils.isEmpty(urlList)) {
            // insert the page number before the last "---" of the filter url
            int insertAt = urlList.lastIndexOf("---");
            url = urlList.substring(0, insertAt) + pn + urlList.substring(insertAt);
        }
        LogUtil.Companion.d("列表：" + url);
        String html = download(url);
        JXDocument doc = new JXDocument(Jsoup.parse(html));
        List<JXNode> list = doc.selN("//div[@class='stui-pannel__bd clearfix']/ul/li");
        // A page with no items gives null rather than an empty bean, so callers must check for
        // null.
        if (list.size() == 0) {
            return null;
        }
        VideoListFilterBean videoListFilterBean = new VideoListFilterBean();
        List<VideoListBean> videoListBeans = new ArrayList<>();
        videoListFilterBean.setDataList(videoListBeans);
        for (JXNode tvNode : list) {
            String filmName = tvNode.sel("/div/a/@title").get(0).toString();
            String href = tvNode.sel("/div/a/@href").get(0).toString();
            String cover = tvNode.sel("/div/a/@data-original").get(0).toString();
            VideoListBean bean = new VideoListBean();
            bean.setCover(cover);
            bean.setHref(getBaseUrl() + href);
            bean.setFilmType(1);
            bean.setFilmName(filmName);
            videoListBeans.add(bean);
        }

        // Each filter row becomes one group. An li with a link gives a filter pointing at that
        // absolute link, an li with only a span gives a filter pointing at the current url, and an
        // li with neither is dropped; rows left with no filters are not added.
        List<JXNode> itemList = doc.selN("//div[@class='item']/ul[@class='clearfix']");
        List<List<FilterBean>> fullFilterList = new ArrayList<>();
        videoListFilterBean.setFilterList(fullFilterList);
        for (JXNode itemDoc : itemList) {
            List<FilterBean> filterList = new ArrayList<>();
            List<JXNode> elementList = itemDoc.sel("//li");
            for (JXNode nodeElement : elementList) {
                List<JXNode> aUrlList = nodeElement.sel("//a");
                boolean isCheck = false;
                // An item counts as checked only when its class attribute is exactly "active"; a
                // class list such as "active x" does not match.
                if (TextUtils.equals("active", nodeElement.getElement().attr("class"))) {
                    //选中
                    isCheck = true;
                }
                if (null != aUrlList && aUrlList.size() > 0) {

                    String filterName = aUrlList.get(0).getElement().text();
                    String filterUrl = aUrlList.get(0).getElement().attr("href");
                    filterList.add(new FilterBean(filterName, getBaseUrl() + filterUrl, isCheck));
                    continue;
                }
                aUrlList = nodeElement.sel("//span");
                if (null != aUrlList && aUrlList.size() > 0) {
                    String filterName = aUrlList.get(0).getElement().text();
                    filterList.add(new FilterBean(filterName, url, isCheck));
                    continue;
                }

            }
            if (filterList.size() > 0) {
                fullFilterList.add(filterList);
            }

        }
        // The title is optional: when the node is absent, filterTitle is simply not set.
        JXNode selNOne = doc.selNOne("//div[@class='head clearfix']/span[@class='text']");
        if (null != selNOne) {
            videoListFilterBean.setFilterTitle(selNOne.getElement().text());
        }
        LogUtil.Companion.d("过滤：" + fullFilterList.size());
        return videoListFilterBean;
    }

    /**
     * id is a full page URL that is downloaded as is, such as the absolute hrefs that the list and
     * search methods produce.
     */
    public FilmDetailBean detail(String id) throws Exception {
        LogUtil.Companion.d("详情页=" + id);
        String html = download(id);
        JXDocument doc = new JXDocument(Jsoup.parse(html));
        FilmDetailBean bean = new FilmDetailBean();

        // The page must contain both the cover img and the title font node, because both results
        // are used without a null check.
        JXNode imgNode = doc.selNOne("//div/a[@class='pic']/img");
        String img = imgNode.getElement().attr("data-original");

        String title = doc.selNOne("//h1[@class='title']/font/text()").toString();
        //简介
        String desc = doc.selNOne("//div[@class='stui-content__detail']/p[@class='desc detail']/text()").toString();
        List<JXNode> spanList = doc.selN("//div[@class='stui-content__detail']/p[@class='desc detail']/span");
        for (JXNode spanNode : spanList) {
            // Spans that contain this label are skipped; every other span appends its text to the
            // description.
            if (spanNode.toString().indexOf("简介：") == -1) {
                desc = desc + spanNode.getElement().text();
            }
        }

        List<JXNode> data = doc.selN("//div[@class='stui-content__detail']/p[@class='data']");

        String typ = "";  //类型
        String region = ""; //地区
        String lang = "";
        String year = "";
        String stat = ""; //状态
        // Each data paragraph is assigned to the first label it contains, in the order tested. A
        // later paragraph with the same label overwrites the earlier one, and paragraphs with no
        // label are ignored; the stored text still includes the label.
        for (JXNode nodeElement : data) {

            if (nodeElement.toString().indexOf("类型") > -1) {
                typ = nodeElement.getElement().text();
                continue;
            }

            if (nodeElement.toString().indexOf("制片国家/地区") > -1) {
                region = nodeElement.getElement().text();
                continue;
            }

            if (nodeElement.toString().indexOf("导演") > -1) {
                lang = nodeElement.getElement().text();
                continue;
            }

            if (nodeElement.toString().indexOf("上映日期") > -1) {
                year = nodeElement.getElement().text();
                continue;
            }

            if (nodeElement.toString().indexOf("状态") > -1) {
                stat = nodeElement.getElement().text();
                continue;
            }

        }


        bean.setImg(img);
        bean.setTitle(title);
        bean.setDesc(desc);
        // Fields that were not found stay empty, which leaves longer runs of spaces in the joined
        // subtitle.
        bean.setSubTitle(typ + "  " + region + "  " + lang + "  " + year + "  " + stat);
        List<VideoSourceBean> list01 = new ArrayList<>();
        bean.setPlaylist(list01);
        bean.setFilmType(1);

        // 多个播放源的播放列表
        List<JXNode> templist = doc.selN("//div[@class='stui-vodlist__head']/div");
        // Falls back to a second page layout when the head selector finds nothing.
        if (null == templist || templist.size() == 0) {
            templist = doc.selN("//div[@class='stui-pannel stui-pannel-bg clearfix']/div");
        }

        // Each container becomes one play source named by its h3 title, with one part per li link,
        // made absolute. A container without that h3, or an li without a link, throws on get(0).
        for (JXNode nodeElement : templist) {
            String sourceName = nodeElement.sel("//div/h3[@class='title']").get(0).getElement().text();
            List<JXNode> playNodes = nodeElement.sel("//li");

            VideoSourceBean videoSourceBean = new VideoSourceBean();
            videoSourceBean.setName(sourceName);
            List<VidePartBean> playList = new ArrayList<>();
            videoSourceBean.setPlaylist(playList);
            list01.add(videoSourceBean);

            for (JXNode playIt : playNodes) {
                String tit = playIt.sel("//a").get(0).getElement().text();
                String playUrl = playIt.sel("//a").get(0).getElement().attr("href");
                VidePartBean partBean = new VidePartBean();
                partBean.setTitle(tit);
                partBean.setUrl(getBaseUrl() + playUrl);
                playList.add(partBean);
            }

        }
        List<VideoListBean> list02 = new ArrayList<>();
        bean.setOtherVideo(list02);
        // Related films, read from the same div/a attributes as the list items.
        templist = doc.selN("//ul[@class='stui-vodlist clearfix']/li");
        for (JXNode nodeElement : templist) {
            String title1 = nodeElement.sel("/div/a/@title").get(0).toString();
            String href = nodeElement.sel("/div/a/@href").get(0).toString();
            String imgUrl = nodeElement.sel("/div/a/@data-original").get(0).toString();
            VideoListBean videoListBean = new VideoListBean();
            videoListBean.setCover(imgUrl);
            videoListBean.setHref(getBaseUrl() + href);
            videoListBean.setFilmType(1);
            videoListBean.setFilmName(title1);
            list02.add(videoListBean);
        }
        return bean;
    }

    public List<VideoListBean> search(String keyWord, int pn) throws Exception {

        // For example, keyWord "abc" and pn 2 give base + "/so/abc----------2---.html". The
        // keyword is percent-encoded as one path segment.
        String url = getBaseUrl() + "/so/" + URLEncoder.encode(keyWord, "UTF-8").replace("+", "%20") + "----------" + pn + "---.html";

        LogUtil.Companion.d(url);
        String html = download(url);
        JXDocument doc = new JXDocument(Jsoup.parse(html));
        // Unlike getVideoListOfIndex(), a page with no hits gives an empty list rather than null.
        List<JXNode> templist = doc.selN("//div[@class='stui-pannel__bd clearfix']/ul/li");
        List<VideoListBean> beans = new ArrayList<>();
        for (JXNode tvNode : templist) {
            String title = tvNode.sel("/div/a/@title").get(0).toString();
            String href = tvNode.sel("/div/a/@href").get(0).toString();
            String cover = tvNode.sel("/div/a/@data-original").get(0).toString();
            VideoListBean bean = new VideoListBean();
            bean.setCover(cover);
            bean.setHref(getBaseUrl() + href);
            bean.setFilmName(title);
            beans.add(bean);
        }
        return beans;
    }
}

/*
 * Turns site HTML, wrapped in JXDocument, into the app's beans using XPath selectors, and turns
 * every relative href into an absolute URL by prefixing baseUrl. baseUrl is public and static, and
 * HttpHelper also uses it both to build request URLs and to decide which URLs this class handles.
 * The list parsers share one item layout, skip titles found in the application's error-video map,
 * and throw NullPointerException when a page has no list items so the caller can treat the page as
 * exhausted. getDetail fills a FilmDetailBean with metadata, playback lines with their episodes,
 * and related titles; getDetailUrl supplies the script URL HttpHelper fetches for play links.
 */
package com.bribeno.video.source;

import android.text.TextUtils;

import cn.wanghaomiao.xpath.model.JXDocument;
import cn.wanghaomiao.xpath.model.JXNode;

import com.bribeno.video.MyApplication;
import com.bribeno.video.bean.FilmDetailBean;
import com.bribeno.video.bean.FilterBean;
import com.bribeno.video.bean.VidePartBean;
import com.bribeno.video.bean.VideoListBean;
import com.bribeno.video.bean.VideoListFilterBean;
import com.bribeno.video.bean.VideoSourceBean;

import java.util.ArrayList;
import java.util.List;

public class TqyySite {

    /**
     * Every href produced below is prefixed with this value, which HttpHelper.detail and
     * getPlayInfo test with startsWith to pick their parsing path.
     */
    public static String baseUrl = "https://www.ttqq8.com";

    //首页列表信息
    public static List<VideoListBean> getHomeList(JXDocument document) {
        List<VideoListBean> data = new ArrayList<>();
        List<JXNode> jxNodes = document.selN("//ul[@class='watch']/li");
        // An empty list is signalled by exception rather than an empty result, so callers such as
        // HttpHelper.getHome fail on a page with no items.
        if (jxNodes.size() == 0) {
            throw new NullPointerException("没数据了换下一个解析站点");
        }
        for (JXNode jxNode : jxNodes) {
            VideoListBean videoListBean = new VideoListBean();
            videoListBean.setFilmType(0);
            // Each li must contain both h4/a and a direct a child; otherwise get(0) throws
            // IndexOutOfBoundsException.
            String name = jxNode.sel("./h4/a").get(0).getElement().text();
            String href = jxNode.sel("./a").get(0).getElement().attr("href");
            String cover = jxNode.sel("//img").get(0).getElement().attr("src");
            videoListBean.setFilmName(name);
            videoListBean.setCover(cover);
            videoListBean.setHref(baseUrl + href);
            // The bean is built before the check, but titles present in the error-video map are
            // dropped from the result.
            if (MyApplication.Companion.getInstance().getErorrVideoMap().containsKey(name))
                continue;
            data.add(videoListBean);
        }
        return data;
    }

    public static VideoListFilterBean getHomeList2(JXDocument document) {
        VideoListFilterBean videoListFilterBean = new VideoListFilterBean();
        //这是视频列表数据
        List<VideoListBean> videoList = new ArrayList<>();
        // The list is attached before it is filled, so the bean already holds the items as they
        // are added.
        videoListFilterBean.setDataList(videoList);
        List<JXNode> jxNodes = document.selN("//ul[@class='watch']/li");
        if (jxNodes.size() == 0) {
            throw new NullPointerException("没数据了换下一个解析站点");
        }
        for (JXNode jxNode : jxNodes) {
            VideoListBean videoListBean = new VideoListBean();
            videoListBean.setFilmType(0);
            String name = jxNode.sel("./h4/a").get(0).getElement().text();
            String href = jxNode.sel("./a").get(0).getElement().attr("href");
            String cover = jxNode.sel("//img").get(0).getElement().attr("src");
            videoListBean.setFilmName(name);
            videoListBean.setCover(cover);
            videoListBean.setHref(baseUrl + href);
            if (MyApplication.Companion.getInstance().getErorrVideoMap().containsKey(name))
                continue;
            videoList.add(videoListBean);
        }
        //这是过滤标签
        //获取所有的classified
        List<JXNode> filterNodes = document.selN("//div[@class='lbd']/div[@class='classified']");
        List<List<FilterBean>> filterBeanAll = new ArrayList<>();
        videoListFilterBean.setFilterList(filterBeanAll);
        for (JXNode filterNode : filterNodes) {
            List<FilterBean> filterBeans = new ArrayList<>();

            List<JXNode> titles = filterNode.sel("//h2");
            if (titles != null && titles.size() > 0)
                filterBeans.add(new FilterBean(titles.get(0).getElement().text() + "：", "", false));

            List<JXNode> lis = filterNode.sel("//li");

            for (JXNode li : lis) {
                List<JXNode> aS = li.sel("//a");
                if (aS != null && aS.size() > 0) {
                    // An option is marked selected only when its first link's class is exactly
                    // "active".
                    boolean checked = TextUtils.equals("active", aS.get(0).getElement().attr("class"));
                    String fTitle = aS.get(0).getElement().text();
                    String hrefs = aS.get(0).getElement().attr("href");
                    filterBeans.add(new FilterBean(fTitle, baseUrl + hrefs, checked));
                }
            }
            // A group is kept only with more than three entries: with a heading that means at
            // least three options, without one at least four.
            if (filterBeans.size() > 3)
                filterBeanAll.add(filterBeans);
        }
        return videoListFilterBean;
    }

    //搜索结果列表
    public static List<VideoListBean> getSearch(JXDocument document) {
        List<VideoListBean> data = new ArrayList<>();
        List<JXNode> jxNodes = document.selN("//ul[@class='watch']/li");

        if (jxNodes.size() == 0) {
            throw new NullPointerException("没数据了换下一个解析站点");
        }

        // Same item layout and error-map filtering as getHomeList.
        for (JXNode jxNode : jxNodes) {
            VideoListBean item = new VideoListBean();
            String name = jxNode.sel("./h4/a").get(0).getElement().text();
            String href = jxNode.sel("./a").get(0).getElement().attr("href");
            String cover = jxNode.sel("//img").get(0).getElement().attr("src");
            item.setFilmName(name);
            item.setCover(cover);
            item.setFilmType(0);
            item.setHref(baseUrl + href);
            if (MyApplication.Companion.getInstance().getErorrVideoMap().containsKey(name))
                continue;
            data.add(item);
        }
        return data;
    }

    public static FilmDetailBean getDetail(JXDocument document, String id) {
        FilmDetailBean filmDetailBean = new FilmDetailBean();
        //取图片
        String img = document.selNOne("//div[@class='poster-con']/img").getElement().attr("src");
        String title = document.selNOne("//div[@class='poster-con']/div[@class='pdetail']/h2/text()").toString();
        String desc = "";
        try {
            // A missing marquee only leaves desc as "" instead of failing the whole detail.
            desc = document.selNOne("//marquee").getElement().text();
        } catch (Exception e) {
            e.printStackTrace();
        }
        String type = "";
        String country = "";
        String year = "";
        String lang = "";
        String mtime = "";
        List<JXNode> pNodes = document.selN("//div[@class='poster-con']/div[@class='pdetail']/p");
        document.selNOne("//div[@class='poster-con']/div[@class='pdetail']/p[@class='m_h_46']/text()");
        // Each p is assigned to the first label its markup contains, checked in the order shown; a
        // later p with the same label overwrites the earlier value.
        for (JXNode pNode : pNodes) {
            if (pNode.toString().indexOf("类型") > -1) {
                type = pNode.getElement().text();
                continue;
            }
            if (pNode.toString().indexOf("地区") > -1) {
                country = pNode.getElement().text();
                continue;
            }
            if (pNode.toString().indexOf("语言") > -1) {
                lang = pNode.getElement().text();
                continue;
            }
            if (pNode.toString().indexOf("上映日期") > -1) {
                year = pNode.getElement().text();
                continue;
            }
            if (pNode.toString().indexOf("更新时间") > -1) {
                mtime = pNode.getElement().text();
            }
        }
        filmDetailBean.setId(id);
        filmDetailBean.setImg(img);
        filmDetailBean.setTitle(title);
        filmDetailBean.setFilmType(0);
        filmDetailBean.setDesc(desc);
        // Missing fields stay empty, so when only type is found the result is type followed by
        // four " | " separators.
        filmDetailBean.setSubTitle(type + " | " + country + " | " + lang + " | " + year + " | " + mtime);

        //取连接地址
        //集
        List<VideoSourceBean> lineBeans = new ArrayList<>();
        filmDetailBean.setPlaylist(lineBeans);
        int position = 0;

        List<JXNode> lineNodes = document.selN("//div/div[@class='md']");
        for (JXNode lineNode : lineNodes) {
            VideoSourceBean videoSourceBean = new VideoSourceBean();
            // The first four lines get numbered names, and every line from the fifth on is named
            // "其它线路".
            if (position == 0) {
                videoSourceBean.setName("线路①");
            } else if (position == 1) {
                videoSourceBean.setName("线路②");
            } else if (position == 2) {
                videoSourceBean.setName("线路③");
            } else if (position == 3) {
                videoSourceBean.setName("线路④");
            } else {
                videoSourceBean.setName("其它线路");
            }
            position++;

            List<VidePartBean> videoItemBeans = new ArrayList<>();
            videoSourceBean.setPlaylist(videoItemBeans);
            lineBeans.add(videoSourceBean);

            List<JXNode> partNodes = lineNode.sel("//ul/li");
            for (JXNode partNode : partNodes) {
                String partName = partNode.sel("//a").get(0).getElement().text();
                String href = partNode.sel("//a").get(0).getElement().attr("href");
                VidePartBean videoItemBean = new VidePartBean();
                videoItemBean.setTitle(partName);
                // These episode URLs start with baseUrl, so passing one to HttpHelper.getPlayInfo
                // selects its script-parsing path.
                videoItemBean.setUrl(baseUrl + href);
                videoItemBeans.add(videoItemBean);
            }
        }

        //推荐
        List<JXNode> listDivs = document.selN("//div/ul[@class='nicon-list']/li");
        // The related-titles list is always created and attached, even when no li nodes match.
        if (listDivs != null) {
            List<VideoListBean> otherVideoList = new ArrayList<>();
            filmDetailBean.setOtherVideo(otherVideoList);
            for (JXNode listDiv : listDivs) {
                String vName = listDiv.sel("//a").get(0).getElement().text();
                // Reads the href through an attribute selector, unlike the other parsers, which
                // call attr on the element.
                String href = listDiv.sel("//a/@href").get(0).toString();

                VideoListBean videoListBean = new VideoListBean();
                videoListBean.setHref(baseUrl + href);
                videoListBean.setFilmType(0);
                videoListBean.setFilmName(vName);
                otherVideoList.add(videoListBean);
            }
        }
        return filmDetailBean;
    }

    public static String getDetailUrl(JXDocument document) {
        // Uses the first script under the play container; if none is found, get(0) throws. The
        // result is the URL HttpHelper fetches to read the play list.
        String src = document.selN("//div[@class='play-container']/div/script").get(0).getElement().attr("src");
        return baseUrl + src;
    }

}

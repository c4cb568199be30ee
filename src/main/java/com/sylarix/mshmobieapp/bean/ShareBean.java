/*
 * Immutable holder for one share: all five strings are set once in the constructor and exposed
 * through getters.
 */
package com.sylarix.mshmobieapp.bean;

/**
 * 分享内容：标题、描述、页面地址、图标（base64）、分享地址
 */
public class ShareBean {

    private String title;
    private String content;
    private String url;
    private String icon;
    private String shareUrl;

    /**
     * Arguments are all Strings in a fixed order, so swapping two compiles silently; pass them as
     * title, content, url, icon, shareUrl.
     */
    public ShareBean(String title, String content, String url, String icon, String shareUrl) {
        this.title = title;
        this.content = content;
        this.url = url;
        this.icon = icon;
        this.shareUrl = shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIcon() {
        return icon;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}

package ps.bitcoinmininglite2.app;

/**
 * One entry of a banners file: url is an image address or an ad network's name, urlw the link it
 * opens, show whether it may be picked.
 */
public class Banner {
    /**
     * urlw, the link, comes first in the constructor; swapping the two strings still compiles.
     */
    private final String urlw;
    private final String url;
    private final boolean show;

    public Banner(String urlw, String url, boolean show) {
        this.urlw = urlw;
        this.url = url;
        this.show = show;
    }

    public String getUrlw() {
        return urlw;
    }

    public String getUrl() {
        return url;
    }

    public boolean isShow() {
        return show;
    }
}

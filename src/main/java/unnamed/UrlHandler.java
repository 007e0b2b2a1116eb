/*
 * Keeps the page context it was created for.
 */
package unnamed;

/**
 * Handles the urls of one page; kept by its controller.
 */
public class UrlHandler {
    private final Page.PageContext host;

    public UrlHandler(Page.PageContext host) {
        this.host = host;
    }
}

/*
 * Holds a page's share data in four public fields, none of which is checked.
 */
package unnamed;

/**
 * What a page offers for sharing; ShareDialog turns it into the share handlers' data.
 */
public class ShareInfo {
    public String title;
    public String content;
    public String url;
    public String imageUrl;
}

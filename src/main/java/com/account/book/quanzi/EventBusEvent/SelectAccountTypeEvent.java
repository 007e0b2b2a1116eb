/*
 * Value object for an account-type pick. The three constructors fill more fields as the caller
 * knows more, and every field a constructor leaves out keeps Java's default of 0, false or null.
 */
package com.account.book.quanzi.EventBusEvent;

/**
 * Posted when an account type is picked for a new account: the type, and for a hot item also its
 * subtype, name, whether it can be synced, its sync and image urls and its ad.
 */
public class SelectAccountTypeEvent {

    private int type;
    private String name;
    private int subtype;
    private boolean complete;
    private String syncUrl;
    private String imageUrl;
    private String adImg;
    private String keywords;
    private String adUrl;

    /**
     * Type only: the name and every string field stay null, subtype is 0 and complete is false.
     */
    public SelectAccountTypeEvent(int type) {
        this.type = type;
    }

    /**
     * Type and name only: subtype stays 0, and the sync, image, ad and keyword fields stay null.
     */
    public SelectAccountTypeEvent(int type, String name) {
        this.type = type;
        this.name = name;
    }

    /**
     * Full form for a hot item. Subtype comes second, before name, and keywords sits between adImg
     * and adUrl, so callers must pass the arguments in exactly this order.
     */
    public SelectAccountTypeEvent(int type, int subtype, String name, boolean complete, String syncUrl,
                                  String imageUrl, String adImg, String keywords, String adUrl) {
        this.subtype = subtype;
        this.type = type;
        this.name = name;
        this.complete = complete;
        this.syncUrl = syncUrl;
        this.imageUrl = imageUrl;
        this.adImg = adImg;
        this.keywords = keywords;
        this.adUrl = adUrl;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public int getSubtype() {
        return subtype;
    }

    public boolean isComplete() {
        return complete;
    }

    public String getSyncUrl() {
        return syncUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getAdImg() {
        return adImg;
    }

    public String getKeywords() {
        return keywords;
    }

    public String getAdUrl() {
        return adUrl;
    }
}

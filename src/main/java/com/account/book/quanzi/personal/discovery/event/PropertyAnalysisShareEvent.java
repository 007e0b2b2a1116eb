/*
 * Event holding the text content to be shared from a property analysis.
 */
package com.account.book.quanzi.personal.discovery.event;

public class PropertyAnalysisShareEvent {
    public String shareContent;

    public PropertyAnalysisShareEvent(String shareContent) {
        this.shareContent = shareContent;
    }
}

package com.lorrovia.sdk.ubform.model;

import java.util.Locale;

/**
 * The progress text of a page, from the form's "progressText" format: the page's number, then
 * the number of pages before the end page (e.g. "%1$d/%2$d" gives "2/4"). The end page has none.
 */
public class PageProgress {

    private final String format;

    public PageProgress(String format) {
        this.format = format;
    }

    public String getText(int numberOfPages, int activePageIndex, boolean isEndPage) {
        return isEndPage ? "" : String.format(Locale.getDefault(), format, activePageIndex + 1, numberOfPages - 1);
    }
}

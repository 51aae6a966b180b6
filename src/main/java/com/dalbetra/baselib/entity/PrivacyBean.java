/*
 * Holds a public title and content string; toString prints both values, each wrapped in single
 * quotes.
 */
package com.dalbetra.baselib.entity;

public class PrivacyBean {

    public String title;
    public String context;

    @Override
    public String toString() {
        return "HtmlDetailsBean{" +
                "title='" + title + '\'' +
                ", context='" + context + '\'' +
                '}';
    }
}

package com.renrofen.textme3.data.local.entity.opengraph;

/**
 * One Open Graph property of a page: the name after "og:" (site_name, type, title, description,
 * image...) and its content.
 */
public class MetaElement {

    private final String property;
    private final String content;

    public MetaElement(String property, String content) {
        this.property = property;
        this.content = content;
    }

    public String getProperty() {
        return property;
    }

    public String getContent() {
        return content;
    }
}

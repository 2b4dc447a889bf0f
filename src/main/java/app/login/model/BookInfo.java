package app.login.model;

import app.network.response.ResultCallback;

import java.util.List;

/**
 * One item of the content feed: a post or a native ad, with the texts and images its card shows and the observer
 * that registers the card's views for clicks.
 */
public class BookInfo {
    public String caption;
    public String edition;
    public String title;
    public String author;
    public String cover;
    public String placeholder = "";
    public String subtitle;
    public String genre;
    public String source;
    public String timestamp;
    public String summary;
    public int rating;
    public boolean available;
    public boolean isFeatured;
    /** Card kind the loader picks from the content type; 0 when the item has no image. */
    public int pages;
    public List<String> tags;
    public StringPair pair;
    public StringPair owner;
    public transient ResultCallback<ViewLayout> observer;

    public String getCaption() {
        return caption;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public boolean isAvailable() {
        return available;
    }

    /** The first image of the item, or null when it has none. */
    public String getThumbUrl() {
        return tags == null || tags.isEmpty() ? null : tags.get(0);
    }
}

// Stand-in for the persistentsearch library's SearchResult (the library is not served): one row of
// the search box's result list.
package com.quinny898.library.persistentsearch;

public class SearchResult {
    public final String title;
    public final Object tag;

    public SearchResult(String title, Object tag) {
        this.title = title;
        this.tag = tag;
    }

    @Override
    public String toString() {
        return title;
    }
}

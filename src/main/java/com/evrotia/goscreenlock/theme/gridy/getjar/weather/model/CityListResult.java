/*
 * Tracks a paged city search. The request object carries the keyword, language and page. loaded()
 * makes a result copy for the page that came back, and nextPage() turns a shown result into the
 * request for the next page. Each earlier page stays reachable through the previous link.
 */
package com.evrotia.goscreenlock.theme.gridy.getjar.weather.model;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of an online city search, and the request for it. The page before it is its
 * previous page; hasNextPage() tells whether another page follows.
 */
public final class CityListResult {
    private final String keyword;
    private final String language;
    /**
     * Pages count from 1. pages stays 0 until loaded() sets it.
     */
    private int page = 1;
    private int pages;
    private List<CityInfo> cities = new ArrayList<CityInfo>();
    private CityListResult previous;
    private boolean loadMore;

    /** The request for the first page. */
    public CityListResult(String keyword, String language) {
        this.keyword = keyword;
        this.language = language;
    }

    public String getKeyword() {
        return keyword;
    }

    /** The request's parameters for the weather service's search. */
    public String[] getQuery() {
        return new String[] { "q", keyword, "page", "" + page, "lang", language };
    }

    /** This request answered: the page's cities, with the number of pages there are. */
    public CityListResult loaded(int pages, List<CityInfo> cities) {
        // loaded() returns a copy, so the request itself is not changed. For example, a request
        // for page 2 loaded with 3 pages gives a result with loadMore true and a next page.
        CityListResult result = new CityListResult(keyword, language);
        result.page = page;
        result.pages = pages;
        result.cities = cities;
        result.previous = previous;
        result.loadMore = page > 1;
        return result;
    }

    public List<CityInfo> getCities() {
        return cities;
    }

    /** True for a page after the first, which keeps the list where it is. */
    public boolean isLoadMore() {
        return loadMore;
    }

    /** The previous page, or null on the first. */
    public CityListResult getPreviousPage() {
        return previous;
    }

    /** Another page follows. */
    public boolean hasNextPage() {
        return page < pages;
    }

    /** Turns this into the request for the next page; the page shown becomes its previous page. */
    public void nextPage() {
        // The snapshot keeps this object's own loadMore value. Then page 1 of 3 becomes the
        // request for page 2, and its getQuery() sends page "2".
        CityListResult shown = loaded(pages, cities);
        shown.loadMore = loadMore;
        previous = shown;
        page++;
    }
}

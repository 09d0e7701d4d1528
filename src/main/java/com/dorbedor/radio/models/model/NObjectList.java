/*
 * Paging counters shared by list responses. update snapshots the current counters into preState
 * before copying in the new page's, and the checks below compare both states so that onErrorRecall
 * can roll back a failed refresh.
 */
package com.dorbedor.radio.models.model;

/**
 * 列表信息
 */
public class NObjectList extends NObject {

    public static final int EVERY_PAGE_COUNT = 20;
    /**
     * Shared initial preState, so the checks against the previous state work before any update.
     */
    public static final NObjectList EMPTY = new NObjectList();
    public int page = 0;
    public int page_count = 0;
    public int total_page = 0;
    public int total_count = 0;

    private NObjectList preState = NObjectList.EMPTY;

    public NObjectList() {

    }

    public NObjectList(int page, int pageCount, int totalPage, int totalCount) {
        this.page = page;
        this.page_count = pageCount;
        this.total_page = totalPage;
        this.total_count = totalCount;
    }

    public NObjectList(NObjectList objectList) {
        this.page = objectList.page;
        this.page_count = objectList.page_count;
        this.total_page = objectList.total_page;
        this.total_count = objectList.total_count;
    }

    public boolean isNoResult() {

        // No result when both the previous and the current total_count are zero, e.g. 0 then 0
        // gives true, 0 then 5 gives false.
        return (preState.total_count == 0 &&
                preState.total_page == 0 &&
                this.total_count == 0 &&
                this.total_page == 0) ||
                (preState.total_count == 0 && this.total_count == 0);
    }

    public boolean isPageEnd() {
        // Also true when total_page is 0, e.g. page 0 of 0.
        return this.page >= this.total_page;
    }

    public boolean isRefreshInNext() {
        return page == 1;
    }

    public boolean isRefreshInError() {
        // Page 0 following a page above 0 marks a failed reload; onErrorRecall then restores the
        // previous four counters.
        return page == 0 && preState.page > 0;
    }

    public void onErrorRecall() {
        if (isRefreshInError()) {
            this.page = preState.page;
            this.page_count = preState.page_count;
            this.total_page = preState.total_page;
            this.total_count = preState.total_count;
        }
    }

    public void update(NObjectList objectList) {
        this.preState = new NObjectList(this); // 备份前一个状态
        this.page = objectList.page;
        this.page_count = objectList.page_count;
        this.total_page = objectList.total_page;
        this.total_count = objectList.total_count;
    }

}

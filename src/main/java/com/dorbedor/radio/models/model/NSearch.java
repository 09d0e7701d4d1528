/*
 * Holds a keyword search request and its results: the page asked for, music and musician result
 * lists with their totals, and flags for more results. The three methods judge the result only
 * from the two totals, never from the lists.
 */
package com.dorbedor.radio.models.model;

import java.util.ArrayList;

public class NSearch extends NObject {
    public final String keyword;
    public final int page;
    public final int page_count;
    public final NJoke joke=null;
    public boolean music_list_more,musician_list_more;
    public final ArrayList<NMusic> music_list=null; //歌曲结果列表
    public final ArrayList<NUser> musician_list=null; //歌手结果列表
    public final int total_music_count; //总歌曲数
    public final int total_musician_count; //总歌手数
    public int resultTypeCount;

    public static final int RESULT_ONLY_MUSIC = 0;//纯音乐
    public static final int RESULT_ONLY_MUSICIAN = 1;//纯明星
    public static final int RESULT_BOTH = 2;  //两者都有
    public static final int RESULT_NULL = 3;//没有任何结果

    public NSearch(String keyword, int page) {
        this.keyword = keyword;
        this.page = page;
        // The page size comes from NObjectList.EVERY_PAGE_COUNT in both constructors, never from
        // the caller.
        this.page_count = NObjectList.EVERY_PAGE_COUNT;
        total_music_count = 0;
        total_musician_count = 0;
    }

    public NSearch(String keyword) {
        this(keyword, 0);
    }

    public NSearch() {
        this.keyword=null;
        this.page=0;
        this.page_count = NObjectList.EVERY_PAGE_COUNT;
        total_music_count = 0;
        total_musician_count = 0;
    }

    public boolean hasResult(){
        if(total_music_count==0 && total_musician_count == 0) return false;
        return true;
    }


    /**
     * Picks the type by which total is nonzero, e.g. music 0 and musicians 5 gives
     * RESULT_ONLY_MUSICIAN, and both 0 gives RESULT_NULL.
     */
    public int getSearchResultType(){
        if(total_music_count == 0 && total_musician_count!=0) {
            return RESULT_ONLY_MUSICIAN;
        } else if(total_music_count != 0 && total_musician_count==0) {
            return RESULT_ONLY_MUSIC;
        } else if(total_music_count != 0 && total_musician_count!=0) {
            return RESULT_BOTH;
        } else {
            return RESULT_NULL;
        }
    }
    /**
     * Returns 2 only when both totals are nonzero; with no results at all it still returns 1,
     * unlike getSearchResultType.
     */
    public int getTypeCount(){
        if(total_musician_count!=0&&total_music_count!=0){
            return 2;
        }else{
            return 1;
        }
    }

}

/*
 * ORMLite cache row that holds JSON text under a unique type string. saveCache and deleteCache
 * write synchronously. The two observable methods look up the row for a type on the io scheduler,
 * parse its content into the requested class with Gson, and deliver the result on the Android main
 * thread.
 */
package com.dorbedor.radio.models.inner;

import com.google.gson.Gson;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.dorbedor.radio.models.database.IMDBHelper;
import com.dorbedor.radio.models.model.Cacheable;
import com.dorbedor.radio.models.model.NObject;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class NCache extends NObject {
    private static final long serialVersionUID = 1268763167794161684L;

    /**
     * Because type is unique, saveCache has to delete any existing row before it inserts a new one
     * for the same type.
     */
    @DatabaseField(unique = true)
    public String type;

    @DatabaseField
    public String content;

    public NCache() {

    }

    public NCache(String type, String content) {
        this.type = type;
        this.content = content;
    }


    /**
     * Emits the cached object. If no row exists, or the lookup or parsing throws, the result is
     * null and the filter below drops it, so the observable completes without emitting.
     */
    public static <T extends Cacheable> Observable<T> getCacheObservable(final String type, final Gson gson, final IMDBHelper mDBHelper, final Class<T> clazz) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                T cached = null;
                try {
                    List<NCache> list = mDBHelper.getCacheDao().queryForEq("type", type);
                    // Only the first row is parsed; the unique type column allows at most one.
                    cached = list.size() == 0 ? null : gson.fromJson(list.get(0).content, clazz);
                } catch (Exception e) {

                }
                return cached;
            }
        }).filter(new Func1<T, Boolean>() {
            @Override
            public Boolean call(T t) {
                return t != null;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Same lookup without the null filter. A missing row or a failed read arrives as a null item,
     * so the subscriber can react to a cache miss.
     */
    public static <T extends Cacheable> Observable<T> getCacheObservableCanNull(final String type, final Gson gson, final IMDBHelper mDBHelper, final Class<T> clazz) {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() throws Exception {
                T cached = null;
                try {
                    List<NCache> list = mDBHelper.getCacheDao().queryForEq("type", type);
                    cached = list.size() == 0 ? null : gson.fromJson(list.get(0).content, clazz);
                } catch (Exception e) {

                }
                return cached;
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Replaces the cached JSON for type by deleting any old row and then inserting the new one.
     * Errors are printed, not thrown.
     */
    public static void saveCache(String type, String content, IMDBHelper mDBHelper) {
        try {
            // 删除原来的 cache
            DeleteBuilder<NCache, Integer> deleteBuilder = mDBHelper.getCacheDao().deleteBuilder();
            deleteBuilder.where().eq("type", type);
            deleteBuilder.delete();

            // 插入新的 cache
            mDBHelper.getCacheDao().create(new NCache(type, content));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the row for type if there is one; a missing row is not an error.
     */
    public static void deleteCache(String type, IMDBHelper mDBHelper) {
        try {
            // 删除原来的 cache
            DeleteBuilder<NCache, Integer> deleteBuilder = mDBHelper.getCacheDao().deleteBuilder();
            deleteBuilder.where().eq("type", type);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}

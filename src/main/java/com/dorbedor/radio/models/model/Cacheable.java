/*
 * Lets a model store its raw response text in the local cache table under a type string, through
 * the helper's cache DAO.
 */
package com.dorbedor.radio.models.model;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.dorbedor.radio.models.database.IMDBHelper;
import com.dorbedor.radio.models.inner.NCache;

import java.sql.SQLException;

public interface Cacheable {
    void saveCache(IMDBHelper helper, String value);

    final class CacheHelper {

        public static void cache(String type, String value, IMDBHelper helper) {
            try {
                DeleteBuilder<NCache, Integer> builder = helper.getCacheDao().deleteBuilder();
                builder.where().eq("type", type);
                // Deleting before creating means a repeated save replaces the earlier row instead
                // of adding another; a SQLException is only printed.
                builder.delete();
                helper.getCacheDao().create(new NCache(type, value));
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

    }
}

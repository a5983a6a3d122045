package org.litepal;

import android.content.Context;

import org.litepal.crud.LitePalSupport;
import org.litepal.crud.Mapper;

import java.util.Collection;
import java.util.List;

/**
 * Stands in for LitePal's entry point (org.litepal, not served by any registry here): a small ORM
 * over an SQLite file named by assets/litepal.xml. Only the members the app calls.
 */
public class LitePal {

    /** Reads assets/litepal.xml; the database file is opened on first use. */
    public static void initialize(Context context) {
        Mapper.initialize(context);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery limit(int value) {
        return new FluentQuery().limit(value);
    }

    public static <T> List<T> findAll(Class<T> modelClass) {
        return Mapper.find(modelClass, null, null, null);
    }

    /** The row with the lowest id, or null when the table is empty. */
    public static <T> T findFirst(Class<T> modelClass) {
        List<T> rows = Mapper.find(modelClass, null, 1, null);
        return rows.isEmpty() ? null : rows.get(0);
    }

    public static int count(Class<?> modelClass) {
        return Mapper.count(modelClass);
    }

    /** Deletes the rows matching conditions ("col = ?", values...), or all rows without them. */
    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return Mapper.delete(modelClass, conditions);
    }

    public static <T extends LitePalSupport> void saveAll(Collection<T> collection) {
        Mapper.saveAll(collection);
    }
}

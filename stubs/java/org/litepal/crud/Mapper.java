/*
 * Reads the settings once in initialize, opens the database lazily in db(), and builds SQL from
 * cached reflected fields for save, find, count and delete.
 */
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in for LitePal (org.litepal, not served by any registry here): reads
 * assets/litepal.xml, keeps the SQLite file, and maps objects to rows by reflection. Table = the
 * class's simple name, columns = its non-static, non-transient String/number/boolean fields, plus
 * an "id integer primary key". A field named id (int or long) mirrors that column.
 */
public final class Mapper {
    private static Context appContext;
    private static String dbName;
    private static int version;
    private static final List<String> mappings = new ArrayList<>();
    private static SQLiteOpenHelper helper;
    private static final Map<Class<?>, List<Field>> columnCache = new ConcurrentHashMap<>();

    private Mapper() {
    }

    public static synchronized void initialize(Context context) {
        Context app = context.getApplicationContext();
        appContext = app != null ? app : context;
        mappings.clear();
        dbName = null;
        version = 1;
        try (InputStream in = appContext.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG) {
                    continue;
                }
                if ("dbname".equals(parser.getName())) {
                    dbName = parser.getAttributeValue(null, "value");
                } else if ("version".equals(parser.getName())) {
                    version = Integer.parseInt(parser.getAttributeValue(null, "value").trim());
                } else if ("mapping".equals(parser.getName())) {
                    mappings.add(parser.getAttributeValue(null, "class"));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("LitePal: cannot read assets/litepal.xml", e);
        }
        if (dbName == null) {
            throw new IllegalStateException("LitePal: litepal.xml has no dbname");
        }
        if (!dbName.endsWith(".db")) {
            dbName = dbName + ".db";
        }
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    private static synchronized SQLiteDatabase db() {
        if (appContext == null) {
            throw new IllegalStateException("LitePal.initialize(Context) has not been called");
        }
        if (helper == null) {
            helper = new SQLiteOpenHelper(appContext, dbName, null, version) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    createTables(db);
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                    // On a version bump this stub only creates missing tables and adds missing
                    // columns; LitePal also drops tables and columns that the mapped classes no
                    // longer have.
                    createTables(db);
                }
            };
        }
        return helper.getWritableDatabase();
    }

    /** Creates the missing tables of the mapped classes and adds their missing columns. */
    private static void createTables(SQLiteDatabase db) {
        for (String name : mappings) {
            Class<?> cls;
            try {
                cls = Class.forName(name);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("LitePal: mapped class not found: " + name, e);
            }
            String table = cls.getSimpleName();
            db.execSQL("CREATE TABLE IF NOT EXISTS " + table + " (id integer primary key autoincrement)");
            Set<String> existing = new HashSet<>();
            try (Cursor c = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
                while (c.moveToNext()) {
                    existing.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase());
                }
            }
            for (Field f : columns(cls)) {
                if (!existing.contains(f.getName().toLowerCase())) {
                    db.execSQL("ALTER TABLE " + table + " ADD COLUMN " + f.getName() + " " + sqlType(f.getType()));
                }
            }
        }
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "text";
        }
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == short.class || t == Short.class || t == boolean.class || t == Boolean.class) {
            return "integer";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "real";
        }
        // A field of any other type, such as java.util.Date, is skipped here and never becomes a
        // column, unlike LitePal, which stores Date fields.
        return null;
    }

    private static List<Field> columns(Class<?> cls) {
        List<Field> cached = columnCache.get(cls);
        if (cached != null) {
            return cached;
        }
        List<Field> list = new ArrayList<>();
        for (Class<?> c = cls; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                // Fields named id in any letter case are left out, because the table's own id
                // column already exists and is copied back through idField and setId.
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || sqlType(f.getType()) == null || f.getName().equalsIgnoreCase("id")) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        columnCache.put(cls, list);
        return list;
    }

    /** The int/long field named id, if the class has one. */
    private static Field idField(Class<?> cls) {
        for (Class<?> c = cls; c != null && c != LitePalSupport.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                Class<?> t = f.getType();
                if (f.getName().equalsIgnoreCase("id") && !Modifier.isStatic(f.getModifiers())
                        && (t == int.class || t == long.class || t == Integer.class || t == Long.class)) {
                    f.setAccessible(true);
                    return f;
                }
            }
        }
        return null;
    }

    private static void setId(Object obj, long id) throws IllegalAccessException {
        Field f = idField(obj.getClass());
        if (f == null) {
            return;
        }
        Class<?> t = f.getType();
        if (t == int.class || t == Integer.class) {
            f.set(obj, (int) id);
        } else {
            f.set(obj, id);
        }
    }

    static boolean save(LitePalSupport obj) {
        SQLiteDatabase db = db();
        String table = obj.getClass().getSimpleName();
        try {
            ContentValues values = new ContentValues();
            for (Field f : columns(obj.getClass())) {
                Object v = f.get(obj);
                String key = f.getName();
                if (v == null) {
                    values.putNull(key);
                } else if (v instanceof String) {
                    values.put(key, (String) v);
                } else if (v instanceof Boolean) {
                    values.put(key, ((Boolean) v) ? 1 : 0);
                } else if (v instanceof Float || v instanceof Double) {
                    values.put(key, ((Number) v).doubleValue());
                } else {
                    values.put(key, ((Number) v).longValue());
                }
            }
            if (obj.baseObjId > 0
                    && db.update(table, values, "id = ?", new String[]{String.valueOf(obj.baseObjId)}) > 0) {
                return true;
            }
            long id = db.insert(table, "id", values);
            if (id == -1) {
                return false;
            }
            obj.baseObjId = id;
            setId(obj, id);
            return true;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T extends LitePalSupport> void saveAll(Collection<T> collection) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (T obj : collection) {
                save(obj);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Rows of the class's table. conditions is {"clause with ?", values...} or null; limit and
     * offset may be null.
     */
    public static <T> List<T> find(Class<T> cls, String[] conditions, Integer limit, Integer offset) {
        StringBuilder sql = new StringBuilder("SELECT * FROM ").append(cls.getSimpleName());
        String[] args = null;
        if (conditions != null && conditions.length > 0) {
            sql.append(" WHERE ").append(conditions[0]);
            args = Arrays.copyOfRange(conditions, 1, conditions.length);
        }
        sql.append(" ORDER BY id");
        if (limit != null || offset != null) {
            sql.append(" LIMIT ").append(limit != null ? limit : -1);
        }
        if (offset != null) {
            sql.append(" OFFSET ").append(offset);
        }
        List<T> result = new ArrayList<>();
        try (Cursor c = db().rawQuery(sql.toString(), args)) {
            Constructor<T> ctor = cls.getDeclaredConstructor();
            ctor.setAccessible(true);
            List<Field> fields = columns(cls);
            int idIndex = c.getColumnIndexOrThrow("id");
            while (c.moveToNext()) {
                T obj = ctor.newInstance();
                for (Field f : fields) {
                    int i = c.getColumnIndex(f.getName());
                    if (i < 0 || c.isNull(i)) {
                        continue;
                    }
                    Class<?> t = f.getType();
                    if (t == String.class) {
                        f.set(obj, c.getString(i));
                    } else if (t == int.class || t == Integer.class) {
                        f.set(obj, c.getInt(i));
                    } else if (t == long.class || t == Long.class) {
                        f.set(obj, c.getLong(i));
                    } else if (t == short.class || t == Short.class) {
                        f.set(obj, c.getShort(i));
                    } else if (t == boolean.class || t == Boolean.class) {
                        f.set(obj, c.getInt(i) != 0);
                    } else if (t == float.class || t == Float.class) {
                        f.set(obj, c.getFloat(i));
                    } else {
                        f.set(obj, c.getDouble(i));
                    }
                }
                long id = c.getLong(idIndex);
                if (obj instanceof LitePalSupport) {
                    ((LitePalSupport) obj).baseObjId = id;
                }
                setId(obj, id);
                result.add(obj);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("LitePal: cannot build " + cls.getName(), e);
        }
        return result;
    }

    public static int count(Class<?> cls) {
        try (Cursor c = db().rawQuery("SELECT COUNT(*) FROM " + cls.getSimpleName(), null)) {
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }

    public static int delete(Class<?> cls, String[] conditions) {
        if (conditions == null || conditions.length == 0) {
            return db().delete(cls.getSimpleName(), null, null);
        }
        return db().delete(cls.getSimpleName(), conditions[0],
                Arrays.copyOfRange(conditions, 1, conditions.length));
    }
}

// Stand-in for LitePal's internals: the shared database handle and the reflection mapping
// between entity classes and tables (used by LitePal, FluentQuery and LitePalSupport).
package org.litepal.crud;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/** Internal helper; not part of the app-facing API. */
public final class Tables {
    /**
     * Keeps one shared database handle and maps entity classes to tables by reflection. db(cls)
     * runs CREATE TABLE IF NOT EXISTS on a class's first use after open(), which means an existing
     * table is never altered. Unlike LitePal, the stub does not create or upgrade tables from a
     * litepal.xml mapping or version.
     */
    private static volatile SQLiteDatabase db;
    private static final Set<Class<?>> created = ConcurrentHashMap.newKeySet();
    private static final Map<Class<?>, List<Field>> fieldCache = new ConcurrentHashMap<>();

    private Tables() {
    }

    /** Opens "litepal.db", closing a database opened by an earlier call. */
    public static synchronized void open(Context context) {
        if (db != null && db.isOpen()) db.close();
        created.clear();
        db = context.openOrCreateDatabase("litepal.db", Context.MODE_PRIVATE, null);
    }

    /** The database, with the table for cls created if it does not exist yet. */
    public static SQLiteDatabase db(Class<?> cls) {
        SQLiteDatabase d = db;
        if (d == null) throw new IllegalStateException("LitePal.initialize(Context) was not called");
        if (!created.contains(cls)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(table(cls)).append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field f : fields(cls)) {
                sql.append(", ").append(column(f)).append(f.getType() == String.class ? " TEXT" : " INTEGER");
            }
            d.execSQL(sql.append(')').toString());
            created.add(cls);
        }
        return d;
    }

    public static String table(Class<?> cls) {
        return cls.getSimpleName().toLowerCase(Locale.ROOT);
    }

    /** Persisted fields: non-static, non-transient, declared below LitePalSupport. */
    static List<Field> fields(Class<?> cls) {
        return fieldCache.computeIfAbsent(cls, c -> {
            List<Field> list = new ArrayList<>();
            for (Class<?> k = c; k != null && k != LitePalSupport.class && k != Object.class; k = k.getSuperclass()) {
                for (Field f : k.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
                    Class<?> t = f.getType();
                    // Only int, long, boolean and String fields are accepted, and any other type
                    // throws here. LitePal itself also maps further types such as float, double
                    // and Date.
                    if (t != int.class && t != long.class && t != boolean.class && t != String.class) {
                        throw new IllegalArgumentException("Unsupported field type: " + f);
                    }
                    f.setAccessible(true);
                    list.add(f);
                }
            }
            return list;
        });
    }

    private static String column(Field f) {
        return f.getName().toLowerCase(Locale.ROOT);
    }

    static ContentValues values(Object obj) {
        ContentValues v = new ContentValues();
        try {
            for (Field f : fields(obj.getClass())) {
                Class<?> t = f.getType();
                String c = column(f);
                if (t == int.class) v.put(c, f.getInt(obj));
                else if (t == long.class) v.put(c, f.getLong(obj));
                else if (t == boolean.class) v.put(c, f.getBoolean(obj) ? 1 : 0);
                else v.put(c, (String) f.get(obj));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return v;
    }

    /** Reads every row of the cursor; columns not in the cursor keep the new instance's defaults. */
    public static <T> List<T> readAll(Cursor cursor, Class<T> cls) {
        Map<String, Field> byColumn = new HashMap<>();
        for (Field f : fields(cls)) byColumn.put(column(f), f);
        String[] names = cursor.getColumnNames();
        List<T> out = new ArrayList<>();
        try {
            Constructor<T> ctor = cls.getDeclaredConstructor();
            ctor.setAccessible(true);
            while (cursor.moveToNext()) {
                T obj = ctor.newInstance();
                for (int i = 0; i < names.length; i++) {
                    String name = names[i].toLowerCase(Locale.ROOT);
                    if (name.equals("id")) {
                        if (obj instanceof LitePalSupport) ((LitePalSupport) obj).baseObjId = cursor.getLong(i);
                        continue;
                    }
                    Field f = byColumn.get(name);
                    if (f == null) continue;
                    Class<?> t = f.getType();
                    if (t == int.class) f.setInt(obj, cursor.getInt(i));
                    else if (t == long.class) f.setLong(obj, cursor.getLong(i));
                    else if (t == boolean.class) f.setBoolean(obj, cursor.getInt(i) != 0);
                    else f.set(obj, cursor.isNull(i) ? null : cursor.getString(i));
                }
                out.add(obj);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot read " + cls.getName(), e);
        } finally {
            cursor.close();
        }
        return out;
    }
}

// Stand-in for LitePal's FluentQuery: a chained SELECT over one entity table, only the members
// this app calls.
package org.litepal;

import android.database.DatabaseUtils;

import org.litepal.crud.Tables;

import java.util.Arrays;
import java.util.List;

public class FluentQuery {
    private String[] columns;
    private String where;
    private String[] whereArgs;
    private String orderBy;
    private String limit;

    FluentQuery() {
    }

    /** conditions[0] is a where clause with ? placeholders, the rest are its arguments. */
    public FluentQuery where(String... conditions) {
        where = conditions.length > 0 ? conditions[0] : null;
        whereArgs = args(conditions);
        return this;
    }

    /** Only these columns are read back; other fields keep their defaults. */
    public FluentQuery select(String... columns) {
        boolean hasId = false;
        for (String c : columns) hasId |= c.equalsIgnoreCase("id");
        this.columns = hasId ? columns : append(columns, "id");
        return this;
    }

    public FluentQuery order(String column) {
        orderBy = column;
        return this;
    }

    public FluentQuery limit(int value) {
        limit = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> cls) {
        return Tables.readAll(Tables.db(cls).query(Tables.table(cls), columns, where, whereArgs,
                null, null, orderBy, limit), cls);
    }

    /** First row by the given order (by id when none), or null. */
    public <T> T findFirst(Class<T> cls) {
        List<T> list = Tables.readAll(Tables.db(cls).query(Tables.table(cls), columns, where, whereArgs,
                null, null, orderBy != null ? orderBy : "id", "1"), cls);
        return list.isEmpty() ? null : list.get(0);
    }

    public int count(Class<?> cls) {
        return (int) DatabaseUtils.queryNumEntries(Tables.db(cls), Tables.table(cls), where, whereArgs);
    }

    static String[] args(String[] conditions) {
        return conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    private static String[] append(String[] array, String value) {
        String[] out = Arrays.copyOf(array, array.length + 1);
        out[array.length] = value;
        return out;
    }
}

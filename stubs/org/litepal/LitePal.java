// Stand-in for LitePal: a small ORM over android.database.sqlite, only the members this app calls.
package org.litepal;

import android.content.Context;

import org.litepal.crud.Tables;

public final class LitePal {
    private LitePal() {
    }

    /** Opens (or reopens) the database "litepal.db". */
    public static void initialize(Context context) {
        Tables.open(context);
    }

    public static <T> T findFirst(Class<T> cls) {
        return new FluentQuery().findFirst(cls);
    }

    /** Deletes the rows matching conditions (clause, then its arguments); all rows when none. */
    public static int deleteAll(Class<?> cls, String... conditions) {
        String where = conditions.length > 0 ? conditions[0] : null;
        return Tables.db(cls).delete(Tables.table(cls), where, FluentQuery.args(conditions));
    }

    public static int count(Class<?> cls) {
        return new FluentQuery().count(cls);
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery select(String... columns) {
        return new FluentQuery().select(columns);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }
}

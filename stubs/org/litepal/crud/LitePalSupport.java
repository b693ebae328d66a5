// Stand-in for LitePal's LitePalSupport: base class of stored entities, one row per object,
// only the members this app calls.
package org.litepal.crud;

public class LitePalSupport {
    /** Row id; 0 while not stored. Not a column of its own (it is the "id" column). */
    long baseObjId;

    public long getBaseObjId() {
        return baseObjId;
    }

    /** Inserts the object when not yet saved, otherwise updates its row. */
    public boolean save() {
        if (baseObjId > 0) {
            update(baseObjId);
            return true;
        }
        long id = Tables.db(getClass()).insert(Tables.table(getClass()), null, Tables.values(this));
        if (id <= 0) return false;
        baseObjId = id;
        return true;
    }

    /** Writes all fields to the row with the given id; baseObjId is left unchanged. */
    public int update(long id) {
        return Tables.db(getClass()).update(Tables.table(getClass()), Tables.values(this), "id = ?",
                new String[]{String.valueOf(id)});
    }

    /** Deletes this object's row; afterwards the object counts as not saved. */
    public int delete() {
        if (baseObjId <= 0) return 0;
        int rows = Tables.db(getClass()).delete(Tables.table(getClass()), "id = ?",
                new String[]{String.valueOf(baseObjId)});
        baseObjId = 0;
        return rows;
    }
}

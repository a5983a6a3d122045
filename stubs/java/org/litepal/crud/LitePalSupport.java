package org.litepal.crud;

/**
 * Stands in for LitePal's model base class (org.litepal, not served by any registry here).
 * A subclass is a table; its plain fields are the columns.
 */
public class LitePalSupport {
    /** Row id once saved, 0 before. Not a column of the subclass. */
    long baseObjId;

    /** Inserts the row, or updates it when this object was saved or loaded before. */
    public boolean save() {
        return Mapper.save(this);
    }
}

package org.litepal;

import org.litepal.crud.Mapper;

import java.util.List;

/**
 * Stands in for LitePal's query chain (org.litepal, not served by any registry here):
 * where/limit/offset collected, then find(Class) runs one SELECT with the values bound.
 */
public class FluentQuery {
    private String[] conditions;
    private Integer limit;
    private Integer offset;

    FluentQuery() {
    }

    public FluentQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public FluentQuery limit(int value) {
        this.limit = value;
        return this;
    }

    public FluentQuery offset(int value) {
        this.offset = value;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return Mapper.find(modelClass, conditions, limit, offset);
    }
}

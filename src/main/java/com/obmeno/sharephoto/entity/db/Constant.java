/*
 * A LitePal-backed table with one string column, uniqueTag, read and written through a getter and
 * setter.
 */
package com.obmeno.sharephoto.entity.db;

import org.litepal.crud.LitePalSupport;

public class Constant extends LitePalSupport {
    private String uniqueTag;//首次进入

    public String getUniqueTag() {
        return uniqueTag;
    }

    public void setUniqueTag(String uniqueTag) {
        this.uniqueTag = uniqueTag;
    }
}

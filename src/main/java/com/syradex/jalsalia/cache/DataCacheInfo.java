/*
 * Extends DataCacheKey's key with three strings kept through plain getters and setters: a
 * last-modified value, a data source and an entity tag. All of them are null until set.
 */
package com.syradex.jalsalia.cache;

/*******************************************************************************
 * data cache key
 ******************************************************************************/
public class DataCacheInfo extends DataCacheKey{

    private String lastModify;
    private String dataSource_;
    private String eTag;

    public void setLastModify(String lastModify) {
        this.lastModify = lastModify;
    }
    
    public String getLastModify() {
        return this.lastModify;
    }
    
    public void setDataSource_(String dataSource_) {
        this.dataSource_ = dataSource_;
    }

    public String getDataSource_() {
        return dataSource_;
    }

    public void seteTag(String eTag) {
        this.eTag = eTag;
    }

    public String geteTag() {
        return eTag;
    }
}

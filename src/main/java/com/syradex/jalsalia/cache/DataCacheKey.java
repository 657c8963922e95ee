/*
 * Holds one string key, null until setKey is called.
 */
package com.syradex.jalsalia.cache;

public class DataCacheKey{

    private String key_;

    public String getKey()
    {
        return key_;
    }
    
    public void setKey(String key)
    {
        key_ = key;
    }

}

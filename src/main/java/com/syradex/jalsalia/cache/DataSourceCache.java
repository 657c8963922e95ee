/*
 * Implements ICache over DataCacheInfo keys without storing anything. put and remove do nothing,
 * exists returns false, and both get overloads return null, so the two-argument get ignores
 * defaultValue.
 */
package com.syradex.jalsalia.cache;

/** service data cache (stub implementation)
 */
public class DataSourceCache implements ICache<DataCacheInfo>
{
    @Override
    public Object get(DataCacheInfo key) {
        return null;
    }

    @Override
    public Object get(DataCacheInfo key, Object defaultValue) {
        return null;
    }
    
    @Override
    public void put(DataCacheInfo key, Object val) 
    {
    }
    
    @Override
    public boolean exists(DataCacheInfo key) {
        return false;
    }
    
    @Override
    public void remove(DataCacheInfo key) {
    }
}

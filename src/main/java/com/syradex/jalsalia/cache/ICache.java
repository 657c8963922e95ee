package com.syradex.jalsalia.cache;

/*******************************************************************************
 * cache interface, basic operation of the cache 
 ******************************************************************************/
public interface ICache<T>
{
    /**
     * basic get
     * @param key
     * @return the cached data or null
     */
    public Object get(T key);

    /**
     * 
     * return get(T)'s return value, or defaultValue if it is null
     * 
     * @param key the key to fetch
     * @param defaultValue return value when result is null
     * @return defaultValue or real value fetched
     */
    public Object get(T key, Object defaultValue);

    /** cache the data
     * @param key the key of cache
     * @param value the value in the cacheKey
     */
    public void put(T key, Object value);

    /**
    * @param key the key of the cache to be removed
    */
    public void remove(T key);
    
    /** detect if the cache value for key exists or not
     * @param key the key
     * @return true or false
     */
    public boolean exists(T key);
}

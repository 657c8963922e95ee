/*
 * Satisfies ICache for GameCacheinfo keys with no storage: every get returns null even when a
 * default is given, exists returns false, and put and remove discard their input.
 */
package com.syradex.jalsalia.cache;

public class ObjectCache implements ICache<GameCacheinfo>
{
    @Override
    public Object get(GameCacheinfo key) {
        return null;
    }

    @Override
    public Object get(GameCacheinfo key, Object defaultValue) {
        return null;
    }
    
    @Override
    public void put(GameCacheinfo key, Object val) 
    {
    }
    
    @Override
    public boolean exists(GameCacheinfo key) {
        return false;
    }
    
    @Override
    public void remove(GameCacheinfo key) {
    }
}

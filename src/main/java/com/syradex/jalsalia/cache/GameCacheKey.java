package com.syradex.jalsalia.cache;

/** Key of a cached game entry: the cache's key holder. */
public class GameCacheKey extends DataCacheKey {
}

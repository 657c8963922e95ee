package com.syradex.jalsalia.model;

import com.syradex.jalsalia.cache.DataCacheKey;

/** Key of a cached image: the cache's key holder. */
public class CacheKey extends DataCacheKey {
}

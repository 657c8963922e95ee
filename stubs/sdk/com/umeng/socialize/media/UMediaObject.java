// Stand-in for the Umeng Social SDK's UMediaObject: shareable media.
package com.umeng.socialize.media;

public interface UMediaObject {
}

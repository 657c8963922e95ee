// Stand-in for the Umeng Social SDK's SocializeEntity: the shared entity reported with a share result.
package com.umeng.socialize.bean;

public class SocializeEntity {
}

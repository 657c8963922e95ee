/*
 * Serializable latitude and longitude pair held as doubles, both zero until assigned.
 */
package com.syradex.jalsalia.newmodel.object;

import java.io.Serializable;

public class LocationObj implements Serializable {

    private static final long serialVersionUID = 1000089; //标志训令号，用于分辨序列化Object的类型

    public double lat;
	public double lng;
}

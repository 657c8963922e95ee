package com.syradex.jalsalia.newmodel.object;

/** A preview picture of a nearby brand. */
public class ImgPreObj {

	private long id;
	private String pic;

	public long getId() {
		return id;
	}

	public String getPic() {
		return pic;
	}
}

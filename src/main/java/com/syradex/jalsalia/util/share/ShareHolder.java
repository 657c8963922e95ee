/*
 * Plain mutable holder for one share's titles, texts, link, image, type and id.
 */
package com.syradex.jalsalia.util.share;

import java.io.File;

public class ShareHolder {

	public String title;
	public String imgUrl;
	public String text;
	public String wxTitle,wxText;
	public String link;
	public File imgPath;
	public int share_type;
	public String id;
}

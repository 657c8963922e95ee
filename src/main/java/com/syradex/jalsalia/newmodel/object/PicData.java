/*
 * Serializable picture post: image URLs at three sizes, the poster, tags, caption, like count and
 * likers, post time, and integer flags for follow, like and collect state.
 */
package com.syradex.jalsalia.newmodel.object;

import java.io.Serializable;
import java.util.List;

public class PicData implements Serializable {

    private static final long serialVersionUID = 1000089L; //标志训令号，用于分辨序列化Object的类型
    
    public int pic_id;
	public String image;
	public String image_small;
	public String image_share;
	public SimpleUserData post_userInfo;
	public List<PictureTagData> tags;
	public String content;
	public int zan_count;
	public List<SimpleUserData> zan_list;
	public String post_time;
	public int is_follow;
	public int is_zan;
	public int is_collect;
}

package com.syradex.jalsalia.util;

import android.view.View;

/**
 * 支持Listview控件按钮点击触发事件的接口。 由于listview自己的click事件和button的click事件是绑定冲突的。
 * 目前通过手动指定指定操作列表的position的方法进行button 的触发。
 * 
 */
public interface ListButtonListener {
	/**
	 * 列表点击事件
	 * 
	 * @param v
	 * @param postion
	 * @param type
	 */
	void onListClickListen(View v, int postion, int type);
}

/*
 * Hosts a ListView together with a loading spinner and an error panel, and setStattus switches
 * which of them is visible as loading moves on. Each constructor delegates to the three-argument
 * one, so init inflates com_layout_withstatus once and binds the views before any status call.
 * Taps on the refresh text are passed to the registered ComLayoutRefreshListener, and callers fill
 * the list through getListView.
 */
package com.syradex.jalsalia.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syradex.jalsalia.R;

public class ComLayoutWhitStatus extends LinearLayout implements
		View.OnClickListener {

	public enum Status {
		INITLOADING, // 初始化载加载
		FAILED_NETWORK_CONNECT, // 初始化载加载失败
		NO_NONETWORK_CONNECT, // 没有网络
		INITCOMPLETE// 初始化载加载完成
	}

	// 刷新按钮点击接口
	public interface ComLayoutRefreshListener {
		// 刷新按钮被点击后使用
		public void onComLayoutRefresh();
	}

	/**
	 * Stays null until setRefreshListener is called; taps before that are ignored.
	 */
	private ComLayoutRefreshListener refreshListener;

	public void setRefreshListener(ComLayoutRefreshListener refreshListener) {
		this.refreshListener = refreshListener;
	}

	private ListView listView;

	public ComLayoutWhitStatus(Context context) {
		this(context, null);
	}

	public ComLayoutWhitStatus(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ComLayoutWhitStatus(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private ProgressBar loading;
	private TextView txt_error_tips;
	private TextView txt_refresh;

	private View layout_loading;

	private void init(Context context) {
		// 获得上下文的inflater
		LayoutInflater inflater = LayoutInflater.from(context);
		// 通过inflate方法绑定布局，注意，这里将自身作为parent传递进去
		View v = inflater.inflate(R.layout.com_layout_withstatus, this, true);
		listView = (ListView) v.findViewById(R.id.listView);
		loading = (ProgressBar) v.findViewById(R.id.pb_loading);
		txt_error_tips = (TextView) v.findViewById(R.id.txt_error_tips);
		txt_refresh = (TextView) v.findViewById(R.id.txt_refresh);
		// The layout itself acts as the click listener, through onClick below.
		txt_refresh.setOnClickListener(this);
		layout_loading = v.findViewById(R.id.layout_loading);
	}

	/**
	 * Each case sets the panel, the spinner and the list together, leaving one of them shown. The
	 * two failure cases differ only in the message string. A null status throws
	 * NullPointerException at the switch.
	 */
	public void setStattus(Status stattus) {
		switch (stattus) {
		case INITLOADING:
			layout_loading.setVisibility(View.GONE);
			loading.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			break;
		case INITCOMPLETE:
			layout_loading.setVisibility(View.GONE);
			loading.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			break;
		case FAILED_NETWORK_CONNECT:
			txt_error_tips.setText(getContext().getResources().getString(
					R.string.failed_network_connect));
			layout_loading.setVisibility(View.VISIBLE);
			loading.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			break;
		case NO_NONETWORK_CONNECT:
			txt_error_tips.setText(getContext().getResources().getString(
					R.string.no_network_connect));
			layout_loading.setVisibility(View.VISIBLE);
			loading.setVisibility(View.GONE);
			listView.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (refreshListener != null)
			refreshListener.onComLayoutRefresh();
	}

	/**
	 * Callers attach their adapter here; the list stays hidden until INITCOMPLETE is set.
	 */
	public ListView getListView() {
		return listView;
	}

}

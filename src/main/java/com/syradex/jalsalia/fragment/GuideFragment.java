/*
 * Shows one page of the start-up guide, chosen by an index stored in the fragment arguments. On
 * page 2 an enter button appears. Pressing it opens city selection if no city is stored yet, or
 * the main page otherwise, then finishes the host activity with a slide animation.
 */
package com.syradex.jalsalia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syradex.jalsalia.AppContent;
import com.syradex.jalsalia.R;
import com.syradex.jalsalia.activitynew.CitySelecteActivityNew;
import com.syradex.jalsalia.activitynew.MainPageFragmentActivity;

public class GuideFragment extends Fragment implements View.OnClickListener {
	
	private int mIndex;

	/**
	 * Android needs a public no-argument constructor to re-create a fragment.
	 */
	public GuideFragment(){
	}

	/**
	 * index picks the guide page. Page 2 is the one that shows the enter button. It travels in the
	 * arguments, which Android restores when it re-creates the fragment.
	 */
	public GuideFragment(int index){
		Bundle args = new Bundle();
		args.putInt("index", index);
		setArguments(args);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
	  // Inflated with a null parent, so the container's layout parameters are not applied to the
	  // root of the layout.
	  View root = inflater.inflate(R.layout.fragment_guide, null);	
	  initView(root);
	  return root;

	}
	
	private void initView(View view){
		mIndex = getArguments().getInt("index");
		ImageView guide_icon =(ImageView)view.findViewById(R.id.guide_icon);
		ImageView guide_text =(ImageView)view.findViewById(R.id.guide_txt_img);
		View guide_entter_btn =view.findViewById(R.id.guide_enter_btn);
		
		// 引导图资源按页序号连续排列
		guide_icon.setImageResource(2130837931+mIndex);
		guide_text.setImageResource(2130837949+mIndex);

		// Only index 2 makes the enter button visible and clickable; on other pages the button
		// keeps the state the layout gives it.
		if(mIndex == 2){
			guide_entter_btn.setVisibility(View.VISIBLE);
			guide_entter_btn.setOnClickListener(this);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guide_enter_btn:
			goMain();
			break;
		}
		
	}
    private void goMain(){
    	Intent intent = new Intent();
		String action = "action_none";

		// A null city sends the user to city selection first. Either way, to_start names the main
		// page class.
		if (AppContent.getInstance().getmGspCity() == null) {
			intent.setClass(getActivity(), CitySelecteActivityNew.class);

		} else {
			intent.setClass(getActivity(), MainPageFragmentActivity.class);
		}

		// The class object is stored as a Serializable extra under to_start.
		intent.putExtra("to_start", MainPageFragmentActivity.class);
		intent.setAction(action);
		startActivity(intent);
    	
		// overridePendingTransition is called right after finish so that the slide animation
		// applies to this transition.
		getActivity().finish();
		getActivity().overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);

	}
}

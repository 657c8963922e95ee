/*
 * Builds page-view records and sends them through DataStrategy.Record. A screen-origin code set
 * with origin is held in static fields and taken by the next matching page on enter. enter and
 * property decide when push builds the LPageParam. Each push also stores the page id in
 * last_page_id for CpEvent. hold and retrieve keep pages in a static map by tag, as CpEvent does.
 */
package com.jalsalia.sdk.viplog;

import android.os.SystemClock;

import com.jalsalia.sdk.viplog.mechanism.DataStrategy;
import com.jalsalia.sdk.viplog.param.LPageParam;

import java.util.HashMap;
import java.util.Map;

/**
 * A page view record. It is pushed on enter, or, when waitProperty is set, once both enter and
 * the first property call have come.
 */
public class CpPage
{
	private static Map<Object,CpPage> cp_holder=new HashMap<Object,CpPage>();
	protected String page;
	protected String start_time;
	protected String property;
	protected String page_origin;
	static String last_page_id;
	private Object tag;
	private boolean wait_property=false;
	/**
	 * -99 is recorded as the origin when no origin has been taken and page_origin is null.
	 */
	private int org=-99;
	
	public CpPage(String page_name)
	{
		this(page_name,false);
	}
	
	public  CpPage(String page_name,boolean waitProperty)
	{
		this.page=page_name;
		this.wait_property=waitProperty;
	}
	
	// Takes over the recently marked origin: within 3s for a targeted page, within 0.5s otherwise
	private void getOrigin()
	{
		// While an unconsumed target is under 3s old, only the page with that name takes the
		// origin. Any other page returns here, even within 500 ms. Example: origin(5, "detail"),
		// then "list" after 200 ms gets nothing, and "detail" after 2s gets 5.
		if(orgTarget!=null&&(SystemClock.uptimeMillis()-orgMarkTime)<3000)
		{
			if(orgTarget.equals(this.page)){
				org=origin;
				orgTarget=null;
			}
			return;
		}
		// The untargeted origin is not consumed, so every page entered within 500 ms of the mark
		// takes it.
		if((SystemClock.uptimeMillis()-orgMarkTime)<500)
		{
			org=origin;
			orgTarget=null;
		}
	}
	
	public static void rename(CpPage page,String name)
	{
		if(page!=null)
		{
			page.page=name;
		}
	}
	
	public static void enter(CpPage page)
	{
		if(page!=null)
		{
			page.getOrigin();
			page.start_time=Long.toString(System.currentTimeMillis()+LogConfig.self().getTime_deviation());
			// A page that is not waiting pushes on every enter. A waiting page pushes once, when
			// start time and property are both present.
			if(!page.wait_property)
			{
				page.push();
			}
			else if(page.property!=null)
			{
				page.wait_property=false;
				page.push();
			}
		}
	}
	
	public static void property(CpPage page,Object property)
	{
		if(page!=null)
		{
			// String.valueOf turns a null argument into the text "null". That counts as a set
			// property and passes formalValue.
			page.property=String.valueOf(property);
			if(page.wait_property&&page.start_time!=null)
			{
				page.wait_property=false;
				page.push();
			}
		}
	}
	
	public static void status(CpPage page,boolean status)
	{
	}
	
	public static void parent(CpPage page,String parent)
	{
	}
	
	public static void describe(CpPage page,Object description)
	{
	}
	
	public static void complete(CpPage page)
	{
	}
	
	public static void leave(CpPage page)
	{
	}

	public static void hold(CpPage page,Object tag)
	{
		if(tag==null||page==null) return;
		// Re-holding a tag strips the tag from the page it displaces.
		CpPage pre_page=cp_holder.put(tag, page);
		if(pre_page!=null)
		{
			pre_page.tag=null;
		}
		page.tag=tag;
	}
	
	public static CpPage retrieve(Object ...objects)
	{
		if(objects==null||objects.length<=0) return null;
		CpPage pre_page=null;
		for(int i=0;i<objects.length;i++)
		{
			if(objects[i]==null) continue;
			// Removes all given tags and returns only the first page found.
			CpPage page=cp_holder.remove(objects[i]);
			if(page!=null)
			{
				page.tag=null;
				if(pre_page==null)
				{
					pre_page=page;
				}
			}
		}
		return pre_page;
	}
	
	private static int origin;
	
	private static long orgMarkTime;
	
	private static String orgTarget;
	
	public static void origin(int org)
	{
		origin=org;
		orgMarkTime=SystemClock.uptimeMillis();
	}
	
	public static void origin(int org,String target_page_name)
	{
		origin=org;
		orgTarget=target_page_name;
		orgMarkTime=SystemClock.uptimeMillis();
	}
	
	private static void summit(LPageParam param)
	{
		DataStrategy.Record(param);
	}
	
	private static String formalValue(String value)
	{
		if(value==null||value.length()<=0) return null;
		return value;
	}
	
	private void push()
	{
		LPageParam param=this.build();
		if(param!=null)
		{
			// The page is released from the holder before the record is sent, so a tag resolves
			// only to a page not yet pushed.
			this.release();
			CpPage.summit(param);
		}
	}
	
	private void release()
	{
		if(tag!=null)
		{
			cp_holder.remove(tag);
			this.tag=null;
		}
	}
	
	private LPageParam build()
	{
		LPageParam param=null;
		if(page!=null)
		{
			param=new LPageParam();
			param.page=this.page;
			param.page_propety=formalValue(property);
			// An explicit page_origin wins over the numeric origin taken by getOrigin.
			param.page_origin=page_origin!=null?page_origin:String.valueOf(org);
			param.page_start_time=this.start_time;
			// The id joins page name and start time, e.g. "cart" and "1500" give "cart_1500". It
			// becomes the page id that later CpEvent records carry.
			param.page_id=page+"_"+this.start_time;
			last_page_id=param.page_id;
			param.mid=LogConfig.self().getMid();
			param.vipruid=formalValue(LogConfig.self().getUserID());
			param.user_class=formalValue(LogConfig.self().user_type);
			param.user_group=formalValue(LogConfig.self().user_group);
			param.app_name=LogConfig.self().getAppName();
			param.app_version=LogConfig.self().app_version;
			param.warehouse=LogConfig.self().getWarehouse();
			param.location=formalValue(LogConfig.self().provinceID);
			param.status="1";
			param.session_id=LogConfig.self().session_id;
		}
		
		return param;
	}
	
}

/*
 * Records user actions as LEventParam records in two ways. trig sends a one-shot event at once. A
 * CpEvent instance instead goes through start, optional property, status or description setters,
 * and end, which sends it with both start and end times. hold and retrieve keep events in a static
 * map by tag, so code that lacks the instance can find and end it later. Every record also takes
 * the page id of the page CpPage pushed last.
 */
package com.jalsalia.sdk.viplog;

import com.jalsalia.sdk.viplog.mechanism.DataStrategy;
import com.jalsalia.sdk.viplog.param.LEventParam;

import java.util.HashMap;
import java.util.Map;

public class CpEvent
{
	private static Map<Object,CpEvent> cp_holder=new HashMap<Object,CpEvent>();
	private String active;
	private String start_time;
	private String end_time;
	private String property;
	private String status_description;
	private boolean status;
	private Object tag;
	
	public CpEvent(String event_name)
	{
		this.active=event_name;
	}
	
	public static void start(CpEvent event)
	{
		if(event!=null)
		{
			// start resets status to success and drops any earlier description, so a reused event
			// begins clean.
			event.start_time=Long.toString(System.currentTimeMillis()+LogConfig.self().getTime_deviation());
			event.status=true;
			event.status_description=null;
		}
	}
	
	public static void property(CpEvent event,Object property)
	{
		if(event!=null)
		{
			event.property=String.valueOf(property);
		}
	}
	
	public static void status(CpEvent event,boolean status)
	{
		if(event!=null)
		{
			event.status=status;
		}
	}
	
	public static void describe(CpEvent event,Object description)
	{
		if(event!=null)
		{
			event.status_description=String.valueOf(description);
		}
	}
	
	public static void end(CpEvent event)
	{
		// An event that was never started is ignored.
		if(event!=null&&event.start_time!=null)
		{
			event.end_time=Long.toString(System.currentTimeMillis()+LogConfig.self().getTime_deviation());
			LEventParam param=event.build();
			if(param!=null)
			{
				// release clears start_time only for a held event. A second end on such an event
				// is then ignored until start is called again.
				event.release();
				summit(param);
			}
		}
	}
	
	public static void end(CpEvent event,boolean status)
	{
		status(event, status);
		end(event);
	}
	
	public static void trig(String active,Object property)
	{
		trig(active, property, null, true);
	}
	
	public static void trig(String active)
	{
		trig(active, null,null, true);
	}

	public static void trig(String active, Object property,boolean status)
	{
		trig(active, property, null, status);
	}

	public static void trig(String active, Object property,Object description,boolean status)
	{
		if (active != null)
		{
			LEventParam param = new LEventParam();
			param.activity = active;
			// A missing property or description is recorded as an absent value.
			param.activity_propety=formalValue(property==null?null:String.valueOf(property));
			// A one-shot event gets only a start time and no end time.
			param.activity_starttime = Long.toString(System.currentTimeMillis()+LogConfig.self().getTime_deviation());
			param.status = status?"1":"0";
			param.status_descrit = formalValue(description==null?null:String.valueOf(description));
			commonConfig(param);
			summit(param);
		}
	}

	public static void hold(CpEvent event,Object tag)
	{
		if(tag==null||event==null) return;
		// A tag maps to one event. An event replaced under the same tag loses its tag, so its own
		// release will not remove the new entry.
		CpEvent pre_event=cp_holder.put(tag, event);
		if(pre_event!=null)
		{
			pre_event.tag=null;
		}
		event.tag=tag;
	}
	
	public static CpEvent retrieve(Object ...objects)
	{
		if(objects==null||objects.length<=0) return null;
		CpEvent pre_event=null;
		for(int i=0;i<objects.length;i++)
		{
			if(objects[i]==null) continue;
			// Every given tag is removed from the map, but only the first event found is returned.
			// For example, with tags a and b both held, retrieve(a, b) returns a's event and drops
			// b's.
			CpEvent event=cp_holder.remove(objects[i]);
			if(event!=null)
			{
				event.tag=null;
				if(pre_event==null)
				{
					pre_event=event;
				}
			}
		}
		return pre_event;
	}

	private static void summit(LEventParam param)
	{
		DataStrategy.Record(param);
	}

	private static String formalValue(String value)
	{
		if (value == null || value.length() <= 0) return null;
		return value;
	}
	
	private void release()
	{
		if(tag!=null)
		{
			cp_holder.remove(tag);
			this.start_time= null;
			this.tag = null;
		}

	}

	private LEventParam build()
	{
		LEventParam param = null;
		if (active != null)
		{
			param = new LEventParam();
			param.activity = active;
			param.activity_starttime = start_time;
			param.activity_propety = formalValue(property);
			param.status = status?"1":"0";
			param.status_descrit = formalValue(status_description);
			param.activity_endtime=end_time;
			commonConfig(param);
		}
		return param;
	}

	private static void commonConfig(LEventParam param)
	{
		// Links the event to the page CpPage recorded last. This stays null until a page has been
		// pushed.
		param.page_id=CpPage.last_page_id;
		param.mid = LogConfig.self().getMid();
		param.vipruid = formalValue(LogConfig.self().getUserID());
		param.user_class = formalValue(LogConfig.self().user_type);
		param.user_group = formalValue(LogConfig.self().user_group);
		param.app_name = LogConfig.self().getAppName();
		param.app_version = LogConfig.self().app_version;
		param.warehouse = LogConfig.self().getWarehouse();
		param.location = formalValue(LogConfig.self().provinceID);
		param.session_id=LogConfig.self().session_id;
	}
}

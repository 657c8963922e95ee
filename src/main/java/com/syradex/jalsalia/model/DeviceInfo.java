/*
 * Holds a device's hardware id as a serializable object, read from the JSON key "hwid" through the
 * Gson annotation.
 */
package com.syradex.jalsalia.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class DeviceInfo implements Serializable{
	
	private static final long serialVersionUID = 362452185791305920L;
	public static final long INVALID_HARDWARE_ID=0;
    @SerializedName("hwid")
    long hwid;
    
    public long getHardwareID(){
    	return hwid;
    	
    }
    
   

}

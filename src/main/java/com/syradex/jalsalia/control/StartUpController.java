/*
 * Forwards a start-up info request and its callback to the manager from StartUpCreator.
 */
package com.syradex.jalsalia.control;

import com.syradex.jalsalia.custom.StartUpCreator;
import com.synerel.sdk.api.VipAPICallback;

public class StartUpController {
	
    
	public void getStartUpInfo(final VipAPICallback callback){
		StartUpCreator.getStartUpManager().getStartUpInfo(callback);
	}

}

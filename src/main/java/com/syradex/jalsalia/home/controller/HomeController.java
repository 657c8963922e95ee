/*
 * Pages through the home brand list one distance tier at a time, for tiers 1 to 4, gathering every
 * page's brands into one list. getHomeMessage can reset the tier and the list, then either reports
 * the end at once or asks HomeManager for the current tier through getMessage. Each successful
 * response adds its brands and moves the tier on using the counts in the response. The whole list
 * then goes to the caller, with a flag that is true once the tier passes 4.
 */
package com.syradex.jalsalia.home.controller;

import com.syradex.jalsalia.home.HomeCreator;
import com.syradex.jalsalia.home.model.HomeBrandListModel;
import com.syradex.jalsalia.home.model.HomeMsgModel;
import com.synerel.sdk.api.VipAPICallback;
import com.synerel.sdk.api.VipAPIStatus;

import java.util.ArrayList;
import java.util.List;

public class HomeController {

    private static final int FIRST_DISTANCE = 0x01;
    private static final int SECOND_DISTANCE = 0x02;
    private static final int THIRD_DISTANCE = 0x03;
    private static final int FORTH_DISTANCE = 0x04;
    /**
     * Marker value above FORTH_DISTANCE meaning that no tiers remain.
     */
    private static final int OUT_DISTANCE = 0x64;
    
    /**
     * Handed to callbacks directly, not copied, so a later refresh clears the list that the caller
     * received.
     */
    private List<HomeBrandListModel> homeMsgModelList = new ArrayList<HomeBrandListModel>();
    private int mDistance = FIRST_DISTANCE;
    
    public void getHomeMessage(boolean isReflash, HomeMessageCallback callback){
        if(isReflash){
            mDistance = FIRST_DISTANCE;
            homeMsgModelList.clear();
        }
        if(mDistance > FORTH_DISTANCE){
            callback.onSuccess(homeMsgModelList, true);
        }else{
            getMessage(callback);
        }
    }
    
    public void getMessage(final HomeMessageCallback callback){
        // Once the tier is past 4, this sends nothing and never calls the callback.
        if(mDistance <= FORTH_DISTANCE){
            HomeCreator.getHomeManager().getMessage(mDistance, new VipAPICallback(){

                @Override
                public void onSuccess(Object data) {
                    super.onSuccess(data);
                    // A null result calls neither callback method.
                    if(data != null){
                        HomeMsgModel model = (HomeMsgModel)data;
                        updateBrandList(model);
                        updateDistance(model);
                        if(mDistance > FORTH_DISTANCE){
                            callback.onSuccess(homeMsgModelList, true);
                        }else{
                            callback.onSuccess(homeMsgModelList, false); 
                        }
                        
                    }
                }

                @Override
                public void onFailed(VipAPIStatus status) {
                    callback.onFailed(status);
                }

            });
        }
    }
    
    private void updateBrandList(HomeMsgModel model){
        if(model.brandList != null && model.brandList.size() > 0){
            List<HomeBrandListModel> list = model.brandList;
            homeMsgModelList.addAll(list);
        }
    }
    
    /**
     * A positive currentDistance from the server first replaces the tracked tier. The tier then
     * moves to the next one with a positive count, or to OUT_DISTANCE. For example, tier 1 with
     * secondDistanceCount 0 and thirdDistanceCount 5 becomes 3. A value outside 1 to 4, such as 7,
     * matches no case and stays, which still counts as the end.
     */
    private void updateDistance(HomeMsgModel model){
        if(model.currentDistance > 0){
            mDistance = (int) model.currentDistance;
        }
        switch(mDistance){
        case FIRST_DISTANCE:
            if(model.secondDistanceCount > 0){
                mDistance = SECOND_DISTANCE;
            }else if(model.thirdDistanceCount > 0){
                mDistance = THIRD_DISTANCE;
            }else if(model.forthDistanceCount > 0){
                mDistance =FORTH_DISTANCE;
            }else{
                mDistance = OUT_DISTANCE;
            }
            break;
        case SECOND_DISTANCE:
            if(model.thirdDistanceCount > 0){
                mDistance = THIRD_DISTANCE;
            }else if(model.forthDistanceCount > 0){
                mDistance =FORTH_DISTANCE;
            }else{
                mDistance = OUT_DISTANCE;
            }
            break;
        case THIRD_DISTANCE:
            if(model.forthDistanceCount > 0){
                mDistance =FORTH_DISTANCE;
            }else{
                mDistance = OUT_DISTANCE;
            }
            break;
        case FORTH_DISTANCE:
            mDistance = OUT_DISTANCE;
            break;
        }
    }
    
    public static interface HomeMessageCallback{
        public void onSuccess(Object data, boolean isEnd);
        public void onFailed(VipAPIStatus status);
    }

}

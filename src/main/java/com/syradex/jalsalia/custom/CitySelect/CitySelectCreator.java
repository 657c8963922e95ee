/*
 * Holds one static creator whose getters give app code the city select manager, controller and
 * flow. Each factory override only constructs a plain instance inside a lock on the creator class,
 * and the base SDKBaseCreator decides when the overrides run.
 */
package com.syradex.jalsalia.custom.CitySelect;

import com.synerel.sdk.custom.SDKBaseCreator;

public class CitySelectCreator extends SDKBaseCreator<CitySelectManager, CitySelectController, CitySelectFlow>
{
    /**
     * Created when the class is first loaded, so the static getters never dereference null.
     */
    private static CitySelectCreator sInstance = new CitySelectCreator();


    @Override
    protected CitySelectManager createDefaultManager()
    {
        synchronized (CitySelectCreator.class)
        {
            return new CitySelectManager();
        }
    }

    @Override
    protected CitySelectController createDefaultController()
    {
        synchronized (CitySelectCreator.class)
        {
            return new CitySelectController();
        }
    }

    @Override
    protected CitySelectFlow createDefaultFlow()
    {
        synchronized (CitySelectCreator.class)
        {
            return new CitySelectFlow();
        }
    }

    public static CitySelectManager getCitySelectManager()
    {
        return sInstance.getManager();
    }

    public static CitySelectController getCitySelectController()
    {
        return sInstance.getController();
    }

    public static CitySelectFlow getCitySelectFlow()
    {
        return sInstance.getFlow();
    }
}

/*
 * Holds one string, youma, behind a getter and setter, nothing more.
 */
package com.jalsalia.sdk.middleware.model;

public class YouCodeResult
{
    private String youma;
    
    public String getYouma()
    {
        return youma;
    }
    
    public void setYouma(String youma)
    {
        this.youma = youma;
    }
    
}

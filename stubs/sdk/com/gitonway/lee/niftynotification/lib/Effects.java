// Stand-in for NiftyNotification's Effects: the show animation (standard: slide in from the top).
package com.gitonway.lee.niftynotification.lib;

public enum Effects {
    standard
}

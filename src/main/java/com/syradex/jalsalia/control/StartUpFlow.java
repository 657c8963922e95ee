/*
 * Declares an empty class with no fields or methods.
 */
package com.syradex.jalsalia.control;

public class StartUpFlow { 

}

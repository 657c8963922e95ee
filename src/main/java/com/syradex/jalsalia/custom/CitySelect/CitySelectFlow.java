/*
 * Empty class that only fills the flow slot of CitySelectCreator.
 */
package com.syradex.jalsalia.custom.CitySelect;

public class CitySelectFlow
{
}

/*
 * Empty type that fills the flow slot of ACSCreator's base class.
 */
package com.syradex.jalsalia.customservice.control;

public class ACSFlow {
}

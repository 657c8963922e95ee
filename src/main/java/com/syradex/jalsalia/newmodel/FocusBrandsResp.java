package com.syradex.jalsalia.newmodel;

/** A followed brand as the follow list answers it. */
public class FocusBrandsResp {
}

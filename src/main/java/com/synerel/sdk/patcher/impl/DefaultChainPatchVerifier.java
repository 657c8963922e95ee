/*
 * Combines several PatchVerifier instances into one: verify asks each in the order given to the
 * constructor and accepts the patch only when every one of them does.
 */
package com.synerel.sdk.patcher.impl;

import android.content.Context;

import com.synerel.sdk.patcher.PatchVerifier;
import com.synerel.sdk.patcher.model.entity.PatchInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DefaultChainPatchVerifier implements PatchVerifier {

    private List<PatchVerifier> verifiers;

    public DefaultChainPatchVerifier(PatchVerifier... verifiers) {
        this.verifiers = new ArrayList<PatchVerifier>(2);
        Collections.addAll(this.verifiers, verifiers);
    }

    @Override
    public boolean verify(Context context, PatchInfo patch, File patchFile) {
        // Stops at the first rejection, so later verifiers are not run; with no verifiers at all
        // the patch is accepted.
        for (PatchVerifier verifier : verifiers) {
            if (!verifier.verify(context, patch, patchFile)) {
                return false;
            }
        }

        return true;
    }
}

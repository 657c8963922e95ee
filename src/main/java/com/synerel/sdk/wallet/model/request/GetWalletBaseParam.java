/*
 * Wallet base-info request; callers set only the inherited userToken and userSecret.
 */
package com.synerel.sdk.wallet.model.request;

import com.synerel.sdk.api.VipBaseSecretParam;

public class GetWalletBaseParam extends VipBaseSecretParam {
}

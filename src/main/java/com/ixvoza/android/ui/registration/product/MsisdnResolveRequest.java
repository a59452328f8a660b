/*
 * Request that turns a phone number into a VFDestination through two calls. createCall sends the
 * msisdn to the resolve endpoint, whose URL comes from the msisdn_resolve_url setting, and expects
 * a ResolvedIpUrl. createRequest then fetches the destination at a given URL. The injected
 * apiService and apiClient come from the base class.
 */
package com.ixvoza.android.ui.registration.product;

import com.valraro.tfnetworkutils.request.RequestHandle;
import com.valraro.tfutils.prefs.DeepLinkLogger;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.deeplink.request.ApiRequestCallback;
import com.ixvoza.android.deeplink.request.BaseApiRequest;
import com.ixvoza.android.pojo.ResolvedIpUrl;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.response.ApiResponse;

import retrofit2.Call;

/**
 * Resolves an MSISDN to a {@link VFDestination}
 */
public class MsisdnResolveRequest extends BaseApiRequest<VFDestination> {

  /**
   * Read only by createCall, which sends it as the phone number to resolve.
   */
  private String msisdn;

  /**
   * Injection runs in the constructor before msisdn is stored. createCall and createRequest use the
   * injected apiService and apiClient.
   */
  public MsisdnResolveRequest(final String msisdn, final ApiRequestCallback<VFDestination> callback) {
    super(callback);

    AppComponentHolder.getComponent().inject(this);

    this.msisdn = msisdn;
  }

  @Override
  protected Call<ApiResponse<ResolvedIpUrl>> createCall() {
    String url = DeepLinkLogger.getString("msisdn_resolve_url", null);
    return apiService.resolvePhoneByIp(url, msisdn);
  }

  @Override
  protected String getTag() {
    return "todo";
  }

  @Override
  protected RequestHandle createRequest(String url) {
    // This request object is itself passed as the callback for the destination fetch.
    return apiClient.getDestinationAtPath(url, this);
  }
}

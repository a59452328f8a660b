package com.ixvoza.android.ui.donation;

import com.valraro.tfnetworkutils.request.RequestHandle;
import com.ixvoza.android.deeplink.request.ApiRequestCallback;
import com.ixvoza.android.deeplink.request.BaseApiRequest;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.pojo.MsisdnResponse;
import com.ixvoza.android.pojo.ResolvedIpUrl;
import com.ixvoza.android.pojo.response.ApiResponse;

import retrofit2.Call;

/**
 * Request that first resolves, from the given donation address, the URL that answers for the
 * caller's mobile connection, and then asks that URL for the connected number.
 */
public class DonationMsisdnRequest extends BaseApiRequest<MsisdnResponse> {

  private String msisdn;

  public DonationMsisdnRequest(String msisdn, ApiRequestCallback<MsisdnResponse> callback) {
    super(callback);
    // Injection runs after super(callback), so the base constructor cannot rely on injected
    // members.
    AppComponentHolder.getComponent().inject(this);
    this.msisdn = msisdn;
  }

  @Override protected String getNotConnectedMessageKey() {
    return "general.donatie_voorwaarden.nummer_not_connected";
  }

  @Override protected RequestHandle createRequest(String ipAddress) {
    return apiClient.getMsisdnAtPath(ipAddress, this);
  }

  @Override protected Call<ApiResponse<ResolvedIpUrl>> createCall() {
    // The number from the constructor goes into the URL-resolving call as it was passed, including
    // null.
    return apiService.getResolvedIpAtPath(msisdn);
  }
}

/*
 * Network request that looks up a phone number and reports a VFDestination to its callback. The
 * constructor has the app component inject this request and then keeps the msisdn; createCall
 * builds the resolve call from a stored URL, and createRequest passes this request to
 * apiClient.getOptionalAtPath with the base URL.
 */
package com.ixvoza.android.ui.registration.account;

import com.valraro.tfnetworkutils.request.RequestHandle;
import com.valraro.tfutils.prefs.DeepLinkLogger;
import com.ixvoza.android.components.AppComponentHolder;
import com.ixvoza.android.deeplink.request.ApiRequestCallback;
import com.ixvoza.android.deeplink.request.BaseApiRequest;
import com.ixvoza.android.pojo.ResolvedIpUrl;
import com.ixvoza.android.pojo.VFDestination;
import com.ixvoza.android.pojo.response.ApiResponse;

import retrofit2.Call;

public class MsisdnResolveRequest extends BaseApiRequest<VFDestination> {
  private String msisdn;

  public MsisdnResolveRequest(String msisdn,ApiRequestCallback<VFDestination> callback){
    super(callback);
    AppComponentHolder.getComponent().inject(this);
    this.msisdn=msisdn;
  }

  @Override
  protected Call<ApiResponse<ResolvedIpUrl>> createCall(){
    String url;
    // If msisdn_resolve_url is not stored, the null default is passed to resolvePhoneByIp
    // unchanged.
    url=DeepLinkLogger.getString("msisdn_resolve_url",null);
    return apiService.resolvePhoneByIp(url,msisdn);
  }

  @Override
  protected RequestHandle createRequest(String baseUrl){
    return apiClient.getOptionalAtPath(baseUrl,this);
  }

  @Override
  protected String getTag(){
    return "todo";
  }
}

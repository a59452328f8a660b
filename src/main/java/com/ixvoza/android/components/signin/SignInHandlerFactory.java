/*
 * Dagger factory that builds a SignInHandler through SignInModule, drawing the account session,
 * localization manager, Gson and API service from their providers. Each get() asks every provider
 * again, so their scoping decides whether these dependencies are shared between handlers. A null
 * from the module makes checkNotNull throw a NullPointerException with the given message.
 */
package com.ixvoza.android.components.signin;

import com.google.gson.Gson;
import com.ixvoza.android.components.account.AccountSession;
import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.network.VodafoneApiService;
import com.ixvoza.android.components.networkerror.SignInHandler;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final 	class SignInHandlerFactory	implements Factory<com.ixvoza.android.components.networkerror.SignInHandler>	{
	  private final SignInModule module;
	
	  private final Provider<AccountSession> accountStore;
	
	  private final Provider<LocalizationManager> preferences;
	
	  private final Provider<Gson> gson;
	
	  private final Provider<VodafoneApiService> apiClient;
	
	  public SignInHandlerFactory(
	      SignInModule module,
	      Provider<AccountSession> accountStore,
	      Provider<LocalizationManager> preferences,
	      Provider<Gson> gson,
	      Provider<VodafoneApiService> apiClient) {
	    this.module = module;
	    this.accountStore = accountStore;
	    this.preferences = preferences;
	    this.gson = gson;
	    this.apiClient = apiClient;
	  }
	
	  
	  @Override
	  public com.ixvoza.android.components.networkerror.SignInHandler get() {
	    // Providers are read in the module's parameter order, account session first and API
	    // service last, which differs from the handler constructor's order.
	    return Preconditions.checkNotNull(
	        module.createSignInHandler(accountStore.get(), preferences.get(), gson.get(), apiClient.get()),
	        "Cannot return null from a non-@Nullable @Provides method");
	  }
	
	  // Equivalent to calling the constructor with the same five arguments.
	  public static SignInHandlerFactory create(
	      SignInModule module,
	      Provider<AccountSession> accountStore,
	      Provider<LocalizationManager> preferences,
	      Provider<Gson> gson,
	      Provider<VodafoneApiService> apiClient) {
	    return new SignInHandlerFactory(module, accountStore, preferences, gson, apiClient);
	  }
	}

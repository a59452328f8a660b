/*
 * Dagger factory for NetworkErrorViewDataMapper: each get() reads the localization manager from
 * its provider, hands it to the module's createSignInStorage and returns the new mapper. A null
 * from the module makes checkNotNull throw a NullPointerException with the given message, and
 * create simply wraps the constructor.
 */
package com.ixvoza.android.components.signin;

import com.ixvoza.android.components.helper.LocalizationManager;
import com.ixvoza.android.components.networkerror.NetworkErrorViewDataMapper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final 	class SignInStorageFactory	implements Factory<com.ixvoza.android.components.networkerror.NetworkErrorViewDataMapper>	{
	  private final SignInModule module;
	
	  private final Provider<LocalizationManager> preferences;
	
	  public SignInStorageFactory(SignInModule module, Provider<LocalizationManager> preferences) {
	    this.module = module;
	    this.preferences = preferences;
	  }
	
	  
	  @Override
	  public com.ixvoza.android.components.networkerror.NetworkErrorViewDataMapper get() {
	    // The provider is queried on each call, so each new mapper wraps whatever instance the
	    // provider returns at that moment.
	    return Preconditions.checkNotNull(
	        module.createSignInStorage(preferences.get()),
	        "Cannot return null from a non-@Nullable @Provides method");
	  }
	
	  public static SignInStorageFactory create(
	      SignInModule module, Provider<LocalizationManager> preferences) {
	    return new SignInStorageFactory(module, preferences);
	  }
	}

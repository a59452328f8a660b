/*
 * Dagger factory that yields a ContactsLoader by calling the module's createLoader on each get(),
 * so each request gets a new instance. A null from the module makes checkNotNull throw a
 * NullPointerException with the given message.
 */
package com.ixvoza.android.components.contacts;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final 	class ContactsLoaderFactory	implements Factory<com.ixvoza.android.components.contacts.ContactsLoader>	{
	  private final ContactsLoaderModule module;
	
	  public ContactsLoaderFactory(ContactsLoaderModule module) {
	    this.module = module;
	  }
	
	  
	  @Override
	  public com.ixvoza.android.components.contacts.ContactsLoader get() {
	    return Preconditions.checkNotNull(
	        module.createLoader(), "Cannot return null from a non-@Nullable @Provides method");
	  }
	
	  public static ContactsLoaderFactory create(ContactsLoaderModule module) {
	    return new ContactsLoaderFactory(module);
	  }
	}

/*
 * Dagger factory for InboxManager: each get() calls the module's createInboxManager and passes the
 * result through checkNotNull, which throws a NullPointerException with the given message if the
 * module returns null.
 */
package com.ixvoza.android.components.inbox;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final 	class InboxManagerFactory	implements Factory<com.ixvoza.android.components.inbox.InboxManager>	{
	  private final InboxModule module;
	
	  public InboxManagerFactory(InboxModule module) {
	    this.module = module;
	  }
	
	  
	  @Override
	  public com.ixvoza.android.components.inbox.InboxManager get() {
	    return Preconditions.checkNotNull(
	        module.createInboxManager(), "Cannot return null from a non-@Nullable @Provides method");
	  }
	
	  public static InboxManagerFactory create(InboxModule module) {
	    return new InboxManagerFactory(module);
	  }
	}

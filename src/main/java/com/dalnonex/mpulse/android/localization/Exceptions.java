/*
 * Supplies exception message texts as a ListResourceBundle, so each message is found by its key
 * through the standard ResourceBundle lookup.
 */
package com.dalnonex.mpulse.android.localization;

import java.util.ListResourceBundle;

public class Exceptions extends ListResourceBundle {

	/** The messages. */
	private static final Object[][] messages = {
      {"MPulseException.MPulseInternalNotInitialized", "MPulseInternal Singleton has not been initialized."},
      {"MPulseException.MPContextNotInitialized", "MPContext Singleton has not been initialized."},
      };
	
  /* (non-Javadoc)
   * @see java.util.ListResourceBundle#getContents()
   */
  @Override
  protected Object[][] getContents() {
      // Returns the static array itself, not a copy; ListResourceBundle reads each row as a key
      // then its message.
      return messages;
  }
}

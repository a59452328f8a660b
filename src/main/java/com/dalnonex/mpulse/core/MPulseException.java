package com.dalnonex.mpulse.core;

import com.dalnonex.mpulse.android.localization.Exceptions;

import java.text.MessageFormat;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * Base mPulse exception.
 */
public class MPulseException extends RuntimeException
{
   // Public Static Constants:
   // Localized exception message IDs:
   public static final String c_strMPContextNotInitialized                    = "MPulseException.MPContextNotInitialized";
   public static final String c_strMPulseInternalNotInitialized               = "MPulseException.MPulseInternalNotInitialized";

   private static final String LOG_TAG   = "MPulseException";
   private static final long   serialVersionUID = 1L;

   /**
    * Holds this exceptions Localized message identifier. This allows the
    * ID to be returned to client along with the localized message.
    */
   private String _messageId;

   /**
    * Creates an Exception, with the given localized message ID.
    * @param msgId The localized string resource key used to reference the Exceptions message.
    */
   public MPulseException(String msgId, Object... params)
   {
      // The text is resolved once, here, from the bundle for the default locale at the time of
      // construction.
      super(getMessage(msgId, params));
      // The raw ID is kept so callers can match on it whatever the locale of the message.
      _messageId = msgId;
   }

   /**
    * Creates an Exception, with the given localized message ID and cause.
    * @param msgId The localized string resource key used to reference the Exceptions message.
    */
   public MPulseException(String msgId, Throwable e, Object... params)
   {
      super(getMessage(msgId, params), e);
      _messageId = msgId;
   }

   /**
    * Returns this Exceptions localized message identifier.
    */
   public String getMessageID()
   {
      return _messageId;
   }
   /**
    * Retrieves the localized message associated with the given message ID.
    * If a message for the given ID cannot be found, the ID itself will be returned.
    *
    * @param msgId The message ID.
    * @param params Optional parameters to be used in the message. To be used in the same fashion as MessageFormat.format(..).
    * @return The message string.
    */
   private static String getMessage(String msgId, Object... params)
   {
      String ret = "";
      ResourceBundle exceptionResBundle = ResourceBundle.getBundle(Exceptions.class.getName());
      try
      {
         ret = exceptionResBundle.getString(msgId);
         // Without params the resource text is returned as is. With params it goes through
         // MessageFormat, so single quotes in it must be doubled. Example: "{0} not ready" with
         // "MPConfig" gives "MPConfig not ready".
         if( params != null && params.length > 0 )
         {
            ret = MessageFormat.format(ret, params);
         }
      }
      catch( MissingResourceException  e )
      {
         // If there is no resource for the message ID, warn and fall back to ID.
         MPLog.warn(LOG_TAG, "No localized message for key \"" + msgId + "\".", e);
         ret = msgId;
      }
      return ret;
   }
}

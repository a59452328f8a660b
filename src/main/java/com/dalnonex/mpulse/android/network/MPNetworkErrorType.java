/*
 * Maps a root-cause exception message to a numeric network error code, falling back to code 1 when
 * no known connection failure message matches.
 */
package com.dalnonex.mpulse.android.network;

/**
 * Enum for network exception types, matched by the exception's root cause message.
 */
public enum MPNetworkErrorType
{
   UNKNOWN_NETWORK_EXCEPTION("", 1),
   CONNECTION_REFUSED_EXCEPTION("connect failed: ECONNREFUSED (Connection refused)", 2),
   CONNECTION_TIMED_OUT_EXCEPTION("connect failed: ETIMEDOUT (Connection timed out)", 3),
   CONNECTION_HOST_UNREACHABLE_EXCEPTION("connect failed: EHOSTUNREACH (No route to host)", 4);

   private String _exceptionCause;
   private int _errorCode;

   private MPNetworkErrorType (String exceptionCause, int errorCode)
   {
      _exceptionCause = exceptionCause;
      _errorCode = errorCode;
   }

   public String getExceptionCause()
   {
      return _exceptionCause;
   }

   public int getErrorCode()
   {
      return _errorCode;
   }

   /**
    * Compares case-insensitively against each entry in declaration order and takes the first
    * match; a null or unrecognised message matches none and yields UNKNOWN_NETWORK_EXCEPTION,
    * while "CONNECT FAILED: ETIMEDOUT (Connection timed out)" gives code 3.
    */
   public static MPNetworkErrorType getNetworkExceptionForCause(String exceptionCause)
   {
      MPNetworkErrorType ret = UNKNOWN_NETWORK_EXCEPTION; 
      for (MPNetworkErrorType error : MPNetworkErrorType.values())
      {
         if (error.getExceptionCause().equalsIgnoreCase(exceptionCause))
         {
            ret = error;
            break;
         }
      }
      return ret;
   }
}

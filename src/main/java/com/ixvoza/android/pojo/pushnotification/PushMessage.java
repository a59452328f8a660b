/*
 * Holds one push message and can rebuild it from an Android Bundle, reading each value under the
 * key its field would use in JSON. For every field, fromBundle asks getSerializedNameFromFieldName
 * for the Gson @SerializedName value, or the field name itself when there is none. It then passes
 * the Bundle strings to the constructor in the constructor's parameter order.
 */
package com.ixvoza.android.pojo.pushnotification;

import android.os.Bundle;

import com.google.gson.annotations.SerializedName;
import com.shared.lib.core.logging.Logger;

public class PushMessage {
  @SerializedName("iu")
  public final String mImageUrl;
  public final String id;
  public final String url;
  @SerializedName("t")
  public final String mType;
  @SerializedName("pn")
  public final String mPhoneNumber;
  @SerializedName("st")
  public final String mShortText;
  @SerializedName("lt")
  public final String mLongText;
  @SerializedName("ca")
  public final String mCall2ActionLabel;
  @SerializedName("v")
  public final String mVersion;
  @SerializedName("ia")
  public final boolean mOpenInApp;
  @SerializedName("sc")
  public final boolean mShowCall2Action;

  /**
   * Parameter order differs from field order, and fromBundle passes arguments by position, so any
   * reorder here must be mirrored there.
   */
  public PushMessage(String id, String type, String phoneNumber, String url, String shortText,
      String imageUrl, String longText, String call2actionLabel, boolean openInApp,
      boolean showCall2Action, String version) {
    this.id = id;
    mType = type;
    mPhoneNumber = phoneNumber;
    this.url = url;
    mShortText = shortText;
    mImageUrl = imageUrl;
    mLongText = longText;
    mCall2ActionLabel = call2actionLabel;
    mOpenInApp = openInApp;
    mShowCall2Action = showCall2Action;
    mVersion = version;
  }

  /**
   * Reads the field's annotation by reflection: mType gives t, while id, which has no annotation,
   * stays id; an unknown name is logged and returned unchanged.
   */
  private static String getSerializedNameFromFieldName(String fieldName) {
    try {
      SerializedName annotation = PushMessage.class.getDeclaredField(fieldName).getAnnotation(SerializedName.class);
      if (annotation != null) {
        fieldName = annotation.value();
      }
    } catch (NoSuchFieldException e) {
      Logger.log(
          "push", "No field named " + fieldName + " FIX THIS!!! Pushmessages will fail now");
    }
    return fieldName;
  }

  /**
   * A missing key makes both booleans true and the version 1; a present value other than true, in
   * any letter case, parses to false.
   */
  public static PushMessage fromBundle(Bundle bundle) {
    return new PushMessage(bundle.getString(getSerializedNameFromFieldName("id")),
        bundle.getString(getSerializedNameFromFieldName("mType")),
        bundle.getString(getSerializedNameFromFieldName("mPhoneNumber")),
        bundle.getString(getSerializedNameFromFieldName("url")),
        bundle.getString(getSerializedNameFromFieldName("mShortText")),
        bundle.getString(getSerializedNameFromFieldName("mImageUrl")),
        bundle.getString(getSerializedNameFromFieldName("mLongText")),
        bundle.getString(getSerializedNameFromFieldName("mCall2ActionLabel")), Boolean.parseBoolean(
            bundle.getString(getSerializedNameFromFieldName("mOpenInApp"), "true")),
        Boolean.parseBoolean(
            bundle.getString(getSerializedNameFromFieldName("mShowCall2Action"), "true")),
        bundle.getString(getSerializedNameFromFieldName("mVersion"), "1"));
  }
}

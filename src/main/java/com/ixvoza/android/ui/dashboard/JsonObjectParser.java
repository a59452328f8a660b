/*
 * Second map step of AnimationLoader's chain: parses JSON text into an org.json object. Malformed
 * text throws JSONException, which ends the stream in its error consumer; one stateless instance
 * is shared.
 */
package com.ixvoza.android.ui.dashboard;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.functions.Function;

final class JsonObjectParser implements Function {
  private static final JsonObjectParser instance = new JsonObjectParser();

  private JsonObjectParser() {
  }

  public static Function instance() {
    return instance;
  }

  @Override
  public Object apply(Object json) throws JSONException {
    return new JSONObject((String) json);
  }
}

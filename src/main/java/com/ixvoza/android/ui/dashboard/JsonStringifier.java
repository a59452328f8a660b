/*
 * First map step of AnimationLoader's chain: turns a Gson JsonObject back into JSON text so
 * org.json can parse it next; one stateless instance is shared.
 */
package com.ixvoza.android.ui.dashboard;

import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

final class JsonStringifier implements Function {
  private static final JsonStringifier instance = new JsonStringifier();

  private JsonStringifier() {
  }

  public static Function instance() {
    return instance;
  }

  @Override
  public Object apply(Object response) {
    return ((JsonObject) response).toString();
  }
}

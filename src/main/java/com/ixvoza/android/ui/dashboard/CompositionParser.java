/*
 * Last map step of AnimationLoader's chain: turns an org.json object into a LottieComposition
 * synchronously. Blocking here stays off the main thread because the chain subscribes on the io
 * scheduler.
 */
package com.ixvoza.android.ui.dashboard;

import com.airbnb.lottie.LottieComposition;

import org.json.JSONObject;

import io.reactivex.functions.Function;

final class CompositionParser implements Function {
  private final AnimationLoader loader;

  private CompositionParser(AnimationLoader loader) {
    this.loader = loader;
  }

  public static Function create(AnimationLoader loader) {
    return new CompositionParser(loader);
  }

  @Override
  public Object apply(Object jsonObject) throws Exception {
    return LottieComposition.Factory.fromJsonSync(loader.resources, (JSONObject) jsonObject);
  }
}

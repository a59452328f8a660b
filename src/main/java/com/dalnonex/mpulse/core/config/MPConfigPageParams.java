package com.dalnonex.mpulse.core.config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The page parameters of the config: the custom dimensions the collector accepts.
 */
public class MPConfigPageParams
{
   private final List<MPConfigDimension> _dimensions = new ArrayList<MPConfigDimension>();

   /** Reads {"customDimensions": [{"name": ..., "index": ...}, ...]}; null gives none. */
   public MPConfigPageParams(JSONObject pageParams) throws JSONException
   {
      JSONArray dimensions = pageParams != null ? pageParams.optJSONArray("customDimensions") : null;
      for (int i = 0; dimensions != null && i < dimensions.length(); i++)
      {
         JSONObject dimension = dimensions.getJSONObject(i);
         _dimensions.add(new MPConfigDimension(dimension.getString("name"), dimension.getInt("index")));
      }
   }

   public List<MPConfigDimension> getDimensions()
   {
      return _dimensions;
   }
}

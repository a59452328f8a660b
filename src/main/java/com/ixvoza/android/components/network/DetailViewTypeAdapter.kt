/*
 * Gson adapter that reads and writes DetailView JSON as its concrete subtypes. Reading takes the
 * "type" string, resolves it through DetailViewType.fromString and hands the same element to the
 * context with that type's dataType. Writing hands the object to the context with the dataType of
 * its own type.
 */
package com.ixvoza.android.components.network

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.ixvoza.android.pojo.detail.DetailView
import java.lang.reflect.Type

class DetailViewTypeAdapter : JsonDeserializer<DetailView>, JsonSerializer<DetailView> {

    // Picks the concrete subtype from the "type" field of the element
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext
    ): DetailView? {
        if(json != null) {
            json.asJsonObject?.run {
                get("type")?.asString?.let {
                    val screenViewType = DetailView.DetailViewType.fromString(it)
                    return context.deserialize(json, screenViewType?.dataType)
                }
            }
        }
        // Reached when json is null or has no "type" member, so the result is a null view.
        return null
    }

    override fun serialize(
        src: DetailView?,
        typeOfSrc: Type?,
        context: JsonSerializationContext
    ): JsonElement? = src?.type?.let {
        context.serialize(src, it.dataType)
    }
}

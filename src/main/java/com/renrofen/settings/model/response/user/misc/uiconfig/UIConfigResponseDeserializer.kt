package com.renrofen.settings.model.response.user.misc.uiconfig

import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Reads the "ui_config" of the settings: a bare array is the drawer items alone (the tablet and
 * bottom lists stay null); an object is read field by field by a plain Gson.
 */
class UIConfigResponseDeserializer : JsonDeserializer<UIConfigResponse> {

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): UIConfigResponse {
        val gson = Gson()
        return if (json.isJsonArray) {
            UIConfigResponse(drawerItems = gson.fromJson(json.asJsonArray, object : TypeToken<List<String>>() {}.type))
        } else {
            gson.fromJson(json, UIConfigResponse::class.java)
        }
    }
}

/*
 * Lets Room keep a list of RecordEntity in one text column by writing it as JSON with Gson and
 * reading it back.
 */
package com.sydario.grabi.data.database

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class DataTypeConverter {

    private val gson = Gson()

    @TypeConverter
    fun stringToList(data: String?): List<RecordEntity?>? {
        // A null column reads back as an empty list, not as null.
        if (data == null) {
            return emptyList()
        }

        // The TypeToken keeps the element type, so Gson builds RecordEntity objects rather than
        // generic maps.
        val listType: Type = object : TypeToken<List<RecordEntity?>?>() {
        }.type

        return gson.fromJson<List<RecordEntity?>>(data, listType)
    }

    @TypeConverter
    fun ListToString(someObjects: List<RecordEntity?>?): String {
        return gson.toJson(someObjects)
    }

}

/*
 * Room type converters that store PlanData and ConversationProperty as JSON text columns, turning
 * each object into a Gson string on write and parsing it back on read. Every call builds a fresh
 * Gson and a TypeToken for the exact class. A null string read from a column comes back as a null
 * object.
 */
package app.velrania.teamlink.middleware.persistence.db

import androidx.room.TypeConverter

import app.velrania.teamlink.middleware.model.ConversationProperty
import app.velrania.teamlink.middleware.model.PlanData

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.lang.reflect.Type

class Converters {
    @TypeConverter
    fun fromPlanData(data: String?): PlanData? {
        val type: Type = object : TypeToken<PlanData>() {}.type
        return Gson().fromJson(data, type)
    }

    @TypeConverter
    fun dataToPlanData(data: PlanData?): String? {
        val type: Type = object : TypeToken<PlanData>() {}.type
        return Gson().toJson(data, type)
    }

    @TypeConverter
    fun fromProperty(data: String?): ConversationProperty? {
        val type: Type = object : TypeToken<ConversationProperty>() {}.type
        return Gson().fromJson(data, type)
    }

    @TypeConverter
    fun dataToProperty(data: ConversationProperty?): String? {
        val type: Type = object : TypeToken<ConversationProperty>() {}.type
        return Gson().toJson(data, type)
    }
}

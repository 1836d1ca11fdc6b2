// Stand-in for Firebase Remote Config, which Maven doesn't serve: a key/value store whose
// fetchAndActivate loads the values that the Firebase console would serve from
// remote_config.json (stubs/resources) on the classpath.
package com.google.firebase.remoteconfig

import com.google.gson.JsonParser

class FirebaseRemoteConfig private constructor() {

    private var activeValues: Map<String, String> = emptyMap()

    /**
     * The values come from a local file, so there is no fetch interval to keep.
     */
    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings) {
    }

    /**
     * Every value is served as a string; a JSON array or object in the file is served as its text.
     */
    fun fetchAndActivate(): Boolean {
        // This stub loads synchronously and returns a Boolean, where the library returns a Task.
        val values = javaClass.getResourceAsStream("/remote_config.json")!!.reader().use {
            JsonParser.parseReader(it).asJsonObject
        }
        activeValues = values.entrySet().associate { (key, value) ->
            key to if (value.isJsonPrimitive) value.asString else value.toString()
        }
        return true
    }

    fun getString(key: String): String = activeValues[key] ?: ""

    companion object {
        private val instance = FirebaseRemoteConfig()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance
    }
}

class FirebaseRemoteConfigSettings private constructor(val minimumFetchIntervalInSeconds: Long) {

    class Builder {
        var minimumFetchIntervalInSeconds: Long = 43200

        fun build() = FirebaseRemoteConfigSettings(minimumFetchIntervalInSeconds)
    }
}

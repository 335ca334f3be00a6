package com.elmelix.meesthome

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URL

/** What the stand-in backend answers at [path], read outside the app (as a browser or a reference would). */
fun fetch(path: String): ByteArray = URL("https://api.parcels.example$path").readBytes()

/** The `data` member of the backend's JSON answer at [path]. */
fun fetchData(path: String): JsonObject = JsonParser.parseString(String(fetch(path))).asJsonObject["data"].asJsonObject

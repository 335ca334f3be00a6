package app.resources

// The taxes bundled for a sending country, read from the class path as taxes/<code>.json with the
// code in lower case; null when none is bundled.
fun ResourceWrapper.getTaxesJson(countryCode: String): String? =
    ResourceWrapper::class.java.getResourceAsStream("/taxes/${countryCode.lowercase()}.json")
        ?.bufferedReader()
        ?.use { it.readText() }

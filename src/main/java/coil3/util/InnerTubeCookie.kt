package coil3.util

/**
 * The YouTube cookie with its PREF entry set to the given language and region, so answers come in
 * that locale: "SID=a; PREF=f6=8" with "en", "US" gives "SID=a; PREF=hl=en&gl=US". A null or blank
 * cookie gives the PREF entry alone.
 */
fun injectPrefCookie(cookie: String?, hl: String, gl: String): String =
    (cookie.orEmpty().split(";").map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("PREF=") } +
        "PREF=hl=$hl&gl=$gl").joinToString("; ")

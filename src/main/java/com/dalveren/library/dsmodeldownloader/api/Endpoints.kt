package com.dalveren.library.dsmodeldownloader.api

/**
 * Parts of the auth host "https://mall." + environment + region. Each value carries its own dots,
 * so the live environment adds nothing.
 */
val environmentMap: Map<String, String> = mapOf(
    "live" to "",
    "test" to "test.",
    "uat" to "uat.",
    "staging" to "staging."
)

val regionMap: Map<String, String> = mapOf(
    "SG" to "marketplace-sg.example",
    "MY" to "marketplace-my.example",
    "TH" to "marketplace-th.example",
    "PH" to "marketplace-ph.example",
    "VN" to "marketplace-vn.example",
    "ID" to "marketplace-id.example",
    "TW" to "marketplace-tw.example",
    "BR" to "marketplace-br.example"
)

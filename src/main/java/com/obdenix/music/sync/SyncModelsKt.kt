package com.obdenix.music.sync

import kotlinx.serialization.json.Json

/** kotlinx.serialization codec for sync payloads. Unknown keys are ignored,
 *  explicit nulls are omitted and default values are encoded. */
val SyncJson: Json = Json {
    // Case 0 of SyncModelsKtExternalSyntheticLambda0 sets the same three options on a JsonBuilder;
    // keep both in step.
    ignoreUnknownKeys = true
    explicitNulls = false
    encodeDefaults = true
}

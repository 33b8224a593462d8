/*
 * Models an image upload reply carrying one encrypted blob id.
 */
package com.obdenix.innertubex.models.response

import kotlinx.serialization.Serializable

/**
 * The field has no default, so decoding fails without encryptedBlobId.
 */
@Serializable data class ImageUploadResponse(val encryptedBlobId: String)

/*
 * Request body that sends a bought SKU with its purchase token for verification.
 */
package io.zaltalia.rdr2map.backend.request

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VerifyPurchaseRequestBody(
        @Json(name = "sku") val sku: String,
        @Json(name = "purchase_token") val purchaseToken: String)

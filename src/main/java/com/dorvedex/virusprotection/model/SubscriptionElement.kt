/*
 * Holds the product type, product id and price string of one subscription product.
 */
package com.dorvedex.virusprotection.model

class SubscriptionElement(

    var productType: String,

    var productId: String,

    var productPrice: String
)

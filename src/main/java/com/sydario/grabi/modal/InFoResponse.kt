/*
 * Immutable holder for three strings: about, disclaimer and linkToBuy.
 */
package com.sydario.grabi.modal

data class InFoResponse(
    val about: String,
    val disclaimer: String,
    val linkToBuy: String
)

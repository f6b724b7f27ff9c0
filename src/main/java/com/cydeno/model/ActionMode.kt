package com.cydeno.model

/**
 * value is the integer stored in the config's action field; no constant uses 1.
 */
enum class ActionMode(var value: Int) {
    NONE(0), TOURNAMENTS(2), ANALYTICS(3), SUPPORT(4)
}

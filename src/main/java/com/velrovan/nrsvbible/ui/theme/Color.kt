/*
 * Opaque Compose colours written as 0xAARRGGBB; topbar and fer hold the same value, and Theme.kt
 * uses topbar as its primary colour.
 */
package com.velrovan.nrsvbible.ui.theme

import androidx.compose.ui.graphics.Color

val back = Color(0xFFF2F2F2)
val one = Color(0xFFFFF3E0)
val two = Color(0xFFE8F5E9)
val three = Color(0xFFE3F2FD)
val four = Color(0xFFFCE4EC)
val five = Color(0xFFF3E5F5)
val six = Color(0xFFFFFDE7)
val topbar = Color(0xFF2B47AC)
val bluer = Color(0xFF64A8F0)
val grayer = Color(0xFFE0E0E0)
val fer = Color(0xFF2B47AC)
val black = Color(0xFF000000)

package com.velrovan.nrsvbible.Entity.roomEntity

import androidx.compose.ui.graphics.painter.Painter

/** One cell of a settings or shortcut grid; it holds a Painter, so it is no table. */
class SettingEntity(val id: Int, val img: Painter, val name: String)

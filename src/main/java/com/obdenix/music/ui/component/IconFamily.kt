package com.obdenix.music.ui.component

/** Which icon set painterResource draws: the plain drawables, their iOS cx_* twins or Bulat vectors. */
enum class IconFamily { DEFAULT, IOS, BULAT }

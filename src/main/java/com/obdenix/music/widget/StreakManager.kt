package com.obdenix.music.widget

/** The widget's name for the app's one streak manager (SingletonSwitchingProvider hands it over). */
typealias StreakManager = com.obdenix.music.utils.ListeningStreakManager

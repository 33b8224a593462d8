package com.obdenix.music.lyrics

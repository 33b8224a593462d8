package com.obdenix.music.widget;

/**
  The layout form the widget is rendered in.
*/
public enum WidgetForm {
    MICRO,
    ROW,
    BESIDE,
    STACK,
    HERO,
}

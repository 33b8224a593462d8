/*
 * Defines the app's named text roles, each with a size, a line height, a weight and a tracking
 * value, and with the names of the standard text styles that the role stands for.
 */
package com.obdenix.music.ui.theme;

import androidx.compose.ui.text.font.FontWeight;

import kotlin.collections.CollectionsKt;

public abstract class HorizonScale {
    /**
     * Display and PageTitle are the only roles with negative tracking, at -0.3 and -0.2. Every
     * other role uses 0.
     */
    public static final HorizonRole Display = new HorizonRole("Display", CollectionsKt.listOf((Object[]) new String[]{"displayLarge", "displayMedium"}), 34.0f, 38.0f, FontWeight.Companion.getExtraBold(), -0.3f);
    public static final HorizonRole PageTitle = new HorizonRole("Page title", CollectionsKt.listOf((Object[]) new String[]{"headlineLarge", "displaySmall"}), 28.0f, 34.0f, FontWeight.Companion.getBold(), -0.2f);
    public static final HorizonRole Section = new HorizonRole("Section", CollectionsKt.listOf((Object[]) new String[]{"headlineSmall", "titleLarge"}), 20.0f, 26.0f, FontWeight.Companion.getBold(), 0.0f);
    /**
     * RowTitle and Body share a 16 sp size but differ in line height, 22 against 24, and in
     * weight, so the two are not interchangeable.
     */
    public static final HorizonRole RowTitle = new HorizonRole("Row title", CollectionsKt.listOf("titleMedium"), 16.0f, 22.0f, FontWeight.Companion.getSemiBold(), 0.0f);
    public static final HorizonRole RowTitleSmall = new HorizonRole("Row title small", CollectionsKt.listOf("titleSmall"), 14.0f, 20.0f, FontWeight.Companion.getSemiBold(), 0.0f);
    public static final HorizonRole Body = new HorizonRole("Body", CollectionsKt.listOf("bodyLarge"), 16.0f, 24.0f, FontWeight.Companion.getNormal(), 0.0f);
    public static final HorizonRole Secondary = new HorizonRole("Secondary", CollectionsKt.listOf("bodyMedium"), 14.0f, 20.0f, FontWeight.Companion.getMedium(), 0.0f);
    public static final HorizonRole Caption = new HorizonRole("Caption", CollectionsKt.listOf("bodySmall"), 12.0f, 16.0f, FontWeight.Companion.getMedium(), 0.0f);
    /**
     * Button uses 15 sp, between Secondary at 14 and Body at 16, with a 20 sp line height.
     */
    public static final HorizonRole Button = new HorizonRole("Button", CollectionsKt.listOf("labelLarge"), 15.0f, 20.0f, FontWeight.Companion.getSemiBold(), 0.0f);
    public static final HorizonRole Chip = new HorizonRole("Chip and tab", CollectionsKt.listOf("labelMedium"), 13.0f, 16.0f, FontWeight.Companion.getSemiBold(), 0.0f);
    public static final HorizonRole NavLabel = new HorizonRole("Nav label", CollectionsKt.listOf("labelSmall"), 11.0f, 14.0f, FontWeight.Companion.getSemiBold(), 0.0f);
    /**
     * Headline, at 24 sp, falls between Section at 20 and PageTitle at 28. It is the one role left
     * out of the list built below.
     */
    public static final HorizonRole Headline = new HorizonRole("Headline", CollectionsKt.listOf("headlineMedium"), 24.0f, 30.0f, FontWeight.Companion.getBold(), 0.0f);

    static {
        // The list holds the other eleven roles in order from largest to smallest, and the result
        // is not assigned to any field.
        CollectionsKt.listOf((Object[]) new HorizonRole[]{Display, PageTitle, Section, RowTitle, RowTitleSmall, Body, Secondary, Caption, Button, Chip, NavLabel});
    }
}

package com.obdenix.music.ui.screens.equalizer

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.auralyst.app.R
import com.obdenix.music.ui.component.painterResource

/** Labels and icons of the two ways to give a custom thumbnail (ui.menu's thumbnail source rows). */
val takePhotoText: @Composable () -> Unit = { Text(stringResource(R.string.take_photo)) }
val takePhotoIcon: @Composable () -> Unit = { Icon(painterResource(R.drawable.photo_camera), null) }
val pickImageText: @Composable () -> Unit = { Text(stringResource(R.string.pick_image)) }
val pickImageIcon: @Composable () -> Unit = { Icon(painterResource(R.drawable.insert_photo), null) }

package com.obdenix.music.ui.screens

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.auralyst.app.R
import com.obdenix.innertube.YouTube
import com.obdenix.innertubex.InnerTube
import com.obdenix.music.constants.AccountEmailKey
import com.obdenix.music.constants.AccountNameKey
import com.obdenix.music.constants.InnerTubeCookieKey
import com.obdenix.music.ui.screens.settings.SettingsPage
import com.obdenix.music.utils.safeDataStoreEdit
import io.ktor.client.request.forms.submitForm
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess
import io.ktor.http.parameters
import io.ktor.http.setCookie
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/**
 * Sign-in to YouTube Music (route login): the account's email goes to the sign-in page; its cookies
 * and the account's name and email are stored, and App makes the cookie the client's. Back then
 * goes to the You tab, whose account row opens the account (route account).
 */
@Composable
fun LoginScreen(navController: NavController) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    var email by rememberSaveable { mutableStateOf("") }
    var busy by remember { mutableStateOf(false) }
    var failed by rememberSaveable { mutableStateOf(false) }
    SettingsPage(stringResource(R.string.ytm_login), navController) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(stringResource(R.string.ytm_login_desc))
            OutlinedTextField(email, { email = it.trim(); failed = false }, Modifier.fillMaxWidth(),
                label = { Text(stringResource(R.string.login_email)) }, singleLine = true)
            Button(
                onClick = {
                    busy = true
                    scope.launch(Dispatchers.Main) {
                        failed = !context.signIn(email)
                        busy = false
                        if (!failed) navController.navigateUp()
                    }
                },
                enabled = !busy && email.isNotBlank(),
            ) { Text(stringResource(R.string.action_login)) }
            if (failed) Text(stringResource(R.string.login_failed))
        }
    }
}

/**
 * The sign-in page: the YouTube Music stand-in's when the client is pointed at one
 * ([InnerTube.BASE_PROPERTY]), else Google's.
 */
private val signInUrl: String
    get() = System.getProperty(InnerTube.BASE_PROPERTY)?.substringBefore("youtubei/")?.plus("signin")
        ?: "https://accounts.google.com/ServiceLogin"

/** Posts [email] to the sign-in page and stores its answer: true once an account with a SAPISID cookie is stored. */
private suspend fun Context.signIn(email: String): Boolean = runCatching {
    val response = YouTube.innerTube.httpClient.submitForm(signInUrl, parameters { append("Email", email) })
    val cookie = response.setCookie().joinToString("; ") { "${it.name}=${it.value}" }
    if (!response.status.isSuccess() || "SAPISID=" !in cookie) return@runCatching false
    val account = Json.parseToJsonElement(response.bodyAsText()).jsonObject
    safeDataStoreEdit {
        it[InnerTubeCookieKey] = cookie
        it[AccountNameKey] = account["name"]?.jsonPrimitive?.content.orEmpty()
        it[AccountEmailKey] = account["email"]?.jsonPrimitive?.content ?: email
    }
    true
}.getOrDefault(false)

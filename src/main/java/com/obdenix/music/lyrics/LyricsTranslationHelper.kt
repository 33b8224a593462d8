package com.obdenix.music.lyrics

import android.content.Context
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.auralyst.app.R
import com.obdenix.music.db.MusicDatabase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * Translates the lyrics on screen line by line, with Google (no key), DeepL or an OpenRouter-style
 * chat model, and keeps the translation with the song's lyrics in song.db (one line per lyric line).
 */
object LyricsTranslationHelper {
    sealed interface TranslationStatus {
        data object Translating : TranslationStatus
        data class Error(val message: String) : TranslationStatus
        data object Success : TranslationStatus
    }

    /** A request to translate the lyrics shown (the lyrics menu's translate entry). */
    val _manualTrigger = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val manualTrigger: SharedFlow<Unit> = _manualTrigger

    private val _status = MutableStateFlow<TranslationStatus?>(null)
    val status: StateFlow<TranslationStatus?> = _status

    /** The prompt used while the setting is blank; {lineCount} becomes the number of lines. */
    const val DEFAULT_SYSTEM_PROMPT = "You are a precise lyrics translation assistant. Your output must ALWAYS be a valid JSON object of the form {\"lines\": [\"line1\", \"line2\", \"line3\"]}.\n\nCRITICAL RULES:\n1. Output ONLY the JSON object: {\"lines\": [\"line1\", \"line2\", \"line3\"]}\n2. NO explanations, NO questions, NO additional text\n3. Each input line maps to exactly one entry in the \"lines\" array\n4. Preserve empty lines as empty strings \"\"\n5. The \"lines\" array must contain EXACTLY {lineCount} items\n6. If uncertain, provide best approximation but maintain line count"

    private val json = Json { ignoreUnknownKeys = true }

    /**
     * Translates [lines] into [targetLanguage] in [scope]: [provider] "Google" needs no key, "DeepL"
     * uses [deeplApiKey] and [deeplFormality] ("default", "more", "less"), any other name asks the
     * chat model [model] at [baseUrl] with [apiKey] and [systemPrompt] in [mode] ("Literal" or
     * "Transcribed"). An answer with another number of lines is an error; a failure leaves the
     * stored lyrics as they were.
     */
    fun translateLyrics(
        lines: List<LyricsEntry>,
        targetLanguage: String,
        apiKey: String,
        baseUrl: String,
        model: String,
        mode: String,
        scope: CoroutineScope,
        context: Context,
        provider: String,
        deeplApiKey: String,
        deeplFormality: String,
        songId: String,
        database: MusicDatabase,
        systemPrompt: String,
    ): Job = scope.launch {
        _status.value = TranslationStatus.Translating
        val texts = lines.map { it.text }
        try {
            val translated = when (provider) {
                "Google" -> google(texts, targetLanguage)
                "DeepL" -> deepL(texts, targetLanguage, deeplApiKey, deeplFormality)
                else -> chat(texts, targetLanguage, mode, apiKey, baseUrl, model, systemPrompt)
            }
            if (translated == null || translated.size != texts.size) {
                _status.value = TranslationStatus.Error("$provider gave ${translated?.size ?: 0} lines for ${texts.size}")
                return@launch
            }
            withContext(Dispatchers.IO) {
                database.lyrics(songId).first()?.let {
                    database.upsert(it.copy(translatedLyrics = translated.joinToString("\n"), translationLanguage = targetLanguage, translationMode = mode))
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            _status.value = TranslationStatus.Error(e.message ?: e.toString())
            return@launch
        }
        _status.value = TranslationStatus.Success
        // Posted to the main thread, which a toast needs and the scope's thread may not be.
        ContextCompat.getMainExecutor(context).execute {
            Toast.makeText(context, context.getString(R.string.ai_lyrics_translated), Toast.LENGTH_SHORT).show()
        }
    }

    /** Google's keyless endpoint: the lines go as one text and come back as sentences to join. */
    private suspend fun google(texts: List<String>, target: String): List<String>? {
        val url = LyricsHttp.url(
            "https://translate.googleapis.com/translate_a/single",
            "client" to "gtx", "sl" to "auto", "tl" to target, "dt" to "t", "q" to texts.joinToString("\n"),
        ) ?: return null
        val body = LyricsHttp.get(url, "application/json") ?: return null
        val sentences = json.parseToJsonElement(body).jsonArray[0].jsonArray
        return sentences.joinToString("") { it.jsonArray[0].jsonPrimitive.content }.split('\n')
    }

    /** DeepL: free keys end in ":fx" and go to the free host. */
    private suspend fun deepL(texts: List<String>, target: String, key: String, formality: String): List<String>? {
        val host = if (key.endsWith(":fx")) "https://api-free.deepl.com" else "https://api.deepl.com"
        val request = buildJsonObject {
            put("text", JsonArray(texts.map(::JsonPrimitive)))
            put("target_lang", target.uppercase())
            if (formality == "more" || formality == "less") put("formality", "prefer_$formality")
        }
        val body = LyricsHttp.post("$host/v2/translate", request.toString(), "Authorization" to "DeepL-Auth-Key $key")
            ?: return null
        return json.parseToJsonElement(body).jsonObject["translations"]?.jsonArray
            ?.map { it.jsonObject["text"]!!.jsonPrimitive.content }
    }

    /** An OpenAI-style chat completion whose answer is {"lines": [...]}. */
    private suspend fun chat(
        texts: List<String>,
        target: String,
        mode: String,
        key: String,
        baseUrl: String,
        model: String,
        systemPrompt: String,
    ): List<String>? {
        val prompt = systemPrompt.ifBlank { DEFAULT_SYSTEM_PROMPT }.replace("{lineCount}", texts.size.toString())
        val task = buildJsonObject {
            put("target_language", target)
            put("mode", mode)
            put("lines", JsonArray(texts.map(::JsonPrimitive)))
        }
        val request = buildJsonObject {
            put("model", model)
            put("messages", buildJsonArray {
                add(buildJsonObject { put("role", "system"); put("content", prompt) })
                add(buildJsonObject { put("role", "user"); put("content", task.toString()) })
            })
        }
        val body = LyricsHttp.post("${baseUrl.trimEnd('/')}/chat/completions", request.toString(), "Authorization" to "Bearer $key")
            ?: return null
        val content = json.parseToJsonElement(body).jsonObject["choices"]!!.jsonArray[0]
            .jsonObject["message"]!!.jsonObject["content"]!!.jsonPrimitive.content
        // Models sometimes wrap the object in prose or a code fence: the outermost braces are read.
        val start = content.indexOf('{')
        val end = content.lastIndexOf('}')
        if (start < 0 || end < start) return null
        val answer = json.parseToJsonElement(content.substring(start, end + 1)) as? JsonObject ?: return null
        return answer["lines"]?.jsonArray?.map { it.jsonPrimitive.content }
    }
}

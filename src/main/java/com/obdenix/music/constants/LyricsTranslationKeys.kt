package com.obdenix.music.constants

import androidx.datastore.preferences.core.stringPreferencesKey

// Lyrics translation (the AI settings): the service ("Google", "DeepL" or an OpenRouter-style
// chat model), its keys and model, the target language and the translation mode.
val AiProviderKey = stringPreferencesKey("aiProvider")
val DeeplApiKey = stringPreferencesKey("deeplApiKey")
val DeeplFormalityKey = stringPreferencesKey("deeplFormality")
val OpenRouterApiKey = stringPreferencesKey("openRouterApiKey")
val OpenRouterBaseUrlKey = stringPreferencesKey("openRouterBaseUrl")
val OpenRouterModelKey = stringPreferencesKey("openRouterModel")
val TranslateLanguageKey = stringPreferencesKey("translateLanguage")
val TranslateModeKey = stringPreferencesKey("translateMode")
val AiSystemPromptKey = stringPreferencesKey("aiSystemPrompt")

/*
 * Holds the agent language picker's state as LiveData: the offered languages, plus the chosen
 * language's code and name, which selectLanguage sets together and reports as a Boolean.
 */
package de.valvidex.sdk.Activities.agentlanguage

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.provider.Logger2

internal class AgentLanguageViewModel: ViewModel() {

    data class Language(val code: String, val name: String)

    val selectedCode = MutableLiveData<String>()
    val selectedName = MutableLiveData<String>()
    val languages = MutableLiveData<List<Language>>()

    fun selectLanguage(language: Language): Boolean {
        return try {
            // Kotlin's lowercase() uses the root locale, so a code "DE" is stored as "de" whatever
            // the device locale.
            selectedCode.value = language.code.lowercase()
            selectedName.value = language.name
            true
        } catch (e: IllegalArgumentException) {
            Logger2.logInfo(
                "Agent Language",
                "${language.name} is not a supported language!"
            )
            false
        }
    }

    fun setLanguages(languages: List<Language>) {
        this.languages.value = languages
    }
}

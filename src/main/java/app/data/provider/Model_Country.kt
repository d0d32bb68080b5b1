/*
 * Holds a country's name, dial code and code, all empty by default.
 */
package app.data.provider

data class Model_Country(
    val name: String = "",
    val dial_code: String = "",
    val code: String = ""
)

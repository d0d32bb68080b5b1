package app.data.provider

/** One error of the service's error answer: its cause and message. */
data class ErrorItem(val cause: String? = null, val message: String? = null)

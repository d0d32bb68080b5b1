package de.valvidex.core.util

// Returns the ReadID UI class when the ReadID SDK is on the classpath, else null.
fun readId(): Class<*>? =
    try {
        // Any Exception, such as ClassNotFoundException when the SDK is absent, yields null.
        Class.forName("com.readid.core.ReadIDUI")
    } catch (e: Exception) {
        null
    }

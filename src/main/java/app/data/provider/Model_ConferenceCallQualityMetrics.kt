/*
 * Wraps call quality metrics and defaults to a freshly constructed CallQualityMetrics.
 */
package app.data.provider

data class Model_ConferenceCallQualityMetrics(
    val callQuality: CallQualityMetrics = CallQualityMetrics()
)

/*
 * Pairs video and audio stream quality, each defaulting to a fresh CallStreamQuality. Equality
 * uses both fields, and the hash is video's hash times 31 plus audio's, so swapping the two values
 * changes the hash.
 */
package app.data.provider

class CallQualityMetrics(val video: CallStreamQuality = CallStreamQuality(), val audio: CallStreamQuality = CallStreamQuality()) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CallQualityMetrics) return false
        if (this.video != other.video) return false
        if (this.audio != other.audio) return false
        return true
    }

    override fun hashCode(): Int {
        var result = this.video.hashCode()
        result = result * 31 + this.audio.hashCode()
        return result
    }

    override fun toString(): String {
        return "CallUserQualityMetrics(video=" + this.video + ", audio=" + this.audio + ")"
    }
}

/*
 * Watches activity lifecycles across the app to allow only one live stream activity instance at a
 * time. Any later instance is finished while the first is still alive. When another activity
 * resumes while that video activity is in picture-in-picture, the video activity is started again.
 * register must be called with the Application before any tracking happens. Calling it again
 * clears the flag and list and re-registers the same callbacks object.
 */
package app.data.provider

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import de.valvidex.sdk.Activities.Activities_VideoLiveStreamActivity_LIVESWITCH

internal object VideoActivityTracker {

    private var isVideoActivityOpen = false
    /**
     * Hash code of the live stream instance being tracked; 0 means none.
     */
    private var videoActivityHash = 0
    private val videoActivityClass = Activities_VideoLiveStreamActivity_LIVESWITCH::class.java
    /**
     * Holds every activity from creation until destruction; the resume check searches this list.
     */
    private val startedActivities: MutableList<Activity> = mutableListOf()

    private val lifecycleCallbacks: Application.ActivityLifecycleCallbacks by lazy {
        VideoActivityLifecycleCallbacks()
    }

    @Synchronized
    internal fun register(application: Application) {
        // Unregistering first stops the same callbacks from being registered twice.
        unregister(application)
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    private fun unregister(application: Application) {
        isVideoActivityOpen = false
        startedActivities.clear()
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
    }

    private class VideoActivityLifecycleCallbacks : Application.ActivityLifecycleCallbacks {
        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            startedActivities.add(activity)
            if (activity::class.java == videoActivityClass) {
                // The duplicate stays in startedActivities until its destroy callback removes it.
                if (isVideoActivityOpen && activity.hashCode() != videoActivityHash) {
                    activity.finishAndRemoveTask()
                    return
                }
                isVideoActivityOpen = true
                videoActivityHash = activity.hashCode()
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            startedActivities.remove(activity)
            // Only the tracked instance clears the state, so destroying a rejected duplicate
            // leaves it in place.
            if (activity::class.java == videoActivityClass
                && videoActivityHash != 0
                && activity.hashCode() == videoActivityHash
            ) {
                isVideoActivityOpen = false
                videoActivityHash = 0
            }
        }

        override fun onActivityResumed(activity: Activity) {
            if (activity::class.java != videoActivityClass && isVideoActivityOpen) {
                val videoActivity = startedActivities.firstOrNull {
                    it::class.java == videoActivityClass
                } ?: return
                // Only a video activity in picture-in-picture triggers the new start; otherwise
                // the resumed activity is left alone.
                if (videoActivity.isInPictureInPictureMode) {
                    activity.startActivity(Intent(activity, videoActivityClass))
                }
            }
        }

        override fun onActivityStarted(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivityStopped(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    }
}

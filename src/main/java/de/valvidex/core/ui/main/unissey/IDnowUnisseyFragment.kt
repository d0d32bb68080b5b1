/*
 * Hosts the Unissey selfie liveness capture inside the flow and hands its outcome back to the host
 * activity. Before the view exists, onCreate writes the SDK's process-wide theme colors and text
 * styles. onCreateView then builds the view model lazily from remote config, the orchestrator
 * session token and the stored Unissey token, and returns the SDK view. Capture starts only once
 * the SDK reports CameraReady. When recording ends, any response's metadata and video path go into
 * SessionData, and the activity callback is told to continue with UNISSEY_LIVENESS. The companion
 * delegates showing, hiding and lookup to IDnowFragmentManager.
 */
package de.valvidex.core.ui.main.unissey

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.unissey.sdk.legacy.OnRecordEndedListener
import com.unissey.sdk.legacy.OnStateChangedListener
import com.unissey.sdk.legacy.getUnisseyView
import com.unissey.sdk.model.CameraReady
import com.unissey.sdk.model.IadConfig
import com.unissey.sdk.model.LowerQualityThan
import com.unissey.sdk.model.RecordingConfig
import com.unissey.sdk.model.SelfieSubstantial
import com.unissey.sdk.model.SessionConfig
import com.unissey.sdk.model.SessionResponse
import com.unissey.sdk.model.SessionResult
import com.unissey.sdk.model.UiConfig
import com.unissey.sdk.model.UnisseyEvent
import com.unissey.sdk.model.VideoQuality
import com.unissey.sdk.model.VideoQualitySelector
import com.unissey.sdk.ui.screens.UnisseyViewModel
import com.unissey.sdk.ui.theme.unissey_theme_color_light_background
import com.unissey.sdk.ui.theme.unissey_theme_color_light_onBackground
import com.unissey.sdk.ui.theme.unissey_theme_color_light_onPrimary
import com.unissey.sdk.ui.theme.unissey_theme_color_light_onPrimaryContainer
import com.unissey.sdk.ui.theme.unissey_theme_color_light_onSurface
import com.unissey.sdk.ui.theme.unissey_theme_color_light_onSurfaceVariant
import com.unissey.sdk.ui.theme.unissey_theme_color_light_primaryContainer
import com.unissey.sdk.ui.theme.unissey_theme_color_light_primary
import com.unissey.sdk.ui.theme.unissey_theme_color_light_scrim
import com.unissey.sdk.ui.theme.unissey_theme_color_light_secondary
import com.unissey.sdk.ui.theme.unissey_theme_color_light_surfaceVariant
import com.unissey.sdk.ui.theme.unissey_theme_color_light_surface
import com.unissey.sdk.ui.theme.unissey_theme_type_compact_bodyMedium
import com.unissey.sdk.ui.theme.unissey_theme_type_compact_bodySmall
import com.unissey.sdk.ui.theme.unissey_theme_type_compact_headlineMedium
import com.unissey.sdk.ui.theme.unissey_theme_type_compact_labelMedium
import com.unissey.sdk.ui.theme.unissey_theme_type_compact_titleSmall
import com.unissey.sdk.ui.theme.unissey_theme_type_expanded_bodyMedium
import com.unissey.sdk.ui.theme.unissey_theme_type_expanded_bodySmall
import com.unissey.sdk.ui.theme.unissey_theme_type_expanded_headlineMedium
import com.unissey.sdk.ui.theme.unissey_theme_type_expanded_labelMedium
import com.unissey.sdk.ui.theme.unissey_theme_type_expanded_titleSmall
import com.unissey.sdk.ui.theme.unissey_theme_type_medium_bodyMedium
import com.unissey.sdk.ui.theme.unissey_theme_type_medium_bodySmall
import com.unissey.sdk.ui.theme.unissey_theme_type_medium_headlineMedium
import com.unissey.sdk.ui.theme.unissey_theme_type_medium_labelMedium
import com.unissey.sdk.ui.theme.unissey_theme_type_medium_titleSmall
import de.valvidex.ai.websocket.SessionState
import de.valvidex.core.IDnowOrchestrator
import de.valvidex.core.data.SessionData
import de.valvidex.core.store.FontStore
import de.valvidex.core.ui.IDnowStyle
import de.valvidex.core.ui.base.IDnowBaseActivity
import de.valvidex.core.ui.base.IDnowFragmentManager
import de.valvidex.core.ui.main.IDnowActivityCallback
import de.valvidex.core.util.IDnowCommonUtils
import de.valvidex.core.util.Logger2
import de.valvidex.core.util.RemoteConfig

/**
 * Note that this Fragment is handled by IDnowFragmentManager
 */
class IDnowUnisseyFragment : Fragment(),
  OnRecordEndedListener, OnStateChangedListener {

  /**
   * Set only in onAttach, and only when the host implements IDnowActivityCallback. While it is
   * null, every callback call below is skipped through ?., so the loading screen is not hidden and
   * the flow does not advance.
   */
  private var activityCallback: IDnowActivityCallback? = null

  /**
   * Built on first access, which happens in onCreateView, so the requireContext() inside runs on
   * an attached fragment. ViewModelProvider invokes the factory only when no view model of this
   * class is already stored for this fragment, so a reused instance keeps the config it was first
   * built with.
   */
  private val unisseyViewModel: UnisseyViewModel by lazy {
    // The recording delay falls back to 3000 when remote config has no value. Quality comes from
    // getRequiredVideoQuality, with LowerQualityThan(VideoQuality.HD) as the fallback strategy.
    // The corner radius is the remote button radius passed through toInt() and then dpToPx.
    val factory = UnisseyViewModel.Factory.create(
      SelfieSubstantial,
      sessionConfig = SessionConfig(
        recordingConfig = RecordingConfig(
          delay = RemoteConfig.getInstance().unisseyRecordingDuration ?: 3000,
          videoQualitySelector = VideoQualitySelector(
            getRequiredVideoQuality(),
            fallbackStrategy = LowerQualityThan(VideoQuality.HD)
          )
        ),
        uiConfig = UiConfig(
          isConsoleDebuggingEnabled = false,
          sessionToken = IDnowOrchestrator.config.sessionToken,
          shouldConfigureWithRemoteConfig = false,
          isDebuggingEnabled = false,
          shouldDisplayBackButton = true,
          roundedCorner = IDnowCommonUtils.dpToPx(requireContext(), RemoteConfig.getInstance().buttonCornerRadius.toInt()).toFloat(),
        ),
        iadConfig = IadConfig(SessionData.getInstance().unisseyToken)
      ),
      clientAppCallback = this,
      recordEndedListener = this
    )

    ViewModelProvider(this, factory)[UnisseyViewModel::class.java]
  }

  /**
   * Writes the SDK's compact, medium and expanded text style globals from the app's fonts. These
   * are shared top-level values read when the SDK builds its UI, so they must be assigned before
   * getUnisseyView runs.
   */
  private fun customizeUnisseyTypography() {
    // One family holding every weight; the text styles below pick the weight they need
    val fontFamily = FontFamily(
      listOf(
        FontStore.getFont(requireContext(), "light", FontWeight.Light),
        FontStore.getFont(requireContext(), "medium", FontWeight.Medium),
        FontStore.getFont(requireContext(), "bold", FontWeight.Bold),
        FontStore.getFont(requireContext(), "regular", FontWeight.Normal)
      ).filterNotNull()
    )

    // Despite the separate names, all three refer to the one family built above, so swapping which
    // name a style uses changes nothing; only the fontWeight in each TextStyle matters.
    val montserratBold = fontFamily
    val montserratMedium = fontFamily
    val montserratRegular = fontFamily

    // Compact
    unissey_theme_type_compact_headlineMedium =
      TextStyle(
        fontFamily = montserratBold,
        fontWeight = FontWeight.Bold,
        fontSize = 24.sp
      )
    unissey_theme_type_compact_titleSmall =
      TextStyle(
        fontFamily = montserratBold,
        fontWeight = FontWeight.Bold,
        fontSize = 18.sp
      )
    unissey_theme_type_compact_bodySmall =
      TextStyle(
        fontFamily = montserratRegular,
        fontWeight = FontWeight.Normal,
        fontSize = 14.sp
      )
    unissey_theme_type_compact_bodyMedium =
      TextStyle(
        fontFamily = montserratRegular,
        fontWeight = FontWeight.Normal,
        fontSize = 16.sp
      )
    unissey_theme_type_compact_labelMedium =
      TextStyle(
        fontFamily = montserratMedium,
        fontWeight = FontWeight.Medium,
        fontSize = 14.sp
      )

    // Medium
    unissey_theme_type_medium_headlineMedium =
      TextStyle(
        fontFamily = montserratBold,
        fontWeight = FontWeight.Bold,
        fontSize = 18.sp
      )
    unissey_theme_type_medium_titleSmall =
      TextStyle(
        fontFamily = montserratBold,
        fontWeight = FontWeight.Bold,
        fontSize = 11.sp
      )
    unissey_theme_type_medium_bodySmall =
      TextStyle(
        fontFamily = montserratRegular,
        fontWeight = FontWeight.Normal,
        fontSize = 18.sp
      )
    unissey_theme_type_medium_bodyMedium =
      TextStyle(
        fontFamily = montserratRegular,
        fontWeight = FontWeight.Normal,
        fontSize = 20.sp
      )
    unissey_theme_type_medium_labelMedium =
      TextStyle(
        fontFamily = montserratMedium,
        fontWeight = FontWeight.Medium,
        fontSize = 16.sp
      )

    // Expanded
    unissey_theme_type_expanded_headlineMedium =
      TextStyle(
        fontFamily = montserratBold,
        fontWeight = FontWeight.Bold,
        fontSize = 32.sp
      )
    unissey_theme_type_expanded_titleSmall =
      TextStyle(
        fontFamily = montserratBold,
        fontWeight = FontWeight.Bold,
        fontSize = 24.sp
      )
    unissey_theme_type_expanded_bodySmall =
      TextStyle(
        fontFamily = montserratRegular,
        fontWeight = FontWeight.Normal,
        fontSize = 22.sp
      )
    unissey_theme_type_expanded_bodyMedium =
      TextStyle(
        fontFamily = montserratRegular,
        fontWeight = FontWeight.Normal,
        fontSize = 22.sp
      )
    unissey_theme_type_expanded_labelMedium =
      TextStyle(
        fontFamily = montserratMedium,
        fontWeight = FontWeight.Medium,
        fontSize = 18.sp
      )
  }


  /**
   * Parses the remote quality name with the case-sensitive Enum.valueOf. For example, "HD" gives
   * listOf(HD). A missing value, or any name that is not exactly a constant name such as "hd",
   * makes valueOf throw, and the catch returns HIGHEST instead.
   */
  private fun getRequiredVideoQuality(): List<VideoQuality> {
    return try {
      listOf(
        VideoQuality.valueOf(
          RemoteConfig.getInstance().unisseyRecordingQuality ?: ""
        )
      )
    } catch (e: Exception) {
      listOf(VideoQuality.HIGHEST)
    }
  }

  /**
   * Maps the app's style colors onto the SDK's light theme globals. Several roles share one
   * source: primary, secondary and primaryContainer all take PRIMARY, while onPrimaryContainer and
   * surfaceVariant take GRAY_2. Background, surface and scrim share one fixed literal instead of a
   * style color, so changing that look means editing all three.
   */
  private fun setColorCustomizations() {
    // Define primary & secondary color values
    val primaryColor: Color = Color(IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY))
    val onPrimaryColor = Color(IDnowStyle.getColor(IDnowStyle.IDnowColor.WHITE))
    val secondaryColor: Color = Color(IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY))
    val primaryContainerColor: Color = Color(IDnowStyle.getColor(IDnowStyle.IDnowColor.PRIMARY))
    val onPrimaryContainerColor = Color(IDnowStyle.getColor(IDnowStyle.IDnowColor.GRAY_2))
    val backgroundColor: Color = Color(0xF2777777)
    val onBackgroundColor: Color = Color(IDnowStyle.getColor(IDnowStyle.IDnowColor.WHITE))
    val surfaceColor: Color = Color(0xF2777777)
    val onSurfaceColor: Color = Color(IDnowStyle.getColor(IDnowStyle.IDnowColor.WHITE))
    val surfaceVariantColor: Color = Color(IDnowStyle.getColor(IDnowStyle.IDnowColor.GRAY_2))
    val onSurfaceVariantColor: Color = Color(IDnowStyle.getColor(IDnowStyle.IDnowColor.TEXT))
    val scrimColor: Color = Color(0xF2777777)
    // These are top-level values, so assigning them changes them process-wide, not only for this
    // fragment.
    unissey_theme_color_light_primary = primaryColor
    unissey_theme_color_light_onPrimary = onPrimaryColor
    unissey_theme_color_light_secondary = secondaryColor
    unissey_theme_color_light_primaryContainer = primaryContainerColor
    unissey_theme_color_light_onPrimaryContainer = onPrimaryContainerColor
    unissey_theme_color_light_background = backgroundColor
    unissey_theme_color_light_onBackground = onBackgroundColor
    unissey_theme_color_light_onSurface = onSurfaceColor
    unissey_theme_color_light_surfaceVariant = surfaceVariantColor
    unissey_theme_color_light_onSurfaceVariant = onSurfaceVariantColor
    unissey_theme_color_light_surface = surfaceColor
    unissey_theme_color_light_scrim = scrimColor
  }

  // ------------------------------------------------------------------------------------------- //

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // A host that does not implement the interface is accepted silently and leaves
    // activityCallback null.
    if (context is IDnowActivityCallback) {
      activityCallback = context
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Started here and ended in onDestroy under the same key, so the measured span runs from
    // fragment creation to destruction, including camera startup, not only the recording.
    Logger2.startTimedEvent("TS_Unissey_Liveness")
    // Both theme setters run here, before onCreateView, so the SDK view is built with the app's
    // colors and fonts.
    setColorCustomizations()
    customizeUnisseyTypography()
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    // Registering here, and not only through the factory, ties the listeners to this fragment
    // instance each time its view is created, including when ViewModelProvider returned an
    // existing view model without calling the factory.
    unisseyViewModel.setOnRecordEndedListener(this)
    unisseyViewModel.setOnStateChangedListener(this)
    return getUnisseyView(requireContext(), unisseyViewModel)
  }

  override fun onDestroy() {
    super.onDestroy()
    Logger2.endTimedEvent("TS_Unissey_Liveness")
  }

  // ------------------------------------------------------------------------------------------- //

  override fun onRecordEnded(sessionResult: SessionResult) {
    // A SessionResult that yields no response leaves SessionData's previous Unissey metadata and
    // video path in place.
    val sessionResponse: SessionResponse? = sessionResult.getOrNull()
    if (sessionResponse != null) {
      SessionData.getInstance().apply {
        unisseyMetadata = sessionResponse.metadata
        unisseyVideoFilePath = sessionResponse.videoFilePath
      }
    }
    // Runs whether or not a response arrived, so the next step cannot rely on the SessionData
    // fields above having come from this recording.
    activityCallback?.continueInstructionScreenButton(SessionState.UNISSEY_LIVENESS)
  }

  override fun onStateChanged(unisseyEvent: UnisseyEvent) {
    // Every event is logged, with its string form becoming part of the event name; only
    // CameraReady triggers any action.
    Logger2.trackEvent("Unissey_Event_$unisseyEvent")
    when (unisseyEvent) {
      is CameraReady -> {
        activityCallback?.hideLoadingScreen()
        // Capture is started only from this branch, so recording does not begin before the SDK
        // reports the camera ready. The loading screen is hidden first.
        unisseyViewModel.startVideoCapture(requireContext())
      }
      else -> {}
    }
  }

  // ------------------------------------------------------------------------------------------- //

  companion object {

    fun findMe(activity: IDnowBaseActivity): IDnowUnisseyFragment? {
      // The nullable cast lets an absent fragment come back as null instead of throwing.
      return IDnowFragmentManager.findFragment(activity, IDnowUnisseyFragment::class.java) as IDnowUnisseyFragment?
    }

    fun hideMe(activity: IDnowBaseActivity) {
      IDnowFragmentManager.hideFragment(activity, IDnowUnisseyFragment::class.java)
    }

    fun showMe(activity: IDnowBaseActivity) {
      val args = Bundle()
      // An empty Bundle is passed, since this fragment reads no arguments.
      IDnowFragmentManager.showFragment(activity, IDnowUnisseyFragment::class.java, args)
    }

  }
}

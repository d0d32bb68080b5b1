// Stand-in for the Unissey liveness SDK's theme (an outside SDK that no registry serves): the colours and
// text styles of its screens, which the host may set.
package com.unissey.sdk.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle

var unissey_theme_color_light_background: Color = Color.Unspecified
var unissey_theme_color_light_onBackground: Color = Color.Unspecified
var unissey_theme_color_light_onPrimary: Color = Color.Unspecified
var unissey_theme_color_light_onPrimaryContainer: Color = Color.Unspecified
var unissey_theme_color_light_onSurface: Color = Color.Unspecified
var unissey_theme_color_light_onSurfaceVariant: Color = Color.Unspecified
var unissey_theme_color_light_primary: Color = Color.Unspecified
var unissey_theme_color_light_primaryContainer: Color = Color.Unspecified
var unissey_theme_color_light_scrim: Color = Color.Unspecified
var unissey_theme_color_light_secondary: Color = Color.Unspecified
var unissey_theme_color_light_surface: Color = Color.Unspecified
var unissey_theme_color_light_surfaceVariant: Color = Color.Unspecified
var unissey_theme_type_compact_bodyMedium: TextStyle = TextStyle.Default
var unissey_theme_type_compact_bodySmall: TextStyle = TextStyle.Default
var unissey_theme_type_compact_headlineMedium: TextStyle = TextStyle.Default
var unissey_theme_type_compact_labelMedium: TextStyle = TextStyle.Default
var unissey_theme_type_compact_titleSmall: TextStyle = TextStyle.Default
var unissey_theme_type_expanded_bodyMedium: TextStyle = TextStyle.Default
var unissey_theme_type_expanded_bodySmall: TextStyle = TextStyle.Default
var unissey_theme_type_expanded_headlineMedium: TextStyle = TextStyle.Default
var unissey_theme_type_expanded_labelMedium: TextStyle = TextStyle.Default
var unissey_theme_type_expanded_titleSmall: TextStyle = TextStyle.Default
var unissey_theme_type_medium_bodyMedium: TextStyle = TextStyle.Default
var unissey_theme_type_medium_bodySmall: TextStyle = TextStyle.Default
var unissey_theme_type_medium_headlineMedium: TextStyle = TextStyle.Default
var unissey_theme_type_medium_labelMedium: TextStyle = TextStyle.Default
var unissey_theme_type_medium_titleSmall: TextStyle = TextStyle.Default

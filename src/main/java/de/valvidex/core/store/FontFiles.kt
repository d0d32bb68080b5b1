package de.valvidex.core.store

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontWeight
import java.io.File

/** A downloaded font file as a font of the given weight for text styles. */
fun fontOf(file: File, weight: FontWeight): Font = Font(file, weight)

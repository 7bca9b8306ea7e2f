package com.valnorix.compose.markdown.multiplatform.widget

import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Shows "Loading…", sized and placed by [modifier]. */
@Composable
fun LoadingView(modifier: Modifier = Modifier) {
    // MarkdownImageTest looks nodes up by this exact text. Keep them in step.
    BasicText("Loading…", modifier)
}

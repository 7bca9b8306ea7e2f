package com.valnorix.compose.markdown.multiplatform.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import org.commonmark.node.Node

/** Draws an image's loading or error state. */
interface ImageWidgetRenderer {
    /**
     * Implementations should apply modifier to what they emit, as Example does.
     */
    @Composable
    fun invoke(url: String, contentDescription: String?, node: Node, modifier: Modifier)
}

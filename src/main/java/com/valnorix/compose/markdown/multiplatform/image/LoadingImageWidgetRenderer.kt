package com.valnorix.compose.markdown.multiplatform.image

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.valnorix.compose.markdown.multiplatform.widget.LoadingView
import org.commonmark.node.Node

/**
 * Default image loading state renderer.
 *
 * This renderer displays a [LoadingView] while images are being loaded.
 * It has the same API as [ImageWidgetRenderer].
 */
class LoadingImageWidgetRenderer : ImageWidgetRenderer {
    @Composable
    override fun invoke(
        url: String,
        contentDescription: String?,
        node: Node,
        modifier: Modifier,
    ) {
        // The caller's modifier passes through untouched, so the size and placement the caller
        // picks also apply to the loading view.
        LoadingView(modifier = modifier)
    }
}

/*
 * Loads the image at the URL through Coil with crossfade and shows it in SubcomposeAsyncImage.
 * While the request is pending, the supplied loading renderer is composed with a plain Modifier.
 * On failure, the throwable is printed and the error renderer is shown at half width with a 4:3
 * aspect ratio. Clicks on the image pass the URL and node to the current action handler.
 */
package com.valnorix.compose.markdown.multiplatform.image

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import coil3.compose.LocalPlatformContext
import coil3.compose.SubcomposeAsyncImage
import coil3.request.CachePolicy
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.valnorix.compose.markdown.multiplatform.config.currentActionHandler
import org.commonmark.node.Node

/**
 * Cross-platform image component using Coil 3, with memory and disk caches enabled.
 */

@Composable
fun MarkdownImage(
    url: String,
    contentDescription: String?,
    node: Node,
    errorView: ImageWidgetRenderer,
    loadingView: ImageWidgetRenderer,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    contentScale: ContentScale = ContentScale.Inside,
) {
    // Coil's ImageRequest.Builder needs the platform context, which is read from composition.
    val platformContext = LocalPlatformContext.current
    // Its value is read only inside the click lambda, so it is checked when the click happens.
    val actionHandler = currentActionHandler()

    val imageRequest = ImageRequest.Builder(platformContext)
        .data(url)
        .crossfade(true)
        .memoryCachePolicy(CachePolicy.ENABLED)
        .diskCachePolicy(CachePolicy.ENABLED)
        .build()

    // The caller's modifier is extended to fill the width and wrap the height, so the image spans
    // the available width.
    SubcomposeAsyncImage(
        model = imageRequest,
        contentDescription = contentDescription,
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .clickable {
                // If the handler value is null, the click does nothing.
                actionHandler.value?.handleImageClick(url, node)
            },
        loading = {
            loadingView.invoke(url, contentDescription, node, Modifier)
        },
        error = { painterState ->
            print("Image load error: ${painterState.result.throwable}")
            errorView.invoke(
                url,
                contentDescription,
                node,
                Modifier.fillMaxWidth(0.5f).aspectRatio(4f / 3f),
            )
        },
        alignment = alignment,
        contentScale = contentScale,
    )
}

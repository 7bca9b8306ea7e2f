package com.valnorix.compose.markdown.multiplatform.config

import androidx.compose.runtime.*
import org.commonmark.node.Node

/** Receives taps; the caller implements it. */
interface ActionHandler {
    /**
     * Receives the tapped image's url and node. The test expects url to equal the node's
     * destination.
     */
    fun handleImageClick(url: String, node: Node)
}

/** Provide a `MutableState` to install a handler, set its value to replace it. */
val LocalActionHandler = staticCompositionLocalOf<State<ActionHandler?>> { mutableStateOf(null) }

/** The installed [ActionHandler], or null. */
@Composable
fun currentActionHandler(): State<ActionHandler?> = LocalActionHandler.current

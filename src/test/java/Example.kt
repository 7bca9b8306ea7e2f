/*
 * Opens a desktop window with a vertically scrolling column holding one markdown image per
 * command-line argument. Example is installed as the tap handler and is also passed as the error
 * renderer.
 */
import androidx.compose.foundation.*
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.*
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.*
import com.valnorix.compose.markdown.multiplatform.config.*
import com.valnorix.compose.markdown.multiplatform.image.*
import org.commonmark.node.*

/** The example's action handler and error view. */
object Example : ActionHandler, ImageWidgetRenderer {
    override fun handleImageClick(url: String, node: Node) = println("clicked $url")

    @Composable
    override fun invoke(url: String, contentDescription: String?, node: Node, modifier: Modifier) =
        BasicText("Could not load $url", modifier)
}

fun main(args: Array<String>) = application {
    Window(::exitApplication, title = "Compose Markdown Multiplatform") {
        // remember keeps one MutableState across recompositions, so the provided value stays the
        // same object.
        CompositionLocalProvider(LocalActionHandler provides remember { mutableStateOf(Example) }) {
            Column(Modifier.verticalScroll(rememberScrollState())) {
                // Each argument is used as the URL, the content description and the Image node's
                // destination.
                args.forEach { MarkdownImage(it, it, Image(it, null), Example, LoadingImageWidgetRenderer()) }
            }
        }
    }
}

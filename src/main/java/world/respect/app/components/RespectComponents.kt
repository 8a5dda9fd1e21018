/*
 * Small stateless pieces shared by the screens: a standard item padding, a label-over-value field,
 * an initials avatar and an icon button captioned by its own description. Callers supply the
 * content and the click handling.
 */
package world.respect.app.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.dp

/**
 * 16 dp at the sides and 8 dp above and below.
 */
fun Modifier.defaultItemPadding() = padding(horizontal = 16.dp, vertical = 8.dp)

/** A label above its value. */
@Composable
fun RespectDetailField(
    label: @Composable () -> Unit,
    value: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier) {
        // ProvideTextStyle applies the style to any Text inside each slot, so callers pass
        // unstyled Text.
        ProvideTextStyle(MaterialTheme.typography.bodySmall, label)
        ProvideTextStyle(MaterialTheme.typography.bodyLarge, value)
    }
}

/** The initials of [name] in a circle. */
@Composable
fun RespectPersonAvatar(name: String) {
    Box(
        modifier = Modifier.size(40.dp).background(MaterialTheme.colorScheme.primaryContainer, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // Splits on single spaces, drops blank pieces left by repeated spaces and uppercases the
        // first letter of the first two words: "Bo Lee" gives "BL", "ann" gives "A", and a blank
        // name leaves the circle empty.
        Text(
            text = name.split(" ").filter { it.isNotBlank() }.take(2).joinToString("") { it.take(1).uppercase() },
            color = MaterialTheme.colorScheme.onPrimaryContainer,
        )
    }
}

/** An icon with its description written under it; the whole is clickable. */
@Composable
fun RespectQuickActionButton(
    image: ImageVector,
    contentDescription: String,
    onClick: () -> Unit,
) {
    Column(
        modifier = Modifier.clickable(onClick = onClick).padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The description is already shown as text below, so the icon itself is given none.
        Icon(image, contentDescription = null)
        Text(contentDescription, style = MaterialTheme.typography.labelSmall)
    }
}

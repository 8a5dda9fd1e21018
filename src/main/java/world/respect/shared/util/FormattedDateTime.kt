/*
 * Formats an instant as a medium date plus a short time in a named zone, caching the string until
 * either argument changes.
 */
package world.respect.shared.util

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/** The date and time of [epochMillis] in the zone [timeZoneId], in the default locale's style. */
@Composable
fun rememberFormattedDateTime(epochMillis: Long, timeZoneId: String): String = remember(epochMillis, timeZoneId) {
    // ZoneId.of throws on a zone id it does not know.
    DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT)
        .withZone(ZoneId.of(timeZoneId))
        .format(Instant.ofEpochMilli(epochMillis))
}

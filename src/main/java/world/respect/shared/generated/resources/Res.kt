/*
 * Builds Compose string resources from a packed file on the classpath. On first use of any
 * property, items reads every line of values/strings.cvr, keys it by the text between the first
 * two pipes and records where it starts and how long it is. Each extension property delegates to
 * StringResources, which wraps that item in a StringResource named after the property.
 */
@file:OptIn(InternalResourceApi::class)

package world.respect.shared.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource
import kotlin.reflect.KProperty

/** The app's string resources: each a `string|KEY|<Base64 of its value>` line of [PATH]. */
object Res {
    object string
}

private const val PATH = "values/strings.cvr"

/** Each key's offset and size in [PATH], from its lines. */
private val items: Map<String, ResourceItem> by lazy {
    var offset = 0L
    // Each offset is the sum of the earlier lines' lengths plus one per line break: lines of 20
    // and 30 characters start at 0 and 21. The !! throws if the file is not on the classpath.
    Res::class.java.classLoader.getResourceAsStream(PATH)!!.bufferedReader().readLines().associate { line ->
        line.split("|")[1] to ResourceItem(setOf(), PATH, offset, line.length.toLong()).also { offset += line.length + 1 }
    }
}

/** Each property below is the string whose key is its name. */
private object StringResources {
    /**
     * A property with no matching key throws NoSuchElementException on first access, through
     * getValue.
     */
    operator fun getValue(thisRef: Res.string, property: KProperty<*>) =
        StringResource("string:${property.name}", property.name, setOf(items.getValue(property.name)))
}

val Res.string.change_history by StringResources
val Res.string.create_account by StringResources
val Res.string.date_of_birth by StringResources
val Res.string.email by StringResources
val Res.string.family_members by StringResources
val Res.string.gender by StringResources
val Res.string.manage_account by StringResources
val Res.string.phone_number by StringResources
val Res.string.role by StringResources
val Res.string.username by StringResources
val Res.string.change_format by StringResources
val Res.string.student by StringResources
val Res.string.teacher by StringResources
val Res.string.parent by StringResources
val Res.string.male by StringResources
val Res.string.female by StringResources
val Res.string.other by StringResources

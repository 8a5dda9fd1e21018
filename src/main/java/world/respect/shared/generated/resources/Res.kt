@file:OptIn(InternalResourceApi::class)

package world.respect.shared.generated.resources

import org.jetbrains.compose.resources.InternalResourceApi
import org.jetbrains.compose.resources.ResourceItem
import org.jetbrains.compose.resources.StringResource

/** The app's string resources: each a `string|KEY|<Base64 of its value>` line of [PATH]. */
object Res {
    object string
}

private const val PATH = "values/strings.cvr"

/** Each key's offset and size in [PATH], from its lines. */
private val items: Map<String, ResourceItem> by lazy {
    var offset = 0L
    Res::class.java.classLoader.getResourceAsStream(PATH)!!.bufferedReader().readLines().associate { line ->
        line.split("|")[1] to ResourceItem(setOf(), PATH, offset, line.length.toLong()).also { offset += line.length + 1 }
    }
}

private fun string(key: String) = StringResource("string:$key", key, setOf(items.getValue(key)))

val Res.string.change_history get() = string("change_history")
val Res.string.create_account get() = string("create_account")
val Res.string.date_of_birth get() = string("date_of_birth")
val Res.string.email get() = string("email")
val Res.string.family_members get() = string("family_members")
val Res.string.gender get() = string("gender")
val Res.string.manage_account get() = string("manage_account")
val Res.string.phone_number get() = string("phone_number")
val Res.string.role get() = string("role")
val Res.string.username get() = string("username")
val Res.string.change_format get() = string("change_format")
val Res.string.student get() = string("student")
val Res.string.teacher get() = string("teacher")
val Res.string.parent get() = string("parent")
val Res.string.school_administrator get() = string("school_administrator")
val Res.string.male get() = string("male")
val Res.string.female get() = string("female")
val Res.string.other get() = string("other")

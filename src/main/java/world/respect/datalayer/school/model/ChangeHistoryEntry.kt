/*
 * Models the decoded change log: each entry bundles the field changes one person made to another,
 * and each change holds old and new text and its time. ChangeHistoryEntryWithWhoDid is not
 * serializable; the view model builds it by grouping entries.
 */
package world.respect.datalayer.school.model

import kotlinx.serialization.Serializable
import kotlin.time.Instant

/** One edit of a person's entries: [personGuid] is whom it is about, [whoDidGuid] who made it. */
@Serializable
data class ChangeHistoryEntry(
    val personGuid: String,
    val whoDidGuid: String,
    val changes: List<ChangeHistoryChange>,
)

/**
 * oldVal may be absent in the JSON and is then null; lastModified decodes from an ISO-8601 instant
 * such as 2026-01-02T03:04:05Z.
 */
@Serializable
data class ChangeHistoryChange(
    val field: ChangeHistoryFieldEnum,
    val oldVal: String? = null,
    val newVal: String,
    val lastModified: Instant,
)

/** The entries that one person made. */
data class ChangeHistoryEntryWithWhoDid(
    val person: Person,
    val changeHistoryEntry: List<ChangeHistoryEntry>,
)

/**
 * Constants are decoded by name, e.g. "EMAIL"; displayName is fixed English text, not a string
 * resource.
 */
enum class ChangeHistoryFieldEnum(val displayName: String) {
    GIVEN_NAME("Given name"),
    FAMILY_NAME("Family name"),
    USERNAME("Username"),
    GENDER("Gender"),
    DATE_OF_BIRTH("Date of birth"),
    PHONE_NUMBER("Phone number"),
    EMAIL("Email"),
    ROLE("Role"),
    JOIN_REQUEST_APPROVED("Join request approved"),
    JOIN_REQUEST_REJECTED("Join request rejected"),
    CLASS_TEACHER_ADDED("Added as teacher to class"),
    CLASS_STUDENT_ADDED("Added as student to class"),
    CLASS_TEACHER_REMOVED("Removed as teacher from class"),
    CLASS_STUDENT_REMOVED("Removed as student from class"),
}

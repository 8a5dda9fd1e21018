/*
 * Holds the whole school as two decoded lists and answers look-ups by scanning them. A missing
 * changeHistoryEntries key decodes to an empty list.
 */
package world.respect.datalayer

import kotlinx.serialization.Serializable
import world.respect.datalayer.school.model.ChangeHistoryEntry
import world.respect.datalayer.school.model.Person

/** The school's data, decoded from its JSON file, and the look-ups that the view models make. */
@Serializable
class SchoolDataSource(
    val persons: List<Person>,
    val changeHistoryEntries: List<ChangeHistoryEntry> = emptyList(),
) {
    /**
     * Returns the first match, or null when no person has the guid.
     */
    fun findPersonByGuid(guid: String) = persons.firstOrNull { it.guid == guid }

    fun findChangeHistoryByPersonGuid(guid: String) = changeHistoryEntries.filter { it.personGuid == guid }
}

/*
 * The person record as decoded: only guid and both names are required, and all else defaults to
 * null or an empty list. Family members are held by guid and resolved by look-up.
 */
package world.respect.datalayer.school.model

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable

@Serializable
data class Person(
    val guid: String,
    val givenName: String,
    val familyName: String,
    val username: String? = null,
    val gender: PersonGenderEnum? = null,
    val dateOfBirth: LocalDate? = null,
    val phoneNumber: String? = null,
    val email: String? = null,
    val roles: List<PersonRole>? = null,
    val familyMemberGuids: List<String> = emptyList(),
)

@Serializable
data class PersonRole(val roleEnum: PersonRoleEnum)

enum class PersonRoleEnum { STUDENT, TEACHER, PARENT }

enum class PersonGenderEnum { MALE, FEMALE, OTHER }

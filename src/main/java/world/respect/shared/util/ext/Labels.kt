/*
 * Maps each role and gender constant to its string resource, so screens show translated labels
 * rather than constant names. The exhaustive when stops compiling if a constant is added without a
 * label.
 */
package world.respect.shared.util.ext

import world.respect.datalayer.school.model.PersonGenderEnum
import world.respect.datalayer.school.model.PersonRoleEnum
import world.respect.shared.generated.resources.*

val PersonRoleEnum.label
    get() = when (this) {
        PersonRoleEnum.STUDENT -> Res.string.student
        PersonRoleEnum.TEACHER -> Res.string.teacher
        PersonRoleEnum.PARENT -> Res.string.parent
    }

val PersonGenderEnum.label
    get() = when (this) {
        PersonGenderEnum.MALE -> Res.string.male
        PersonGenderEnum.FEMALE -> Res.string.female
        PersonGenderEnum.OTHER -> Res.string.other
    }

/*
 * Joins given and family name with one space, e.g. "Bo Lee".
 */
package world.respect.datalayer.db.school.ext

import world.respect.datalayer.school.model.Person

fun Person.fullName() = "$givenName $familyName"

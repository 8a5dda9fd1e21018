/*
 * Every destination carries a person's guid. App shows PersonDetail and ChangeHistory itself and
 * sends the two account destinations to AccountScreen.
 */
package world.respect.shared.navigation

/** Where the app is: a screen and the person it is about. */
sealed interface Destination {
    val guid: String
}

data class PersonDetail(override val guid: String) : Destination

data class ChangeHistory(override val guid: String) : Destination

data class ManageAccount(override val guid: String) : Destination

data class CreateAccount(override val guid: String) : Destination

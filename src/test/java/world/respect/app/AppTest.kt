/*
 * Drives App end to end through a Compose test rule on a small inline school: Ann (a) with a
 * username and family member Bo (b) without one. In the change log Bo edited Ann six times and Ann
 * edited Bo once. A fake UriHandler records every opened URI. Each test starts on a person's
 * detail screen, then clicks by visible text and checks which texts exist.
 */
package world.respect.app

import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onChildren
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import world.respect.app.view.apps.changehistory.ChangeHistoryScreen
import world.respect.shared.navigation.PersonDetail
import world.respect.shared.viewmodel.apps.changehistory.ChangeHistoryUiState

class AppTest {
    @get:Rule
    val rule = createComposeRule()

    private val dialled = mutableListOf<String>()

    /**
     * Builds one change's JSON. A null oldVal is written as the bare literal null, so the EMAIL
     * changes cover an old value that decodes to null and shows as empty quotes.
     */
    private fun change(field: String, oldVal: String?, newVal: String) =
        """{"field":"$field","oldVal":${oldVal?.let { "\"$it\"" }},"newVal":"$newVal","lastModified":"2026-01-02T03:04:05Z"}"""

    private fun start(guid: String = "a") = rule.setContent {
        // Provided around App, so the LocalUriHandler.current read inside App gets this fake.
        CompositionLocalProvider(LocalUriHandler provides object : UriHandler {
            override fun openUri(uri: String) { dialled += uri }
        }) {
            // Bo's email is a single space, to check that blank values are hidden. Ann's roles
            // list TEACHER before PARENT, to check that only the first is shown.
            App(Json.decodeFromString("""{"persons":[
                {"guid":"a","givenName":"Ann","familyName":"Lee","username":"ann","gender":"FEMALE","dateOfBirth":"1990-01-02",
                 "phoneNumber":"555","email":"ann@x.org","roles":[{"roleEnum":"TEACHER"},{"roleEnum":"PARENT"}],"familyMemberGuids":["b"]},
                {"guid":"b","givenName":"Bo","familyName":"Lee","email":" "}],
                "changeHistoryEntries":[{"personGuid":"b","whoDidGuid":"a","changes":[${change("EMAIL", null, "F")}]},{"personGuid":"a","whoDidGuid":"b","changes":[
                ${change("EMAIL", null, "E")},${change("GIVEN_NAME", "An", "Ann")},${change("JOIN_REQUEST_APPROVED", "A0", "A1")},
                ${change("JOIN_REQUEST_REJECTED", "R0", "R1")},${change("CLASS_STUDENT_ADDED", "S0", "S1")},
                ${change("CLASS_TEACHER_REMOVED", "T0", "T1")}]}]}"""), PersonDetail(guid))
        }
    }

    private fun click(text: String) = rule.onNodeWithText(text).performClick()

    private fun assertShown(vararg texts: String) = texts.forEach { rule.onNodeWithText(it).assertExists() }

    private fun assertNotShown(vararg texts: String) = texts.forEach { rule.onNodeWithText(it).assertDoesNotExist() }

    @Test
    fun personDetailsShowFirstRoleFieldsAndFamily() {
        start()
        // "BL" is Bo's avatar initials, and Parent must be absent because only the first role is
        // displayed.
        assertShown("Teacher", "ann", "Female", "1990-01-02", "555", "ann@x.org", "Family members", "Bo Lee", "BL")
        assertNotShown("Parent", "Create account")
    }

    @Test
    fun manageAccountOpensItForThePerson() {
        start()
        click("Manage account")
        assertShown("ManageAccount: Ann Lee")
    }

    @Test
    fun createAccountOpensItForPersonWithoutUsernameAndBlankEmailIsHidden() {
        start("b")
        // Bo has no username, an email that is only a space, no roles and no family, so these
        // labels are absent.
        assertNotShown("Manage account", "Email", "Role", "Family members")
        click("Create account")
        assertShown("CreateAccount: Bo Lee")
    }

    @Test
    fun changeHistoryShowsWhoDidEachChangeWordedPerFieldKind() {
        start()
        click("Change history")
        // Each field kind is worded differently: plain edits show old and new, an approval shows
        // the new value, a rejection the old one, and class changes the new one after a colon.
        assertShown(
            "Email changed from \"\" to \"E\"", "Given name changed from \"An\" to \"Ann\"", "Join request approved \"A1\"",
            "Join request rejected \"R0\"", "Added as student to class: \"S1\"", "Removed as teacher from class: \"T1\"",
        )
        // All six changes to Ann are Bo's, so his name appears once per change. Ann's edit
        // concerns person b, so her name never appears.
        rule.onAllNodesWithText("Bo Lee").assertCountEquals(6)
        assertNotShown("Ann Lee")
    }

    @Test
    fun phoneNumberDialsTheNumberInState() {
        start()
        // The click goes through onClickPhoneNumber to the fake handler.
        click("555")
        assertEquals(listOf("tel:555"), dialled)
    }

    @Test
    fun familyMemberOpensTheirDetails() {
        start()
        click("Bo Lee")
        // Bo's details show Create account because Bo has no username.
        assertShown("Create account")
    }

    @Test
    fun nothingIsDrawnWhileHistoryIsNull() {
        // Renders the screen straight from a default state, whose list is null, without App.
        rule.setContent { ChangeHistoryScreen(ChangeHistoryUiState()) }
        rule.onRoot().onChildren().assertCountEquals(0)
    }
}

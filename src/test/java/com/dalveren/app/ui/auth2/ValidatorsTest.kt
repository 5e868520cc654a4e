package com.dalveren.app.ui.auth2

import com.dalveren.app.ui.auth2.validator.EmailValidator
import com.dalveren.app.ui.auth2.validator.LoginUserNameValidator
import com.dalveren.app.ui.auth2.validator.PasswordFormatValidator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ValidatorsTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun passwordNeedsEightToSixteenCharactersWithBothCases() {
        val validator = PasswordFormatValidator(context)
        assertTrue(validator.isValid("Abcdefgh", true))
        assertFalse(validator.isValid("Abcdefg", true))
        assertFalse(validator.isValid("Abcdefghijklmnopq", true))
        assertFalse(validator.isValid("abcdefgh1", true))
        assertFalse(validator.isValid("ABCDEFGH1", true))
    }

    @Test
    fun emailNeedsNameDomainAndTopLevelDomain() {
        val validator = EmailValidator(context)
        assertTrue(validator.isValid("a.b+c@mail.example.com", true))
        assertFalse(validator.isValid("a@b", true))
        assertFalse(validator.isValid("@example.com", true))
    }

    @Test
    fun loginUserNameNeedsItsLengthAndNoSymbols() {
        val validator = LoginUserNameValidator(context, "[^A-Za-z0-9._]", 5, 30)
        assertTrue(validator.isValid("ana_shop", true))
        assertFalse(validator.isValid("ana!", true))
        assertEquals(
            "Username must be 5 to 30 characters\nUsername cannot contain special characters.",
            validator.getErrorMessage()
        )
    }
}

/*
 * Checks that values set through one User are read back by a second User built over a new
 * SharedPref on the same Robolectric application, so the fields must be kept in shared storage
 * rather than only in the object.
 */
package com.velvonix.tictokgame.data.local;

import static org.junit.Assert.assertEquals;

import com.velvonix.tictokgame.data.Perferences.SharedPref;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The logged-in user that every screen reads: its fields are kept in SharedPref as they are set. */
@RunWith(RobolectricTestRunner.class)
public class UserTest {

    @Test
    public void fieldsAreKeptAndReadBackByANewUser() {
        SharedPref pref = new SharedPref(RuntimeEnvironment.getApplication());
        User user = new User(pref);
        user.setUserId("42");
        user.setToken("token-1");
        user.setName("Asha");
        user.setMobileNumber("9876543210");
        user.setLanguageSelected("en");

        // A new SharedPref and User share no memory with the first pair, so each getter below can
        // only pass by reading what the setters stored.
        User again = new User(new SharedPref(RuntimeEnvironment.getApplication()));

        assertEquals("42", again.getUserId());
        assertEquals("token-1", again.getToken());
        assertEquals("Asha", again.getName());
        assertEquals("9876543210", again.getMobileNumber());
        assertEquals("en", again.getLanguageSelected());
    }
}

/*
 * Drives the login screen through empty fields, a wrong password and the right one, using the
 * first user in the server data. It then checks that the password goes in the request body rather
 * than in the URL, and that a new login screen comes back filled in.
 */
package com.zenvobex.nx.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.zenvobex.mobile.network.RetrofitManager;
import com.zenvobex.nx.AppTest;
import com.zenvobex.nx.R;
import com.zenvobex.nx.activity.MainTabActivity;
import com.zenvobex.nx.activity.user.LoginActivity;
import com.zenvobex.nx.network.UserInterface;

import org.junit.Test;

public class LoginTest extends AppTest {

    @Test
    public void logsInAndKeepsTheUser() throws Exception {
        JsonObject user = server.data().getAsJsonArray("users").get(0).getAsJsonObject();
        String name = user.get("userName").getAsString(), password = user.get("password").getAsString();
        LoginActivity login = start(LoginActivity.class, null);
        EditText etName = login.findViewById(R.id.edit_use), etPwd = login.findViewById(R.id.edit_password);

        // With both fields empty the name is checked first; only after a name is entered does the
        // password prompt appear.
        login.findViewById(R.id.button).performClick();
        assertEquals("请输入用户名", toast());
        etName.setText(name);
        login.findViewById(R.id.button).performClick();
        assertEquals("请输入密码", toast());

        // The stored password with "1" appended is rejected. No activity starts and the login
        // screen stays open.
        etPwd.setText(password + "1");
        login.findViewById(R.id.button).performClick();
        waitFor(() -> "用户名或密码错误".equals(toast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());

        etPwd.setText(password);
        login.findViewById(R.id.button).performClick();
        // With the right password, login finishes itself and has started the main screen.
        waitFor(login::isFinishing);
        next(MainTabActivity.class, login);

        // The password travels in the form body, not in the address.
        assertNull(RetrofitManager.getRetrofit().create(UserInterface.class).userLogin(name, password)
                .request().url().queryParameter("password"));

        // A fresh login screen comes back with both the name and the password filled in from the
        // previous successful login.
        LoginActivity again = start(LoginActivity.class, null);
        assertEquals(name, ((EditText) again.findViewById(R.id.edit_use)).getText().toString());
        assertEquals(password, ((EditText) again.findViewById(R.id.edit_password)).getText().toString());
    }
}

/*
 * Opens the user page from the main screen's left icon and checks the user's name and phone. It
 * then follows the about page and logout, comparing each screen's text against the first user in
 * the server data.
 */
package com.zenvobex.nx.app;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.zenvobex.nx.AppTest;
import com.zenvobex.nx.R;
import com.zenvobex.nx.activity.AboutActivity;
import com.zenvobex.nx.activity.MainTabActivity;
import com.zenvobex.nx.activity.MineActivity;
import com.zenvobex.nx.activity.user.LoginActivity;

import org.junit.Test;

public class MineTest extends AppTest {

    @Test
    public void showsUserAndPhoneAboutAndLogout() throws Exception {
        JsonObject user = server.data().getAsJsonArray("users").get(0).getAsJsonObject();
        signIn();
        MainTabActivity main = start(MainTabActivity.class, null);
        main.findViewById(R.id.iv_left).performClick();
        MineActivity mine = next(MineActivity.class, main);
        // The account name is shown as soon as the page opens. The phone arrives later, so it
        // needs a wait.
        assertEquals(user.get("userName").getAsString(),
                ((TextView) mine.findViewById(R.id.account_identity)).getText().toString());
        TextView phone = mine.findViewById(R.id.phone_tv);
        waitFor(() -> user.get("phone").getAsString().equals(phone.getText().toString()));

        mine.findViewById(R.id.about_relayout).performClick();
        AboutActivity about = next(AboutActivity.class, mine);
        // The expected version line is built from the installed package's versionName, so the
        // check holds whatever version the build carries.
        String versionName = about.getPackageManager().getPackageInfo(about.getPackageName(), 0).versionName;
        assertEquals("版本：V" + versionName, ((TextView) about.findViewById(R.id.tv_version)).getText().toString());

        // Logout returns to login with the user name kept and the password field empty.
        mine.findViewById(R.id.btn_logout).performClick();
        LoginActivity login = next(LoginActivity.class, mine);
        assertEquals(user.get("userName").getAsString(),
                ((EditText) login.findViewById(R.id.edit_use)).getText().toString());
        assertEquals("", ((EditText) login.findViewById(R.id.edit_password)).getText().toString());
    }
}

/*
 * Tests the ways into the app and out of it: the logged-in start and the home screen's lists, the
 * exit prompt on back, a wrong password, an empty field, sign-up, forgotten password, guest entry
 * and logout. Each login-screen test builds a fresh LoginActivity, and logIn types both fields
 * before tapping the button. Results are read from toasts, field errors, saved preferences and the
 * activity the screen asks to start.
 */
package com.ralvolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.ralvolio.Activity.LoginActivity;
import com.ralvolio.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class StartTest extends AppTestBase {

    private LoginActivity login() {
        // setup() carries the new activity through create, start and resume, so its views are
        // ready to be typed into.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    private void logIn(LoginActivity login, String user, String password) {
        type(login, R.id.edt_username, user);
        type(login, R.id.edt_password, password);
        // The fields are filled before the tap, so the login handler sees both values.
        click(login.findViewById(R.id.btn_login));
    }

    @Test
    public void startsAtSplashThenLogsInToHomeWithTheServersLists() {
        MainActivity main = startLoggedIn();
        // skip_status is "1" after a login, while the guest and logout tests expect "0".
        assertEquals("1", pref("user_id"));
        assertEquals("1", pref("skip_status"));
        // The slider only gets an adapter once its data has arrived, so the wait comes before the
        // counts. rv_videos is counted with no wait of its own, so it must already be filled by
        // the time the slider is.
        waitFor("the slider", () -> ((ViewPager) main.findViewById(R.id.mPager)).getAdapter() != null);
        assertEquals(3, ((ViewPager) main.findViewById(R.id.mPager)).getAdapter().getCount());
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.rv_videos)).getAdapter().getItemCount());
        click(main.findViewById(R.id.ll_musica));
        RecyclerView topSongs = main.findViewById(R.id.rv_top_songs);
        waitFor("the top songs", () -> topSongs.getAdapter() != null);
        // Twenty top songs come back in one answer, with no paging step.
        assertEquals(20, topSongs.getAdapter().getItemCount());
    }

    @Test
    public void backOnTheHomeScreenAsksOnceWhetherToExit() {
        MainActivity main = startLoggedIn();
        main.onBackPressed();
        // Idling the main looper lets the dialog posted by the back press actually show.
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one showing dialog may mention "exit", so a single back press must not stack two
        // prompts.
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog.isShowing()
                && ((TextView) dialog.findViewById(android.R.id.message)).getText().toString().contains("exit")).count());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() {
        LoginActivity login = login();
        logIn(login, "demo", "wrong");
        // The same text the stub's login route returns when no user matches both name and
        // password. The null next activity below shows the screen stayed put.
        waitFor("the answer", () -> "Usuario o contraseña incorrectos".equals(lastToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void anEmptyFieldShowsItsErrorAndSendsNothing() {
        LoginActivity login = login();
        logIn(login, "demo", "");
        // The error appears as soon as the tap is made, without waiting for anything.
        assertEquals("Este campo es obligatorio", ((EditText) login.findViewById(R.id.edt_password)).getError().toString());
        // The half-second pause gives any request time to be answered. A null toast and no started
        // activity afterwards show that nothing was acted on.
        idleFor(500);
        assertNull(lastToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void signUpMakesAnAccountThatCanLogIn() {
        LoginActivity login = login();
        // The sign-up fields are typed into the login activity itself, so the sign-up form lives
        // on the same screen.
        click(login.findViewById(R.id.tv_signup));
        type(login, R.id.edt_name, "Ana");
        type(login, R.id.edt_email, "ana@example.com");
        type(login, R.id.edt_username, "ana");
        type(login, R.id.edt_password, "secreta");
        click(login.findViewById(R.id.btn_signup));
        // The stub's appusers/signup route refuses empty name, email, user_name or password and
        // any user name already taken, and answers "Cuenta creada" otherwise.
        waitFor("the sign-up", () -> "Cuenta creada".equals(lastToast()));
        // Login is tapped without typing again, so it depends on the username and password fields
        // still holding "ana" and "secreta" from the sign-up.
        click(login.findViewById(R.id.btn_login));
        waitFor("the log in", () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals("ana", pref("__USERNAME__"));
        assertEquals("secreta", pref("__PASSWORD__"));
    }

    @Test
    public void forgotPasswordAnswers() {
        LoginActivity login = login();
        click(login.findViewById(R.id.tv_forgot));
        // The latest dialog is the forgot-password one that the tap just opened.
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edt_forgot_email)).setText("demo@example.com");
        click(dialog.findViewById(R.id.btn_forgot_send));
        waitFor("the answer", () -> "Te enviamos un correo para recuperar tu contraseña".equals(lastToast()));
    }

    @Test
    public void aGuestReachesHome() {
        LoginActivity login = login();
        click(login.findViewById(R.id.tv_guest));
        // Checked right after the tap, with no waiting, so guest entry saves skip_status "0" at
        // once.
        assertEquals("0", pref("skip_status"));
        assertNotNull(openHome(login));
    }

    @Test
    public void logoutFromTheMoreScreenReturnsToLogin() {
        MainActivity main = startLoggedIn();
        click(main.findViewById(R.id.iv_menu));
        click(main.findViewById(R.id.tv_Logout));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        click(confirm.getButton(DialogInterface.BUTTON_POSITIVE));
        // The saved username is cleared at once, while skip_status turns "0" only later, hence the
        // wait that follows.
        assertEquals("", pref("__USERNAME__"));
        waitFor("the log out", () -> "0".equals(pref("skip_status")));
        // next checks that the main activity then started LoginActivity.
        next(main, LoginActivity.class);
    }
}

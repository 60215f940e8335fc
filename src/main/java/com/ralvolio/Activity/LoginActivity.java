/*
 * Lets a person log in, sign up, request a password reset by email, or continue as a guest. Every
 * server call goes through post(). post() checks connectivity, sends a JSON body on a background
 * task under a progress dialog, toasts the server's "message", and runs a success callback only
 * when "status" is 200. A successful login stores the returned user id and the typed credentials
 * in Prefs, sets the guest flag to "0" and opens MainActivity in a fresh task through openHome().
 * Guest mode writes guest "1", skip status "0" and an empty user id before the same jump. A
 * successful sign-up only flips the screen back to login mode.
 */
package com.ralvolio.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;

import com.google.firebase.iid.FirebaseInstanceId;
import com.ralvolio.R;
import com.ralvolio.Utility.CheckNetwork;
import com.ralvolio.Utility.Const;
import com.ralvolio.Utility.Prefs;
import com.ralvolio.Utility.Utils;
import com.ralvolio.Utility.WebInterface;

import org.json.JSONObject;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

/**
 * Log in with user name and password, sign up, ask for a forgotten password, or go on as a guest.
 * "isUser" is set when a guest is sent here from the app: Back then returns to it.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Pref key that holds "1" in guest mode and "0" after a login; SplashActivity reads it to
     * decide whether to skip this screen.
     */
    static final String GUEST = "guest";
    private Context context;
    private EditText edt_username, edt_password, edt_name, edt_email;
    private LinearLayout ll_signup;
    private Button btn_login, btn_signup;
    private TextView tv_login_title, tv_signup;
    /**
     * Read once in onCreate with false as the default; when true, onBackPressed finishes this
     * screen instead of running the default Back handling.
     */
    private boolean isUser;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Kept as a field so the anonymous callbacks and the AsyncTask in post() can build Toasts,
        // dialogs and Prefs calls against this activity.
        context = this;
        isUser = getIntent().getBooleanExtra("isUser", false);
        edt_username = findViewById(R.id.edt_username);
        edt_password = findViewById(R.id.edt_password);
        edt_name = findViewById(R.id.edt_name);
        edt_email = findViewById(R.id.edt_email);
        ll_signup = findViewById(R.id.ll_signup);
        btn_login = findViewById(R.id.btn_login);
        btn_signup = findViewById(R.id.btn_signup);
        tv_login_title = findViewById(R.id.tv_login_title);
        tv_signup = findViewById(R.id.tv_signup);
        // All five clickable views share this activity as their listener, and onClick tells them
        // apart by view id.
        btn_login.setOnClickListener(this);
        btn_signup.setOnClickListener(this);
        tv_signup.setOnClickListener(this);
        findViewById(R.id.tv_forgot).setOnClickListener(this);
        findViewById(R.id.tv_guest).setOnClickListener(this);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with ViewPump so the Calligraphy interceptor installed in
        // ApplicationFNPlayer applies its default font to the views inflated here.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // The non-short-circuit & calls filled() on both fields even when the first is
                // blank, so every empty field gets its error mark at once; with both empty, both
                // show the error and login() is not called.
                if (filled(edt_username) & filled(edt_password)) {
                    login();
                }
                break;
            case R.id.btn_signup:
                // The same & chain checks all four fields, so a form missing name and email marks
                // both of them in one tap.
                if (filled(edt_name) & filled(edt_email) & filled(edt_username) & filled(edt_password)) {
                    signUp();
                }
                break;
            case R.id.tv_signup:
                // The sign-up block's current visibility is the mode. Each tap flips it, swaps
                // which button shows and rewrites the title and link text. signUp() also reuses
                // this branch through performClick to return to login mode.
                boolean signingUp = ll_signup.getVisibility() != View.VISIBLE;
                ll_signup.setVisibility(signingUp ? View.VISIBLE : View.GONE);
                btn_signup.setVisibility(signingUp ? View.VISIBLE : View.GONE);
                btn_login.setVisibility(signingUp ? View.GONE : View.VISIBLE);
                tv_login_title.setText(signingUp ? "Registrarse" : "Iniciar sesión");
                tv_signup.setText(signingUp ? "¿Ya tienes cuenta? Inicia sesión" : "¿No tienes cuenta? Regístrate");
                break;
            case R.id.tv_forgot:
                forgotPasswordDialog();
                break;
            case R.id.tv_guest:
                // Guest mode overwrites any stored user id with an empty string and sets skip
                // status "0", the reverse of what a successful login writes.
                Prefs.getPrefInstance().setValue(context, GUEST, "1");
                Prefs.getPrefInstance().setValue(context, Const.SKIP_STATUS, "0");
                Prefs.getPrefInstance().setValue(context, Const.USERID, "");
                openHome();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        if (isUser) {
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private boolean filled(EditText field) {
        // Whitespace-only input counts as empty. The error is set on the field itself so it shows
        // inline, and the boolean return lets callers combine several checks.
        if (field.getText().toString().trim().isEmpty()) {
            field.setError("Este campo es obligatorio");
            return false;
        }
        return true;
    }

    private String deviceToken() {
        // Read fresh at each request, not cached, and sent under Const.GCM_ID in both the login
        // and the sign-up bodies.
        return FirebaseInstanceId.getInstance().getToken();
    }

    private void login() {
        final String userName = edt_username.getText().toString().trim();
        // The user name is trimmed but the password is kept exactly as typed, so leading or
        // trailing spaces stay part of it.
        final String password = edt_password.getText().toString();
        try {
            JSONObject body = new JSONObject();
            body.put(Const.LOGIN_USERNAME, userName);
            body.put(Const.LOGIN_PASSWORD, password);
            body.put(Const.GCM_ID, deviceToken());
            body.put("device_type", Const.DEVICE_TYPE);
            // Runs on the main thread from onPostExecute, only on status 200. A response without
            // "user_id" makes getString throw before any setValue call; post() catches and logs
            // the error, so nothing is stored and the screen stays.
            post(Const.LOGIN, body, new OnSuccess() {
                @Override
                public void run(JSONObject response) throws Exception {
                    Prefs.getPrefInstance().setValue(context, Const.USERID, response.getString("user_id"));
                    Prefs.getPrefInstance().setValue(context, Const.PREFS_LOGIN_USERNAME_KEY, userName);
                    Prefs.getPrefInstance().setValue(context, Const.PREFS_LOGIN_PASSWORD_KEY, password);
                    // The display name falls back to the typed user name when the response has no
                    // "name", and the profile image falls back to an empty string.
                    Prefs.getPrefInstance().setValue(context, Const.LOGIN_USERNAME, response.optString("name", userName));
                    Prefs.getPrefInstance().setValue(context, Const.PROFILE_IMAGE, response.optString("image", ""));
                    // Skip status "1" plus guest "0" mark a real login; SplashActivity treats the
                    // stored login user name as proof of a login.
                    Prefs.getPrefInstance().setValue(context, Const.SKIP_STATUS, "1");
                    Prefs.getPrefInstance().setValue(context, GUEST, "0");
                    openHome();
                }
            });
        } catch (Exception e) {
            Utils.getInstance().d(e.toString());
        }
    }

    private void signUp() {
        try {
            JSONObject body = new JSONObject();
            // The sign-up keys are literal strings while login uses Const keys. Name, email and
            // user name are trimmed; the password is sent as typed.
            body.put("name", edt_name.getText().toString().trim());
            body.put("email", edt_email.getText().toString().trim());
            body.put("user_name", edt_username.getText().toString().trim());
            body.put("password", edt_password.getText().toString());
            body.put(Const.GCM_ID, deviceToken());
            body.put("device_type", Const.DEVICE_TYPE);
            post(Const.SIGNUP, body, new OnSuccess() {
                @Override
                public void run(JSONObject response) {
                    // A successful sign-up does not log in. The simulated tap on the toggle link
                    // returns to login mode, and the user name and password fields keep their text
                    // for the next tap on the login button.
                    tv_signup.performClick();
                }
            });
        } catch (Exception e) {
            Utils.getInstance().d(e.toString());
        }
    }

    private void forgotPasswordDialog() {
        // A new dialog is built on every tap and is not kept in a field. Its send button validates
        // the email through the same filled() check.
        final AppCompatDialog dialog = new AppCompatDialog(context, R.style.dialog);
        dialog.setContentView(R.layout.custom_dialog_forgot_password);
        final EditText edt_forgot_email = dialog.findViewById(R.id.edt_forgot_email);
        dialog.findViewById(R.id.btn_forgot_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!filled(edt_forgot_email)) {
                    return;
                }
                try {
                    // The dialog is dismissed only on status 200; on any other status the server
                    // message toasts and the dialog stays open for another try.
                    post(Const.FORGOT_PASSWORD, new JSONObject().put("email", edt_forgot_email.getText().toString().trim()), new OnSuccess() {
                        @Override
                        public void run(JSONObject response) {
                            dialog.dismiss();
                        }
                    });
                } catch (Exception e) {
                    Utils.getInstance().d(e.toString());
                }
            }
        });
        dialog.show();
    }

    private void openHome() {
        Intent intent = new Intent(context, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes this activity and everything under it from the
        // task, so Back from the home screen cannot return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Success callback for post(); it may throw, and post() catches and logs whatever it throws.
     */
    private interface OnSuccess {
        void run(JSONObject response) throws Exception;
    }

    /** Posts the JSON body; the server's message shows, and on status 200 onSuccess runs. */
    private void post(final String url, final JSONObject body, final OnSuccess onSuccess) {
        // Without a network connection it toasts and returns before any dialog or background work,
        // so the callback never runs.
        if (!CheckNetwork.isInternetAvailable(context)) {
            Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
            return;
        }
        new AsyncTask<Void, Void, String>() {
            // Created on the main thread in onPreExecute and dismissed first thing in
            // onPostExecute, so it closes on every outcome; touches outside it do not cancel it.
            ProgressDialog mProgressDialog;

            @Override
            protected void onPreExecute() {
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Cargando");
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.show();
            }

            @Override
            protected String doInBackground(Void... voids) {
                try {
                    // Any exception thrown by the request becomes null, which onPostExecute
                    // reports with a toast.
                    return WebInterface.getInstance().doPostRequest(url, body.toString());
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(String webResponse) {
                mProgressDialog.dismiss();
                if (webResponse == null) {
                    Toast.makeText(context, "Response is null", Toast.LENGTH_SHORT).show();
                    return;
                }
                try {
                    JSONObject response = new JSONObject(webResponse);
                    // The message is toasted before the status is checked, so both failures and
                    // successes show the server's text. A missing "message" or "status" key throws
                    // and is logged, which skips the callback.
                    Toast.makeText(context, response.getString("message"), Toast.LENGTH_SHORT).show();
                    if (response.getInt("status") == 200) {
                        onSuccess.run(response);
                    }
                } catch (Exception e) {
                    Utils.getInstance().d(e.toString());
                }
            }
        }.execute();
    }
}

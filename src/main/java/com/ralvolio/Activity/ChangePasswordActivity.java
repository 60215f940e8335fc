/*
 * Lets a user change their password by reading three text fields, checking them on screen, and
 * posting them as one JSON object to a server endpoint from a background task. Three eye icons
 * switch their fields between visible text and masked input, and each icon's selected state is the
 * only record of which mode its field is in. The confirm button runs validateData, which either
 * flags a problem through a field error, a toast or a dialog, or calls changePassword. That task
 * shows a progress dialog, sends the request, and on status 200 clears the fields and opens the
 * login screen. The back button returns to profile editing and finishes this screen, while the
 * home icon opens the main screen and leaves this one on the back stack.
 */
package com.ralvolio.Activity;

import com.ralvolio.Utility.Const;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.ralvolio.R;
import com.ralvolio.Utility.CheckNetwork;
import com.ralvolio.Utility.PrefsUtils;
import com.ralvolio.Utility.Utils;
import com.ralvolio.Utility.WebInterface;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import org.json.JSONObject;

public class ChangePasswordActivity extends AppCompatActivity {

    LinearLayout btn_back;
    Button btn_confirm;
    private EditText edt_current_pwd, edt_new_pwd, edt_confirm_pwd;
    /**
     * Filled by validateData from the trimmed field text and handed to changePassword.
     */
    private String current_pwd, new_pwd, confirm_pwd;
    private ImageView iv_current_pwdd,iv_new_pwd,iv_confirm_pwd,iv_home;
    /**
     * This activity itself; the click handlers and the background task build intents, dialogs,
     * toasts and typefaces from it.
     */
    private Context context;
    /**
     * Created in onPreExecute and dismissed in onPostExecute, so it exists only while a request is
     * in flight.
     */
    private ProgressDialog mProgressDialog;
    /**
     * Read from preferences inside doInBackground just before the request body is built.
     */
    String user_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_change_password);

        // Must be assigned before listeners() runs, because every handler registered there reads
        // it.
        context = ChangePasswordActivity.this;
        initViews();
        listeners();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Routes view inflation for this activity through ViewPump so that any interceptors it
        // registers apply to these views.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }


    /**
     * The lookups depend on setContentView having already inflated fragment_change_password.
     */
    private void initViews() {
        edt_current_pwd = findViewById(R.id.edt_current_pwd);
        edt_new_pwd = findViewById(R.id.edt_new_pwd);
        edt_confirm_pwd = findViewById(R.id.edt_confirm_pwd);
        btn_confirm = findViewById(R.id.btn_confirm);
        btn_back = findViewById(R.id.btn_back);

        iv_current_pwdd = findViewById(R.id.iv_current_pwdd);
        iv_new_pwd = findViewById(R.id.iv_new_pwd);
        iv_confirm_pwd = findViewById(R.id.iv_confirm_pwd);
        iv_home = findViewById(R.id.iv_home);
    }
    private void listeners() {
        iv_current_pwdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A selected icon means the field is masked. Tapping a selected icon clears the
                // flag and shows plain text, and tapping an unselected one sets the flag and masks
                // the text.
                if (iv_current_pwdd.isSelected()) {
                    iv_current_pwdd.setSelected(false);
                    Log.d("mytag","in case 1");
                    edt_current_pwd.setInputType(InputType.TYPE_CLASS_TEXT);
                    edt_current_pwd.setTextSize(19);
                    // setInputType can replace the typeface when switching to a password
                    // variation, so the asset font and text size are reapplied after each switch
                    // to keep the field's look.
                    Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Regular.ttf");
                    edt_current_pwd.setTypeface(myTypeface);

                }else{
                    Log.d("mytag","in case 2");
                    iv_current_pwdd.setSelected(true);
                    edt_current_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    edt_current_pwd.setTextSize(19);
                    Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Regular.ttf");
                    edt_current_pwd.setTypeface(myTypeface);
                }
            }
        });

        iv_new_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle as the current-password icon, here driving the new-password field.
                if (iv_new_pwd.isSelected()) {
                    iv_new_pwd.setSelected(false);
                    Log.d("mytag","in case 1");
                    edt_new_pwd.setInputType(InputType.TYPE_CLASS_TEXT);
                    edt_new_pwd.setTextSize(19);
                    Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Regular.ttf");
                    edt_new_pwd.setTypeface(myTypeface);
                }else{
                    Log.d("mytag","in case 2");
                    iv_new_pwd.setSelected(true);
                    edt_new_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    edt_new_pwd.setTextSize(19);
                    Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Regular.ttf");
                    edt_new_pwd.setTypeface(myTypeface);
                }
            }
        });

        iv_confirm_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle again, for the confirmation field.
                if (iv_confirm_pwd.isSelected()) {
                    iv_confirm_pwd.setSelected(false);
                    Log.d("mytag","in case 1");
                    edt_confirm_pwd.setInputType(InputType.TYPE_CLASS_TEXT);
                    edt_confirm_pwd.setTextSize(19);
                    Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Regular.ttf");
                    edt_confirm_pwd.setTypeface(myTypeface);
                }else{
                    Log.d("mytag","in case 2");
                    iv_confirm_pwd.setSelected(true);
                    edt_confirm_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    edt_confirm_pwd.setTextSize(19);
                    Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "fonts/Montserrat-Regular.ttf");
                    edt_confirm_pwd.setTypeface(myTypeface);
                }
            }
        });

        iv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is not finished, so pressing back from the main screen returns
                // here.
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
            }
        });

        btn_confirm.setOnClickListener(view -> {
            validateData();
        });

        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing after the start removes this screen, so back from profile editing does
                // not return to it.
                Intent intent = new Intent(context, EditProfileActivity.class);
                startActivity(intent);
                finish();
            }
        });
    }

    /**
     * Runs its checks in a fixed order and stops at the first failure: empty fields, then
     * connectivity, then mismatch, then the request. Only the first empty field in top-to-bottom
     * order gets an error. If both current and new are blank, only the current field is flagged
     * and focused.
     */
    private void validateData() {
        current_pwd = edt_current_pwd.getText().toString().trim();
        new_pwd = edt_new_pwd.getText().toString().trim();
        confirm_pwd = edt_confirm_pwd.getText().toString().trim();

        if (current_pwd.isEmpty() || new_pwd.isEmpty() || confirm_pwd.isEmpty()) {
            if (current_pwd.isEmpty()) {
                edt_current_pwd.setError("Por favor, introduzca la contraseña actual");
                edt_current_pwd.requestFocus();
            } else if (new_pwd.isEmpty()) {
                edt_new_pwd.setError("Por favor, introduzca una nueva contraseña");
                edt_new_pwd.requestFocus();
            } else if (confirm_pwd.isEmpty()) {
                edt_confirm_pwd.setError("Por favor, ingrese Confirmar contraseña");
                edt_confirm_pwd.requestFocus();
            }
        }else if (!CheckNetwork.isInternetAvailable(context)) {
            Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
        }else if(!edt_new_pwd.getText().toString().equals(edt_confirm_pwd.getText().toString())) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("La contraseña no coincide");
            builder.setCancelable(true);
            builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });

            AlertDialog alert = builder.create();
            alert.show();
        }else if (CheckNetwork.isInternetAvailable(context)) {
            // The trimmed values captured above are the ones sent to the server.
            changePassword(current_pwd, new_pwd, confirm_pwd);
        } else {
            Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Empties all three fields and moves focus back to the first one, ready for a fresh entry.
     */
    private void clearAllEditText() {
        edt_current_pwd.requestFocus();
        edt_current_pwd.getText().clear();
        edt_new_pwd.getText().clear();
        edt_confirm_pwd.getText().clear();

    }

    /**
     * Runs the request off the main thread. onPreExecute and onPostExecute run on the UI thread,
     * and doInBackground does the preference read, JSON building and network call.
     */
    private void changePassword(String currentPwd, String new_password, String confirmPwd) {

        new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Cargando");
                // The back key can cancel the dialog but a touch outside cannot. Cancelling only
                // closes the dialog and does not stop the task.
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();
            }

            @Override
            protected String doInBackground(Void... voids) {
                // Stays null if any step in the try block throws, which onPostExecute reports as a
                // null-response toast.
                String webResponse = null;
                try {
                     user_id = PrefsUtils.getFromPrefs(context, "user_id", "");

                    // The request body carries the stored user id plus the current, new and
                    // confirmation passwords as entered.
                    JSONObject mainObject = new JSONObject();
                    mainObject.put("user_id", user_id);
                    mainObject.put("current_password", currentPwd);
                    mainObject.put("new_password", new_password);
                    mainObject.put("confirm_password", confirmPwd);

                    // Sends the JSON string as a POST body to the change-password endpoint and
                    // keeps the raw response text.
                    webResponse = WebInterface.getInstance().doPostRequest(Const.CHANGE_PASSWORD, mainObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return webResponse;
            }

            @Override
            protected void onPostExecute(String webResponse) {
                super.onPostExecute(webResponse);
                Utils.getInstance().d("mytag" + webResponse);
                // Dismissed before the response is inspected, so the dialog closes on the null,
                // success, failure and parse-error paths.
                mProgressDialog.dismiss();

                if (webResponse == null) {
                    Toast.makeText(context, "Response is null", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        final JSONObject object = new JSONObject(webResponse);
                        // getInt and getString throw when a key is missing or has the wrong type.
                        // The catch below then only prints the trace and shows the user nothing.
                        int status = object.getInt("status");
                        String message = object.getString("message");
                        // On success the server message is shown, the fields are emptied and the
                        // login screen opens on top of this one.
                        if (status == 200) {

                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                            clearAllEditText();

                            Intent intent = new Intent(context, LoginActivity.class);
                            startActivity(intent);
                        }
                        else {
                            mProgressDialog.dismiss();
                            // Any other status shows the server's message and leaves the entered
                            // values in place so the user can correct them.
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }
}

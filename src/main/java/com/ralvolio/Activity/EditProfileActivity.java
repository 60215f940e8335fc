/*
 * Lets a signed-in user view and edit their profile. On creation it fetches the profile for the
 * user id kept in preferences, fills the name, user name, email and phone fields, and loads the
 * picture with Glide. Saving validates the fields, posts them as JSON with the image value stored
 * under the "profile_img" preference, and then fetches the profile again. Tapping the picture
 * frame leads through a camera and storage permission check, a camera or gallery choice and a crop
 * dialog, then a multipart upload of the crop. The upload writes the returned image value to
 * "profile_img", the state shared by the fetch, the upload and the save.
 */
package com.ralvolio.Activity;

import com.ralvolio.Utility.Const;
import android.Manifest;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ralvolio.R;
import com.ralvolio.Utility.CheckNetwork;
import com.ralvolio.Utility.FileUtils;
import com.ralvolio.Utility.MultipartUtility;
import com.ralvolio.Utility.Prefs;
import com.ralvolio.Utility.PrefsUtils;
import com.ralvolio.Utility.Utils;
import com.ralvolio.Utility.WebInterface;
import com.theartofdev.edmodo.cropper.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Activity that holds every bound view, the progress dialog shared by the network tasks, and the
 * capture URI that must outlive the trip out to the camera or gallery app.
 */
public class EditProfileActivity extends AppCompatActivity {

    private Context context;
    private Button btn_change_password,btn_save;
    private CircleImageView profilePic,iv_edit;
    private EditText edt_name, edt_user_name, edt_email, edt_phone;
    private LinearLayout btn_back;
    private FrameLayout fm_profile;
    private ImageView iv_home;
    private Fragment frag = null;
    private FragmentManager fm;
    private FragmentTransaction ft;
    /**
     * Request code for the camera result; it must differ from PICK_FROM_FILE so onActivityResult
     * can tell the two results apart.
     */
    private static final int PICK_FROM_CAMERA = 11;
    private static final int PICK_FROM_FILE = 13;
    private ArrayAdapter<String> adapter;
    /**
     * The file the camera is told to write into, or the gallery's returned URI; doCrop reads
     * whichever was set last.
     */
    private Uri mImageCaptureUri;
    /**
     * Shared by the fetch, save and upload tasks: each onPreExecute replaces it and each
     * onPostExecute dismisses whichever dialog is current at that moment.
     */
    private ProgressDialog mProgressDialog;
    private String name, userName, email, phone, image_from_pref;
    /**
     * Permission request code checked in onRequestPermissionsResult; any other code goes to the
     * superclass.
     */
    private final int REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS = 124;
    /**
     * Image value returned by the last upload, later copied into the "profile_img" preference.
     */
    private String imageToString = "";
    private ProgressDialog progress;
    /**
     * Last character of the phone text before the most recent edit; it starts as a space so the
     * first keystrokes are not treated as following a dash.
     */
    private String lastChar=" ";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_edit_profile);
        context = this;
        // The order matters: imageupload treats index 0 as camera, 1 as gallery and anything else
        // as cancel.
        final String[] option = new String[]{"Take from camera", "Gallery", "Cancel"};
        adapter = new ArrayAdapter<>(context, android.R.layout.select_dialog_item, option);
        // init must run before listener, because listener attaches handlers to the views that init
        // binds.
        init();
        listener();
        // The profile is fetched only when a connection is reported; otherwise the fields stay
        // empty until the activity is created again.
        if (Utils.getInstance().isConnectivity(context)) {
            getProfileDetail();
        } else {
            Toast.makeText(context, "Sin conexión a Internet.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context here, before onCreate inflates the layout, lets the ViewPump
        // interceptors apply to every view this activity inflates.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    /**
     * Binds each widget from fragment_edit_profile; every later method assumes these fields are
     * set.
     */
    private void init() {
        btn_change_password = findViewById(R.id.btn_change_password);
        btn_save = findViewById(R.id.btn_save);
        profilePic = findViewById(R.id.profilePic);
        iv_edit = findViewById(R.id.iv_edit);
        edt_name = findViewById(R.id.edt_name);
        edt_user_name = findViewById(R.id.edt_user_name);
        edt_email = findViewById(R.id.edt_email);
        edt_phone = findViewById(R.id.edt_phone);
        btn_back = findViewById(R.id.btn_back);
        iv_home = findViewById(R.id.iv_home);
        fm_profile = findViewById(R.id.fm_profile);
    }


    private void listener() {
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            onBackPressed();
            }
        });

        iv_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MainActivity.class);
                startActivity(intent);
                // Finishing removes this screen, so pressing back in MainActivity does not return
                // here.
                finish();
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save goes through validation first; the request is sent only if every field
                // passes.
                validateData();
            }
        });
        btn_change_password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChangePasswordActivity.class);
                startActivity(intent);
            }
        });

        fm_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // From API 23 on, camera and storage access must be granted at runtime, so the
                // picker opens only after CheckPermission; older versions grant at install and go
                // straight to the picker when online.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Utils.getInstance().d("In check permission");
                    CheckPermission();
                } else {
                    if (Utils.getInstance().isConnectivity(context))
                        imageupload();
                    else {
                        Toast.makeText(context, "Sin conexión a Internet.", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        // Inserts dashes while typing to format the phone number as XXX-XXX-XXXX
        edt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Records the final character before the edit, but only once the text is longer
                // than one character. For example, "123-4" stores "4".
                int txt = edt_phone.getText().toString().length();
                if (txt > 1) {
                    lastChar = edt_phone.getText().toString().substring(txt-1);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                int txt = edt_phone.getText().toString().length();
                // If the text ended in a dash before the edit, no dash is added. For example,
                // deleting from "123-" leaves "123" with lastChar "-", so the user can delete the
                // dash without it coming straight back.
                if(lastChar.equals("-")) {
                } else {
                    // A dash is appended once the text reaches length 3 or 7. For example, typing
                    // the third digit turns "12" into "123-", and "123-456" becomes "123-456-".
                    // The append fires the watcher again at length 4 or 8, which adds nothing
                    // more, so it does not loop.
                    if (txt == 3 || txt == 7) {
                        edt_phone.append("-");
                    }
                    else {
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Loads the current profile from the server on a background thread and fills the form on the
     * main thread; it also runs again after a successful save.
     */
    private void getProfileDetail() {
        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Cargando");
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();
            }

            @Override
            protected String doInBackground(Void... voids) {
                String strJSON = null;
                try {
                    // The user id is read through PrefsUtils, while the picture value lives in
                    // Prefs under "profile_img"; both helpers are used side by side in this class.
                    String user_id = PrefsUtils.getFromPrefs(context, "user_id", "");
                    String url = Const.GETPROFILE + "?filter=" + user_id;
                    // Any exception is printed and leaves strJSON null, which onPostExecute
                    // reports as "Response is null".
                    strJSON = WebInterface.getInstance().doGet(url);

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return strJSON;
            }

            @Override
            protected void onPostExecute(String strJSON) {
                super.onPostExecute(strJSON);
                Utils.getInstance().d("mytag" + strJSON);
                mProgressDialog.dismiss();
                if (strJSON == null) {

                    Toast.makeText(context, "Response is null", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(strJSON);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        // Only status 200 fills the form; any other status shows the server's
                        // message.
                        if (status == 200) {
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // Each entry in "data" overwrites the same fields, so when there are
                            // several entries the last one is what stays on screen.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jobj = jsonArray.optJSONObject(i);

                                // getString throws if a key is missing; the catch below then stops
                                // the loop, and fields set before that point keep their new
                                // values.
                                String gcm_id =jobj.getString("gcm_id");
                                String userName =jobj.getString("user_name");
                                edt_user_name.setText(userName);
                                String name=jobj.getString("name");
                                Log.d("mytag","name is----------"+name);
                                edt_name.setText(name);
                                String image=jobj.getString("image");
                                Log.d("mytag","image is----------"+image);
                                String email=jobj.getString("email");
                                edt_email.setText(email);
                                String contact=jobj.getString("contact");
                                // A value of ten or more characters is shown as 3-3-4, and
                                // characters past the tenth are dropped. For example, "5551234567"
                                // becomes "555-123-4567", while a shorter value appears unchanged.
                                // The 12-character result passes through the phone watcher without
                                // gaining an extra dash.
                                String formatted = contact.length() < 10 ? contact : contact.substring(0, 3) + "-" + contact.substring(3, 6) + "-"
                                        + contact.substring(6, 10);
                                edt_phone.setText(formatted);
                                Log.d("mytag","contact1 is----------"+formatted);
                                Glide.with(context)
                                        .load(image)
                                        .placeholder(R.drawable.app_icon).fitCenter()
                                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                                        .centerCrop()
                                        .into(profilePic);
                                // Keeps the server's image value so that a later save resends it,
                                // unless an upload replaces it first.
                                Prefs.getPrefInstance().setValue(context,"profile_img",image);

                            }
                        } else {
                            mProgressDialog.dismiss();
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        task.execute();
    }

    private void validateData() {
        // Name, user name and email are trimmed before checking, so input made only of spaces
        // counts as empty.
        name = edt_name.getText().toString().trim();
        userName = edt_user_name.getText().toString().trim();
        email = edt_email.getText().toString().trim();
        // The dashes added by the watcher are stripped, so "555-123-4567" is validated and sent as
        // "5551234567".
        phone = edt_phone.getText().toString().replace("-","");

        // Redraws the picture from the stored image value each time save is pressed, whether or
        // not validation then passes.
        image_from_pref = Prefs.getPrefInstance().getValue(context,"profile_img","");
        Log.d("mytag","image_from_pref in validate is ---"+image_from_pref);
        loadGlide(context, profilePic, image_from_pref);


        // Only the first failing field gets an error and focus, checked in the order name, user
        // name, email, phone.
        if (name.isEmpty() || userName.isEmpty() || !isValidEmail(email) || !isValidMobile(phone)) {
            if (name.isEmpty()) {
                edt_name.setError("Por favor, introduzca el nombre");
                edt_name.requestFocus();
            } else if (userName.isEmpty()) {
                edt_user_name.setError("Por favor, introduzca el nombre de usuario");
                edt_user_name.requestFocus();
            } else if (!isValidEmail(email)) {
                edt_email.setError("Por favor introduzca un correo electrónico válido");
                edt_email.requestFocus();
            } else if (edt_phone.getText().toString().length() == 0) {
                edt_phone.setError("Por favor, introduzca el número de móvil");
                edt_phone.requestFocus();
            }
        } else {
            // The request goes out only when CheckNetwork reports a connection; otherwise a toast
            // is shown and nothing is sent.
            if (CheckNetwork.isInternetAvailable(context)) {
                submitProfileDetail(name, userName, email, phone);
            } else {
                Toast.makeText(context, "Sin conexión a Internet", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Posts the validated fields as one JSON object and, if the server answers with status 200,
     * fetches the profile again so the form shows what was stored.
     */
    private void submitProfileDetail(String name, String userName, String email, String phone) {

        AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                mProgressDialog = new ProgressDialog(context);
                mProgressDialog.setMessage("Cargando");
                mProgressDialog.setCanceledOnTouchOutside(false);
                mProgressDialog.setIndeterminate(true);
                mProgressDialog.setCancelable(true);
                mProgressDialog.show();
            }

            @Override
            protected String doInBackground(Void... voids) {
                String strJSON = null;
                try {
                    String user_id = PrefsUtils.getFromPrefs(context, "user_id", "");


                    String img = Prefs.getPrefInstance().getValue(context,"profile_img","");
                    Log.d("mytag","image is ---"+img);


                    // Keys sent: user_id, name, user_name, email, contact and image; contact holds
                    // the phone with its dashes removed.
                    JSONObject jObjData = new JSONObject();
                    jObjData.put("user_id", user_id);
                    jObjData.put("name", name);
                    jObjData.put("user_name", userName);
                    jObjData.put("email", email);
                    jObjData.put("contact", phone);
                    // The image sent is whatever "profile_img" holds: the value from the last
                    // fetch, or the one returned by the last upload. An empty string is sent when
                    // neither has set it.
                    image_from_pref = Prefs.getPrefInstance().getValue(context,"profile_img","");
                    if(!image_from_pref.equals("")) {
                        Log.d("mytag"
                                ,"image_from_pref image is ---"+image_from_pref);
                        jObjData.put("image", image_from_pref);
                    } else {
                        jObjData.put("image", "");
                        Utils.getInstance().d("image in else -------");
                    }
                    Utils.getInstance().d("profile - "+image_from_pref);

                    Prefs.getPrefInstance().setValue(context,"profile_img",image_from_pref);


                    String url = Const.PROFILEUPDATE;
                    // An exception anywhere above is printed and returns null, which onPostExecute
                    // reports as "Response is null".
                    strJSON = WebInterface.getInstance().doPostRequest(url, jObjData.toString());

                } catch (Exception e) {
                    e.printStackTrace();
                }

                return strJSON;
            }

            @Override
            protected void onPostExecute(String strJSON) {
                super.onPostExecute(strJSON);
                Utils.getInstance().d("mytag" + strJSON);
                mProgressDialog.dismiss();
                if (strJSON == null) {
                    Toast.makeText(context, "Response is null", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(strJSON);
                        int status = jsonObject.getInt("status");
                        String message = jsonObject.getString("message");
                        // On success the response must contain gcm_id, image, user_name, name,
                        // email and contact. A missing key throws, so the success toast and the
                        // re-fetch are both skipped.
                        if (status == 200) {
                            String gcm_id = jsonObject.getString("gcm_id");
                            String image = jsonObject.getString("image");
                            String userName = jsonObject.getString("user_name");
                            String name = jsonObject.getString("name");
                            String email = jsonObject.getString("email");
                            String contact = jsonObject.getString("contact");
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            mProgressDialog.dismiss();
                            // Fetching again replaces the typed values with the stored ones and
                            // refreshes the "profile_img" preference.
                            getProfileDetail();
                        } else {
                            mProgressDialog.dismiss();
                            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        task.execute();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Loads the given image value into the view with the app icon as placeholder, caching it on
     * disk; any exception is printed and the view is left as it was.
     */
    private void loadGlide(Context context, ImageView imgProfile,String encodedImage) {
        try {
            Glide.with(context)
                    .load(encodedImage)
                    .placeholder(R.drawable.app_icon).fitCenter()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .centerCrop()
                    .into(imgProfile);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean isValidMobile(String phone) {
        // Checks the dash-stripped text against Android's PHONE pattern; for example, "5551234567"
        // matches.
        return android.util.Patterns.PHONE.matcher(phone).matches();

    }

    /**
     * Collects the camera and storage permissions not yet granted and requests them. If any
     * missing permission has no rationale pending, an explanation dialog comes first and the
     * request follows only on OK. If nothing is missing, the image picker opens at once.
     */
    private void CheckPermission() {

        String stringPermissionCamera = "Camera Access";
        String stringPermissionStorage = "Write Storage.";

        List<String> dangerousPermissions = new ArrayList<>();
        List<String> denyPermissionList = new ArrayList<>();

        // addPermission returns false only for a permission that is missing and has no rationale
        // to show; those labels are collected here, and only the list's size is used.
        if (!addPermission(dangerousPermissions, android.Manifest.permission.CAMERA)) {
            denyPermissionList.add(stringPermissionCamera);
        }

        if (!addPermission(dangerousPermissions, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            denyPermissionList.add(stringPermissionStorage);
        }


        // An empty list means both permissions are already granted, so there is nothing to
        // request.
        if (dangerousPermissions.size() > 0) {
            if (denyPermissionList.size() > 0) {
                String message = "Sample Artist needs some permissions from your device.";
                showMessageOKCancel(message,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                requestPermissions(
                                        dangerousPermissions.toArray(new String[dangerousPermissions.size()]),
                                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS
                                );

                            }
                        });
            } else {
                requestPermissions(
                        dangerousPermissions.toArray(new String[dangerousPermissions.size()]),
                        REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS
                );
            }
        } else {

            imageupload();
        }

    }

    /**
     * Two-button dialog: OK runs the given listener, while Cancel only closes it and requests
     * nothing.
     */
    private void showMessageOKCancel(String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

    /**
     * Adds the permission to the list when it is not granted and returns whether a rationale
     * should be shown for it. A granted permission, or any permission below API 23, is not added
     * and returns true.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsList.add(permission);
                return shouldShowRequestPermissionRationale(permission);
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        switch (requestCode) {
            case REQUEST_CODE_ASK_MULTIPLE_PERMISSIONS: {

                // Both permissions start as granted, so one that was not part of this request,
                // because it was already held, still counts. The reported results then overwrite
                // those defaults.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                perms.put(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
                perms.put(Manifest.permission.WRITE_EXTERNAL_STORAGE, PackageManager.PERMISSION_GRANTED);


                for (int i = 0; i < permissions.length; i++) {
                    perms.put(permissions[i], grantResults[i]);
                }
                // The picker opens only if both permissions end up granted; for example, camera
                // granted but storage denied shows the denial toast.
                if (perms.get(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED
                        && perms.get(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {

                    imageupload();


                } else {

                    Toast.makeText(context, "Algunos permisos son denegados", Toast.LENGTH_SHORT).show();

                }
            }
            break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    private void imageupload() {
        // The list dialog uses the adapter built in onCreate, so `which` follows that option
        // order.
        android.app.AlertDialog.Builder pictureDialog = new android.app.AlertDialog.Builder(context);
        pictureDialog.setTitle("Select Image");
        pictureDialog.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

                    // A timestamped file name in the external storage root gives each capture its
                    // own file. The URI is kept in a field because onActivityResult needs it once
                    // the camera returns.
                    mImageCaptureUri = Uri.fromFile(new File(Environment
                            .getExternalStorageDirectory(),
                            "profilephoto" + System.currentTimeMillis() + ".jpg"));
                    Log.d("mytag", "imagetostring---------" + mImageCaptureUri);
                    cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, mImageCaptureUri);
                    try {
                        cameraIntent.putExtra("return-data", true);
                        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
                        StrictMode.setVmPolicy(builder.build());
                        startActivityForResult(cameraIntent, PICK_FROM_CAMERA);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                if (which == 1) {
                    Intent intent = new Intent();
                    intent.setType("image/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    startActivityForResult(Intent.createChooser(intent, "Complete action using"),
                            PICK_FROM_FILE);
                } else {
                    dialog.dismiss();
                }
            }
        });
        pictureDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick returns without changes, and mImageCaptureUri may still hold
        // the unused capture path.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // EXTRA_OUTPUT makes the camera write to the prepared file, so the saved URI is
            // cropped rather than anything in `data`.
            case PICK_FROM_CAMERA:
                Log.d("mytag", "inside class:FragmentMyProfile \t pick from camara");
                Log.d("mytag", "imagepathCamera" + FileUtils.getPath(context, mImageCaptureUri));
                doCrop(mImageCaptureUri);
                break;
            case PICK_FROM_FILE:
                Log.d("mytag", "inside class:FragmentMyProfile \t pic from file");
                // For the gallery, the chosen item's URI arrives in the result intent and replaces
                // the field before cropping.
                mImageCaptureUri = data.getData();
                Log.d("mytag", "imagepathGallary" + FileUtils.getPath(context, mImageCaptureUri));
                doCrop(mImageCaptureUri);
                break;
        }

    }

    /**
     * Shows a crop dialog for the image. Each tap on rotate turns it 90 degrees, and crop sends a
     * 200 by 200 cut to the upload endpoint. The picture and the "profile_img" preference change
     * only when the server returns an image value other than "1".
     */
    private void doCrop(final Uri uri) {
        final AppCompatDialog dialog = new AppCompatDialog(context);
        dialog.setContentView(R.layout.custom_dialog_crop);
        dialog.setTitle("");
        dialog.show();
        Button btn_crop = dialog.findViewById(R.id.btn_crop);
        Button btn_roate = dialog.findViewById(R.id.btn_roate);

        final CropImageView cropImageView = dialog.findViewById(R.id.cropImageView);
        cropImageView.setImageUriAsync(uri);
        btn_crop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The crop is taken and the dialog closed before the upload starts; the bitmap is
                // also used later to show the new picture.
                Bitmap bitmap = cropImageView.getCroppedImage(200, 200);
                dialog.dismiss();

                // A one-element array gives the anonymous task a slot for its result; it stays
                // null if the upload throws.
                final String[] imageResponseStr = new String[]{null};

                AsyncTask<Void, Void, String> asyncTask = new AsyncTask<Void, Void, String>() {
                    @Override
                    protected void onPreExecute() {
                        mProgressDialog = new ProgressDialog(context);
                        mProgressDialog.setMessage("Cargando");
                        mProgressDialog.setCanceledOnTouchOutside(false);
                        mProgressDialog.setIndeterminate(true);
                        mProgressDialog.setCancelable(true);
                        mProgressDialog.show();
                        super.onPreExecute();
                    }

                    @Override
                    protected String doInBackground(Void... voids) {
                        try {
                            MultipartUtility multipart = new MultipartUtility(Const.UPLOAD_IMAGE);
                            // The crop is written losslessly as PNG to a fixed cache file,
                            // overwritten on each upload. The try-with-resources closes the stream
                            // before the multipart part reads the file.
                            File file = new File(getCacheDir(), "profile.png");
                            try (FileOutputStream out = new FileOutputStream(file)) {
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                            }
                            multipart.addFilePart("image", file);
                            // The response lines are joined with tabs; a tab counts as whitespace
                            // in JSON, so a body split across lines still parses.
                            List<String> response = multipart.finish();

                            StringBuilder s = new StringBuilder();
                            for (String line : response) {
                                s.append(line).append("\t");
                            }

                            imageResponseStr[0] = s.toString();
                            Utils.getInstance().d(" URL Upload ::" + imageResponseStr[0]);
                        } catch (Exception ex) {
                            System.err.println(ex);
                        }

                        return imageResponseStr[0];
                    }

                    @Override
                    protected void onPostExecute(String url) {
                        super.onPostExecute(url);
                        mProgressDialog.dismiss();
                        try {
                            // A null or non-JSON response throws here and is caught, leaving the
                            // picture and the preference unchanged.
                            JSONObject mainObject = new JSONObject(url);
                            imageToString = mainObject.getString("image");
                            Log.d("mytag", "imagetostring" + imageToString);

                            // A returned image of "1" leaves the picture and preference as they
                            // were; any other value counts as a successful upload.
                            if (imageToString.equals("1") || imageToString.equals(null))
                                ;
                            else {
                                Utils.getInstance().bitmapToString(bitmap);
                                // Shows the local crop at once instead of downloading the uploaded
                                // copy.
                                profilePic.setImageBitmap(bitmap);

                                Log.d("mytag", "bitmap image is--------------" + bitmap);
                                Log.d("mytag", "imageToString image is--------------" + imageToString);

                                // Storing the returned value makes the next save send this new
                                // image.
                                Prefs.getPrefInstance().setValue(context,"profile_img",imageToString);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                };

                asyncTask.execute();


            }
        });


        btn_roate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cropImageView.rotateImage(90);

            }
        });

    }


    // Hides the soft keyboard when a touch lands outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Only acts when an EditText outside a WebView has focus and the event is a finger lift or
        // a move.
        View view = getCurrentFocus();

        if (view != null
                && (event.getAction() == MotionEvent.ACTION_UP
                || event.getAction() == MotionEvent.ACTION_MOVE)
                && view instanceof EditText
                && !view.getClass().getName().startsWith("android.webkit.")) {
            int scrcoords[] = new int[2];
            view.getLocationOnScreen(scrcoords);
            // Converts the raw screen touch into the view's parent coordinates so it can be
            // compared with getLeft and getRight. For example, with the view at screen x 100 and
            // left 20, a touch at raw x 90 gives x = 10, which is left of 20 and so outside.
            float x = event.getRawX() + view.getLeft() - scrcoords[0];
            float y = event.getRawY() + view.getTop() - scrcoords[1];

            // A touch beyond any edge of the focused field hides the keyboard; a touch inside
            // leaves it open.
            if (x < view.getLeft() || x > view.getRight()
                    || y < view.getTop() || y > view.getBottom()) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getWindow()
                        .getDecorView().getApplicationWindowToken(), 0);
            }
        }

        // The event is always passed on, so hiding the keyboard never consumes the touch.
        return super.dispatchTouchEvent(event);
    }

}

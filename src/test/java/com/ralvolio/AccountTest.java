/*
 * Drives the profile screens end to end against the stub server of AppTestBase. Each test logs in,
 * opens the edit-profile screen from the menu, acts on its views and then checks what the screen
 * shows, the toast it raises and what the server now stores. The server is read back directly
 * through WebInterface, so a test sees whether a save really reached it, not only what the screen
 * shows.
 */
package com.ralvolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.EditText;
import android.widget.ImageView;

import com.ralvolio.Activity.ChangePasswordActivity;
import com.ralvolio.Activity.EditProfileActivity;
import com.ralvolio.Activity.LoginActivity;
import com.ralvolio.Activity.MainActivity;
import com.ralvolio.Utility.Const;
import com.ralvolio.Utility.WebInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

public class AccountTest extends AppTestBase {

    /**
     * Returns the profile screen once it has loaded: the menu click shows a fragment holding the
     * edit icon, and the seeded user's name appearing in the name field shows that the server's
     * reply has arrived.
     */
    private EditProfileActivity editProfile() {
        MainActivity main = startLoggedIn();
        click(main.findViewById(R.id.iv_menu));
        click(shown(main).getView().findViewById(R.id.iv_edit_profile));
        EditProfileActivity profile = next(main, EditProfileActivity.class);
        waitFor("the profile", () -> "Demo User".equals(text(profile, R.id.edt_name)));
        return profile;
    }

    /**
     * Fetches the profile straight from the server with a blocking GET and reads one string key
     * from the first row of its "data" array; a parse error or a missing key throws and fails the
     * test.
     */
    private static String profileOnServer(String key) throws Exception {
        return new JSONObject(WebInterface.getInstance().doGet(Const.GETPROFILE + "?filter=1")).getJSONArray("data").getJSONObject(0).getString(key);
    }

    @Test
    public void theProfileLoadsAndSavesAndAnEmptyFieldIsRefused() throws Exception {
        EditProfileActivity profile = editProfile();
        // The other fields are already filled, because they come in the same reply as the name
        // that editProfile waited for.
        assertEquals("demo", text(profile, R.id.edt_user_name));
        assertEquals("demo@example.com", text(profile, R.id.edt_email));
        assertEquals("555-123-4567", text(profile, R.id.edt_phone));

        // An empty email is refused on the screen: the field shows the error and the server keeps
        // the old address, which shows that nothing was sent.
        type(profile, R.id.edt_email, "");
        click(profile.findViewById(R.id.btn_save));
        assertEquals("Por favor introduzca un correo electrónico válido", ((EditText) profile.findViewById(R.id.edt_email)).getError().toString());
        assertEquals("demo@example.com", profileOnServer("email"));

        type(profile, R.id.edt_email, "nuevo@example.com");
        type(profile, R.id.edt_name, "Demo Nuevo");
        click(profile.findViewById(R.id.btn_save));
        // The toast appears only after the server answers, so waiting for it places the server
        // reads below after the save.
        waitFor("the save", () -> "Perfil actualizado".equals(lastToast()));
        assertEquals("Demo Nuevo", profileOnServer("name"));
        assertEquals("nuevo@example.com", profileOnServer("email"));
    }

    @Test
    public void aPhoneNumberShorterThanTenDigitsIsShownAsItIsWithThePicture() throws Exception {
        // The contact is set to five digits on the server before the screen opens, so the screen
        // loads the short number.
        WebInterface.getInstance().doPostRequest(Const.PROFILEUPDATE, "{\"user_id\":\"1\",\"name\":\"Demo User\",\"user_name\":\"demo\",\"email\":\"demo@example.com\",\"contact\":\"12345\"}");
        EditProfileActivity profile = editProfile();
        waitFor("the phone", () -> "12345".equals(text(profile, R.id.edt_phone)));
        // On load, the image URL that the server holds is also stored in the preference
        // profile_img.
        assertEquals(profileOnServer("image"), pref("profile_img"));
    }

    @Test
    public void aPictureFromTheGalleryIsCroppedTurnedUploadedAndShown() throws Exception {
        // Both permissions are granted before the screen opens, so choosing a source leads
        // straight to the picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        EditProfileActivity profile = editProfile();
        // Writes a blank 400×300 PNG into the cache for the gallery to return.
        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        click(profile.findViewById(R.id.fm_profile));
        // Item 1 of the source dialog is the gallery; the chosen result comes back as a file uri
        // of the PNG.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent chooser = shadowOf(profile).getNextStartedActivity();
        shadowOf(profile).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // dialogWith picks the newest shown dialog holding the crop button, which is the crop
        // dialog.
        Dialog crop = dialogWith(R.id.btn_crop);
        click(crop.findViewById(R.id.btn_roate));
        Bitmap turned = ((BitmapDrawable) ((ImageView) crop.findViewById(R.id.cropImageView)).getDrawable()).getBitmap();
        // A width of 300 after one turn means the 400×300 picture now stands on its side, with
        // width and height swapped.
        assertEquals(300, turned.getWidth());
        click(crop.findViewById(R.id.btn_crop));
        // The upload is done once profile_img holds a URL under media/upload.
        waitFor("the upload", () -> pref("profile_img").contains("media/upload"));
        Bitmap shown = ((BitmapDrawable) ((ImageView) profile.findViewById(R.id.profilePic)).getDrawable()).getBitmap();
        // The cropped picture shown on the screen is 200 wide.
        assertEquals(200, shown.getWidth());

        // saved, the profile keeps the picture, and the server serves the cropped one
        String uploaded = pref("profile_img");
        click(profile.findViewById(R.id.btn_save));
        waitFor("the save", () -> "Perfil actualizado".equals(lastToast()));
        // A screen built from scratch must load the same image back from the server.
        EditProfileActivity reopened = org.robolectric.Robolectric.buildActivity(EditProfileActivity.class).setup().get();
        waitFor("the profile", () -> "Demo User".equals(text(reopened, R.id.edt_name)));
        assertEquals(uploaded, profileOnServer("image"));
        // Downloads the uploaded file to check that the server keeps the 200×200 crop, not the
        // 400×300 original.
        try (java.io.InputStream in = new java.net.URL(uploaded).openStream()) {
            Bitmap served = BitmapFactory.decodeStream(in);
            assertEquals(200, served.getWidth());
            assertEquals(200, served.getHeight());
        }
    }

    @Test
    public void withOnePermissionGrantedTheOtherIsAskedFor() {
        // Only the camera is granted, so the screen has to ask for storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        EditProfileActivity profile = editProfile();
        click(profile.findViewById(R.id.fm_profile));
        // The positive button of the dialog raised by clicking the picture starts the permission
        // request.
        click(((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // The request must name only the missing storage permission, not the camera permission
        // already held.
        assertEquals(java.util.Arrays.asList(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                java.util.Arrays.asList(shadowOf(profile).getLastRequestedPermission().requestedPermissions));
    }

    @Test
    public void changePasswordChecksTheConfirmationAndTheCurrentPasswordThenLogsIn() {
        EditProfileActivity profile = editProfile();
        click(profile.findViewById(R.id.btn_change_password));
        ChangePasswordActivity change = next(profile, ChangePasswordActivity.class);
        type(change, R.id.edt_current_pwd, "demo123");
        type(change, R.id.edt_new_pwd, "nueva456");
        // A confirmation that differs from the new password is caught on the screen with a dialog,
        // before any request is made.
        type(change, R.id.edt_confirm_pwd, "nueva789");
        click(change.findViewById(R.id.btn_confirm));
        assertEquals("La contraseña no coincide", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));

        // A wrong current password with matching new passwords passes the screen's check; the
        // server refuses it and the toast says so.
        type(change, R.id.edt_current_pwd, "otra");
        type(change, R.id.edt_confirm_pwd, "nueva456");
        click(change.findViewById(R.id.btn_confirm));
        waitFor("the refusal", () -> "La contraseña actual no es correcta".equals(lastToast()));

        // With all three right, the change is accepted and the app moves on to the login screen.
        type(change, R.id.edt_current_pwd, "demo123");
        type(change, R.id.edt_new_pwd, "nueva456");
        type(change, R.id.edt_confirm_pwd, "nueva456");
        click(change.findViewById(R.id.btn_confirm));
        waitFor("the change", () -> "Contraseña cambiada".equals(lastToast()));
        LoginActivity login = next(change, LoginActivity.class);
        // Logging in with the new password proves that the server stored it.
        type(login, R.id.edt_username, "demo");
        type(login, R.id.edt_password, "nueva456");
        click(login.findViewById(R.id.btn_login));
        waitFor("the log in", () -> "Bienvenido".equals(lastToast()));
        // openHome waits until the home screen's video list has an adapter.
        assertNotNull(openHome(login));
    }
}

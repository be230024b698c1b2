/*
 * Robolectric tests that check the built app against its manifest and generated R class. They
 * cover the launcher activity's screen and title, the C2D_MESSAGE permission declaration, the
 * mapping from every R id back to its resource name, and how values, color states, themes, layouts
 * and styleable enums resolve. The tests share no state beyond reading one application object.
 */
package org.talnovex.talnovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's jobs: its start, permission and the resources whose ids R holds. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * JUnit builds a new instance for each test, so this field is read again for every test
     * method.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void launcherIntentShowsMainScreenUnderAppLabel() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class name comes from the manifest's launcher entry, so the test follows whichever
        // activity is declared; asSubclass throws ClassCastException if that class is not an
        // Activity.
        Class<? extends Activity> start =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs the create, start and resume steps, so the content view has been set by the
        // time the assertions run.
        Activity activity = Robolectric.buildActivity(start, launch).setup().get();

        assertTrue(shadowOf(activity).getContentView() instanceof FrameLayout);
        assertEquals(app.getString(R.string.app_name), activity.getTitle().toString());
    }

    @Test
    public void declaresC2dMessageAsSignatureAndRequestsIt() throws Exception {
        PackageManager pm = app.getPackageManager();
        // getPermissionInfo throws NameNotFoundException when the permission is not declared,
        // which fails the test.
        PermissionInfo permission = pm.getPermissionInfo(Manifest.permission.C2D_MESSAGE, 0);
        String[] requested = pm.getPackageInfo(app.getPackageName(),
                PackageManager.GET_PERMISSIONS).requestedPermissions;

        assertEquals(app.getPackageName(), permission.packageName);
        // getProtection compares only the base protection level, not any extra protection flags.
        assertEquals(PermissionInfo.PROTECTION_SIGNATURE, permission.getProtection());
        assertTrue(Arrays.asList(requested).contains(Manifest.permission.C2D_MESSAGE));
    }

    @Test
    public void everyIdNamesItsResource() throws Exception {
        Resources res = app.getResources();
        for (Class<?> type : R.class.getClasses()) {
            // R.styleable is skipped because its fields include int arrays and attribute indices,
            // which are not resource ids, and getInt would fail on the arrays.
            if (type == R.styleable.class) {
                continue;
            }
            for (Field field : type.getFields()) {
                int id = field.getInt(null);
                // Entry names may contain dots while R field names use underscores, so
                // Theme.IAPTheme must match the field Theme_IAPTheme; the type name, such as
                // string, must equal the nested class name.
                assertEquals(type.getSimpleName() + "/" + field.getName(),
                        res.getResourceTypeName(id) + "/" + res.getResourceEntryName(id).replace('.', '_'));
            }
        }
    }

    @Test
    public void valuesResolve() {
        assertEquals("Talnovex", app.getString(R.string.app_name));
        assertEquals(1, app.getResources().getInteger(R.integer.google_play_services_version));
        assertNotNull(app.getDrawable(R.drawable.ic_launcher));

        ColorStateList dark = app.getColorStateList(R.color.common_google_signin_btn_text_dark);
        int on = android.R.attr.state_enabled;
        // Each state set takes the color of the first list item it satisfies: the empty set has no
        // enabled state and gets the disabled color, while a plain enabled set falls through to
        // the default.
        int[][] states = {{}, {on, android.R.attr.state_pressed}, {on, android.R.attr.state_focused}, {on}};
        int[] colors = {R.color.common_google_signin_btn_text_dark_disabled,
            R.color.common_google_signin_btn_text_dark_pressed,
            R.color.common_google_signin_btn_text_dark_focused,
            R.color.common_google_signin_btn_text_dark_default};
        for (int i = 0; i < colors.length; i++) {
            // The fallback 0 is returned only when no item matches, which would not equal the
            // expected color.
            assertEquals(app.getColor(colors[i]), dark.getColorForState(states[i], 0));
        }

        app.setTheme(R.style.Theme_IAPTheme);
        // The false default means a theme that does not set windowIsTranslucent fails the test.
        assertTrue(app.obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent})
                .getBoolean(0, false));
    }

    @Test
    public void layoutsHoldTheirViews() {
        LayoutInflater inflater = LayoutInflater.from(app);
        // With a null root, inflate returns the layout's own root view.
        assertTrue(inflater.inflate(R.layout.main, null) instanceof FrameLayout);
        assertTrue(inflater.inflate(R.layout.project_chooser, null).findViewById(R.id.projectList)
                instanceof ListView);
        assertTrue(inflater.inflate(R.layout.project_empty, null).findViewById(R.id.emptyText)
                instanceof TextView);
        View item = inflater.inflate(R.layout.chooser_item, null);
        assertTrue(item.findViewById(R.id.icon) instanceof ImageView);
        assertTrue(item.findViewById(R.id.title) instanceof TextView);
        assertTrue(item.findViewById(R.id.author) instanceof TextView);
    }

    @Test
    public void styleablesReadEnumNames() {
        // Values are given as the enum names written in XML, and resolving them through a
        // styleable turns them into their integers; one set serves all three styleables, and each
        // reads only its own attributes.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.adUnitId, "unit")
                .addAttribute(R.attr.imageAspectRatioAdjust, "adjust_height")
                .addAttribute(R.attr.buttonSize, "icon_only")
                .addAttribute(R.attr.colorScheme, "auto")
                .build();
        TypedArray button = app.obtainStyledAttributes(attrs, R.styleable.SignInButton);

        assertEquals("unit", app.obtainStyledAttributes(attrs, R.styleable.AdsAttrs)
                .getString(R.styleable.AdsAttrs_adUnitId));
        // The -1 default makes an unresolved name fail instead of passing silently.
        assertEquals(2, app.obtainStyledAttributes(attrs, R.styleable.LoadingImageView)
                .getInt(R.styleable.LoadingImageView_imageAspectRatioAdjust, -1));
        assertEquals(2, button.getInt(R.styleable.SignInButton_buttonSize, -1));
        assertEquals(2, button.getInt(R.styleable.SignInButton_colorScheme, -1));
    }

}

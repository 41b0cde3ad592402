/*
 * Robolectric tests that check the app's packaged resources. They cover the label, icons and theme
 * named in the manifest, and the fullscreen and translucent window flags of the two theme styles.
 * They also check two strings read at run time. A last check walks the R classes of the app and
 * several library packages and compares each id with the name of the resource it resolves to. The
 * windowFlags helper turns a style's two window attributes into a "fullscreen translucent" pair of
 * words, so each theme check is a single string comparison.
 */
package com.melronex.remotecontrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.lang.reflect.Field;
import java.util.UUID;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppResourcesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Resources resources = app.getResources();

    @Test
    public void manifestGivesTheAppItsNameIconsAndTheme() {
        ApplicationInfo info = app.getApplicationInfo();
        assertEquals("Remote Control", info.loadLabel(app.getPackageManager()).toString());
        assertEquals(R.mipmap.app_icon, info.icon);
        assertEquals(R.mipmap.app_icon_round, info.roundIconRes);
        assertEquals(R.style.UnityThemeSelector, info.theme);
        assertNotNull(app.getDrawable(info.icon));
        assertNotNull(app.getDrawable(info.roundIconRes));
    }

    @Test
    public void themesAreFullScreenAndOnlyTheTranslucentOneIsTranslucent() {
        // The expected strings follow windowFlags' order of fullscreen first, translucent second.
        assertEquals("full screen, translucent", "true false", windowFlags(R.style.UnityThemeSelector));
        assertEquals("full screen, translucent", "true true", windowFlags(R.style.UnityThemeSelector_Translucent));
    }

    @Test
    public void stringsReadByTheEngineAndCrashReporterResolve() {
        assertEquals("Game view", resources.getString(R.string.game_view_content_description));
        String buildId = resources.getString(R.string.com_crashlytics_android_build_id);
        // The round trip passes only for a well-formed UUID written in lowercase canonical form,
        // because fromString rejects malformed text and toString always prints lowercase.
        assertEquals(buildId, UUID.fromString(buildId).toString());
    }

    @Test
    public void everyIdOfEverySharedRClassNamesItsResource() throws Exception {
        for (String name : new String[] {"com.melronex.remotecontrol", "io.fabric.answers.android.unity",
                "io.fabric.beta.android.unity", "io.fabric.crashlytics.android.unity",
                "io.fabric.unity.android.fabricinit", "io.fabric.unity.crashlytics.android.crashlyticswrapper"}) {
            for (Class<?> type : Class.forName(name + ".R").getClasses()) {
                for (Field field : type.getFields()) {
                    int id = field.getInt(null);
                    String resource = resources.getResourceTypeName(id) + "/" + resources.getResourceEntryName(id);
                    // Dotted resource names map to underscores in R fields, so
                    // style/UnityThemeSelector.Translucent becomes
                    // style/UnityThemeSelector_Translucent. The package name is the failure
                    // message, which shows which R class failed.
                    assertEquals(name, type.getSimpleName() + "/" + field.getName(), resource.replace('.', '_'));
                }
            }
        }
    }

    private String windowFlags(int style) {
        Resources.Theme theme = resources.newTheme();
        // Passing true lets this style override attributes already set on the new theme.
        theme.applyStyle(style, true);
        TypedArray flags = theme.obtainStyledAttributes(
                new int[] {android.R.attr.windowFullscreen, android.R.attr.windowIsTranslucent});
        // An attribute the style leaves unset reads as false.
        return flags.getBoolean(0, false) + " " + flags.getBoolean(1, false);
    }
}

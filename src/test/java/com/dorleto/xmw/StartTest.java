/*
 * Robolectric test that starts the app once and checks what a player meets first: the launcher
 * shows a loading toast and finishes, and the Unity game activity ends up in front with the SDK
 * listener created.
 */
package com.dorleto.xmw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The app's start; `mvn -q test -Dtest=StartTest` prints what a player would see. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherShowsToastAndOpensTheGame() {
        Activity game = App.start().get();
        // The prints come before the asserts, so the output still shows what happened when an
        // assertion fails.
        System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
        System.out.println("in front: " + game.getClass().getName());
        for (String message : App.unity()) {
            System.out.println("to Unity: " + message);
        }
        assertEquals("正在加载中", ShadowToast.getTextOfLatestToast());
        assertTrue(game instanceof U8UnityContext);
        assertNotNull(UnityU8SDKListener.getInstance());
        assertTrue(App.launcher instanceof PermissionActivity && App.launcher.isFinishing());
    }
}

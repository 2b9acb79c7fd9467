package com.app.appmana;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * The app's start (README "Start"): the backend stand-in on a free port, then the launcher
 * MainTabActivity under Robolectric (BaseApplication first, as Android does), signed in as the
 * stand-in's user 1. It agrees to the terms as a new user would, waits for the stand-in's answers,
 * prints the texts on the first screen (and on any dialog over it) and writes target/start.png.
 *
 *     mvn -B test -Dtest=AppStart
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class AppStart extends AppTestCase {

    @After
    public void closeScreens() {
        MainScreen.closeAll();
    }

    @Test
    public void start() throws Exception {
        System.out.println("== backend stand-in: " + backend.getBaseUrl());
        ActivityController<MainTabActivity> controller = MainScreen.launch();

        Dialog deal = ShadowDialog.getLatestDialog();
        if (deal != null && deal.isShowing()) {
            System.out.println("== first start, terms dialog: " + MainScreen.texts(deal));
            MainScreen.click(deal.findViewById(R.id.dialog_message_sure));
        }
        MainScreen.waitFor("the main tabs", 10000, () -> controller.get().findViewById(R.id.act_main_tab_rg) != null);
        MainTabActivity activity = controller.get();
        TextView nickname = activity.findViewById(R.id.pci_nickname);
        String signedOut = activity.getString(R.string.pci_login);
        MainScreen.waitFor("the stand-in's answers", 10000, () -> !signedOut.contentEquals(nickname.getText()));
        // the version check answers after a second; feeds and lists load meanwhile
        MainScreen.settle(2500);

        View screen = activity.getWindow().getDecorView();
        System.out.println("== first screen (MainTabActivity): " + MainScreen.texts(screen));
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (Dialog dialog : dialogs) {
            if (dialog.isShowing()) {
                System.out.println("== dialog over it: " + MainScreen.texts(dialog));
            }
        }

        File png = new File("target/start.png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            snapshot(screen, dialogs).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== screenshot: " + png.getAbsolutePath());
        assertNotNull(activity.findViewById(R.id.act_main_tab_home));
    }

    /** The activity's window, with the shown dialogs drawn over it (dimmed behind, centred). */
    private static Bitmap snapshot(View screen, List<Dialog> dialogs) {
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        for (Dialog dialog : dialogs) {
            if (!dialog.isShowing()) {
                continue;
            }
            View decor = dialog.getWindow().getDecorView();
            if (decor.getWidth() == 0 || decor.getHeight() == 0) {
                continue;
            }
            canvas.drawColor(Color.argb(120, 0, 0, 0));
            canvas.save();
            canvas.translate((screen.getWidth() - decor.getWidth()) / 2f, (screen.getHeight() - decor.getHeight()) / 2f);
            decor.draw(canvas);
            canvas.restore();
        }
        return bitmap;
    }
}

/*
 * Drives the app picker end to end under Robolectric. The first test starts it from the main
 * screen through the add button and checks that only installed packages with a launcher entry are
 * listed. It then confirms one choice and feeds the picker's result back, so the main grid reloads
 * with that app. The second test starts the picker as the splash would and confirms with nothing
 * checked, which must open the main screen instead of returning a result. Both tests share
 * MainActivity's static app list, which tearDown empties.
 */
package com.solvizo.lite.space.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvizo.litespace.dualapp.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class AddAppActivityTest {
  private final Application context = RuntimeEnvironment.getApplication();

  @After
  public void tearDown() {
    // The list is static, so entries added here would otherwise still be there for the next test
    // run in the same process.
    MainActivity.appList.clear();
  }

  /**
   * Reads the label of each row the RecyclerView has attached, in screen order; rows that were
   * never laid out are not counted.
   */
  private static List<String> names(RecyclerView list) {
    List<String> names = new ArrayList<>();
    for (int i = 0; i < list.getChildCount(); i++) {
      names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_name_app)).getText().toString());
    }
    return names;
  }

  @Test
  public void pickerFromMainAddsTheCheckedAppAndTheGridReloads() throws Exception {
    TestApps.install(context, "com.example.chat", "Chat", true);
    TestApps.install(context, "com.example.notes", "Notes", true);
    TestApps.install(context, "com.example.service", "Service", false);
    shadowOf(context).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
    MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
    // The grid gets its adapter only after the app list has been loaded, so this polls the main
    // looper until then.
    TestApps.idleUntil(() -> main.rvListApp.getAdapter() != null);

    main.findViewById(R.id.btn_add_app).performClick();
    ShadowActivity.IntentForResult forResult = shadowOf(main).getNextStartedActivityForResult();
    assertEquals(AddAppActivity.class.getName(), forResult.intent.getComponent().getClassName());
    assertEquals("MAIN", forResult.intent.getStringExtra("ACTIVITY"));
    assertEquals(274, forResult.requestCode);

    // Built from the very intent main started, so the picker sees the "MAIN" extra.
    AddAppActivity picker = Robolectric.buildActivity(AddAppActivity.class, forResult.intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    RecyclerView list = picker.findViewById(R.id.rv_add_app);
    List<String> listed = names(list);
    // Three packages are installed, but Service has no launcher entry, so only Chat and Notes
    // appear.
    assertEquals(2, listed.size());
    assertTrue(listed.contains("Chat") && listed.contains("Notes"));

    int notes = listed.indexOf("Notes");
    // The same row is tapped three times, and the check below requires it to end up checked.
    list.getChildAt(notes).performClick();
    list.getChildAt(notes).performClick();
    list.getChildAt(notes).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(((CheckBox) list.getChildAt(notes).findViewById(R.id.iv_check)).isChecked());
    picker.findViewById(R.id.btn_confirm_add).performClick();
    assertEquals(1, MainActivity.appList.size());
    assertEquals("com.example.notes", MainActivity.appList.get(0).getPackageName());
    assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
    assertTrue(picker.isFinishing());

    // Robolectric matches this intent to the request it was started with, so main's
    // onActivityResult sees request code 274 and RESULT_OK, as it would after the picker finishes.
    shadowOf(main).receiveResult(forResult.intent, Activity.RESULT_OK, null);
    TestApps.idleUntil(() -> main.rvListApp.getChildCount() == 1);
    assertEquals(List.of("Notes"), names(main.rvListApp));
    assertEquals(android.view.View.GONE, main.lnNoApp.getVisibility());
  }

  @Test
  public void pickerFromSplashWithNothingCheckedOpensMain() {
    Intent intent = new Intent(context, AddAppActivity.class).putExtra("ACTIVITY", "Splash");
    AddAppActivity picker = Robolectric.buildActivity(AddAppActivity.class, intent).setup().get();
    picker.findViewById(R.id.btn_confirm_add).performClick();
    assertTrue(MainActivity.appList.isEmpty());
    assertEquals(MainActivity.class.getName(), shadowOf(picker).getNextStartedActivity().getComponent().getClassName());
    assertTrue(picker.isFinishing());
  }
}

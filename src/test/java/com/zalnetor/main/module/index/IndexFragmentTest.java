/*
 * Exercises the radio page of the home screen end to end against the session's server repository.
 * It covers picking a brand and model, and opening the plan screen to edit, save, list, download
 * and delete plans. It also covers looking up and collecting repeaters, connecting a simulated
 * radio through the Bluetooth screen, and writing plans to that radio and reading them back.
 * openHome resets process-wide singletons and logs an account in before each test. The helpers
 * navigate by clicking real views and poll with MessengerSession.idleUntil; find and field walk
 * view trees, and picker, list and pick drive the brand and model popup.
 */
package com.zalnetor.main.module.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.zalnetor.basic_core.BaseApp;
import com.zalnetor.basic_core.dao.LoginBean;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_res.dao.SystemBean;
import com.zalnetor.main.AppViewModelFactory;
import com.zalnetor.main.R;
import com.zalnetor.main.module.allchoices.AllChoicesActivity;
import com.zalnetor.main.module.home.HomeActivity;
import com.zalnetor.main.module.bluetooth.BluActivity;
import com.zalnetor.main.utils.walkie.uv82.UV82ByteSerializerUtil;
import com.zalnetor.basic_core.utils.walkie.BluUtils;
import com.zalnetor.stubs.radio.RadioDevice;
import com.zalnetor.main.module.offline.offlinewrite.OfflineWriteActivity;
import android.os.Bundle;
import com.zalnetor.main.module.allchoices.repeater.RepeaterActivity;
import com.zalnetor.basic_res.Injection;
import com.zalnetor.main.module.photoview.HelpActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.zalnetor.main.module.scheme.SchemeActivity;
import com.zalnetor.basic_res.dao.ProgramSchemeBean;
import androidx.recyclerview.widget.RecyclerView;
import android.widget.TextView;
import java.util.List;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_res.greendao.source.local.LocalDataSourceImpl;
import com.zalnetor.basic_core.utils.walkie.BytesUtil;
import com.zalnetor.main.wiget.ItemWidget;
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.social.MessengerSession;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;


/**
 * The radio page of the home screen: a brand and model picked from the server's list, the plan
 * screen opened on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SdkApp.class)
public class IndexFragmentTest {
    @Rule
    public final MessengerSession session = new MessengerSession();
    private final Application app = RuntimeEnvironment.getApplication();
    private HomeActivity home;
    private LoginBean me;

    @Before
    public void openHome() {
        // the radio screens' view models keep the repository of the stand-ins of an earlier test
        AppViewModelFactory.destroyInstance();
        // Bluetooth and location permissions are granted so that scanning and connecting run
        // without prompts.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The shadow adapter is switched on, so the screens see Bluetooth as enabled.
        shadowOf(((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter()).setEnabled(true);
        // the process's Bluetooth helper, made again as a new process would
        ReflectionHelpers.setStaticField(BluUtils.class, "INSTANCE", null);
        // the local database of an earlier test, with its downloaded plans
        ReflectionHelpers.setStaticField(LocalDataSourceImpl.class, "INSTANCE", null);
        me = session.account("13900000071");
        UserUtils.getInstance().login(me);
        // The server's user info for the account is saved before the home screen is built, so the
        // screen starts with it.
        UserUtils.getInstance().saveUser(session.repository.getUserInfo().blockingFirst().getData());
        // The home screen is built last, after every reset and the login, so its radio page starts
        // from this state.
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void aFrequencyOutOfTheSeriesRangeIsRefusedAndTheEditedPlanIsSavedListedDownloadedForOfflineWritingAndDeleted() {
        AllChoicesActivity screen = openPlanScreen();
        EditText rx = field(screen.getWindow().getDecorView(), "接收频率");
        rx.requestFocus();
        // A value of 490.125 is refused when focus leaves: the field is emptied and the refusal
        // toast is shown.
        rx.setText("490.125");
        rx.clearFocus();
        assertEquals("", rx.getText().toString());
        assertEquals("Beyond the frequency range, please input again!", ShadowToast.getTextOfLatestToast());
        // The field is looked up again, so the next check runs on whichever view now holds that
        // setting.
        rx = field(screen.getWindow().getDecorView(), "接收频率");
        rx.requestFocus();
        rx.setText("438.5");
        rx.clearFocus();
        // An accepted value is rewritten to five decimals, so 438.5 becomes 438.50000.
        assertEquals("438.50000", rx.getText().toString());

        // saved under a name, then found in the plan list and deleted there
        MessengerSession.tap(screen.findViewById(R.id.toolbar).findViewById(com.zalnetor.basic_core.R.id.tv_right));
        // The toolbar's right-hand button opens a naming dialog, whose field and confirm button
        // are found in the plan screen's decor.
        View decor = screen.getWindow().getDecorView();
        ((EditText) decor.findViewById(com.zalnetor.basic_core.R.id.et_ios_dialog)).setText("hill repeater");

        decor.findViewById(com.zalnetor.basic_core.R.id.fl_dialog_yes).performClick();
        // plans() reads the server's plans for model 31, so the wait ends once the save has
        // reached it; the stored channel detail must carry the formatted 438.50000.
        MessengerSession.idleUntil(() -> !plans().isEmpty(), "the plan saved");
        assertTrue(plans().get(0).getFrequencyRecordDetail(), plans().get(0).getFrequencyRecordDetail().contains("438.50000"));
        screen.findViewById(R.id.btn_save).performClick();
        // The started intent is consumed here and reused to build the plan list screen it names.
        Intent listed = shadowOf(app).getNextStartedActivity();
        assertEquals(SchemeActivity.class.getName(), listed.getComponent().getClassName());
        SchemeActivity list = Robolectric.buildActivity(SchemeActivity.class, listed).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_y);
        // The list must show exactly the one plan just saved, under the name typed in the dialog.
        MessengerSession.idleUntil(() -> rows.getChildCount() == 1, "the plan listed");
        assertEquals("hill repeater", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        // kept for writing without network: the offline write screen shows its channels
        rows.getChildAt(0).findViewById(R.id.tv_download).performClick();
        // The download is done once the offline list for UV-5R is no longer empty; the offline
        // screen is then opened with that walkie and series name.
        MessengerSession.idleUntil(() -> !session.repository.getOfflineDataList("", "UV-5R").isEmpty(), "the plan downloaded");
        Bundle offline = new Bundle();
        offline.putString("walkieName", "UV-5R");
        offline.putString("seriesName", "UV-5R");
        OfflineWriteActivity write = Robolectric.buildActivity(OfflineWriteActivity.class,
                new Intent(app, OfflineWriteActivity.class).putExtras(offline)).setup().get();
        // The offline channels must show both the saved frequency and the plan's name.
        MessengerSession.idleUntil(() -> shows(write.getWindow().getDecorView(), "438.50000"), "the offline channels");
        assertTrue(shows(write.getWindow().getDecorView(), "hill repeater"));

        View delete = list.findViewById(R.id.toolbar).findViewById(com.zalnetor.basic_core.R.id.tv_right);
        // The toolbar button is tapped once before the row's checkbox is ticked and once after;
        // the wait then needs both the server list and the rows to be empty.
        MessengerSession.tap(delete);
        rows.getChildAt(0).findViewById(R.id.cb).performClick();
        MessengerSession.tap(delete);
        MessengerSession.idleUntil(() -> plans().isEmpty() && rows.getChildCount() == 0, "the plan deleted");
    }

    @Test
    public void thePlanScreenIsBuiltWhenItsFirstStartGuideIsLeftWithTheBackKey() {
        // the first plan screen of a new process shows its guide
        BaseApp.setIsShowAllChooices(true);
        pickModel();
        home.findViewById(R.id.cv_program).performClick();
        // Peeking leaves the intent queued, so the next line can take it to build the screen.
        MessengerSession.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, "the plan screen");
        AllChoicesActivity screen = Robolectric.buildActivity(AllChoicesActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // A close button on the screen marks the guide as shown, as openPlanScreen also treats it.
        assertTrue(screen.findViewById(R.id.iv_close) != null);
        // Both halves of a back press are sent; the test passes once the channel page's 接收频率 field
        // appears, without the guide's close button being used.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));

        MessengerSession.idleUntil(() -> field(screen.getWindow().getDecorView(), "接收频率") != null, "the channel page");
    }

    @Test
    public void aRepeaterLookedUpFromThePlanScreenIsCollected() {
        // addRepeater returns the new repeater's id as an untyped number, kept to match against
        // the collected entry.
        long id = ((Number) Injection.provideSocialRepository().addRepeater("ham@example.org", "Hill top", "438.500", "430.900", "88.5",
                "88.5", "", "", "", "", "", "", "", "", "", "70cm", "FM").blockingFirst().getData()).longValue();
        AllChoicesActivity screen = openPlanScreen();
        screen.findViewById(R.id.btn_repeater).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(RepeaterActivity.class.getName(), opened.getComponent().getClassName());
        RepeaterActivity repeaters = Robolectric.buildActivity(RepeaterActivity.class, opened).setup().get();

        // The toolbar's right icon opens the search; the query "hill" finds the repeater named
        // "Hill top", so the match does not depend on case.
        MessengerSession.tap(repeaters.findViewById(R.id.toolbar).findViewById(com.zalnetor.basic_core.R.id.iv_right));
        View decor = repeaters.getWindow().getDecorView();
        ((EditText) decor.findViewById(com.zalnetor.social.R.id.et_search)).setText("hill");
        decor.findViewById(com.zalnetor.social.R.id.iv_search).performClick();
        RecyclerView rows = repeaters.findViewById(R.id.rv);
        // Waits until the first row has laid out a name view before its text is read.
        MessengerSession.idleUntil(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.tv_name) != null, "the repeater found");
        assertEquals("Hill top", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        rows.getChildAt(0).findViewById(R.id.iv_collection).performClick();
        // The collection is polled from the server, page 1 of size 10; exactly one entry must
        // appear, carrying the id that addRepeater returned.
        MessengerSession.idleUntil(() -> session.repository.getRepeaterCollectionList("0", "0", 1, 10).blockingFirst().getData().getItems().size() == 1,
                "the repeater collected");
        assertEquals((int) id, session.repository.getRepeaterCollectionList("0", "0", 1, 10).blockingFirst().getData().getItems().get(0).getId());
    }

    @Test
    public void aRepeaterPutBackToImportToIsNotImportedIntoAChannel() {
        Injection.provideSocialRepository().addRepeater("ham@example.org", "Hill top", "438.500", "430.900", "88.5",
                "88.5", "", "", "", "", "", "", "", "", "", "70cm", "FM").blockingFirst();
        AllChoicesActivity screen = openPlanScreen();
        screen.findViewById(R.id.btn_repeater).performClick();
        RepeaterActivity repeaters = Robolectric.buildActivity(RepeaterActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        MessengerSession.tap(repeaters.findViewById(R.id.toolbar).findViewById(com.zalnetor.basic_core.R.id.iv_right));
        View decor = repeaters.getWindow().getDecorView();
        ((EditText) decor.findViewById(com.zalnetor.social.R.id.et_search)).setText("hill");
        decor.findViewById(com.zalnetor.social.R.id.iv_search).performClick();
        RecyclerView rows = repeaters.findViewById(R.id.rv);
        MessengerSession.idleUntil(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(R.id.tv_ch) != null, "the repeater found");
        // The UV-5R channel data is captured before any picking, as the baseline for the final
        // comparison.
        String channels = session.repository.getFunDataMap("UV-5R").get("信道信息");

        // the first channel picked for it, then taken back
        pickChannel(rows.getChildAt(0).findViewById(R.id.tv_ch), "CH 1");
        // Picking "Import To" after "CH 1" withdraws the first choice before the import button is
        // pressed.
        pickChannel(rows.getChildAt(0).findViewById(R.id.tv_ch), "Import To");
        find(decor, app.getString(R.string.main_repeater_import)).performClick();

        // Both sides are parsed into lists of maps, so the check compares channel contents rather
        // than JSON text.
        assertEquals(GsonUtil.GsonToListMaps(channels), GsonUtil.GsonToListMaps(session.repository.getFunDataMap("UV-5R").get("信道信息")));
    }

    /** Opens the channel sheet of a repeater row and confirms the entry of that name. */
    private static void pickChannel(View row, String name) {
        MessengerSession.tap(row);
        // The row's tap opens the channel sheet, taken as the latest dialog shown.
        Dialog sheet = ShadowDialog.getLatestDialog();
        View confirm = sheet.findViewById(com.zalnetor.social.R.id.tv_confirm);
        RecyclerView entries = sheet.findViewById(com.zalnetor.social.R.id.rv);
        // The sheet counts as ready only when its confirm button is shown and it has at least one
        // entry.
        MessengerSession.idleUntil(() -> MessengerSession.shown(confirm) && entries.getChildCount() > 0, "the channels");
        // scrolled to its top, as a user swipes it
        entries.scrollToPosition(0);
        // Waits until an entry with exactly that text is laid out, then clicks its parent, the
        // entry row, rather than the text view.
        MessengerSession.idleUntil(() -> find(entries, name) != null, "the channel");
        ((View) find(entries, name).getParent()).performClick();
        MessengerSession.tap(confirm);
    }

    @Test
    public void theRadioFoundByTheBluetoothScreenIsConnectedForTheRadioPage() {
        // The simulated radio is switched on with this name and address before the Bluetooth
        // screen scans, so it appears in the list.
        new RadioDevice("TIDRADIO UV-5R", "00:11:22:33:44:55", UV82ByteSerializerUtil.CONNCODE, UV82ByteSerializerUtil.INITCODE,
                UV82ByteSerializerUtil.INITRESULT, UV82ByteSerializerUtil.RESULT, 'S', 'X').switchOn(app);
        connectRadio();
        IndexVM radioPage = ReflectionHelpers.getField(indexPage(), "viewModel");
        // The page's view model is read by reflection; its device must carry the radio's address
        // after the connection.
        assertEquals("00:11:22:33:44:55", radioPage.mBleDevice.get().getBleAddress());
    }

    @Test
    public void aPlanWrittenToTheConnectedRadioReadsBackWithTheSameChannels() {
        List<Map<String, String>> channels = Arrays.asList(
                channel("1", "145.50000", "145.50000", "88.5", "Hill", "W", "H", "BOTH", "OFF"),
                channel("2", "438.50000", "431.10000", "OFF", "Town", "N", "L", "OFF", "ON"));
        // The plan body is a map whose 信道信息 value is itself a JSON string of the channel list, so
        // the channels are encoded twice.
        String plan = GsonUtil.GsonString(Map.of("信道信息", GsonUtil.GsonString(channels)));
        // The plan is saved on the server under model id 31, the id that plans() and the scheme
        // list bundle use for the UV-5R.
        int id = session.repository.saveProgram("hill repeater", 31, plan, "0", "").blockingFirst().getData().intValue();
        // This radio is built with other handshake values than the one in the connection test; the
        // name and address are the same.
        RadioDevice radio = new RadioDevice("TIDRADIO UV-5R", "00:11:22:33:44:55", "PROGRAM".getBytes(), new byte[]{2},
                "UV5-5R".getBytes(), new byte[]{6}, 'R', 'W').switchOn(app);
        connectRadio();
        pickModel();
        // kept for writing from the plan list, then written with the page's write button
        Bundle scheme = new Bundle();
        scheme.putInt("modelId", 31);
        scheme.putString("model", "UV-5R");
        scheme.putString("walkieName", "UV-5R");
        // The plan list is opened directly with model id 31, so its single row is the plan just
        // saved.
        SchemeActivity list = Robolectric.buildActivity(SchemeActivity.class, new Intent(app, SchemeActivity.class).putExtras(scheme)).setup().get();
        RecyclerView rows = list.findViewById(R.id.rv_y);
        MessengerSession.idleUntil(() -> rows.getChildCount() == 1, "the plan listed");
        rows.getChildAt(0).findViewById(R.id.tv_download).performClick();
        MessengerSession.idleUntil(() -> !session.repository.getOfflineDataList("", "UV-5R").isEmpty(), "the plan downloaded");
        // The home page's offline card starts the offline write screen for the downloaded plan.
        home.findViewById(R.id.cv_offline).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(OfflineWriteActivity.class.getName(), opened.getComponent().getClassName());
        OfflineWriteActivity write = Robolectric.buildActivity(OfflineWriteActivity.class, opened).setup().get();
        write.findViewById(R.id.btn_write).performClick();
        String written = app.getString(com.zalnetor.basic_res.R.string.main_Write_frequency_success);
        MessengerSession.idleUntil(() -> shows(write.getWindow().getDecorView(), written), "the plan written");
        // After the write, eight bytes of the radio's memory from offset 0x10 must equal this hex
        // string.
        assertEquals("0000854300001143", BytesUtil.getHexStringFromBytes(radio.memory(0x10, 8)));

        // read back: the page hands the radio's answers to the plan screen
        home.findViewById(R.id.cv_read).performClick();
        MessengerSession.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, "the plan read");
        assertEquals(AllChoicesActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Only the first two stored channels are compared, and each must map back to all ten
        // settings, 编码 and 解码 included.
        assertEquals(channels, GsonUtil.GsonToListMaps(session.repository.getFunDataMap("UV-5R").get("信道信息")).subList(0, 2));
    }

    @Test
    public void thePlanCardOffersTheModelsSavedPlansAndWritesThePickedOneToTheRadio() {
        RadioDevice radio = new RadioDevice("TIDRADIO UV-5R", "00:11:22:33:44:55", "PROGRAM".getBytes(), new byte[]{2},
                "UV5-5R".getBytes(), new byte[]{6}, 'R', 'W').switchOn(app);
        connectRadio();
        AllChoicesActivity screen = openPlanScreen();
        // the picked model's plans are loaded: it has none yet
        String none = app.getString(R.string.main_No_Options);
        // The model has no saved plans yet, so loading them ends in the no-options toast.
        MessengerSession.idleUntil(() -> none.equals(ShadowToast.getTextOfLatestToast()), "the model's plans");
        // Clearing the toasts makes the next assertion prove that a new toast was shown by the
        // card's click.
        ShadowToast.reset();
        View page = home.getWindow().getDecorView();
        // The plan card is found by its label text, and its parent takes the click.
        TextView plan = find(page, app.getString(R.string.main_select_solution));
        ((View) plan.getParent()).performClick();
        assertEquals(none, ShadowToast.getTextOfLatestToast());

        // saved on the plan screen: the page loads the model's plans again
        EditText rx = field(screen.getWindow().getDecorView(), "接收频率");
        rx.requestFocus();
        rx.setText("438.5");
        rx.clearFocus();
        MessengerSession.tap(screen.findViewById(R.id.toolbar).findViewById(com.zalnetor.basic_core.R.id.tv_right));
        View decor = screen.getWindow().getDecorView();
        ((EditText) decor.findViewById(com.zalnetor.basic_core.R.id.et_ios_dialog)).setText("hill repeater");
        decor.findViewById(com.zalnetor.basic_core.R.id.fl_dialog_yes).performClick();
        // Saving on the plan screen makes the home page load the model's plans again; the sheet
        // listing them then shows the new name.
        MessengerSession.idleUntil(() -> shows(page, "hill repeater"), "the plans loaded");
        // Cancelling closes the sheet, so the later click reopens it fresh before the plan is
        // picked.
        page.findViewById(com.zalnetor.basic_core.R.id.tv_cancel).performClick();
        MessengerSession.idleUntil(() -> !shows(page, "hill repeater"), "the sheet closed");
        ((View) plan.getParent()).performClick();
        find(page, "hill repeater").performClick();
        String written = app.getString(com.zalnetor.basic_res.R.string.main_Write_frequency_success);
        MessengerSession.idleUntil(() -> shows(page, written), "the plan written");
        // Writing the picked plan must set the first four bytes of radio memory to this value, and
        // the card then shows the plan's name.
        assertEquals("00008543", BytesUtil.getHexStringFromBytes(radio.memory(0, 4)));
        assertEquals("hill repeater", plan.getText().toString());
    }

    /**
     * Builds one channel as an ordered map of ten settings from nine values; the setting at index
     * 4 reuses value 3, and the later settings take the following values.
     */
    private static Map<String, String> channel(String... values) {
        Map<String, String> channel = new LinkedHashMap<>();
        String[] names = {"信道编号", "接收频率", "发射频率", "编码", "解码", "信道名称", "信道带宽", "发射功率", "PTT-ID", "跳频"};
        for (int i = 0, v = 0; i < names.length; i++) {
            // With the Hill channel's values, 编码 and 解码 both get "88.5", and 信道名称, 信道带宽, 发射功率,
            // PTT-ID and 跳频 get "Hill", "W", "H", "BOTH" and "OFF".
            channel.put(names[i], values[i == 4 ? 3 : v++]);
        }
        return channel;
    }

    /** Connects to the switched-on radio through the page's Bluetooth screen. */
    private void connectRadio() {
        // The page's Bluetooth entry starts the Bluetooth screen, which is built from that intent.
        indexPage().getView().findViewById(R.id.rl_blu).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(BluActivity.class.getName(), opened.getComponent().getClassName());
        BluActivity blu = Robolectric.buildActivity(BluActivity.class, opened).setup().get();
        RecyclerView rows = blu.findViewById(R.id.rv);
        // Waits until the first found row names the switched-on radio before clicking it.
        MessengerSession.idleUntil(() -> rows.getChildCount() > 0 && shows(rows.getChildAt(0), "TIDRADIO UV-5R"), "the radio found");
        rows.getChildAt(0).performClick();
        // The Bluetooth screen finishes itself once the connection is made, so finishing is the
        // signal.
        MessengerSession.idleUntil(blu::isFinishing, "the radio connected");
    }

    @Test
    public void theHelpButtonOpensTheProgrammingHelpPages() {
        MessengerSession.tap(indexPage().getView().findViewById(R.id.toolbar).findViewById(com.zalnetor.basic_core.R.id.iv_right));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HelpActivity.class.getName(), opened.getComponent().getClassName());
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class, opened).setup().get();
        ViewPager pages = help.findViewById(R.id.vp);
        // The help screen must offer three pages and keep its toolbar visible.
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(View.VISIBLE, help.findViewById(R.id.toolbar).getVisibility());
    }

    private IndexFragment indexPage() {
        // Returns the first IndexFragment among the home screen's fragments and fails the test if
        // there is none.
        for (Fragment page : home.getSupportFragmentManager().getFragments()) {
            if (page instanceof IndexFragment) {
                return (IndexFragment) page;
            }
        }
        throw new AssertionError("no radio page");
    }

    /** Picks the UV-5R on the radio page and opens the plan screen on it, its first-start guide closed. */
    private AllChoicesActivity openPlanScreen() {
        pickModel();
        home.findViewById(R.id.cv_program).performClick();
        // Peeking leaves the intent queued for the next line to take.
        MessengerSession.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, "the plan screen");
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(AllChoicesActivity.class.getName(), opened.getComponent().getClassName());
        AllChoicesActivity screen = Robolectric.buildActivity(AllChoicesActivity.class, opened).setup().get();
        // When the first-start guide is present, it is closed and the dialog that follows is
        // answered with its no button.
        if (screen.findViewById(R.id.iv_close) != null) {
            // the first start in this process
            screen.findViewById(R.id.iv_close).performClick();
            screen.getWindow().getDecorView().findViewById(com.zalnetor.basic_core.R.id.fl_dialog_no).performClick();
        }
        // The screen is returned only after the channel page's 接收频率 field has appeared.
        MessengerSession.idleUntil(() -> field(screen.getWindow().getDecorView(), "接收频率") != null, "the channel page");
        return screen;
    }

    /** Picks the UV-5R on the radio page and waits for its read commands. */
    private void pickModel() {
        // The model card opens the picker popup; the brand list must fill before Baofeng is
        // picked, and the model list before UV-5R.
        home.findViewById(R.id.cv_model).performClick();
        MessengerSession.idleUntil(() -> picker() != null && list(R.id.lv_first).getCount() > 0, "the brands");
        pick(R.id.lv_first, "Baofeng");
        MessengerSession.idleUntil(() -> list(R.id.lv_second).getCount() > 0, "the models");
        pick(R.id.lv_second, "UV-5R");
        // The selection is complete once the page's view model holds its read commands.
        MessengerSession.idleUntil(() -> ReflectionHelpers.<IndexVM>getField(indexPage(), "viewModel").readObs.get() != null, "the read commands");
    }

    /** The account's plans of the UV-5R series on the server. */
    private List<ProgramSchemeBean> plans() {
        // Model id 31 and an empty second argument select the account's UV-5R plans.
        return session.repository.getProgramById(31, "").blockingFirst().getData();
    }

    /** Runs the main looper, its clock going on with the time, until the condition holds (at most 10 s). */
    private static PopupWindow picker() {
        // Returns the application's most recently shown popup window, which pickModel expects to
        // be the brand and model picker; it is null while none has been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static ListView list(int id) {
        // picker is called again on every call, so the list is read from whichever popup is latest
        // at that moment.
        return picker().getContentView().findViewById(id);
    }

    private static void pick(int id, String text) {
        ListView list = list(id);
        // An item matches when its string form equals the text exactly; the first match is clicked
        // with position and id both i, and no view.
        for (int i = 0; i < list.getCount(); i++) {
            if (text.equals(String.valueOf(list.getItemAtPosition(i)))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        // A text the list does not offer fails the test with its name.
        throw new AssertionError(text + " not offered");
    }

    private static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    /** The text view showing that text, or null. */
    private static TextView find(View view, String text) {
        // Depth first, the view itself is tested before its children, and the first match in child
        // order wins; the whole text must be equal.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The entry field of the channel setting with that name. */
    private static EditText field(View view, String name) {
        // Only a visible ItemWidget can match; its setting bean and entry field are read by
        // reflection from mBean and rightText.
        if (view instanceof ItemWidget && view.getVisibility() == View.VISIBLE) {
            SystemBean bean = ReflectionHelpers.getField(view, "mBean");
            if (bean != null && name.equals(bean.getName())) {
                return ReflectionHelpers.getField(view, "rightText");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                // Otherwise the children are searched in order, and the first entry field found is
                // returned, or null if there is none.
                EditText found = field(((ViewGroup) view).getChildAt(i), name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

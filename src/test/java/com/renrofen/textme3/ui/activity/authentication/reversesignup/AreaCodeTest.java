/*
 * Robolectric tests of the new-number flow against the local server. A shared helper drives the
 * drawer to the number list, the first country and the area-code dialog. One test types a digit,
 * taps the suggested code and waits for the offered numbers to change; another recreates the
 * activity and checks the dialog still suggests codes. Two further tests check that a chosen
 * number's reply and an in-app product keep their fields through a Parcel round trip.
 */
package com.renrofen.textme3.ui.activity.authentication.reversesignup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Parcel;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewRootImpl;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.textme3.LocalServerAccount;
import com.renrofen.textme3.SignedInShell;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.ChoosePhoneNumberResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.InAppProduct.InAppProduct;
import com.renrofen.textme3.ui.activity.authentication.reversepick.ReversePickNumberFragment;
import com.renrofen.textme3.ui.activity.main.NewMainActivity2;
import com.renrofen.textme3.ui.activity.main.phone.GetNewPhoneNumberFragment;
import com.renrofen.textme3.ui.activity.main.phone.PhoneNumberListFragment;

import com.google.gson.Gson;

import localserver.ApiServer;
import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowViewRootImpl;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

/**
 * Get a new number, the app's own flow: the area-code dialog lists the country's area codes as the
 * user types one, and a tap on a listed code changes the numbers offered.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaCodeTest {

    /**
     * One local server serves every test in the class, while the SignedInShell rule is fresh for
     * each test.
     */
    @ClassRule
    public static final ExternalResource SERVER = LocalServerAccount.server();

    @Rule
    public final SignedInShell shell = new SignedInShell();

    @Test
    public void pickedAreaCodeChangesTheNumbersOffered() throws Exception {
        // the dialog lists the codes that start as typed; a tap on 646 offers 646 numbers
        RecyclerView offered = areaCodeDialogOverNumbers();
        // Returns null if no fragment holds the dialog's tag.
        ChangeAreaCodeDialogFragment dialog = shownDialog(shell.get());
        // the shown dialog's window is visible and has the focus, as the window manager makes it
        ViewRootImpl window = dialog.requireDialog().getWindow().getDecorView().getViewRootImpl();
        // Without visibility and focus, the tap below would not give the field the keyboard focus.
        window.dispatchAppVisibility(true);
        ((ShadowViewRootImpl) Shadow.extract(window)).callWindowFocusChanged(true);
        shadowOf(Looper.getMainLooper()).idle();
        AutoCompleteTextView field = dialog.requireView().findViewById(com.renrofen.freetone.R.id.area_code_autoCompleteTextView);
        // the user taps the area-code field and types a 6 where the keyboard writes
        View decor = dialog.requireDialog().getWindow().getDecorView();
        // The tap lands at the field's centre in window coordinates: for a field at (40, 300)
        // sized 600 by 120, it lands at (340, 360).
        int[] at = new int[2];
        field.getLocationInWindow(at);
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both the DOWN and UP events go through the decor view, so the field is focused as by
            // a real tap.
            decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + field.getWidth() / 2f, at[1] + field.getHeight() / 2f, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) dialog.requireDialog().getCurrentFocus()).setText("6");
        // Typing "6" must open the suggestion popup.
        LocalServerAccount.await(field::isPopupShowing);
        // Exactly one code, 646, begins with 6 in the list served for this country.
        assertEquals(1, field.getAdapter().getCount());
        assertEquals("646", field.getAdapter().getItem(0));
        // AutoCompleteTextView keeps its popup in the private mPopup field. Reflection clicks the
        // first item as a tap would; getDeclaredField throws if the field is absent.
        Field popup = AutoCompleteTextView.class.getDeclaredField("mPopup");
        popup.setAccessible(true);
        ((ListPopupWindow) popup.get(field)).performItemClick(0);
        // The offered list must refill with numbers starting +1646.
        LocalServerAccount.await(() -> offered.getAdapter().getItemCount() > 0 && numbers(offered).get(0).startsWith("+1646"));
    }

    /** The area-code dialog recreated with the shell (a rotation) still lists the country's codes as the user types one. */
    @Test
    public void areaCodeDialogKeepsItsCodesThroughARotation() throws Exception {
        areaCodeDialogOverNumbers();
        // recreate rebuilds the shell, and the dialog is looked up again by tag after idling.
        shell.get().recreate();
        shadowOf(Looper.getMainLooper()).idle();
        AutoCompleteTextView field = shownDialog(shell.get()).requireView().findViewById(com.renrofen.freetone.R.id.area_code_autoCompleteTextView);
        // Here the text is set directly, without a focusing tap.
        field.setText("6");
        LocalServerAccount.await(() -> field.getAdapter().getCount() == 1);
        assertEquals("646", field.getAdapter().getItem(0));
    }

    /**
     * A user whose settings name no number wizard: the drawer's numbers row, its add row, the first
     * country (United States), its numbers, then the area-code dialog; gives the numbers' list.
     */
    private RecyclerView areaCodeDialogOverNumbers() throws Exception {
        shell.startProcess();
        // Turning phone_number_wizard off for this user makes the drawer lead to the number list.
        ApiServer.start(ApiServer.DEFAULT_PORT).setServerSetting(LocalServerAccount.signIn().getUserId(), "phone_number_wizard", "false");
        NewMainActivity2 main = shell.fromLauncher(null);
        shell.tapDrawerRow(116);
        RecyclerView[] rows = new RecyclerView[1];
        // Each wait polls until the named screen has a view and its list has an adapter.
        LocalServerAccount.await(() -> (rows[0] = list(main, PhoneNumberListFragment.class)) != null && rows[0].getAdapter() != null);
        // Row 0 of the number list is its add row.
        row(rows[0], 0).performClick();
        LocalServerAccount.await(() -> (rows[0] = list(main, GetNewPhoneNumberFragment.class)) != null && rows[0].getAdapter() != null);
        // The first country row is clicked through its global_layout.
        row(rows[0], 0).findViewById(com.renrofen.freetone.R.id.global_layout).performClick();
        LocalServerAccount.await(() -> (rows[0] = list(main, ReversePickNumberFragment.class)) != null && rows[0].getAdapter() != null
                && rows[0].getAdapter().getItemCount() > 0);
        Fragment pick = main.getSupportFragmentManager().findFragmentByTag(ReversePickNumberFragment.TAG);
        // Before any area code is picked, the first offered number starts +1212; the number itself
        // is the assertion message.
        assertTrue(numbers(rows[0]).get(0), numbers(rows[0]).get(0).startsWith("+1212"));
        // The button opens the dialog, and idling lets it show before the list is returned.
        pick.requireView().findViewById(com.renrofen.freetone.R.id.change_area_code_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return rows[0];
    }

    private static ChangeAreaCodeDialogFragment shownDialog(NewMainActivity2 main) {
        return (ChangeAreaCodeDialogFragment) main.getSupportFragmentManager().findFragmentByTag(ChangeAreaCodeDialogFragment.LOG_TAG);
    }

    @Test
    public void chosenNumberKeepsItsSkuThroughAParcel() {
        // the next-step screen saves the chosen number's reply in its state as a Parcelable
        ChoosePhoneNumberResponse chosen = new Gson().fromJson("{\"phone_number\":\"+12125550100\",\"label\":\"United States\"}", ChoosePhoneNumberResponse.class);
        chosen.setSku("textme.phonenumber.change");
        Parcel parcel = Parcel.obtain();
        chosen.writeToParcel(parcel, 0);
        // The write leaves the position at the end, so it is rewound before reading.
        parcel.setDataPosition(0);
        // The sku is set after parsing and must survive the round trip.
        assertEquals("textme.phonenumber.change", ChoosePhoneNumberResponse.CREATOR.createFromParcel(parcel).getSku());
    }

    @Test
    public void offeredProductKeepsItsPageThroughAParcel() {
        // the purchase step saves the number's products in its state as Parcelables
        InAppProduct product = new Gson().fromJson("{\"image_url\":\"https://example.com/number.png\",\"product_template\":\"number_1m\","
                + "\"info\":{\"title\":\"Your own number\",\"items\":[{\"title\":\"Calls and texts\"}]},"
                + "\"product_info\":{\"header\":{\"background_image\":\"https://example.com/header.png\"}}}", InAppProduct.class);
        product.setSku("textme.phonenumber.renewable.1m");
        Parcel parcel = Parcel.obtain();
        product.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The template, image, first item title and header background are all checked after the
        // round trip.
        InAppProduct restored = InAppProduct.CREATOR.createFromParcel(parcel);
        assertEquals("number_1m", restored.getProductTemplate());
        assertEquals("https://example.com/number.png", restored.getImageUrl());
        assertEquals("Calls and texts", restored.getInfo().getItems().get(0).getTitle());
        assertEquals("https://example.com/header.png", restored.getProductInfo().getHeader().getBackgroundImage());
    }

    private static List<String> numbers(RecyclerView rows) {
        // Reads the adapter's numbers field directly; the cast throws if the list uses another
        // adapter.
        return ((ReverseSignUpNumbersAdapter) rows.getAdapter()).numbers;
    }

    private static RecyclerView list(NewMainActivity2 activity, Class<? extends Fragment> screen) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // Returns the list of the first fragment of that class with a view, or null so the
            // waits keep polling.
            if (screen.isInstance(f) && f.getView() != null) return f.getView().findViewById(com.renrofen.freetone.R.id.recycler_view);
        }
        return null;
    }

    /** The row at that position, laid out in a phone-sized list scrolled to it. */
    private static View row(RecyclerView rows, int position) {
        rows.scrollToPosition(position);
        for (int i = 0; i < 2; i++) {
            // The list is measured and laid out at exactly 1080 by 1920, twice, with main-looper
            // time after each pass.
            rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rows.layout(0, 0, 1080, 1920);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        // If no holder was laid out at that position, this returns null and itemView throws.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }
}
